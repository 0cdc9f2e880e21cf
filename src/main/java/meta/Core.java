package meta;

import java.security.Security;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * Holds the name of the security provider that every cipher of the program is taken from.
 */
public class Core {

	private static String provider;

	// Registers Bouncy Castle once, under its name "BC", and keeps the name for the ciphers
	public static void setProvider(String name) {
		if(Security.getProvider(name) == null)
			Security.addProvider(new BouncyCastleProvider());
		provider = name;
	}

	public static String getProvider() {
		return provider;
	}
}
