// Stand-in for the TopOn SDK's splash dismissal details: the ad service can't be reached here.
package com.thinkup.splashad.api;

public class TUSplashAdExtraInfo {
}
