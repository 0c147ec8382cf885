/*
 * Static byte-array helpers used without instances: a prefix comparison, a Knuth-Morris-Pratt
 * search for a pattern within a range, and a slice copy that allocates a new array.
 */
package brarerix.dextupload;

public class Assistbyte
{
	//byte배열 연산자를 통한 비교 - 1.Array끼리 비교
	public static boolean arrayequals(byte[] a, byte[] b, int lim) {
		for (int i=0;i<lim;i++)
			if (a[i] != b[i])
				return false;
		return true;
	}

	//byte배열 검색 - data_offset부터 datalen 이전까지 pattern의 위치를 찾는다. 없으면 -1
	public static int indexOf(byte[] data, int data_offset, int datalen, byte[] pattern) {
		// The failure table lets a mismatch fall back to the longest prefix already matched, so
		// data bytes are never rescanned.
		int[] failure = computeFailure(pattern);
		int j = 0;
		
		if (data.length == 0) return -1;
			for (int i = data_offset;i< datalen;i++) {
				while (j > 0 && pattern[j] != data[i]) {
					j = failure[j - 1];
				}
				if (pattern[j] == data[i]) { j++; }
				if (j == pattern.length) {
					// At a full match, i is the last matched byte, so a 3-byte pattern ending at
					// i=7 starts at 5.
					return i - pattern.length + 1;
				}
			}
		return -1;
	}
	
	//byte배열 검색 - 검색에 사용할 정보를 얻기위함..
	private static int[] computeFailure(byte[] pattern) {
		int[] failure = new int[pattern.length];
		int j = 0;
		for (int i = 1; i < pattern.length; i++) {
		while (j > 0 && pattern[j] != pattern[i]) {
			j = failure[j - 1];
		}
		if (pattern[j] == pattern[i]) { j++; }
		// Stores the length of the longest proper prefix that also ends at i; for example, ABAB
		// gives 0,0,1,2.
		failure[i] = j;
		}
		return failure;
	}

	public static int indexOf(byte[] data, byte[] pattern) {
		return indexOf(data, 0, data.length, pattern);
	}
	
	//byte sub 함수
	public static byte[] SubBytes(byte[] data,int offset,int len){
		byte[] ret=new byte[len];
		
		System.arraycopy(data, offset,ret, 0, len);

		return ret;
	}
}
