package stub.server;

import com.pelvitec.utils.MyAppUtils;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app's value encoding (MyAppUtils.aesEncode), with the same shared key: AES/ECB/PKCS5Padding
 * over UTF-8, standard Base64 without line breaks.
 */
public class Aes {

	private static SecretKeySpec key() {
		return new SecretKeySpec(MyAppUtils.AES_KEY.getBytes(StandardCharsets.UTF_8), "AES");
	}

	public static String encode(String plain) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key());
			return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The plain text, or null when the value is not an encoded one. */
	public static String decode(String encoded) {
		if (encoded == null || encoded.length() == 0) {
			return null;
		}
		try {
			// Old GET URLs put the value in the query unescaped, so a '+' arrives as a space.
			byte[] bytes = Base64.getMimeDecoder().decode(encoded.trim().replace(' ', '+'));
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, key());
			return new String(cipher.doFinal(bytes), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}
}
