/*
 * Serves as the client entry point. It initialises ImageManager, registers the menu key, and
 * checks that key at the end of each client tick, opening ImagePinScreen only when no screen is
 * open. It also attaches a HUD layer after chat that draws pinned images, but only while no screen
 * is shown, so the editing screen is left to draw them itself.
 */
package image.pin.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;

public class ImagepinnetClient implements ClientModInitializer {
	/**
	 * Assigned in onInitializeClient and null until then.
	 */
	private static KeyMapping openMenuKey;

	private static final KeyMapping.Category CATEGORY = KeyMapping.Category.register(Identifier.fromNamespaceAndPath("imagepinnet", "imagepinnet"));

	private static final Identifier HUD_ID = Identifier.fromNamespaceAndPath("imagepinnet", "pinned_images");

	@Override
	public void onInitializeClient() {
		ImageManager.init();

		// 91 is the GLFW key code for '['
		openMenuKey = KeyMappingHelper.registerKeyMapping(new KeyMapping("key.imagepinnet.open_menu", InputConstants.Type.KEYSYM, 91, CATEGORY));

		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			// The loop drains every queued press, and the screen check stops a press from
			// replacing a screen that is already open.
			while(openMenuKey.consumeClick()) {
				if(client.screen == null) {
					client.setScreen(new ImagePinScreen());
				}
			}
		});

		HudElementRegistry.attachElementAfter(VanillaHudElements.CHAT, HUD_ID, ImagepinnetClient::renderPinnedImages);
	}

	private static void renderPinnedImages(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
		Minecraft minecraft = Minecraft.getInstance();

		// Together these checks skip HUD drawing whenever any screen is open, so images are not
		// drawn twice beneath ImagePinScreen.
		if(minecraft.screen instanceof ImagePinScreen) {
			return;
		}

		if(minecraft.screen != null) {
			return;
		}

		for(PinnedImage image : ImageManager.getImages()) {
			// Unpinned images appear only in the editing screen.
			if(!image.isPinned()) {
				continue;
			}

			if(!image.hasTexture()) {
				continue;
			}

			int x = (int) Math.round(image.getX());
			int y = (int) Math.round(image.getY());

			int width = image.getWidth();
			int height = image.getHeight();

			int originalWidth = image.getOriginalWidth();
			int originalHeight = image.getOriginalHeight();

			int alpha = Math.round(image.getOpacity() * 255.0f);
			int color = (alpha << 24) | 0xFFFFFF;

			// Uses the same alpha colour and stretched blit as the editing screen, without the
			// selection outline.
			graphics.blit(RenderPipelines.GUI_TEXTURED, image.getTextureId(), x, y, 0.0f, 0.0f, width, height, originalWidth, originalHeight, originalWidth, originalHeight, color);
		}
	}

	/**
	 * Unlike the key handler, this replaces whatever screen is currently open.
	 */
	public static void openMenu() {
		Minecraft.getInstance().setScreen(new ImagePinScreen());
	}

	public static KeyMapping getOpenMenuKey() {
		return openMenuKey;
	}
}
