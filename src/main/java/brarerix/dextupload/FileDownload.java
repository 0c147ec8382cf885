package brarerix.dextupload;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.Random;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * <p>Title: FileDownload Class</p>
 * <p>Description: 파일 다운로드모듈이다. Range 요청을 통한 partial File Download를 지원한다.<br>
 * 먼저 다운로드 할 파일의 존재 유무를 판단하고 처리한다.</p>
 * <p>
 * <b><u>Error code :</u></b><br>
 * 34 - File Not Found.
 * </p>
 *
 */
public class FileDownload extends ErrorManager {

  private HttpServletResponse response;
  private HttpServletRequest request;
  private String encoding;

  public FileDownload(HttpServletRequest request, HttpServletResponse response){
    this.response = response;
    this.request = request;
    // The response's charset drives both the file name conversion in Download(String, boolean,
    // boolean) and the Content-Type charset.
    this.encoding = this.response.getCharacterEncoding(); //get charset.
  }

  public FileDownload(HttpServletRequest request, HttpServletResponse response ,String _encoding){
    this.response = response;
    this.request = request;
    this.encoding = _encoding;
  }
  
  /**
   * A null stream writes nothing, not even headers. nfilesize becomes Content-Length and should
   * equal the bytes the stream yields. The copy always starts at 0, ignoring any Range header, and
   * closes ins.
   */
  public void DownloadStream(InputStream ins, int nfilesize, String file_name, boolean inline) throws IOException{
      if(ins != null){
    	  setDownloadHeaders(nfilesize,file_name, inline);
    	  copyStream(ins,0);
      }
  }
  
  /**
   * file type download.
   * @param filepath
   * @param inline
   * @param boolpartial
   * @throws DEXTUploadException
   * @throws FileNotFoundException
   * @throws IOException
   */
  public void Download(String filepath, boolean inline,boolean boolpartial) throws
    DEXTUploadException, FileNotFoundException, IOException {
    String _filepath;
  // Both separator styles are normalized to the platform one so lastIndexOf(File.separator) finds
  // the name. On '/' systems, "a\\b\\c.txt" becomes "a/b/c.txt" and the name is "c.txt".
  if (File.separator.compareTo("\\") == 0)
    _filepath = filepath.replaceAll("\\/", "\\\\");
  else
    _filepath = filepath.replaceAll("\\\\", "/");

    // With no separator, lastIndexOf gives -1 and the whole string is the name.
    String file_name = _filepath.substring(_filepath.lastIndexOf(File.separator) + 1);
    //utf-8이면 URL 인코딩하고, 그 외에는 8859_1로 변환하여 출력한다.
    if (encoding.toUpperCase().compareTo("UTF-8") == 0)
      file_name = URLEncoder.encode(file_name, encoding);
    else
      file_name = new String(file_name.getBytes(encoding), "8859_1");
    Download(_filepath, file_name, inline, boolpartial);
  }
 
  
  public void Download(String filepath, String file_name, boolean inline,
		  boolean boolpartial) throws DEXTUploadException, FileNotFoundException,
		  IOException {
		  File f = new File(filepath);
		  if (f.exists()) {
			// In partial mode the headers depend on whether a Range header is present. Otherwise
			// the plain download headers are sent.
			if (boolpartial) {
		      setFileHeaders(f, file_name, inline);
			}
			else
			{
				setDownloadHeaders(f.length(),file_name, inline);
			}
		    // partial이 아니면 Range 요청이 있어도 처음부터 전체를 보낸다.
		    sendFile(f, boolpartial ? getRangeStart(f.length()) : 0);
		    response.flushBuffer();
		  }
		  else
		    RaiseError(ErrorCode.IDS_ERROR_NOT_EXIST_FILE, filepath);
		  }
  
  /**
   * file type download
   * 지정된 파일경로에서 실제 파일위치로 다운로드한다.
   * @param filepath
   * @param file_name
   * @param inline
   * @param boolpartial
   * @throws DEXTUploadException
   * @throws FileNotFoundException
   * @throws IOException
   */
  public void DownloadVirtual(String filepath, String file_name,
                           boolean inline, boolean boolpartial) throws
      DEXTUploadException, FileNotFoundException, IOException {

    Download(request.getRealPath(filepath), file_name, inline, boolpartial);
  }
  
  /**
   * file type download
   * 지정된 파일경로에서 실제 파일위치로 다운로드한다.
   * @param filepath
   * @param inline
   * @param boolpartial
   * @throws DEXTUploadException
   * @throws FileNotFoundException
   * @throws IOException
   */
  public void DownloadVirtual(String filepath,boolean inline,boolean boolpartial) throws DEXTUploadException, FileNotFoundException, IOException {
	  Download(request.getRealPath(filepath),inline,boolpartial);
  }
  
  private void copyStream(InputStream ins, long offset) throws IOException{
	  BufferedInputStream input = new BufferedInputStream(ins);
	  ServletOutputStream outputStream;
	  outputStream = response.getOutputStream();
	  BufferedOutputStream output = new BufferedOutputStream(outputStream);
	  try {
	      //seek to the first file byte to transfer based on the Range request
	      input.skip(offset);
	      byte[] buf = new byte[32768];
	      int b;
	      while ( (b = input.read(buf)) != -1) {
	        output.write(buf, 0, b);
	      }
	      output.flush();
	    }
	    finally {
	      // The servlet output stream and the input are always closed here, so nothing more can be
	      // written to the response afterwards and the caller's stream is closed too.
	      outputStream.close();
	      input.close();
	      output.close();
	    }
  }
  final void sendFile(File f, long offset) throws FileNotFoundException,
  IOException {
	  FileInputStream ins = null;
	  try {
		  ins = new FileInputStream(f);
		  // The finally block closes ins again to cover failures before copyStream's own close. A
		  // second close of a FileInputStream has no effect.
		  copyStream(ins,offset);
	  }
	  finally{
		  if (ins != null) {
			  ins.close();
		  }
	  }
  }

   final void setOrAddHeader(String name, String value){
    // Replacing an existing header keeps repeated calls from sending duplicate values.
    if (response.containsHeader(name))
      response.setHeader(name, value);
    else
      response.addHeader(name, value);
  }

  final void setDownloadHeaders(long size, String name, boolean inline) throws UnsupportedEncodingException{
    setContentDisposition(name, inline);
    response.setContentLengthLong(size);
    response.setContentType("application/x-msdownload;charset=" + encoding);
  }

  final void setFileHeaders(File f, String name, boolean inline) throws UnsupportedEncodingException {
	    if (hasRangeHeader()) {
	      setContentDisposition(name, inline);
	      response.setStatus(HttpServletResponse.SC_PARTIAL_CONTENT);
	      setOrAddHeader("ETag", request.getHeader("IF-RANGE"));
	      setContentRange(f.length());
	      // Only the bytes from the range start to the end of the file are sent. For example, a
	      // 1000-byte file with "bytes=200-" gives Content-Length 800 and Content-Range "bytes
	      // 200-999/1000".
	      response.setContentLengthLong(f.length() - getRangeStart(f.length()));
	      response.setContentType("application/x-msdownload; charset=" + encoding);
	    }
	    else {
	      setContentDisposition(name, inline);
	      setLastModifiedHeader(f);
	      response.addHeader("Accept-Ranges", "bytes");
	      setOrAddHeader("ETag", buildETag(f));
	      response.setContentLengthLong(f.length());
	      response.setContentType("application/x-msdownload;charset=" + encoding);
	    }
	  }

  // inline이 true이면 inline, false이면 attachment로 지정한다.
  final void setContentDisposition(String file_name, boolean inline) throws UnsupportedEncodingException{
	    // URLEncoder turns spaces into "+", so "+" is rewritten to %20. For non-UTF-8 names, a
	    // literal "+" also becomes %20.
	    String disposition = inline ? "inline; " : "attachment; ";
	    setOrAddHeader("Content-Disposition", disposition +
	        "filename=\"" + file_name.replaceAll("[+]", "%20") + "\"");
	  }

  final void setContentRange(long length) {
	    setOrAddHeader("Content-Range", "bytes " +
	                   getRangeStart(length) + "-" + (length - 1) + "/" +
	                   length);
  }

  // "bytes=시작-끝", "bytes=-길이"(끝에서부터) 또는 여러 범위 중 첫 범위의 시작 위치를 구한다.
  // 보내는 것은 항상 시작 위치부터 파일 끝까지이며 Content-Range에 그대로 적는다.
  final long getRangeStart(long length){
    // The end value is ignored. With length 1000, "bytes=500-999" gives 500, "bytes=-300" gives
    // 700, and "bytes=-5000" is clamped to 0. Non-numeric values throw NumberFormatException.
    long start = 0;
    String range = request.getHeader("RANGE");
    if (range != null) {
      range = range.substring(range.indexOf('=') + 1).split(",")[0].trim();
      if (range.startsWith("-"))
        start = Math.max(0, length - Long.parseLong(range.substring(1).trim()));
      else
        start = Long.parseLong(range.substring(0, range.indexOf('-')).trim());
    }
    return start;
  }

  static String buildETag(File f) {
    // Seeding with lastModified makes the value repeatable for the same file and timestamp, and it
    // changes when the file is modified. The three hex fields are joined with no separator.
    Random r = new Random(f.lastModified());
    return String.format("\"%x%x%x\"",
                                new Object[] {
                                 new Long(f.lastModified()),
                                 new Long(r.nextLong()),
                                 new Integer(f.hashCode())});
  }

  final void setLastModifiedHeader(File f){
    setOrAddHeader("Last-Modified", new Date(f.lastModified()).toGMTString());
  }

  final boolean hasRangeHeader(){
    return request.getHeader("RANGE") != null;
  }
  
  /**
   * 파일명만 리턴한다.
   * @param path
   * @return
   */
  public static String GetFileName(String path) {
	  String _path;
	    // Uses the same separator normalization as Download, so either slash style yields the last
	    // path segment.
	    if (File.separator.compareTo("\\") == 0)
	    	_path = path.replaceAll("\\/", "\\\\");
	    else
	    	_path = path.replaceAll("\\\\", "/");
	    String ret = _path.substring(_path.lastIndexOf(File.separator) + 1);
	    return ret;
  }

}//end of class
