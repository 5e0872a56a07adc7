package com.adobe.drive.connector.adep.util;

/**
 * Width and height of an image in pixels; its size is the surface.
 */
public class Dimension {

	private final int width;
	private final int height;

	public Dimension(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getSize() {
		return width * height;
	}
}
