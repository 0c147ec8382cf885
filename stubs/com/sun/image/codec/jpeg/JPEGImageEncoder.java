/*
 * 대체 구현(stand-in): JDK에서 빠진 com.sun.image.codec.jpeg 코덱을 대신한다.
 * ImageTool이 호출하는 멤버만 있으며, 실제 인코딩은 JDK의 ImageIO JPEG writer가 한다.
 */
package com.sun.image.codec.jpeg;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

public class JPEGImageEncoder {

	private OutputStream dest;

	JPEGImageEncoder(OutputStream dest) {
		this.dest = dest;
	}

	public JPEGEncodeParam getDefaultJPEGEncodeParam(BufferedImage image) {
		// Ignores the image, unlike the JDK codec, whose defaults follow the image.
		return new JPEGEncodeParam();
	}

	// 지정한 품질로 JPEG을 쓴다. 알파 채널은 JPEG에 없으므로 RGB로 옮겨 버린다. 스트림은 닫지 않는다.
	public void encode(BufferedImage image, JPEGEncodeParam param) throws IOException {
		if (image.getColorModel().hasAlpha()) {
			BufferedImage rgb = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
			Graphics2D g = rgb.createGraphics();
			try {
				g.drawImage(image, 0, 0, null);
			} finally {
				g.dispose();
			}
			image = rgb;
		}

		ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
		ImageWriteParam writeParam = writer.getDefaultWriteParam();
		writeParam.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
		writeParam.setCompressionQuality(param.quality);

		ImageOutputStream ios = ImageIO.createImageOutputStream(dest);
		try {
			writer.setOutput(ios);
			writer.write(null, new IIOImage(image, null, null), writeParam);
		} finally {
			ios.close();
			writer.dispose();
		}
	}
}
