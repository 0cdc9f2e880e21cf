package safe;

import java.io.Serializable;
import java.util.Arrays;

/**
 * The two keys shared with one contact (or derived from the master password), with the time they
 * were made. It is stored inside the profiles, so it is serialized with them.
 */
public class KeyEntity implements Serializable {

	private static final long serialVersionUID = 3874528830716544207L;
	private byte[] firstKey;
	private byte[] secondKey;
	private long created;
	private byte keyByte;

	// Splits a 64-byte hash: bytes 0 to 31 are the first key, bytes 32 to 63 the second
	public KeyEntity(byte[] hash, long created, byte keyByte) {
		this(Arrays.copyOfRange(hash, 0, 32), Arrays.copyOfRange(hash, 32, 64), created, keyByte);
	}

	public KeyEntity(byte[] firstKey, byte[] secondKey, long created, byte keyByte) {
		this.firstKey = firstKey;
		this.secondKey = secondKey;
		this.created = created;
		this.keyByte = keyByte;
	}

	public byte[] getFirstKey() {
		return firstKey;
	}

	public byte[] getSecondKey() {
		return secondKey;
	}
}
