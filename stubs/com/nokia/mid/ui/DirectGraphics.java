/*
 * Stand-in for the Nokia UI API's DirectGraphics, which the phone itself supplies: the members
 * the game calls. DirectUtils hands out one that draws through MIDP 2.0's Graphics.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Image;

public interface DirectGraphics
{
	/** Mirrors the image left to right. */
	int FLIP_HORIZONTAL = 0x2000;

	void drawImage(Image img, int x, int y, int anchor, int manipulation);

	/** Fills the triangle in the colour given as 0xAARRGGBB. */
	void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3, int argbColor);
}
