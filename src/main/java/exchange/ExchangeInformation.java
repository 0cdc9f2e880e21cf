package exchange;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * What two partners exchange to agree on a key: recipient, sender, both keys, the key byte and
 * the type of the message (0 a request, 2 an answer, 3 a QR exchange). As text it is one line,
 * the fields separated by ';', the keys in Base64:
 * KEYEXCHANGE;type;keyByte;recipient;sender;firstKey;secondKey
 * This text is the QR code and the body of the key-exchange mails.
 */
public class ExchangeInformation {

	private static final String MARK = "KEYEXCHANGE";
	private String recipient;
	private String sender;
	private byte[] firstKey;
	private byte[] secondKey;
	private byte keyByte;
	private byte type;

	public ExchangeInformation(String recipient, String sender, byte[] firstKey, byte[] secondKey, byte keyByte, byte type) {
		this.recipient = recipient;
		this.sender = sender;
		this.firstKey = firstKey;
		this.secondKey = secondKey;
		this.keyByte = keyByte;
		this.type = type;
	}

	public byte[] getEncdodedBytes() {
		String text = String.join(";", MARK, Byte.toString(type), Byte.toString(keyByte), recipient, sender,
				Base64.getEncoder().encodeToString(firstKey), Base64.getEncoder().encodeToString(secondKey));
		return text.getBytes(StandardCharsets.UTF_8);
	}

	// Reads the text back; null when the text is not an exchange message
	public static ExchangeInformation decode(String text) {
		String[] fields = text.trim().split(";");
		if(fields.length != 7 || !fields[0].equals(MARK))
			return null;
		return new ExchangeInformation(fields[3], fields[4], Base64.getDecoder().decode(fields[5]),
				Base64.getDecoder().decode(fields[6]), Byte.parseByte(fields[2]), Byte.parseByte(fields[1]));
	}

	public byte[] getFirstKey() {
		return firstKey;
	}

	public byte[] getSecondKey() {
		return secondKey;
	}

	public byte getType() {
		return type;
	}
}
