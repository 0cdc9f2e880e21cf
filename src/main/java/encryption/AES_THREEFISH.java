package encryption;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import meta.Core;

/**
 * Two layers: AES-256 in GCM mode with the first key, then Threefish-256 in CBC mode with the
 * second key. Each layer puts its fresh random IV in front of its output. GCM checks the data on
 * decryption, so a wrong key ends in an exception and never in data handed back as good.
 */
public class AES_THREEFISH {

	private static final String AES = "AES/GCM/NoPadding";
	private static final String THREEFISH = "Threefish-256/CBC/PKCS7Padding";
	private static final int AES_IV = 12;
	private static final int THREEFISH_IV = 32;

	public static byte[] encrypt(byte[] firstKey, byte[] secondKey, byte[] data) throws GeneralSecurityException {
		byte[] inner = layer(Cipher.ENCRYPT_MODE, AES, firstKey, AES_IV, data);
		return layer(Cipher.ENCRYPT_MODE, THREEFISH, secondKey, THREEFISH_IV, inner);
	}

	public static byte[] decrypt(byte[] firstKey, byte[] secondKey, byte[] data) throws GeneralSecurityException {
		byte[] inner = layer(Cipher.DECRYPT_MODE, THREEFISH, secondKey, THREEFISH_IV, data);
		return layer(Cipher.DECRYPT_MODE, AES, firstKey, AES_IV, inner);
	}

	// Encrypting writes IV + ciphertext; decrypting reads the IV from the front of data
	private static byte[] layer(int mode, String transformation, byte[] key, int ivLength, byte[] data) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance(transformation, Core.getProvider());
		SecretKeySpec spec = new SecretKeySpec(key, transformation.substring(0, transformation.indexOf('/')));
		byte[] iv;
		if(mode == Cipher.ENCRYPT_MODE) {
			iv = new byte[ivLength];
			new SecureRandom().nextBytes(iv);
		} else {
			iv = Arrays.copyOfRange(data, 0, ivLength);
			data = Arrays.copyOfRange(data, ivLength, data.length);
		}
		cipher.init(mode, spec, AES.equals(transformation) ? new GCMParameterSpec(128, iv) : new IvParameterSpec(iv));
		byte[] out = cipher.doFinal(data);
		if(mode == Cipher.DECRYPT_MODE)
			return out;
		byte[] result = Arrays.copyOf(iv, ivLength + out.length);
		System.arraycopy(out, 0, result, ivLength, out.length);
		return result;
	}
}
