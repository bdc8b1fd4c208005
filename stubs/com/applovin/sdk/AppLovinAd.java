// Stand-in for a loaded AppLovin ad and its size.
package com.applovin.sdk;

public class AppLovinAd {
	private final AppLovinAdSize size;

	public AppLovinAd(AppLovinAdSize size) {
		this.size = size;
	}

	public AppLovinAdSize getSize() {
		return size;
	}
}
