/*
 * Holds the single placement value, CONTENT, that loadAd calls pass.
 */
package com.tutorial.Interpersonalskills;

/**
 * Where on a screen an ad is shown.
 */
public final class AdPlacement {
	public enum AdPlacements {
		CONTENT
	}
}
