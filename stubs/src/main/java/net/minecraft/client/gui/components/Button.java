// Stand-in for the game's button; it is its own builder.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public record Button(Component message, OnPress onPress, int x, int y, int width, int height) {
	public interface OnPress { void onPress(Button button); }

	/**
	 * Zero size until bounds; the game's builder defaults to 150 by 20.
	 */
	public static Button builder(Component message, OnPress onPress) { return new Button(message, onPress, 0, 0, 0, 0); }
	public Button bounds(int x, int y, int width, int height) { return new Button(this.message, this.onPress, x, y, width, height); }
	public Button build() { return this; }
}
