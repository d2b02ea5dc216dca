/*
 * Ad unit ids that the activities implementing this interface read directly.
 */
package com.sollera.rhymesforkids;

public interface AppStringConstant {

	String BANNER_ADS_ID = "YOUR_BANNER_AD_UNIT_ID";
	
	String INTERSTITIAL_ADS_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
	
}
