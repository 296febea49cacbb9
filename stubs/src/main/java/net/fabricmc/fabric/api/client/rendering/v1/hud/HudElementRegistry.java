// Stand-in for Fabric API's HUD registry.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.*;
import java.util.function.BiConsumer;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

public class HudElementRegistry {
	public static final List<BiConsumer<GuiGraphicsExtractor, DeltaTracker>> ELEMENTS = new ArrayList<>();

	/**
	 * Ignores both ids; Fabric API places the element after the named one.
	 */
	public static void attachElementAfter(Identifier after, Identifier id, BiConsumer<GuiGraphicsExtractor, DeltaTracker> element) { ELEMENTS.add(element); }
}
