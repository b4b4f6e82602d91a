// Stand-in for the TopOn SDK's description of a shown ad: the ad service can't be reached here.
package com.thinkup.core.api;

public class TUAdInfo {
}
