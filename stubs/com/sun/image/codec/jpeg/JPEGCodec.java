/*
 * 대체 구현(stand-in): JDK에서 빠진 com.sun.image.codec.jpeg 코덱을 대신한다.
 * ImageTool이 호출하는 멤버만 있으며, 실제 인코딩은 JDK의 ImageIO JPEG writer가 한다.
 */
package com.sun.image.codec.jpeg;

import java.io.OutputStream;

public class JPEGCodec {

	// 스트림에 JPEG을 쓰는 인코더를 만든다.
	public static JPEGImageEncoder createJPEGEncoder(OutputStream dest) {
		return new JPEGImageEncoder(dest);
	}
}
