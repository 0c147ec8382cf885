/*
 * Parses a multipart/form-data request body in one pass and turns each part into a FileItem held
 * in FormFields. Plain fields are decoded into strings, and file parts are streamed into a temp
 * file in the folder given to UploadStart. Settings live in an UploadContext that is handed to
 * every FileItem, and they must be made before UploadStart, which runs once per instance. Reading
 * goes through one fixed buffer: fill compacts and refills it, and copyTo moves the bytes up to
 * the next boundary into a sink, so start and end are state the two share. With a session, a
 * Progress stored under an id lets another request of that session watch readSize grow.
 */
package brarerix.dextupload;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * <p>Title: FileUpload</p>
 * <p>Description: multipart/form-data 요청을 받아 폼필드와 파일을 FileItem으로 만든다.<br>
 * 요청 본문은 조각 단위로 읽어 파일은 임시파일에 바로 쓴다.</p>
 */
public class FileUpload extends ErrorManager {

	// 한 번에 읽어들이는 버퍼 크기
	private static final int BUFFER_SIZE = 65536;
	// 파트 헤더의 끝(빈 줄)
	private static final byte[] HEADER_END = { '\r', '\n', '\r', '\n' };

	/**
	 * Passed to each FileItem constructor, so the limits, encoding and root path set here travel
	 * with the items.
	 */
	private UploadContext config;
	private FormFields fields;
	/**
	 * Set as the first step of UploadStart, before any check, so even an upload that failed blocks
	 * the setters and a second UploadStart.
	 */
	private boolean uploaded = false;

	// 본문 읽기 상태: buf[start..end) 가 아직 처리하지 않은 데이터
	private InputStream in;
	private byte[] buf;
	private int start, end;
	/**
	 * The boundary with a CRLF in front; matching the CRLF too keeps the line break that ends each
	 * part's data out of the value or file.
	 */
	private byte[] delimiter;

	public FileUpload(HttpServletRequest request) {
		config = new UploadContext();
		config.request = request;
		fields = new FormFields();
	}

	public FileUpload(HttpServletRequest request, HttpSession session) {
		this(request);
		config.session = session;
		config.useSession = true;
	}

	// 단일 파일 최대 크기
	public void setMaxFileSize(int size) throws DEXTUploadException {
		if (uploaded)
			RaiseError(ErrorCode.IDS_ERROR_NOT_UPLOADED, "setMaxFileSize()");
		config.maxFileSize = size;
	}

	// 요청 전체 최대 크기
	public void setMaxRequestSize(int size) throws DEXTUploadException {
		if (uploaded)
			RaiseError(ErrorCode.IDS_ERROR_NOT_UPLOADED, "setMaxRequestSize()");
		config.maxRequestSize = size;
	}

	// 파트 헤더와 필드 값의 인코딩
	public void setEncoding(String encoding) throws DEXTUploadException {
		if (uploaded)
			RaiseError(ErrorCode.IDS_ERROR_NOT_UPLOADED, "setEncoding()");
		config.encoding = encoding;
	}

	// 세션에 id로 Progress를 등록한다.
	public void setProgressID(String id) throws DEXTUploadException {
		// The session check comes first because config.session is set only by the two-argument
		// constructor.
		if (config.useSession == false)
			RaiseError(ErrorCode.IDS_ERROR_NOT_SET_SESSION, "setProgressID()");
		if (uploaded)
			RaiseError(ErrorCode.IDS_ERROR_NOT_UPLOADED, "setProgressID()");
		// An id already present in the session is refused rather than overwritten.
		if (config.session.getAttribute(id) != null)
			RaiseError(ErrorCode.IDS_ERROR_EXIST_PROGRESSID, id);
		config.progress = new Progress();
		config.session.setAttribute(id, config.progress);
	}

	// 같은 세션의 다른 요청에서 업로드 진행 상태를 가져온다.
	public Progress getProgress(String id) throws DEXTUploadException {
		if (config.useSession == false)
			RaiseError(ErrorCode.IDS_ERROR_NOT_SET_SESSION, "getProgress()");
		Object progress = config.session.getAttribute(id);
		// instanceof is also false for null, so a missing id and an attribute of another type
		// raise the same error.
		if (!(progress instanceof Progress))
			RaiseError(ErrorCode.IDS_ERROR_NOT_EXIST_PROGRESSID, id);
		return (Progress) progress;
	}

	/**
	 * 요청 본문을 읽어 폼필드와 파일을 FormFields에 담는다. 파일은 tempPath에 임시파일로 저장된다.
	 */
	public void UploadStart(String tempPath) throws DEXTUploadException, IOException {
		if (uploaded)
			RaiseError(ErrorCode.IDS_ERROR_UPLOADED);
		uploaded = true;
		config.setRootPath(tempPath);

		String contentType = config.request.getContentType();
		if (contentType == null || contentType.toLowerCase().indexOf("multipart/form-data") == -1)
			RaiseError(ErrorCode.IDS_ERROR_MULTIPART_HEADER_NOT_FOUND);
		int b = contentType.toLowerCase().indexOf("boundary=");
		if (b == -1)
			RaiseError(ErrorCode.IDS_ERROR_CAN_NOT_FOUND_BOUNDARY_HEADER);
		// Example: for boundary="XyZ"; charset=x, the text after the 9 characters of boundary= is
		// cut at the first ;, trimmed and stripped of quotes, giving XyZ.
		String boundary = contentType.substring(b + 9).split(";")[0].trim().replaceAll("\"", "");

		int length = config.request.getContentLength();
		// getContentLength returns -1 when the length is not declared, so such bodies are refused
		// here along with empty ones.
		if (length <= 0)
			RaiseError(ErrorCode.IDS_ERROR_UPLOADED_SIZE_ZERO);
		if (length > config.maxRequestSize)
			RaiseError(ErrorCode.IDS_ERROR_LIMIT_TOTAL_SIZE, length, config.maxRequestSize);

		File folder = new File(tempPath);
		if (!folder.isDirectory() && !folder.mkdirs())
			RaiseError(ErrorCode.IDS_ERROR_MAKE_DEFAULTPATH_FAIL, tempPath);

		if (config.progress != null)
			config.progress.totalSize = length;

		// 첫 경계 앞에도 CRLF가 있는 것으로 보고 모든 경계를 "\r\n--boundary"로 찾는다.
		in = config.request.getInputStream();
		buf = new byte[BUFFER_SIZE];
		// These two primed bytes are not counted in readSize, which only fill adds to.
		buf[0] = '\r';
		buf[1] = '\n';
		start = 0;
		end = 2;
		delimiter = ("\r\n--" + boundary).getBytes("ISO-8859-1");

		// 첫 경계 앞(preamble)은 버린다.
		copyTo(null, Integer.MAX_VALUE, null);

		// After each delimiter the next two bytes decide the path: -- closes the body, anything
		// else is the CRLF that opens the part's header block.
		while (true) {
			// 경계 뒤가 "--"이면 마지막 경계
			while (end - start < 2)
				if (!fill())
					RaiseError(ErrorCode.IDS_ERROR_BINARYREAD_FAIL);
			if (buf[start] == '-' && buf[start + 1] == '-')
				break;

			// 파트 헤더
			int h;
			// The header block must fit in the buffer: once the buffer is full, fill reads zero
			// bytes and returns false, so a header that is unterminated or longer than 65536 bytes
			// raises a read error.
			while ((h = Assistbyte.indexOf(buf, start, end, HEADER_END)) == -1)
				if (!fill())
					RaiseError(ErrorCode.IDS_ERROR_BINARYREAD_FAIL);
			// The header text begins with the CRLF that follows the boundary, so splitting yields
			// an empty first line, which matches neither prefix.
			String headers = config.decode(buf, start, h - start);
			start = h + HEADER_END.length;

			String name = null, fileName = null, mimeType = null;
			String[] lines = headers.split("\r\n");
			for (int i = 0; i < lines.length; i++) {
				String line = lines[i].toLowerCase();
				if (line.startsWith("content-disposition:")) {
					// The name pattern needs ; or whitespace before the key, so it does not match
					// inside filename=. filename="" gives an empty string, not null, and the part
					// is still handled as a file.
					name = getParameter(lines[i], "name");
					fileName = getParameter(lines[i], "filename");
				}
				else if (line.startsWith("content-type:")) {
					// 13 is the length of content-type:, so the rest of the original line,
					// trimmed, is the MIME type.
					mimeType = lines[i].substring(13).trim();
				}
			}

			FileItem item = new FileItem(config);
			item.setFormName(name);
			item.setContentType(mimeType);

			if (fileName == null) {
				// 일반 폼필드
				ByteArrayOutputStream value = new ByteArrayOutputStream();
				// Field values have no size limit here, unlike files.
				copyTo(value, Integer.MAX_VALUE, null);
				byte[] bytes = value.toByteArray();
				item.setValue(config.decode(bytes, 0, bytes.length));
			}
			else {
				// 파일: 임시파일에 쓰고, 실패하면 임시파일을 지운다.
				item.setValue(fileName);
				File temp = null;
				try {
					temp = File.createTempFile("upload", ".tmp", folder);
				} catch (IOException e) {
					RaiseError(ErrorCode.IDS_ERROR_MAKE_DEFAULTPATH_FAIL, tempPath);
				}
				FileOutputStream out = new FileOutputStream(temp);
				boolean done = false;
				// done stays false if copyTo throws, so the finally block deletes the partial temp
				// file after closing it, and the exception still propagates.
				try {
					// The limit counts only content bytes; the delimiter that ends the part is not
					// included.
					copyTo(out, config.maxFileSize, fileName);
					done = true;
				} finally {
					out.close();
					if (!done)
						temp.delete();
				}
				item.setTempFile(temp);
			}
			// Items are added in the order their parts appear in the body.
			fields.add(item);
		}
	}

	// 헤더에서 key="값" 을 찾는다. 없으면 null
	private static String getParameter(String header, String key) {
		// Only quoted values are found; an unquoted key=value yields null.
		Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE).matcher(header);
		return m.find() ? m.group(1) : null;
	}

	// 버퍼를 앞으로 당기고 더 읽는다. 더 읽을 것이 없으면 false
	private boolean fill() throws IOException {
		// Moving the unread bytes to index 0 frees the rest of the array. If nothing is free, read
		// is asked for zero bytes and returns 0, which is reported as no more data, the same as
		// end of stream.
		System.arraycopy(buf, start, buf, 0, end - start);
		end -= start;
		start = 0;
		int n = in.read(buf, end, buf.length - end);
		if (n <= 0)
			return false;
		end += n;
		// The count is updated on this request's thread while another request of the same session
		// may read it through getProgress.
		if (config.progress != null)
			config.progress.readSize += n;
		return true;
	}

	// 다음 경계까지의 데이터를 out에 쓰고 경계 뒤로 넘어간다. limit 바이트를 넘으면 에러(8)
	private void copyTo(OutputStream out, int limit, String fileName) throws DEXTUploadException, IOException {
		long written = 0;
		while (true) {
			int i = Assistbyte.indexOf(buf, start, end, delimiter);
			// 경계가 없으면 경계의 앞부분일 수 있는 끝부분만 남기고 쓴다.
			int stop = (i != -1) ? i : Math.max(start, end - delimiter.length + 1);
			written += stop - start;
			// The check runs before the write, so a chunk that would cross the limit is never
			// written; with limit 4 and a 10-byte file, the first chunk raises.
			if (written > limit)
				RaiseError(ErrorCode.IDS_ERROR_LIMIT_FILE_SIZE, fileName, limit);
			if (out != null)
				out.write(buf, start, stop - start);
			start = stop;
			if (i != -1) {
				// Skipping the delimiter leaves start on the two bytes after it, which UploadStart
				// inspects next.
				start += delimiter.length;
				return;
			}
			// Reaching end of stream before a delimiter means the body was cut short.
			if (!fill())
				RaiseError(ErrorCode.IDS_ERROR_BINARYREAD_FAIL);
		}
	}

	/*********************************************************
	 *		FormFields 위임
	 ********************************************************/

	public String getValue(String key) {
		// These accessors forward to the FormFields that UploadStart fills, so they reflect parsed
		// data only after it has run.
		return fields.getValue(key);
	}

	public String[] getValues(String key) {
		return fields.getValues(key);
	}

	public Enumeration getFieldNames() {
		return fields.getFieldNames();
	}

	public Map getAllValues() {
		return fields.getAllValues();
	}

	public FileItem getFile(String key) {
		return fields.getFile(key);
	}

	public FileItem[] getFiles(String key) {
		return fields.getFiles(key);
	}

	public Enumeration getFileNames() {
		return fields.getFileNames();
	}

	public Map getAllFiles() {
		return fields.getAllFiles();
	}

	// 이동되지 않은 임시파일을 지운다.
	public void dispose() throws IOException {
		fields.disposeAll();
	}

	// 저장한 파일을 모두 지운다.
	public void DeleteSavedFiles() throws DEXTUploadException {
		fields.deleteSavedFiles();
	}
}
