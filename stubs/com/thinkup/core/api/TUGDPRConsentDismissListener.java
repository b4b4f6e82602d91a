// Stand-in for the TopOn SDK's consent listener: the ad service can't be reached here.
package com.thinkup.core.api;

public interface TUGDPRConsentDismissListener {
    void onDismiss(ConsentDismissInfo dismissInfo);

    class ConsentDismissInfo {
    }
}
