/*
 * Checks that AES_THREEFISH round-trips data under two 32-byte ASCII keys with the BC provider. It
 * also checks that two encryptions of the same data differ, and that decrypting with either key
 * wrong throws GeneralSecurityException.
 */
package encryption;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import meta.Core;

import org.junit.jupiter.api.Test;

public class AES_THREEFISHTest {

	@Test
	public void roundTripAndWrongKeys() throws Exception {
		Core.setProvider("BC");
		byte[] first = "0123456789abcdef0123456789abcdef".getBytes(StandardCharsets.US_ASCII);
		byte[] second = "fedcba9876543210fedcba9876543210".getBytes(StandardCharsets.US_ASCII);
		byte[] data = "the profiles".getBytes(StandardCharsets.UTF_8);
		byte[] encrypted = AES_THREEFISH.encrypt(first, second, data);
		assertArrayEquals(data, AES_THREEFISH.decrypt(first, second, encrypted));
		// a fresh IV each time
		assertFalse(Arrays.equals(encrypted, AES_THREEFISH.encrypt(first, second, data)));
		// Each key is replaced in turn, so a wrong key in either position must be detected.
		assertThrows(GeneralSecurityException.class, () -> AES_THREEFISH.decrypt(second, second, encrypted));
		assertThrows(GeneralSecurityException.class, () -> AES_THREEFISH.decrypt(first, first, encrypted));
	}
}
