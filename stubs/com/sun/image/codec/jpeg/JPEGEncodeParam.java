/*
 * 대체 구현(stand-in): JDK에서 빠진 com.sun.image.codec.jpeg 코덱을 대신한다.
 * ImageTool이 호출하는 멤버만 있다.
 */
package com.sun.image.codec.jpeg;

public class JPEGEncodeParam {

	// 압축 품질 0.0 ~ 1.0
	float quality = 0.75f;

	// forceBaseline은 ImageIO writer가 늘 baseline으로 쓰므로 쓰지 않는다.
	public void setQuality(float quality, boolean forceBaseline) {
		this.quality = quality;
	}
}
