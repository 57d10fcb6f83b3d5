/*
 * Two plain, unsynchronized fields; callers check initialized before trusting value.
 */
package com.tutorial.Interpersonalskills;

/**
 * A flag computed once and shared: value holds it once initialized is set.
 */
final class SharedFlags {
	boolean initialized;
	boolean value;
}
