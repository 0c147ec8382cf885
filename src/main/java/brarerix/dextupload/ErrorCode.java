package brarerix.dextupload;

/**
 * <p>Title: ErrorCode</p>
 * <p>Description: ErrorManager.RaiseError에 전달되는 에러 코드를 static final 상수로 정의한다.</p>
 */
public final class ErrorCode
{
	/**
	 * These values are the numbers passed to DEXTUploadException through ErrorManager.RaiseError,
	 * and they appear in javadoc elsewhere (FileItem cites 23, FileDownload cites 34). Renumbering
	 * a constant changes the code callers see.
	 */
	public static final int IDS_ERROR_EXCEPTION = 0; // 예외처리 발생
	public static final int IDS_ERROR_INVALID_POINTER = 1; // 유효한 포인터가 아님
	public static final int IDS_ERROR_FORMAT_MESSAGE = 2; // MessageFormat에러.
	/**
	 * FileItem.SaveAs raises this with the absolute parent folder path when the folder is missing
	 * and config.useSession is false.
	 */
	public static final int IDS_ERROR_NOT_FOLDER_EXIST = 3; // 폴더가 없음 - 인자: 폴더경로
	public static final int IDS_ERROR_UPLOADED = 4; // 파일업로드 되었다(에러)
	public static final int IDS_ERROR_NOT_UPLOADED = 5; // 파일업로드 되지 않음(에러)
	public static final int IDS_ERROR_UPLOADED_SIZE_ZERO = 6; // 업로드할 파일의 길이 0
	public static final int IDS_ERROR_LIMIT_TOTAL_SIZE = 7; // 업로드할 파일들의 합이 사용자가 설정한 크기보다 큼
	public static final int IDS_ERROR_LIMIT_FILE_SIZE = 8; // 업로드할 파일 1개의 크기가 사용자가 설정한 크기보다 큼
	public static final int IDS_ERROR_OVERFLOW_SIZE = 9; // 업로드할 파일과 post 데이터의 크기를 합친 크기가 int 범위를 넘음
	public static final int IDS_ERROR_MULTIPART_HEADER_NOT_FOUND = 10; // multipart 헤더를 찾지 못함
	public static final int IDS_ERROR_CAN_NOT_FOUND_BOUNDARY_HEADER = 11; // CONTENTTYPE BOUNDARY 값을 찾지 못함
	public static final int IDS_ERROR_BOUNDARY_CONVERT_FAIL = 12; // boundary 값 변환 실패
	public static final int IDS_ERROR_NO_MORE_FORM_DATA = 13; // post 데이터가 더이상 없다
	public static final int IDS_ERROR_BINARYREAD_FAIL = 14; // binaryread 실패
	public static final int IDS_ERROR_READ_FAIL = 15; // binaryread exception(io오류)
	public static final int IDS_ERROR_BINARYWRITE_FAIL = 16; // binarywrite 실패
	public static final int IDS_ERROR_WRITE_FAIL = 17; // binarywrite exception(io오류)
	public static final int IDS_ERROR_LINE_SIZE_OVER = 18; // binaryread시 한 줄의 크기가 제한보다 크다
	public static final int IDS_ERROR_INVALID_CONTENT_DISPOSITION = 19; // 잘못된 Content-Disposition
	public static final int IDS_ERROR_INVALID_CONTENT_TYPE = 20; // 잘못된 Content-Type
	public static final int IDS_ERROR_WCSTOMBS = 21;
	public static final int IDS_ERROR_MAKE_DEFAULTPATH_FAIL = 22; // 기본 경로 생성 실패
	public static final int IDS_ERROR_FORMELEMENT_NOT_SAVED = 23; // FormElement 파일이 아직 저장되지 않았음
	public static final int IDS_ERROR_FORMELEMENT_SAVED = 24; // 파일이 이미 저장되어있음
	/**
	 * FileItem.SaveAs raises this when getFile() returns null, which happens once the temp file
	 * has been moved by an earlier save.
	 */
	public static final int IDS_ERROR_FORMELEMENT_OVERLAPPED_SAVE = 25; // 파일이 이미 저장되어 있음
	public static final int IDS_ERROR_INPUT_TYPE_DISMATCH = 26; // inputtype이 정해져 있지 않아서 제대로 처리할수 없음
	public static final int IDS_ERROR_INVALID_NUMBER_INDEX = 27; // 잘못된 인덱스값
	public static final int IDS_ERROR_NOT_FILE_ITEM = 28; // 파일 항목이 아님
	public static final int IDS_ERROR_CAN_NOT_DELETE = 29; // 파일 삭제 실패
	/**
	 * FileItem.SaveAs raises this with the folder path when mkdirs() fails.
	 */
	public static final int IDS_ERROR_CAN_NOT_CREATE = 30; // 파일, 폴더 생성실패
	public static final int IDS_ERROR_NOT_EXIST_PROGRESSID = 31; // progress id가 없습니다.
	public static final int IDS_ERROR_EXIST_PROGRESSID = 32; // 이미 progress id가 있습니다.
	public static final int IDS_ERROR_NOT_SET_SESSION = 33; // 세션경로가 비어 있을때
	public static final int IDS_ERROR_NOT_EXIST_FILE = 34; // 파일이 없습니다.
	public static final int IDS_ERROR_SYSTEM = 35; // system message
	/**
	 * FileItem.SaveAs raises this when the target path names an existing directory.
	 */
	public static final int IDS_ERROR_NOT_FILE_NAME = 36; // 파일 이름이 아님 - 인자: 경로
	public static final int IDS_ERROR_AUTHENTICATION = 37; // 인증 실패
	public static final int IDS_ERROR_TRIAL_EXPIRED = 38; // 유효한 기간이 만료되었습니다.
	public static final int IDS_ERROR_NOT_EXIST_LICENSE_FILE = 39; // 라이센스 파일이 없습니다.
	public static final int IDS_ERROR_TEMPFILE_MOVED = 40; // 임시파일이 이미 이동되어 처리할수 없습니다.
	public static final int IDS_ERROR_INTERNET_FAIL_AUTH = 41; // 인터넷 연결을 확인하세요.
	public static final int IDS_ERROR_INCORRECT_PID = 42; // 제한된 페이지 입니다.
}
