/*
 * Builds a 40x20 ARGB PNG and checks that ImageTool reads its format and size and can save it as
 * JPEG despite the alpha channel. It then halves the size, draws text that changes pixels, saves
 * JPEG and PNG files at the new size, and reads the format back from a saved file. A second test
 * checks that a text file is not taken as an image.
 */
package brarerix.dextupload.image;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ImageToolTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void resizesMarksAndSaves() throws Exception {
		// 투명도가 있는 40x20 PNG
		BufferedImage source = new BufferedImage(40, 20, BufferedImage.TYPE_INT_ARGB);
		// One semi-transparent pixel gives the image real alpha data.
		source.setRGB(0, 0, new Color(255, 0, 0, 128).getRGB());
		File png = new File(folder.getRoot(), "source.png");
		ImageIO.write(source, "png", png);

		ImageTool tool = new ImageTool(png.getPath());
		assertTrue(tool.IsImage());
		assertEquals("png", tool.getFormatName().toLowerCase());
		assertEquals(40, tool.getWidth());
		assertEquals(20, tool.getHeight());

		// 알파 채널이 있어도 JPEG으로 저장된다.
		String alphaJpeg = new File(folder.getRoot(), "alpha.jpg").getPath();
		assertTrue(tool.SaveImageToJPEG(alphaJpeg, 0.8f));
		assertEquals(40, ImageIO.read(new File(alphaJpeg)).getWidth());

		// Scaling 40x20 by 0.5 gives 20x10.
		tool.setSize(0.5f);
		assertEquals(20, tool.getWidth());
		assertEquals(10, tool.getHeight());

		// A 20x10 region with scan size 20 covers the whole resized image.
		int[] before = tool.getBufferedImage().getRGB(0, 0, 20, 10, null, 0, 20);
		// A baseline at y 9 keeps the text inside the 10-pixel height.
		tool.DrawText("MARK", 0, 9);
		assertFalse(java.util.Arrays.equals(before, tool.getBufferedImage().getRGB(0, 0, 20, 10, null, 0, 20)));

		File jpeg = new File(folder.getRoot(), "small.jpg");
		File small = new File(folder.getRoot(), "small.png");
		assertTrue(tool.SaveImageToJPEG(jpeg.getPath(), 0.8f));
		assertTrue(tool.SaveImageToPNG(small.getPath()));
		for (File f : new File[] { jpeg, small }) {
			BufferedImage read = ImageIO.read(f);
			assertEquals(20, read.getWidth());
			assertEquals(10, read.getHeight());
		}
		// ImageTool is also built from a File, not only a path.
		assertEquals("JPEG", new ImageTool(jpeg).getFormatName().toUpperCase());
	}

	@Test
	public void textFileIsNotAnImage() throws Exception {
		File text = folder.newFile("note.txt");
		Files.write(text.toPath(), "not an image".getBytes());
		// For a non-image file, the static check returns false and getImageTool returns null.
		assertFalse(ImageTool.IsImage(text));
		assertNull(ImageTool.getImageTool(text));
	}
}
