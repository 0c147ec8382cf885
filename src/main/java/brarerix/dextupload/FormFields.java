package brarerix.dextupload;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * <b>FormFields 클래스</b>
 * <h1>
 * -폼필드에 담긴 값 및 업로드 파일 정보를 저장하는 객체
 * </h1>
 * */

final class FormFields {
	
	// 일반적인 폼 필드 값들을 담는 <String, ArrayList>구조의 Hashtable
	Hashtable values;
	
	// 파일정보 폼 필드 값들을 담는 <String, ArrayList>구조의 Hashtable
	Hashtable files;
	
	// 멤버변수 초기화
	public FormFields(){
		// Both tables map a field name to an ArrayList built up in arrival order, so repeated
		// names keep every value.
		values = new Hashtable();
		files = new Hashtable();
	}
	
	// 필드, 파일 구분(일반폼필드, 파일정보 폼필드)
	public final void add(FileItem item) {
		// File items go into both tables: files holds the FileItem, values holds its getValue()
		// string, so getValue works for file fields too.
		String key = item.getFormName();
		ArrayList field = null;
		
		// 파일 타입이면
		if(item.getType() == ItemType.fileType) {
			
			// 파일 아이템을 추가한다.
			if(!files.containsKey(key) ){
				field = new ArrayList();
				files.put(key, field);
			}else{
				field = (ArrayList)files.get(key);
			}
			
			field.add(item);
		}
		
		// 모든 아이템의 필드값을 추가한다.
		if(!values.containsKey(key) ){
			field = new ArrayList();
			values.put(key, field);
		}else{
			field = (ArrayList)values.get(key);
		}
		
		// The first value added under a key is what getValue returns later.
		field.add(item.getValue());
	}

	// 입력받은 필드명으로 저장된 value 를 가져온다.
	public final String getValue(String key) {
		String value = null;
		if(values.containsKey(key)){
			ArrayList field = (ArrayList)values.get(key);
			// Returns only the first value; a missing key yields null, not an empty string.
			value = (String)field.get(0);
		}
		
		return value;
	}
	
	// 입력받은 필드명으로 저장된 String[] 를 가져온다.
	public final String[] getValues(String key) {
		// Returns null, not an empty array, for an unknown field name.
		String[] valueArray = null;
		if(values.containsKey(key)){
			ArrayList field = (ArrayList)values.get(key);
			valueArray = new String[field.size()];
			field.toArray(valueArray);
		}
		
		return valueArray;
	}
	
	// 추가된 필드명 반환
	public final Enumeration getFieldNames() {	
		return values.keys();
	}
	
	public final Map getAllValues() {
		
		// Each call builds a new map of fresh arrays, so changes to it do not reach the stored
		// lists.
		Map keyValues = new HashMap();
		
		for(Enumeration e = values.keys();e.hasMoreElements();){
			String key = (String)e.nextElement();
			ArrayList field = (ArrayList)values.get(key);
			String[] valueArray = new String[field.size()];
			field.toArray(valueArray);
			keyValues.put(key,valueArray);
		}
		
		return keyValues;
	}
		
	/*********************************************************
	 *		files 관련
	 ********************************************************/
	
	// 입력받은 필드명으로 저장된 bean 을 가져온다.
	public final FileItem getFile(String key){
		FileItem file = null;
		if (files.containsKey(key)){
			ArrayList formFile = (ArrayList)files.get(key);
			file = (FileItem)formFile.get(0);
		}
		
		return file;
	}
	
	// 입력받은 필드명으로 저장된 bean 을 반환
	public final FileItem [] getFiles(String key) {
		FileItem [] fileArray = null;
		if (files.containsKey(key)){
			ArrayList formFile = (ArrayList)files.get(key);
			fileArray = new FileItem[formFile.size()];
			formFile.toArray(fileArray);
		}
		
		return fileArray;
	}
	
	// files hashtable for Enumeration
	public final Enumeration getFileNames() {	
		return files.keys();
	}
	
	// 필드명과 FileItem 배열을 Map 구조로 반환
	public final Map getAllFiles() {
		
		Map keyFiles = new HashMap();
		
		for(Enumeration e = files.keys();e.hasMoreElements();){
			String key = (String)e.nextElement();
			ArrayList formFile = (ArrayList)files.get(key);
			FileItem [] fileArray = new FileItem[formFile.size()];
			formFile.toArray(fileArray);
			keyFiles.put(key,fileArray);
		}
		
		return keyFiles;
	}
	
	// file정보 dispose() 
	protected final void disposeAll() throws IOException {
		
		// Calls dispose on every FileItem; an IOException from one item stops the loop and leaves
		// later items undisposed.
		for(Enumeration e = files.keys();e.hasMoreElements();){
			String key = (String)e.nextElement();
			ArrayList formFile = (ArrayList)files.get(key);
			for(int i=0;i<formFile.size();i++){
				FileItem item = (FileItem)formFile.get(i);
				item.dispose();
			}
		}
	}
	
	// Hashtable(files) 에 담긴 모든 FileItem 의 저장된 파일을 삭제한다
	protected final void deleteSavedFiles() throws DEXTUploadException {
		
		// Same traversal as disposeAll, and likewise the first DEXTUploadException ends it early.
		for(Enumeration e = files.keys();e.hasMoreElements();){
			
			// 키값을 가져옴
			String key = (String)e.nextElement();
			
			// ArrayList files 를 담은 Hashtable 에서 키값으로 저장된 ArrayList 꺼냄
			ArrayList formFile = (ArrayList)files.get(key);
			
			for(int i=0;i<formFile.size();i++){
				// 그 안에 담긴 모든 FileItem 들 하나씩 꺼냄
				FileItem item = (FileItem)formFile.get(i);
				// FileItem 객체의 DeleteSavedFiles 으로 모든 파일 삭제
				item.DeleteSavedFiles();
			}
			
		}
		
	}
	
}
