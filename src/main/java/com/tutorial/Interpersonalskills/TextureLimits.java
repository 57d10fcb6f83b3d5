/*
 * Static, so every probe view writes and reads the same limits.
 */
package com.tutorial.Interpersonalskills;

/**
 * Largest bitmap a hardware canvas takes, as the texture-size probes recorded it.
 */
final class TextureLimits {
	static int maxWidth;
	static int maxHeight;
}
