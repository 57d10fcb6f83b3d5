/*
 * Leaves each screen to supply its layout, its ads decision and its list of activity classes; the
 * base calls applyContentLayout from onCreate after the framework setup, and AdManager reads
 * shouldShowAds.
 */
package com.tutorial.Interpersonalskills;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens: lays the content out as soon as the activity is created, so a
 * subclass can look its views up right after super.onCreate.
 */
public abstract class AndromoActivity extends AppCompatActivity {

	/**
	 * Entries of the array that lists the app's activity classes.
	 */
	public abstract String[] getActivityClasses();

	protected abstract boolean shouldShowAds();

	protected abstract void applyContentLayout();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		applyContentLayout();
	}
}
