// Stand-in for the AppLovin MAX SDK's error: the ad service can't be reached here.
package com.applovin.mediation;

/**
 * Only getMessage here; the real MaxError also has getCode.
 */
public interface MaxError {
    String getMessage();
}
