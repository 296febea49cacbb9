// Stand-in for the game's screen: prints its buttons, a click presses one.
package net.minecraft.client.gui.screens;

import java.util.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public class Screen {
	private final List<Button> buttons = new ArrayList<>();
	protected int width, height;

	protected Screen(Component title) {}
	protected void init() {}
	public boolean isPauseScreen() { return true; }
	/**
	 * Drag, release and scroll are ignored here; the game's screen passes them on to its widgets.
	 */
	public boolean mouseDragged(MouseButtonEvent event, double dx, double dy) { return false; }
	public boolean mouseReleased(MouseButtonEvent event) { return false; }
	public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) { return false; }
	public void onClose() { Minecraft.getInstance().setScreen(null); }

	public void init(int width, int height) {
		this.width = width;
		this.height = height;
		this.init();
	}

	protected Button addRenderableWidget(Button button) {
		this.buttons.add(button);
		return button;
	}

	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
		for(Button b : this.buttons) System.out.printf("button %s %d %d %d %d%n", b.message().text(), b.x(), b.y(), b.width(), b.height());
	}

	/**
	 * Presses the first button under the point for any mouse button; the game's buttons answer
	 * only valid ones.
	 */
	public boolean mouseClicked(MouseButtonEvent e, boolean doubleClick) {
		for(Button b : this.buttons) {
			if(e.x() >= b.x() && e.x() < b.x() + b.width() && e.y() >= b.y() && e.y() < b.y() + b.height()) {
				b.onPress().onPress(b);
				return true;
			}
		}
		return false;
	}
}
