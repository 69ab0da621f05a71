/*
 * Stand-in for the Nokia UI API's Sound, which the phone itself supplies. The tone player is the
 * phone's device, so this one plays nothing: it keeps the tune's bytes and prints one line on
 * play and on stop, with the byte count, so a player can see which tune would sound.
 */
package com.nokia.mid.sound;

public class Sound
{
	private final byte[] data;

	public Sound(byte[] data, int type)
	{
		this.data = data;
	}

	public void play(int loop)
	{
		System.out.println("Sound: play " + data.length + " bytes, loop " + loop);
	}

	public void stop()
	{
		System.out.println("Sound: stop " + data.length + " bytes");
	}
}
