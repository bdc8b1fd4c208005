// Stand-in for AppLovin's ad sizes: the full-screen size that the interstitials here load.
package com.applovin.sdk;

public class AppLovinAdSize {
	public static final AppLovinAdSize INTERSTITIAL = new AppLovinAdSize("INTERSTITIAL");
	private final String label;

	private AppLovinAdSize(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}
}
