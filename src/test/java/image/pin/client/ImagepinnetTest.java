/*
 * Drives the client through the stub game and checks the frames it prints: each typed line goes to
 * Minecraft.input, whose draw calls land in FRAMES, so type returns the text of the frames it
 * caused. start writes a config naming a missing file before the entrypoints run; each test then
 * deletes the config and reloads, so no images carry over. add writes a path to the file named by
 * the PICKS variable, waits for the chooser thread, then types an empty line so the queued add
 * task runs and draws.
 */
package image.pin.client;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.io.*;
import java.nio.file.*;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.*;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.Minecraft;

// Types lines as at the launcher; buttons: y 170 add, 195 delete, 220 close.
class ImagepinnetTest {
	static final Minecraft GAME = Minecraft.getInstance();
	static final Path CONFIG = Path.of("config/imagepinnet.json");
	static final ByteArrayOutputStream FRAMES = new ByteArrayOutputStream();

	@BeforeAll
	static void start() throws Exception {
		System.setOut(new PrintStream(FRAMES));
		Files.createDirectories(CONFIG.getParent());
		Files.writeString(CONFIG, "[{path:'gone.png'}]");
		Minecraft.start();
		assertEquals(1, ImageManager.getImages().size());
	}

	@BeforeEach
	void reset() throws IOException {
		Files.deleteIfExists(CONFIG);
		ImageManager.init();
		GAME.setScreen(null);
	}

	static String type(String... lines) {
		FRAMES.reset();
		for(String line : lines) GAME.input(line);
		return FRAMES.toString();
	}

	static String add(String path) throws Exception {
		Files.writeString(Path.of(System.getenv("PICKS")), path);
		type("key 91", "click 213 170");
		// The add runs on that thread; without the join its task might not be queued yet.
		for(Thread thread : Thread.getAllStackTraces().keySet()) if(thread.getName().equals("ImagePinnet-FileChooser")) thread.join();
		return type("");
	}

	static String png(String name, int width) throws IOException {
		ImageIO.write(new BufferedImage(width, width / 2, BufferedImage.TYPE_INT_ARGB), "png", new File(name));
		return name;
	}

	@Test
	void addScalesDownSelectsAndSavesButNotCancelOrText() throws Exception {
		// A 512 by 256 picture scales by 128/512 = 0.25 to 128 by 64 at the start corner 10,10.
		assertTrue(add(png("wide.png", 512)).contains(" 10 10 128 64 ffffffff\noutline 10 10 128 64 "));
		assertTrue(Files.readString(CONFIG).contains("\"scale\":0.25"));
		// An empty path and a text file that ImageIO can't read both add nothing.
		add("");
		add(Files.writeString(Path.of("text.png"), "text").toString());
		assertEquals(1, ImageManager.getImages().size());
	}

	@Test
	void dragMovesTopmostWheelScalesAboutCentreAndDeleteRemoves() throws Exception {
		add(png("under.png", 100));
		add(png("top.png", 100));
		// Both images are 100 by 50 at 10,10; the click hits the later one and the drag moves it
		// by 30,40 to 40,50.
		type("click 20 30", "drag 50 70", "release 50 70");
		assertTrue(type("scroll 60 70 2").contains("outline 35 48 110 55 "));
		ImageManager.init();
		PinnedImage top = ImageManager.getImages().get(1);
		assertEquals(35, top.getX());
		// 1.1 - 5 is below zero, so the step is refused and the width stays 110.
		top.changeScale(-5);
		assertEquals(110, top.getWidth());
		// 20,30 now lies only in the lower image, which is selected and then deleted.
		type("key 91", "click 20 30", "click 213 195");
		assertEquals(1, ImageManager.getImages().size());
	}

	@Test
	void hudDrawsPinnedImagesOnlyWithNoScreenAndCloseCloses() throws Exception {
		Files.writeString(CONFIG, "[{path:'" + png("hud.png", 40) + "',x:5,y:6,scale:2,opacity:0.5,pinned:true},{path:'hud.png',scale:1,pinned:false},{path:'gone.png',pinned:true}]");
		ImageManager.init();
		// Only the first entry draws, since the second is not pinned and gone.png has no texture;
		// 40 by 20 at scale 2 gives 80 by 40.
		assertTrue(type("").matches("blit \\S+ 5 6 80 40 80ffffff\n--\n"));
		ImagepinnetClient.openMenu();
		Object open = GAME.screen;
		// With nothing selected, delete does nothing; '[' keeps the open screen; the HUD would fail on the missing graphics.
		type("click 213 195", "key 91");
		assertSame(open, GAME.screen);
		HudElementRegistry.ELEMENTS.get(0).accept(null, null);
		assertEquals(3, ImageManager.getImages().size());
		type("click 213 220");
		assertNull(GAME.screen);
	}
}
