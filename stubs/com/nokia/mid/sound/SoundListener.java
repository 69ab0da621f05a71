/*
 * Stand-in for the Nokia UI API's SoundListener, which the phone itself supplies.
 */
package com.nokia.mid.sound;

public interface SoundListener
{
	void soundStateChanged(Sound sound, int event);
}
