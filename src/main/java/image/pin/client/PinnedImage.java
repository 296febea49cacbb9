package image.pin.client;

import net.minecraft.resources.Identifier;

// One chosen image. The texture and its size are not saved: they come from the file again.
public class PinnedImage {
	private final String path;
	// A new image starts near the top-left corner.
	private double x = 10;
	private double y = 10;
	private double scale = 1;
	private float opacity = 1;
	private boolean pinned = true;
	private transient int originalWidth;
	private transient int originalHeight;
	private transient Identifier textureId;

	public PinnedImage(String path) {
		this.path = path;
	}

	public String getPath() {
		return this.path;
	}

	public double getX() {
		return this.x;
	}

	public void setX(double x) {
		this.x = x;
	}

	public double getY() {
		return this.y;
	}

	public void setY(double y) {
		this.y = y;
	}

	public int getWidth() {
		return (int) Math.round(this.originalWidth * this.scale);
	}

	public int getHeight() {
		return (int) Math.round(this.originalHeight * this.scale);
	}

	public int getOriginalWidth() {
		return this.originalWidth;
	}

	public int getOriginalHeight() {
		return this.originalHeight;
	}

	public float getOpacity() {
		return this.opacity;
	}

	public boolean isPinned() {
		return this.pinned;
	}

	public boolean hasTexture() {
		return this.textureId != null;
	}

	public Identifier getTextureId() {
		return this.textureId;
	}

	public void setTexture(Identifier textureId, int originalWidth, int originalHeight) {
		this.textureId = textureId;
		this.originalWidth = originalWidth;
		this.originalHeight = originalHeight;
	}

	public boolean contains(double mouseX, double mouseY) {
		return mouseX >= this.x && mouseX < this.x + this.getWidth() && mouseY >= this.y && mouseY < this.y + this.getHeight();
	}

	// A step to zero or below (with a margin for rounding) is refused, so an image never vanishes.
	public void changeScale(double amount) {
		if(this.scale + amount > 0.001) {
			this.scale += amount;
		}
	}
}
