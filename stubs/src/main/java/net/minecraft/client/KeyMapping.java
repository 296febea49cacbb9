// Stand-in for the game's key binding: all are known; each counts its key's presses.
package net.minecraft.client;

import java.util.*;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.resources.Identifier;

public class KeyMapping {
	static final List<KeyMapping> ALL = new ArrayList<>();
	final int key;
	int clicks;

	public KeyMapping(String name, InputConstants.Type type, int key, Category category) {
		this.key = key;
		ALL.add(this);
	}

	public boolean consumeClick() { return this.clicks > 0 && this.clicks-- > 0; }

	public record Category(Identifier id) {
		public static Category register(Identifier id) { return new Category(id); }
	}
}
