// Stand-in for the game's renderer: prints each call.
package net.minecraft.client.gui;

import net.minecraft.resources.Identifier;

public class GuiGraphicsExtractor {
	public void blit(Object pipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int uWidth, int vHeight, int textureWidth, int textureHeight, int color) {
		// Draws nothing but prints this line; the game draws the textured quad.
		System.out.printf("blit %s %d %d %d %d %08x%n", texture, x, y, width, height, color);
	}

	public void outline(int x, int y, int width, int height, int color) {
		System.out.printf("outline %d %d %d %d %08x%n", x, y, width, height, color);
	}
}
