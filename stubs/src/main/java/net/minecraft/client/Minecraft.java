// Stand-in for the game; main is the launcher.
package net.minecraft.client;

import java.io.*;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.texture.TextureManager;

public class Minecraft {
	private static final Minecraft INSTANCE = new Minecraft();
	private final TextureManager textureManager = new TextureManager();
	private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
	public Screen screen;

	public static Minecraft getInstance() { return INSTANCE; }
	public TextureManager getTextureManager() { return this.textureManager; }
	/**
	 * Always queues until the next input line; the game runs a task at once when called on its own
	 * thread.
	 */
	public void execute(Runnable task) { this.tasks.add(task); }

	public void setScreen(Screen screen) {
		this.screen = screen;
		// Uses a fixed 427 by 240 size; the game passes the window's scaled size.
		if(screen != null) screen.init(427, 240);
	}

	// What Fabric Loader does: it starts each client entrypoint named in fabric.mod.json.
	public static void start() throws Exception {
		var json = JsonParser.parseReader(new InputStreamReader(Minecraft.class.getResourceAsStream("/fabric.mod.json")));
		for(var name : json.getAsJsonObject().getAsJsonObject("entrypoints").getAsJsonArray("client")) {
			((ClientModInitializer) Class.forName(name.getAsString()).getConstructor().newInstance()).onInitializeClient();
		}
	}

	// One typed line: its input event, then a client tick and the frame it draws.
	public void input(String line) {
		String[] w = line.trim().split(" +");
		if(w[0].equals("key")) {
			for(KeyMapping key : KeyMapping.ALL) if(key.key == Integer.parseInt(w[1])) key.clicks++;
		} else if(w.length > 2 && this.screen != null) {
			double x = Double.parseDouble(w[1]), y = Double.parseDouble(w[2]);
			var event = new MouseButtonEvent(x, y, 0);
			switch(w[0]) {
				case "click" -> this.screen.mouseClicked(event, false);
				case "drag" -> this.screen.mouseDragged(event, 0, 0);
				case "release" -> this.screen.mouseReleased(event);
				// One wheel event a notch.
				case "scroll" -> { for(int n = Integer.parseInt(w[3]), i = 0; i < Math.abs(n); i++) this.screen.mouseScrolled(x, y, 0, Math.signum(n)); }
			}
		}
		for(Runnable task; (task = this.tasks.poll()) != null; ) task.run();
		for(var listener : ClientTickEvents.END_CLIENT_TICK) listener.onEndTick(this);
		var graphics = new GuiGraphicsExtractor();
		if(this.screen != null) this.screen.extractRenderState(graphics, 0, 0, 0);
		else for(var element : HudElementRegistry.ELEMENTS) element.accept(graphics, new DeltaTracker());
		System.out.println("--");
	}

	public static void main(String[] args) throws Exception {
		start();
		new BufferedReader(new InputStreamReader(System.in)).lines().forEach(INSTANCE::input);
	}
}
