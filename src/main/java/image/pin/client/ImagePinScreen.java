/*
 * Provides an editing screen for pinned images, with buttons to add an image through the file
 * chooser, delete the selected image, or close. It draws every image that has a texture, at its
 * opacity, and outlines the selected one. A left click selects the topmost image under the cursor
 * and starts a drag, dragging moves it, and the release saves. Scrolling over an image scales it
 * about its centre, selects it and saves. The list order from ImageManager.getImages is draw
 * order, so hit tests walk it backwards, and selectedImage is kept in step with ImageManager's own
 * selection.
 */
package image.pin.client;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;

public class ImagePinScreen extends Screen {
	/**
	 * Set on click or scroll, and refilled from ImageManager while rendering whenever it is null.
	 */
	private PinnedImage selectedImage;
	private boolean dragging = false;
	/**
	 * The grab offset keeps the clicked point under the cursor: a click at (120,80) on an image at
	 * (100,50) stores (20,30), so dragging to (200,200) puts the image at (180,170).
	 */
	private double dragOffsetX;
	private double dragOffsetY;

	public ImagePinScreen() {
		super(Component.literal("Image Pin"));
	}

	@Override
	protected void init() {
		// The three 200-wide buttons are centred and stacked 25 px apart in the bottom 75 px of
		// the screen.
		int centerX = this.width / 2;

		this.addRenderableWidget(
				Button.builder(Component.literal("Добавить изображение"), button -> ImageFileChooser.open()).bounds(centerX - 100, this.height - 75, 200, 20).build()
		);

		this.addRenderableWidget(
				Button.builder(Component.literal("Удалить изображение"), button -> this.deleteSelectedImage()).bounds(centerX - 100, this.height - 50, 200, 20).build()
		);

		this.addRenderableWidget(
				Button.builder(Component.literal("Закрыть"), button -> this.onClose()).bounds(centerX - 100, this.height - 25, 200, 20).build()
		);
	}

	private void deleteSelectedImage() {
		if(this.selectedImage == null) {
			return;
		}

		this.dragging = false;

		ImageManager.removeImage(this.selectedImage);
		// The selection after removal comes from ImageManager and may be null or another image.
		this.selectedImage = ImageManager.getSelectedImage();
	}

	@Override
	public boolean isPauseScreen() {
		// Returning false keeps the game running while this screen is open.
		return false;
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
		super.extractRenderState(graphics, mouseX, mouseY, delta);

		// Picks up a selection made through ImageManager outside this screen's own click and
		// scroll handlers.
		if(this.selectedImage == null && ImageManager.getSelectedImage() != null) {
			this.selectedImage = ImageManager.getSelectedImage();
		}

		for(PinnedImage image : ImageManager.getImages()) {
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
			// Opacity becomes the top alpha byte over a white tint, so 0.5 gives round(127.5)=128
			// and the colour 0x80FFFFFF.
			int color = (alpha << 24) | 0xFFFFFF;

			// The whole texture, from UV (0,0) across its original size, is stretched into the
			// scaled width and height.
			graphics.blit(
					RenderPipelines.GUI_TEXTURED,
					image.getTextureId(),
					x,
					y,
					0.0f,
					0.0f,
					width,
					height,
					originalWidth,
					originalHeight,
					originalWidth,
					originalHeight,
					color
			);

			if(image == this.selectedImage) {
				graphics.outline(x, y, width, height, 0xFFFFFFFF);
			}
		}
	}

	@Override
	public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
		double mouseX = event.x();
		double mouseY = event.y();

		if(event.button() == 0) {
			List<PinnedImage> images = ImageManager.getImages();

			// Walking from the end lets the image drawn last, which lies on top, win the hit.
			for(int i = images.size() - 1; i >= 0; i--) {
				PinnedImage image = images.get(i);

				if(!image.hasTexture()) {
					continue;
				}

				if(image.contains(mouseX, mouseY)) {
					this.selectedImage = image;
					ImageManager.setSelectedImage(image);
					this.dragging = true;

					this.dragOffsetX = mouseX - image.getX();
					this.dragOffsetY = mouseY - image.getY();

					return true;
				}
			}
		}

		return super.mouseClicked(event, doubleClick);
	}

	@Override
	public boolean mouseDragged(MouseButtonEvent event, double dx, double dy) {
		// Moves the image only when the left-button press began on an image.
		if(this.dragging && this.selectedImage != null && event.button() == 0) {
			this.selectedImage.setX(event.x() - this.dragOffsetX);
			this.selectedImage.setY(event.y() - this.dragOffsetY);

			return true;
		}

		return super.mouseDragged(event, dx, dy);
	}

	@Override
	public boolean mouseReleased(MouseButtonEvent event) {
		if(event.button() == 0) {
			// Any left release ends the drag and saves, even if nothing was moved.
			this.dragging = false;
			ImageManager.save();

			return true;
		}

		return super.mouseReleased(event);
	}

	@Override
	public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
		// Purely horizontal scrolling falls through to the default handling.
		if(scrollY == 0) {
			return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
		}

		List<PinnedImage> images = ImageManager.getImages();

		for(int i = images.size() - 1; i >= 0; i--) {
			PinnedImage image = images.get(i);

			if(!image.hasTexture()) {
				continue;
			}

			if(image.contains(mouseX, mouseY)) {
				double oldWidth = image.getWidth();
				double oldHeight = image.getHeight();

				double centerX = image.getX() + oldWidth / 2.0;
				double centerY = image.getY() + oldHeight / 2.0;

				// Only the sign of the scroll is used, so each notch passes a fixed step of 0.05
				// to changeScale.
				double amount = scrollY > 0 ? 0.05 : -0.05;

				image.changeScale(amount);

				double newWidth = image.getWidth();
				double newHeight = image.getHeight();

				// Re-centring keeps the centre fixed: a 100×50 image at (0,0) has its centre at
				// (50,25), and if it grows to 110×55 it moves to (-5,-2.5).
				image.setX(centerX - newWidth / 2.0);
				image.setY(centerY - newHeight / 2.0);

				this.selectedImage = image;
				ImageManager.setSelectedImage(image);
				ImageManager.save();

				return true;
			}
		}

		return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
	}
}
