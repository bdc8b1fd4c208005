// Stand-in for Chartboost's error kinds, as handed to the delegate's failure callbacks.
package com.chartboost.sdk.Model;

public class CBError {
	public enum CBImpressionError { INTERNAL, NO_AD_FOUND }
}
