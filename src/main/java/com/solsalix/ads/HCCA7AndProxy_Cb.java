/*
 * Callback contract through which the native ad code reports init, load, display, click, close,
 * error and payment events to Unity; the three constants tag which ad format an event concerns.
 */
package com.solsalix.ads;

public interface HCCA7AndProxy_Cb {
    String HCCA_7_ADS_BANNER = "HCCA7_Ads_Banner";
    String HCCA_7_ADS_REWARD = "HCCA7_Ads_Reward";
    String HCCA_7_ADS_INTERSTITIAL = "HCCA7_Ads_Interstitial";
    public void HCCA7_OnInit_Success();
    public void HCCA7_On_Exception(String ads_mode, String Error_Msg);
    public void HCCA7_OnLoad_Finish(String ads_mode, String ads_unitid);
    public void HCCA7_OnVedio_Click(String ads_mode);
    public void HCCA7_On_Display(String ads_mode);
    public void HCCA7_OnVedio_Close(String ads_mode, String ads_unitid, Boolean Is_Reward);
    public void HCCA7_On_PaySuccess(String points,String productId);
    public void HCCA7_On_PayFail(String points,String reason);
}
