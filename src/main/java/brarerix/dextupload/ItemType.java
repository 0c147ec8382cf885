package brarerix.dextupload;

/**
 *  <b>ItemType 클래스</b>
 *  <h1>
 *  -폼타입, 파일타입 구분객체.
 *  </h1>
 * 
 */
final class ItemType {
	
	// 0 이면 파일아이템, 1 이면 폼필드 아이템으로 판단.
	static int fileType  = 0;
	/**
	 * Compared with FileItem.getType() by value; both fields are static but not final, so changing
	 * one changes how every item is sorted.
	 */
	static int formType = 1;
	
}
