/*
 * Stand-in for the Nokia UI API's DirectUtils, which the phone itself supplies. Its DirectGraphics
 * hands on to MIDP 2.0's Graphics: a mirrored image is drawn with drawRegion and TRANS_MIRROR,
 * and a triangle with fillTriangle in the colour's RGB, leaving the Graphics' colour as it was.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class DirectUtils
{
	public static DirectGraphics getDirectGraphics(final Graphics g)
	{
		return new DirectGraphics()
		{
			public void drawImage(Image img, int x, int y, int anchor, int manipulation)
			{
				if ((manipulation & FLIP_HORIZONTAL) != 0)
				{
					g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(),
							Sprite.TRANS_MIRROR, x, y, anchor);
				}
				else
				{
					g.drawImage(img, x, y, anchor);
				}
			}

			public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3,
					int argbColor)
			{
				int color = g.getColor();
				g.setColor(argbColor & 0xffffff);
				g.fillTriangle(x1, y1, x2, y2, x3, y3);
				g.setColor(color);
			}
		};
	}
}
