// Stand-in for Unity's player (the engine is not rebuilt here): only the activity that Unity runs
// the game in, which the game's side sets.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    /**
     * Nothing in this stub assigns it, unlike Unity, whose player sets it when it is made.
     */
    public static Activity currentActivity;
}
