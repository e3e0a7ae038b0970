// Replaces outside code: a stand-in for a library class, no part of the program.
package com.sybase.util;

import java.net.URL;
import javax.swing.ImageIcon;

/**
 * Loads the image name + ".png" beside a class; kind does not change the lookup.
 */
public class ImageLoader
{
	/**
	 * The image, or null when the resource is missing.
	 */
	public static java.awt.Image getImage(Class<?> c, String name, int kind)
	{
		ImageIcon icon = getImageIcon(c, name, kind);
		return icon == null ? null : icon.getImage();
	}

	/**
	 * The icon, or null when the resource is missing.
	 */
	public static ImageIcon getImageIcon(Class<?> c, String name, int kind)
	{
		URL url = c.getResource(name + ".png");
		return url == null ? null : new ImageIcon(url);
	}
}
