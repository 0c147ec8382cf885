/*
 * Base class for error reporting whose RaiseError overloads never return normally: each boxes its
 * int or String arguments, in the order given, into an Object array and throws DEXTUploadException
 * with the code and that array.
 */
package brarerix.dextupload;

/**
 * <p>Title: ErrorManager</p>
 * <p>Description: 사용자 정의 예외처리 관리</p>
 */
public class ErrorManager {
	/**
	 * Callers needing other argument types or counts build the array themselves, and it is handed
	 * over as given.
	 */
	protected void RaiseError(int errcode, Object args[])
			throws DEXTUploadException {
		throw new DEXTUploadException(errcode, args);
	}

	protected void RaiseError(int errcode) throws DEXTUploadException {
		// Even with no arguments, an empty array rather than null reaches the exception.
		Object args[] = {};
		throw new DEXTUploadException(errcode, args);
	}

	protected void RaiseError(int errcode, int a) throws DEXTUploadException {
		Object args[] = new Object[1];
		// Ints are boxed so they fit the Object array alongside String arguments, as the mixed
		// overloads below show.
		args[0] = new Integer(a);
		throw new DEXTUploadException(errcode, args);
	}

	protected void RaiseError(int errcode, int a, int b)
			throws DEXTUploadException {
		Object args[] = new Object[2];
		args[0] = new Integer(a);
		args[1] = new Integer(b);
		throw new DEXTUploadException(errcode, args);
	}

	protected void RaiseError(int errcode, int a, int b, int c)
			throws DEXTUploadException {
		Object args[] = new Object[3];
		args[0] = new Integer(a);
		args[1] = new Integer(b);
		args[2] = new Integer(c);
		throw new DEXTUploadException(errcode, args);
	}

	protected void RaiseError(int errcode, String a)
			throws DEXTUploadException {
		Object args[] = new Object[1];
		args[0] = a;
		throw new DEXTUploadException(errcode, args);
	}

	protected void RaiseError(int errcode, String a, int b)
			throws DEXTUploadException {
		Object args[] = new Object[2];
		args[0] = a;
		args[1] = new Integer(b);
		throw new DEXTUploadException(errcode, args);
	}

	protected void RaiseError(int errcode, String a, int b, int c)
			throws DEXTUploadException {
		Object args[] = new Object[3];
		args[0] = a;
		args[1] = new Integer(b);
		args[2] = new Integer(c);
		throw new DEXTUploadException(errcode, args);
	}
}
