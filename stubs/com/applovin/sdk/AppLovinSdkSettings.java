// Stand-in for the AppLovin MAX SDK's settings: the ad service can't be reached here, and the
// stand-in has no consent flow or creative debugger to set up.
package com.applovin.sdk;

import android.net.Uri;

public class AppLovinSdkSettings {
    private final TermsAndPrivacyPolicyFlowSettings termsAndPrivacyPolicyFlowSettings = new TermsAndPrivacyPolicyFlowSettings();

    public TermsAndPrivacyPolicyFlowSettings getTermsAndPrivacyPolicyFlowSettings() {
        return termsAndPrivacyPolicyFlowSettings;
    }

    public void setCreativeDebuggerEnabled(boolean enabled) {
    }

    public static class TermsAndPrivacyPolicyFlowSettings {
        public void setEnabled(boolean enabled) {
        }

        public void setPrivacyPolicyUri(Uri uri) {
        }
    }
}
