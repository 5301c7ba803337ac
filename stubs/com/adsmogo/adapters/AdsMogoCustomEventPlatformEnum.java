// Stand-in for the AdsMogo SDK's custom ad platforms: none is served here.
package com.adsmogo.adapters;

public enum AdsMogoCustomEventPlatformEnum {
}
