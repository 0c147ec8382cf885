package brarerix.dextupload;

/**
 * <b>Progress 클래스</b>
 * <h1>
 * -업로드 진행 상태(요청 전체 길이, 지금까지 읽은 바이트 수).
 * </h1>
 * */
public class Progress {

	// 요청의 전체 길이
	int totalSize;
	// 지금까지 읽은 바이트 수
	int readSize;

	/**
	 * Set from Content-Length before reading. readSize grows with every chunk read.
	 */
	public int getTotalSize() {
		return totalSize;
	}

	public int getReadSize() {
		return readSize;
	}
}
