/*
 * Playback state names that audio broadcasts carry as name() strings.
 */
package com.tutorial.Interpersonalskills;

/**
 * Events of the audio service, as its broadcasts name them.
 */
public final class AudioEvents {
	public enum PlaybackState {
		Paused
	}
}
