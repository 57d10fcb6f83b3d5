package com.tutorial.Interpersonalskills;

/**
 * Resource ids that the views read under names of their own.
 */
final class ResourceIds {
	static final class StyleableAttrs {
		static final int[] ScrimInsetsFrameLayout = R.styleable.ScrimInsetsFrameLayout;
	}
}
