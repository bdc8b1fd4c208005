// Stand-in for the AppLovin SDK's settings: the stand-ins always log, so verbosity changes nothing.
package com.applovin.sdk;

public class AppLovinSdkSettings {
	public void setVerboseLogging(boolean enabled) {
	}
}
