package hash;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import org.bouncycastle.crypto.generators.SCrypt;

/**
 * Key derivation with scrypt. The "ultra low" cost is cheap enough for every login and save.
 */
public class ScryptTool {

	private static final int COST = 1024;
	private static final int BLOCKSIZE = 8;
	private static final int PARALLEL = 1;
	// 64 bytes: enough for the two 32-byte keys of a KeyEntity
	private static final int LENGTH = 64;

	// The same password and salt always give the same 64 bytes
	public static byte[] hashUltraLow(byte[] password, byte[] salt) {
		return SCrypt.generate(password, salt, COST, BLOCKSIZE, PARALLEL, LENGTH);
	}

	public static byte[] hashUltraLow(String password, String salt) {
		return hashUltraLow(password.getBytes(StandardCharsets.UTF_8), salt.getBytes(StandardCharsets.UTF_8));
	}

	public static byte[] generateSalt(int length) {
		byte[] salt = new byte[length];
		new SecureRandom().nextBytes(salt);
		return salt;
	}
}
