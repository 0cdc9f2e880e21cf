package exceptions;

/**
 * A retrieved mail is marked encrypted but cannot be decrypted: no key is known for its sender,
 * or the key does not fit.
 */
public class MessageDecrypterException extends Exception {

	private static final long serialVersionUID = -2364170829615023442L;

	public MessageDecrypterException(String message, Throwable cause) {
		super(message, cause);
	}
}
