package brarerix.dextupload;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * <p>Title: FileItem</p>
 * <p>Description: 웹에서 넘어온 FormData를 객체화한다.</p>
 * 
 */

public class FileItem extends ErrorManager {
	/**
	 * Holds either a plain form field or an uploaded file. type starts as formType and becomes
	 * fileType only in setTempFile.
	 */
	private String formName, fileName, value, mimeType;
	private int type, size;
	private boolean saved, moved;
	private File tempFile;
	private FileInputStream openStream;
	private String lastSavedFileName, lastSavedFilePath;
	private ArrayList savedPaths;
	private UploadContext config;

	/**
	 * 생성자
	 * 
	 * @param config
	 *            UploadContext의 config
	 */
	protected FileItem(UploadContext config) {
		this.config = config;
		this.type = ItemType.formType;
		this.saved = false;
		this.moved = false;
		this.openStream = null;
		this.savedPaths = new ArrayList();
	}

	/**
	 * 저장되었는지 여부를 반환한다.
	 * 
	 * @return boolean
	 */
	protected boolean IsSaved() {
		return saved;
	}

	/**
	 * 임시파일이 이동되지 않고 남아 있으면 열린 스트림을 닫고 임시파일을 삭제한다.
	 * 
	 * @throws IOException
	 */
	protected void dispose() throws IOException {

		// After a move, tempFile is null and moved is true, so the saved file is never deleted
		// here. The stream is closed before deleting so no open handle is left on the file. The
		// result of delete() is ignored.
		if (moved == false && tempFile != null && tempFile.exists()) {
			if (openStream != null) {
				openStream.close();
				openStream = null;
			}
			tempFile.delete();
		}

	}

	/**
	 * 내부 사용함. 임시파일을 지정하고 value에서 파일명을 얻는다.
	 * 
	 * @param tempFile
	 *            임시파일
	 */
	protected void setTempFile(File tempFile) {
		this.tempFile = tempFile;
		// The length is cast to int, so size is exact only for files under 2^31 bytes.
		this.size = (int) this.tempFile.length();
		String fileurl = null;
		// value must already be set. It holds the client-sent path, and the name is taken after
		// the last '/' or '\\', so "C:\\docs\\a.txt" becomes "a.txt".
		String s = this.getValue();
		int sep = Math.max(s.lastIndexOf("/"), s.lastIndexOf("\\"));
		if (sep != -1) {
			fileurl = s.substring(sep + 1);
		} else {
			fileurl = s;
		}

		this.setFileName(fileurl);
		this.type = ItemType.fileType;
	}

	/**
	 * 내부 사용함.
	 * 
	 * @return int
	 */
	protected int getType() {
		return type;
	}

	/**
	 * 내부 사용함.
	 */
	protected void setType(int type) {
		this.type = type;
	}

	/**
	 * 내부 사용함.
	 * 
	 * @param formName
	 *            폼 이름
	 */
	protected void setFormName(String formName) {
		this.formName = formName;
	}

	/**
	 * 내부 사용함.
	 * 
	 * @param fileName
	 *            파일명
	 */
	protected void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * 내부함수. setValue(String value).
	 * 
	 * @param value
	 *            값
	 */
	protected void setValue(String value) {
		this.value = value;
	}

	/**
	 * 내부 사용함.
	 * 
	 * @param mimeType
	 *            MIMEType
	 */
	protected void setContentType(String mimeType) {
		this.mimeType = mimeType;
	}

	/**
	 * FileItem의 파일 사이즈를 알아냅니다. 입력된 값이 없을 경우에는 0이 반환 됩니다.
	 * 
	 * @return int
	 */
	public int length() {
		// Returns 0 when no temp file was set.
		return size;
	}

	/**
	 * Form Item의 이름을 알아냅니다.
	 * 
	 * @return String
	 */
	public String getFormName() {
		return formName;
	}

	/**
	 * 파일 Item의 이름을 알아냅니다.
	 * 
	 * @return String
	 */
	public String getFileName() {
		return fileName;
	}

	/**
	 * Form Item의 값을 알아냅니다.
	 * 
	 * @return String
	 */
	public String getValue() {
		return value;
	}

	/**
	 * 저장된 파일의 이름을 알아냅니다. 저장되지 않았으면 에러(23)가 발생합니다.
	 * 
	 * @return String
	 */
	public String getLastSavedFileName() throws DEXTUploadException {
		if (!saved) {
			// RaiseError always throws, so the return below runs only after a save.
			RaiseError(ErrorCode.IDS_ERROR_FORMELEMENT_NOT_SAVED, "getSavedFileName()");
		}
		return lastSavedFileName;
	}

	/**
	 * 저장된 파일의 전체 경로를 알아냅니다. 저장되지 않았으면 에러(23)가 발생합니다.
	 * 
	 * @return String
	 */
	public String getLastSavedFilePath() throws DEXTUploadException {
		if (!saved) {
			RaiseError(ErrorCode.IDS_ERROR_FORMELEMENT_NOT_SAVED, "getSavedFilePath()");
		}
		return lastSavedFilePath;
	}

	/**
	 * Form Item의 MIMEType을 알아냅니다.
	 * 
	 * @return String
	 */
	public String getMimeType() {
		return mimeType;
	}

	/**
	 * 임시파일에 대한 java.io.File 객체를 가져옵니다. 열려 있는 스트림은 닫습니다. 임시파일이 이동된 후에는
	 * null이 반환됩니다.
	 * 
	 * @return File
	 * @throws DEXTUploadException
	 * @throws IOException
	 */
	public File getFile() throws DEXTUploadException, IOException {
		// Closes the stream from getInputStream so the temp file can be moved or deleted. Only the
		// most recently opened stream is tracked and closed. After a move this returns null.
		if (openStream != null) {
			openStream.close();
			openStream = null;
		}
		return tempFile;
	}

	/**
	 * 임시파일에 대한 java.io.InputStream 객체를 가져옵니다.
	 * 
	 * @return {@link java.io.InputStream}
	 * @throws DEXTUploadException
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	public InputStream getInputStream() throws DEXTUploadException,
			FileNotFoundException, IOException {
		File f = getFile();
		openStream = new FileInputStream(f);
		return openStream;

	}

	/**
	 * 파일의 확장자를 리턴한다. .을 포함한다. (예:.txt) 확장자가 없으면 빈 문자열을 리턴한다.
	 * 
	 * @param fileName
	 *            파일명
	 * @return String
	 */
	private static String getExtension(String fileName) {
		String extension;
		int c;
		// Uses the last dot, so "a.b.gif" gives ".gif", "README" gives "", and ".htaccess" gives
		// the whole name.
		if ( (c = fileName.lastIndexOf(".")) != -1) {
			extension = fileName.substring(c);
		}
		else {
			extension = "";
		}
		return extension;
	}
	
	/**
	 * 확장명을 제외하고 파일명만 리턴한다.
	 * @return String
	 */
	public String GetFileNameWithoutExt(){
		return getBaseName(this.getFileName());
	}

	/**
	 * 확장명을 제외한 파일명을 리턴한다. 마지막 "."를 기준으로 하므로
	 * a.b.gif인 경우 a.b라는 파일명이 리턴된다.
	 * 
	 * @param fileName
	 *            파일명
	 * @return String
	 */
	private static String getBaseName(String fileName) {
		String baseName;
		int c;
		if ( (c = fileName.lastIndexOf(".")) != -1) {
			baseName = fileName.substring(0, c);
		}
		else {
			baseName = fileName;
		}
		return baseName;
	}

	/**
	 * 대상파일이 없을 경우 대상파일을 반환한다.
	 * 대상파일이 있으면 파일이름 뒤에 "(카운터)확장자"를 붙여 존재하지 않는 파일을 반환한다.
	 * 
	 * @param path
	 *            실제 파일 경로.
	 * @return File
	 */
	private File makeUniqueFile(String path) {
		File file = new File(path);
		String extension = FileItem.getExtension(file.getName());
		// 확장자는 파일명에서만 찾으므로, 폴더명에 .이 있어도 같은 폴더에 만든다.
		String base_name = file.getAbsolutePath().substring(0,
				file.getAbsolutePath().length() - extension.length());
		int count = 0;
		// Returns the original path unchanged when nothing exists there.
		while (file.exists()) {
			StringBuffer filename = new StringBuffer(base_name);
			filename.append("(");
			filename.append(count);
			filename.append(")");
			filename.append(extension);
			file = new File(filename.toString());
			count++;
		}
		return file;
	}

	/**
	 * 업로드 된 파일을 지정한 폴더 경로로 저장합니다. 파일이 중복되었을 경우에 duplicate가 false이면 <br>
	 * <br>
	 * 파일이름 뒤에 (0),(1),(2).... 이 붙어 존재하지 않는 파일명으로 저장됩니다. 저장된 파일명은
	 * getLastSavedFileName, getLastSavedFilePath를 호출하여 알 수 있습니다.
	 * 
	 * @param savePath
	 *            파일이 저장될 서버의 물리적인 폴더 경로입니다. (예 : c:\dir\dir2)
	 * @param duplicate
	 *            파일 중복시 덮어쓰기 유무.
	 * @return 저장된 파일 경로
	 * @throws DEXTUploadException
	 * @throws IOException
	 */
	public String Save(String savePath, boolean duplicate)
			throws DEXTUploadException, IOException {
		// savePath is a folder. The client-supplied file name from setTempFile is appended to it.
		return SaveAs(savePath + File.separator + this.getFileName(),
				duplicate, false);
	}

	/**
	 * 업로드 된 파일을 지정한 폴더 경로로 저장합니다. <br>
	 * <br>
	 * 저장된 파일명은 getLastSavedFileName, getLastSavedFilePath를 호출하여 알
	 * 수 있습니다.
	 * 
	 * @param savePath
	 *            서버경로
	 * @param duplicate
	 *            파일 중복시 덮어쓰기 유무.
	 * @param copy
	 *            true이면 임시파일을 복사하고, false이면 임시파일을 이동한다.
	 * @return 저장된 파일 경로
	 * @throws DEXTUploadException
	 * @throws IOException
	 */
	public String Save(String savePath, boolean duplicate,
			boolean copy) throws DEXTUploadException, IOException {
		return SaveAs(savePath + File.separator + this.getFileName(), 
				duplicate, copy);
	}

	/**
	 * 업로드 된 파일을 지정한 파일 경로로 저장합니다. 파일이 중복되었을 경우에 duplicate가 false이면 <br>
	 * <br>
	 * 파일이름 뒤에 (0),(1),(2)....이 붙어 존재하지 않는 파일명으로 저장됩니다. 저장된 파일명은
	 * getLastSavedFileName, getLastSavedFilePath를 호출하여 알 수 있습니다.
	 * 
	 * @param savePath
	 *            파일이 저장될 서버의 물리적인 경로입니다. (예 : c:\dir\dir2\file.dat)
	 * @param duplicate
	 *            파일 중복시 덮어쓰기 유무.
	 * @return 저장된 파일 경로 (예: c:\dir\dir2\file(2).dat)
	 * @throws DEXTUploadException
	 * @throws IOException
	 */
	public String SaveAs(String savePath, boolean duplicate)
			throws DEXTUploadException, IOException {
		return SaveAs(savePath, duplicate, false);
	}

	/**
	 * 업로드 된 파일을 지정한 폴더 경로로 저장합니다. <br>
	 * <br>
	 * 저장된 파일명은 getLastSavedFileName, getLastSavedFilePath를 호출하여 알
	 * 수 있습니다.
	 * 
	 * @param savePath
	 *            서버경로
	 * @param fileName
	 *            파일명
	 * @param duplicate
	 *            파일 중복시 덮어쓰기 유무.
	 * @return 저장된 파일 경로 (예: file(1).txt)
	 * @throws DEXTUploadException
	 */
	public String SaveAs(String savePath, String fileName,
			boolean duplicate) throws DEXTUploadException, IOException {
		String directorySeparater = File.separator;
		// No separator is added when savePath already ends in '/' or '\\'. An empty savePath gives
		// separator + fileName, which is a path at the filesystem root.
		if (savePath.length() > 0) {
			if ( (savePath.charAt(savePath.length() - 1) == '/')
					|| (savePath.charAt(savePath.length() - 1) == '\\')) {
				directorySeparater = "";
			}
		}
		return SaveAs(savePath + directorySeparater + fileName, duplicate,
				false);
	}

	/**
	 * 업로드 된 파일을 지정한 폴더 경로로 저장합니다. <br>
	 * <br>
	 * 저장된 파일명은 getLastSavedFileName, getLastSavedFilePath를 호출하여 알
	 * 수 있습니다.
	 * 
	 * @param savePath
	 *            서버경로
	 * @param fileName
	 *            파일명
	 * @param duplicate
	 *            파일 중복시 덮어쓰기 유무.
	 * @param copy
	 *            true이면 임시파일을 복사하고, false이면 임시파일을 이동한다.
	 * @return 저장된 파일 경로 (예: file(1).txt)
	 * @throws DEXTUploadException
	 */
	public String SaveAs(String savePath, String fileName,
			boolean duplicate, boolean copy) throws
			DEXTUploadException, IOException {
		String directorySeparater = File.separator;
		if (savePath.length() > 0) {
			if ( (savePath.charAt(savePath.length() - 1) == '/')
					|| (savePath.charAt(savePath.length() - 1) == '\\')) {
				directorySeparater = "";
			}
		}
		return SaveAs(savePath + directorySeparater + fileName, duplicate,
				copy);
	}

	/**
	 * 업로드 된 파일을 지정한 파일 경로로 저장합니다. 파일이 중복되었을 경우에 duplicate가 false이면 <br>
	 * <br>
	 * 파일이름 뒤에 (0),(1),(2)....이 붙어 존재하지 않는 파일명으로 저장됩니다. 저장된 파일명은
	 * getLastSavedFileName, getLastSavedFilePath를 호출하여 알 수 있습니다.
	 * 폴더가 없을 때의 자동 생성 여부는 config 설정을 따릅니다.
	 * 
	 * @param savePath
	 *            물리적인 절대경로
	 * @param duplicate
	 *            파일 중복시 덮어쓰기 유무.
	 * @param copy
	 *            true이면 임시파일을 복사하고, false이면 임시파일을 이동한다.
	 * @return 저장된 파일 경로 (예: c:\dir\dir2\file(2).dat)
	 * @throws DEXTUploadException
	 * @throws IOException
	 */
	public String SaveAs(String savePath, boolean duplicate,
			boolean copy) throws DEXTUploadException, IOException {
		// getFile() closes any open stream first so the move or copy can proceed. After an earlier
		// move it returns null, and the save fails with error 25.
		File file = this.getFile();
		if (file != null) {
			// 파일명 예외처리
			String _savePath = null;
			// Both slash styles are normalized to the platform separator before taking the parent
			// folder.
			if (File.separator.compareTo("\\") == 0)
				_savePath = savePath.replaceAll("\\/", "\\\\");
			else
				_savePath = savePath.replaceAll("\\\\", "/");
			File objFile = new File(_savePath);
			if (objFile.isDirectory())
				RaiseError(ErrorCode.IDS_ERROR_NOT_FILE_NAME, _savePath);
			// 폴더명 예외처리
			File objFilePath = new File(_savePath.substring(0, _savePath
					.lastIndexOf(File.separator)));
			// The parent is cut at the last separator, so savePath must contain at least one.
			// config.useSession decides whether a missing folder is an error (3) or is created.
			if (objFilePath.exists() == false) {
				if (config.useSession == false) {
					RaiseError(ErrorCode.IDS_ERROR_NOT_FOLDER_EXIST, objFilePath.getAbsolutePath());
				}
				else {
					if (objFilePath.mkdirs() == false)
						RaiseError(ErrorCode.IDS_ERROR_CAN_NOT_CREATE, objFilePath.getAbsolutePath());
				}
			}
			// 파일 duplicate 처리
			if (duplicate == true && objFile.exists() == true) {
				// Overwriting happens only when duplicate is true and the target exists. The
				// target is deleted first because Files.move without REPLACE_EXISTING fails on an
				// existing file.
				if (objFile.delete() == false)
					RaiseError(ErrorCode.IDS_ERROR_CAN_NOT_DELETE, objFile.getAbsolutePath());
			}
			else {
				// Also reached when duplicate is true but no file exists. makeUniqueFile then
				// returns the same path.
				objFile = makeUniqueFile(objFile.getAbsolutePath());
			}
			// 실제 저장 처리
			if (moved != true) {
				if (copy == false) {
					// 다른 파일시스템으로도 옮기며, 옮기지 못하면 IOException을 던진다.
					Files.move(file.toPath(), objFile.toPath());
					// After a move the temp file belongs to the target, so later saves raise error
					// 25 and dispose() leaves it alone. A copy keeps tempFile, so the item can be
					// saved again.
					tempFile = null;
					moved = true;
				}
				else {
					FileChannel ic = null, oc = null;
					FileOutputStream fos = null;
					FileInputStream fis = null;
					try {
						fis = new FileInputStream(file);
						fos = new FileOutputStream(objFile);
						ic = fis.getChannel();
						oc = fos.getChannel();
						ic.transferTo(0, ic.size(), oc);
					}
					finally {

						// Channels are closed before their streams, each guarded by a null check,
						// since any open step may have failed.
						if (oc != null)
							oc.close();
						if (ic != null)
							ic.close();
						if (fos != null)
							fos.close();
						if (fis != null)
							fis.close();
					}
				}
				// The lastSaved values reflect only the most recent save. savedPaths keeps every
				// saved path for DeleteSavedFiles.
				lastSavedFilePath = objFile.getPath();
				lastSavedFileName = objFile.getName();
				savedPaths.add(lastSavedFilePath);
				saved = true;
			}
			else {
				RaiseError(ErrorCode.IDS_ERROR_CAN_NOT_DELETE, objFile.getAbsolutePath());
			}

		}
		else {
			RaiseError(ErrorCode.IDS_ERROR_FORMELEMENT_OVERLAPPED_SAVE);
		}
		return lastSavedFilePath;
	}

	/**
	 * 업로드 된 파일을 지정한 가상 폴더 경로로 저장합니다. 파일이 중복되었을 경우에 duplicate가 false이면 <br>
	 * <br>
	 * 파일이름 뒤에 (0),(1),(2).... 이 붙어 존재하지 않는 파일명으로 저장됩니다. 저장된 파일명은
	 * getLastSavedFileName, getLastSavedFilePath를 호출하여 알 수 있습니다.
	 * 
	 * @param path
	 *            파일이 저장될 가상 폴더 경로입니다.
	 * @param duplicate
	 *            파일 중복시 덮어쓰기 유무.
	 * @return 저장된 파일 경로
	 * @throws DEXTUploadException
	 * @throws IOException
	 */
	public String SaveVirtual(String path, boolean duplicate)
			throws DEXTUploadException, IOException {
		// The virtual folder is mapped to a real path by the servlet request, then saved as in
		// Save with a move.
		return Save(config.request.getRealPath(path), duplicate, false);
	}

	/**
	 * 업로드 된 파일을 지정한 가상 폴더 경로로 저장합니다. 파일이 중복되었을 경우에 duplicate가 false이면 <br>
	 * <br>
	 * 파일이름 뒤에 (0),(1),(2).... 이 붙어 존재하지 않는 파일명으로 저장됩니다. 저장된 파일명은
	 * getLastSavedFileName, getLastSavedFilePath를 호출하여 알 수 있습니다.
	 * 
	 * @param path
	 *            파일이 저장될 가상 폴더 경로입니다.
	 * @param duplicate
	 *            파일 중복시 덮어쓰기 유무.
	 * @param copy
	 *            true이면 임시파일을 복사하고, false이면 임시파일을 이동한다.
	 * @return 저장된 파일 경로
	 * @throws DEXTUploadException
	 * @throws IOException
	 */
	public String SaveVirtual(String path, boolean duplicate, boolean copy)
			throws DEXTUploadException, IOException {
		return Save(config.request.getRealPath(path), duplicate, copy);
	}

	/**
	 * 업로드 된 파일을 지정한 가상 파일 경로로 저장합니다. 파일이 중복되었을 경우에 duplicate가 false이면 <br>
	 * <br>
	 * 파일이름 뒤에 (0),(1),(2)....이 붙어 존재하지 않는 파일명으로 저장됩니다. 저장된 파일명은
	 * getLastSavedFileName, getLastSavedFilePath를 호출하여 알 수 있습니다.
	 * 
	 * @param path
	 *            파일이 저장될 가상 파일 경로입니다.
	 * @param duplicate
	 *            파일 중복시 덮어쓰기 유무.
	 * @return 저장된 파일 경로
	 * @throws DEXTUploadException
	 * @throws IOException
	 */
	public String SaveAsVirtual(String path, boolean duplicate)
			throws DEXTUploadException, IOException {
		return SaveAs(config.request.getRealPath(path), duplicate,
				false);
	}

	/**
	 * 업로드 된 파일을 지정한 가상 파일 경로로 저장합니다. 파일이 중복되었을 경우에 duplicate가 false이면 <br>
	 * <br>
	 * 파일이름 뒤에 (0),(1),(2)....이 붙어 존재하지 않는 파일명으로 저장됩니다. 저장된 파일명은
	 * getLastSavedFileName, getLastSavedFilePath를 호출하여 알 수 있습니다.
	 * 
	 * @param path
	 *            파일이 저장될 가상 파일 경로입니다.
	 * @param duplicate
	 *            파일 중복시 덮어쓰기 유무.
	 * @param copy
	 *            true이면 임시파일을 복사하고, false이면 임시파일을 이동한다.
	 * @return 저장된 파일 경로
	 * @throws DEXTUploadException
	 * @throws IOException
	 */
	public String SaveAsVirtual(String path, boolean duplicate,
			boolean copy) throws DEXTUploadException, IOException {
		return SaveAs(config.request.getRealPath(path), duplicate,
				copy);
	}

	/**
	 * 가상 폴더 경로를 실제 경로로 바꾼 뒤 SaveAs 와 동일하게 저장한다.
	 * 
	 * @param savePathFolder
	 *            가상 폴더 경로
	 * @param fileName
	 *            파일명
	 * @param duplicate
	 *            파일 중복시 덮어쓰기 유무.
	 * @return 저장된 파일 경로
	 * @throws DEXTUploadException
	 * @throws IOException
	 */
	public String SaveAsVirtual(String savePathFolder, String fileName,
			boolean duplicate) throws DEXTUploadException,
			IOException {
		// The same trailing-separator rule as SaveAs(String, String, boolean) is applied after
		// mapping to the real path.
		savePathFolder = config.request.getRealPath(savePathFolder);
		String directorySeparater = File.separator;
		if (savePathFolder.length() > 0) {
			if ( (savePathFolder.charAt(savePathFolder.length() - 1) == '/')
					|| (savePathFolder.charAt(savePathFolder.length() - 1) == '\\')) {
				directorySeparater = "";
			}
		}
		return SaveAs(savePathFolder + directorySeparater + fileName,
				duplicate, false);
	}

	/**
	 * 가상 폴더 경로를 실제 경로로 바꾼 뒤 SaveAs 와 동일하게 저장한다.
	 * 
	 * @param savePathFolder
	 *            가상 폴더 경로
	 * @param fileName
	 *            파일명
	 * @param duplicate
	 *            파일 중복시 덮어쓰기 유무.
	 * @param copy
	 *            true이면 임시파일을 복사하고, false이면 임시파일을 이동한다.
	 * @return 저장된 파일 경로
	 * @throws DEXTUploadException
	 * @throws IOException
	 */
	public String SaveAsVirtual(String savePathFolder, String fileName,
			boolean duplicate, boolean copy) throws
			DEXTUploadException, IOException {
		savePathFolder = config.request.getRealPath(savePathFolder);
		String directorySeparater = File.separator;
		if (savePathFolder.length() > 0) {
			if ( (savePathFolder.charAt(savePathFolder.length() - 1) == '/')
					|| (savePathFolder.charAt(savePathFolder.length() - 1) == '\\')) {
				directorySeparater = "";
			}
		}
		return SaveAs(savePathFolder + directorySeparater + fileName,
				duplicate, copy);
	}

	/**
	 * 업로드 되었는지 확인합니다. 값이 비어 있으면(업로드 할 파일을 선택하지 않았을 경우) false가 반환 됩니다.
	 * 
	 * @return boolean
	 */
	public boolean IsUploaded() {
		// The value is empty when the client chose no file.
		return this.value.length() > 0;
	}

	/**
	 * SaveAs가 수행되어 tempfile이 이동되었는지 여부이다.
	 * 
	 * @return boolean
	 */
	public boolean IsMoved() {
		return this.moved;
	}

	/**
	 * SaveAs 함수를 이용해 저장했던 모든 파일들을 삭제한다.
	 * 
	 */
	public void DeleteSavedFiles() {
		// Deletes every file saved by this item, copies included, and ignores failed deletes.
		// savedPaths, saved and the lastSaved values are left unchanged.
		for (int i = 0; i < savedPaths.size(); i++) {
			File delFile = new File((String) savedPaths.get(i));
			if (delFile.exists()) {
				delFile.delete();
			}
		}
	}

}
