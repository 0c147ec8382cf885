/*
 * Loads an image file into a BufferedImage, records its format by asking ImageIO which reader
 * recognizes the file, and lets callers resize it, stamp text, overlay other image files and write
 * the result as JPEG or through an ImageIO writer. The image field is the shared working copy:
 * LoadImage replaces it, setSize swaps in a resized copy, and the drawing methods paint onto it in
 * place. Font, font colour and transparency set beforehand are applied by prepareGraphics to each
 * later DrawText or DrawImage call. An image has to be loaded before any size, draw or save method
 * is used.
 */
package brarerix.dextupload.image;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import brarerix.dextupload.DEXTUploadException;
import brarerix.dextupload.ErrorCode;
import brarerix.dextupload.ErrorManager;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

/**
 * <b>ImageTool 클래스</b>
 * <h1>
 * -이미지 툴 객체.
 * </h1>
 * */
public class ImageTool extends ErrorManager {

	private BufferedImage image; 
	Font font;
	float transparency;
	Color fontColor;
	String formatName;
	
	/**
	 * Every constructor runs this before loading, so formatName starts empty and IsImage() stays
	 * false until a file is recognized; Font.getFont reads the font from a system property named
	 * Sans and yields null when that property is not set.
	 */
	private void initDefaults() {
		font 			= Font.getFont("Sans");
		transparency	= 1.0f;
		fontColor 		= Color.WHITE;
		formatName		= "";
	}
	
	public ImageTool() { 
		initDefaults();
	}
	
	public ImageTool(String fileName) throws IOException, DEXTUploadException {
		initDefaults();
		LoadImage(fileName);
	}
	
	public ImageTool(File file) throws IOException, DEXTUploadException {
		initDefaults();
		LoadImage(file);
	}
	
	private BufferedImage readImage(File file) throws IOException, DEXTUploadException {
		BufferedImage bufferedImage = null;
		
		if(file.exists()) {
			bufferedImage	= ImageIO.read(file);
		}
		else {
			RaiseError(ErrorCode.IDS_ERROR_NOT_EXIST_FILE, file.getName());
		}

		return bufferedImage;
	} 
	
	public String getFormatName() {
		return this.formatName;
	}
	
	/**
	 * Only the first matching reader's name is kept; an empty string means no reader recognized
	 * the data, and IsImage relies on that empty value to mean "not an image".
	 */
	private static String detectFormat(Object inputSource) throws IOException {
		String formatType = "";

		ImageInputStream iis = ImageIO.createImageInputStream(inputSource);
		
		try {
			// Find all image readers that recognize the image format
			Iterator iter = ImageIO.getImageReaders(iis);
			
			if (!iter.hasNext()) {
				// No readers found
				return formatType;
			}
			
			// Use the first reader
			ImageReader reader = (ImageReader) iter.next();

			formatType = reader.getFormatName();
		} finally {
			if (iis != null) {
				// Closed in finally so the probe stream is released on both the early empty return
				// and the normal path.
				iis.close();
			}
		}
		
		return formatType;
		
	}
	
	public boolean LoadImage(String fileName) throws IOException, DEXTUploadException {
		return LoadImage(new File(fileName));
	}
	
	
	public static ImageTool getImageTool(String fileName) throws DEXTUploadException, IOException {
		return getImageTool(new File(fileName));
	}
	
	/**
	 * Probes the format before constructing, so an unrecognized file yields null instead of a
	 * loaded ImageTool.
	 */
	public static ImageTool getImageTool(File file) throws DEXTUploadException, IOException {
		
		ImageTool imageTool = null;
		
		if(IsImage(file)) {
			imageTool = new ImageTool(file);
		}
		
		return imageTool;
	}
	
	public boolean LoadImage(File file) throws IOException, DEXTUploadException {

		// The pixels are read first and the format probed separately, so the return value reflects
		// the probe and not whether decoding produced an image.
		image = readImage(file);
		
		// 이미지 포맷명을 판별한다. 겹칠 이미지를 읽을 때(DrawImage)는 바꾸지 않는다.
		formatName        = detectFormat(file);

		return IsImage();
	}
	
	public static boolean IsImage(String fileName) throws IOException {
		return IsImage(new File(fileName));
	}
	
	public static boolean IsImage(File file) throws IOException {
		if(detectFormat(file).length() > 0) {
			return true;
		}
		else {
			return false;
		}
	}
	
	public boolean IsImage() {
		if (this.formatName.length() > 0) {
			return true;
		}
		else {
			return false;
		}
	}
	
	public boolean SaveImageToJPEG(String fileName) throws IOException, DEXTUploadException {
		return SaveImageToJPEG(fileName, 1.0f);
	}
	
	public boolean SaveImageToJPEG(String fileName, float quality) throws IOException, DEXTUploadException {
		// The stream is closed even if encoding throws. Quality runs 0.0 to 1.0; the one-argument
		// form uses 1.0.
		FileOutputStream fos = new FileOutputStream(fileName);
		try {
			JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(fos);
			JPEGEncodeParam encoderParam = encoder.getDefaultJPEGEncodeParam(image);
			encoderParam.setQuality(quality, false);
			encoder.encode(image, encoderParam);
		} finally {
			fos.close();
		}
		
		return true;
	}
	
	public boolean SaveImage(String filePathName, String formatName) throws IOException, DEXTUploadException {
		
		boolean successed = true;
		File newFile = new File(filePathName);
		
		// 지정한 포맷으로 저장하고, 실패하면 생성된 파일을 지운다
		if (!ImageIO.write(image, formatName, newFile)) {
			newFile.delete();
			successed = false;
		}

		return successed;	
	
	}
	public boolean SaveImageToPNG(String fileName) throws IOException, DEXTUploadException {
		
		return SaveImage(fileName, "PNG");
		
	}
	
	public boolean SaveImageToGIF(String fileName) throws IOException, DEXTUploadException {
		
		return SaveImage(fileName, "GIF");
		
	}
	
	public boolean SaveImageToBMP(String fileName) throws IOException, DEXTUploadException {
		
		return SaveImage(fileName, "BMP");
		
	}

	public void setTransparency(float alpha) {
		this.transparency = alpha;
	}

	public float getTransparency() {
		return this.transparency;
	}
	
	public int getWidth() {
		
		return image.getWidth();
		
	}
	
	public int getHeight() {
		
		return image.getHeight();
		
	}
	
	/**
	 * Both sides are scaled by the same factor and truncated by the int cast, so 800x600 at 0.5
	 * becomes 400x300 and 100x100 at 0.333 becomes 33x33.
	 */
	public void setSize(float times) {
		setSize((int)(getWidth() * times), (int)(getHeight() * times));
	}

	public void setSize(int width, int height) {
		// TYPE_INT_RGB has no alpha channel, so any transparency is lost on resize; a width or
		// height of zero makes the BufferedImage constructor throw.
		BufferedImage resized = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = (Graphics2D) resized.getGraphics();
		
		try {
			g.drawImage(image, 0, 0, width, height, null);
			// Assigned inside the try so the field is replaced only after drawing succeeds; the
			// Graphics is always disposed.
			image = resized;
		} finally {
			if (g != null)
				g.dispose();
		}
	}

	public Font getFont() {
		return font;
	}

	public void setFont(Font font) {
		this.font = font;
	}

	public void setFont(String faceName, int height) {
		setFont(faceName, Font.PLAIN, height);
	}

	public void setFont(String faceName, int fontStyle, int height) {
		font = new Font(faceName, fontStyle, height);
	}
	
	public Color getFontColor() {
		return fontColor;
	}

	public void setFontColor(Color fontColor) {
		this.fontColor = fontColor;
	}

	public BufferedImage getBufferedImage() {
		return this.image;
	}
	
	/**
	 * The returned Graphics draws straight onto the loaded image and must be disposed by the
	 * caller; AlphaComposite accepts only transparency from 0.0 to 1.0, so values outside that
	 * range make this throw.
	 */
	private Graphics2D prepareGraphics() {
		Graphics2D g = (Graphics2D) image.getGraphics();
		
		g.setFont(font);
		g.setColor(fontColor);
		
		AlphaComposite ac = AlphaComposite.getInstance(
				AlphaComposite.SRC_OVER, transparency);
		
		g.setComposite(ac);

		return g;
	}
	
	public void DrawText(String str, int x, int y) {
		Graphics2D g = prepareGraphics();

		try {
			g.drawString(str, x, y);
		} finally {
			if (g != null)
				g.dispose();
		}
	}

	public void DrawImage(String fileName, int x, int y) throws IOException, DEXTUploadException {
		DrawImage(new File(fileName), x, y);
	}

	public void DrawImage(File file, int x, int y) throws IOException, DEXTUploadException {
		Graphics2D g = prepareGraphics();
		
		try {
			BufferedImage img = readImage(file);
			// The overlay is drawn at its own size with its top-left corner at x, y, blended with
			// the current transparency.
			g.drawImage(img, x, y, img.getWidth(), img.getHeight(), null);
		} finally {
			if (g != null)
				g.dispose();
		}
	}

}
