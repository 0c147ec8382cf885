package brarerix.dextupload;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * <b>UploadContext 클래스</b>
 * <h1>
 * -내부 사용 목적의 컨텍스트 관리 객체.
 * </h1>
 * */
final class UploadContext {
	
	// 파일 업로드 요청 객체
	public HttpServletRequest request = null;
	
	// 업로드에 사용되는 세션
	public HttpSession session;
	// 세션사용 옵션
	public boolean useSession = false;
	
	// 단일 파일 최대 업로드 임계치 (기본값 : 2기가)
	public int  maxFileSize = Integer.MAX_VALUE;
	// 다중 파일 최대 업로드 임계치 (기본값 : 2기가)
	public int  maxRequestSize = Integer.MAX_VALUE;
	
	// 파일 동일파일명 여부 확인 옵션 (기본값 false)
	public boolean overwrite   = false;
	
	// 파일개수
	public int count = 0;
	
	// 세션타임아웃 (기본값 3600초)
	public int sessionTimeout = 3600;
	
	// 프로그래스
	public Progress progress;
	
	// 글로벌 인코딩 정보 (기본값 : UTF-8)
	public String encoding = "UTF-8";
	
	// 업로드 루트 경로
	private String rootPath;
	
	/**
	 * Prefix string, always empty by default.
	 */
	public String prefix = "";
	
	// 업로드 경로 세팅
	public final void setRootPath(String path) {
		rootPath = path;
	}
	
	// 업로드 경로 가져오기
	public final String getRootPath() {
		return rootPath;
	}
	
	/**
	 * Decodes a byte range with the configured encoding; when the name is not a supported charset
	 * it falls back to the platform default charset instead of failing.
	 */
	public final String decode(byte[] bytes, int offset, int length) throws UnsupportedEncodingException {
		String decoded = null;
		Charset supportedCharset = null;
		
		// 인코딩 지원 여부 확인
		if (Charset.isSupported(encoding)) {
			// Charset.isSupported throws on an illegal charset name, so a malformed encoding
			// string fails here, not in the fallback.
			supportedCharset = Charset.forName(encoding);
		}
		
		// 뽑아낸 인코딩 정보로 파일업로드/폼필드 정보를 디코딩한다
		if (supportedCharset != null)
			decoded = new String(bytes, offset, length, supportedCharset.toString());
		else
			decoded = new String(bytes, offset, length);
		
		return decoded;
	}
}
