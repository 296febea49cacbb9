package image.pin.client;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import com.google.gson.Gson;
import com.mojang.blaze3d.platform.NativeImage;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.Identifier;

// The images in drawing order (later ones on top), the selection and their config file.
public class ImageManager {
	private static final Gson GSON = new Gson();
	private static final List<PinnedImage> images = new ArrayList<>();
	private static PinnedImage selectedImage;
	private static int nextTextureNumber;

	private static Path getConfigFile() {
		return FabricLoader.getInstance().getConfigDir().resolve("imagepinnet.json");
	}

	// An image whose file has gone stays without a texture: not drawn, but saved again.
	public static void init() {
		images.clear();
		selectedImage = null;

		try {
			if(Files.exists(getConfigFile())) {
				for(PinnedImage image : GSON.fromJson(Files.readString(getConfigFile()), PinnedImage[].class)) {
					loadTexture(image);
					images.add(image);
				}
			}
		} catch(IOException e) {
			System.err.println("[ImagePinnet] Ошибка чтения настроек: " + e.getMessage());
		}
	}

	// Leaves no texture where ImageIO fails, or gives null for a file that no reader takes.
	private static void loadTexture(PinnedImage image) {
		BufferedImage picture = null;

		try {
			picture = ImageIO.read(new File(image.getPath()));
		} catch(IOException e) {
		}

		if(picture == null) {
			System.err.println("[ImagePinnet] Не удалось прочитать изображение: " + image.getPath());
			return;
		}

		NativeImage nativeImage = new NativeImage(picture.getWidth(), picture.getHeight(), false);

		for(int y = 0; y < picture.getHeight(); y++) {
			for(int x = 0; x < picture.getWidth(); x++) {
				nativeImage.setPixel(x, y, picture.getRGB(x, y));
			}
		}

		Identifier textureId = Identifier.fromNamespaceAndPath("imagepinnet", "image_" + nextTextureNumber++);
		Minecraft.getInstance().getTextureManager().register(textureId, new DynamicTexture(image::getPath, nativeImage));
		image.setTexture(textureId, picture.getWidth(), picture.getHeight());
	}

	// Called on the file chooser's thread: the game thread owns the textures and the list.
	public static void addImage(String path) {
		Minecraft.getInstance().execute(() -> {
			PinnedImage image = new PinnedImage(path);
			loadTexture(image);

			if(!image.hasTexture()) {
				return;
			}

			// Scales down, never up, to 128 on the longer side, so a large photo leaves the buttons free.
			int longerSide = Math.max(image.getOriginalWidth(), image.getOriginalHeight());
			image.changeScale(Math.min(1.0, 128.0 / longerSide) - 1.0);

			images.add(image);
			selectedImage = image;
			save();
		});
	}

	public static List<PinnedImage> getImages() {
		return images;
	}

	public static PinnedImage getSelectedImage() {
		return selectedImage;
	}

	public static void setSelectedImage(PinnedImage image) {
		selectedImage = image;
	}

	public static void removeImage(PinnedImage image) {
		images.remove(image);

		if(image.hasTexture()) {
			Minecraft.getInstance().getTextureManager().release(image.getTextureId());
		}

		if(selectedImage == image) {
			selectedImage = null;
		}

		save();
	}

	public static void save() {
		try {
			Files.createDirectories(getConfigFile().getParent());
			Files.writeString(getConfigFile(), GSON.toJson(images));
		} catch(IOException e) {
			System.err.println("[ImagePinnet] Ошибка сохранения изображений: " + e.getMessage());
		}
	}
}
