package encryption;

import java.security.SecureRandom;
import java.util.Base64;

/**
 * Makes the two keys for a contact. Each key is 32 printable characters (Base64 of 24 random
 * bytes), so it can be shown, typed and put into a QR code, and its bytes serve directly as a
 * 32-byte AES or Threefish key.
 */
public class SecureKeyGenerator {

	private final SecureRandom random = new SecureRandom();
	private byte[] firstKey;
	private byte[] secondKey;

	public void doRandom() {
		firstKey = randomKey();
		secondKey = randomKey();
	}

	private byte[] randomKey() {
		byte[] bytes = new byte[24];
		random.nextBytes(bytes);
		return Base64.getEncoder().encode(bytes);
	}

	public byte[] getFirstKey() {
		return firstKey;
	}

	public byte[] getSecondKey() {
		return secondKey;
	}
}
