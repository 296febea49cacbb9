// Stand-in for the game's native image.
package com.mojang.blaze3d.platform;

public class NativeImage {
	private final int[][] pixels;

	public NativeImage(int width, int height, boolean zero) { this.pixels = new int[height][width]; }
	public void setPixel(int x, int y, int argb) { this.pixels[y][x] = argb; }
}
