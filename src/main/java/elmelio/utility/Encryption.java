package elmelio.utility;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import android.util.Base64;

/**
 * AES with a key taken from the SHA-256 of the key string; the cipher text is Base64, so that
 * preferences can hold it.
 */
public class Encryption {

	public String encrypt(final String key, final String text) {
		try {
			// Any failure, including a null text or key, yields "" instead of an exception.
			return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			return "";
		}
	}

	/** The plain text, or "" when the text can't be decrypted with this key. */
	public String decrypt(final String key, final String text) {
		try {
			return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(text, Base64.NO_WRAP)), "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	private static Cipher cipher(final int mode, final String key) throws Exception {
		// The first 16 of the 32 digest bytes form an AES-128 key. Any key string therefore gives
		// a valid key length.
		byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(hash, 0, 16, "AES"));
		return cipher;
	}
}
