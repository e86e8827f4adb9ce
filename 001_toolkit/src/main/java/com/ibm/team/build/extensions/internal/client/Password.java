package com.ibm.team.build.extensions.internal.client;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * The encrypted form of a password, as a password file holds it: Base64 of the 16-byte IV followed
 * by the AES/CBC cipher text. The team server client's PasswordHelper reads it back.
 * 
 */
public class Password {

	/**
	 * AES needs a 16, 24 or 32 byte key, and these 16 ASCII characters make 16 bytes. Files
	 * already written decrypt only with this same key.
	 */
	private static final byte[] KEY = "team.build.pwd.k".getBytes(StandardCharsets.US_ASCII);

	/**
	 * @return the encrypted form of the password; each call uses a new IV.
	 */
	public String getEncryptedPassword(final String password) throws NoSuchAlgorithmException, NoSuchPaddingException,
			InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
		// PKCS5 padding fills to whole 16-byte blocks: a 5-byte password gives 16 bytes of cipher
		// text.
		final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
		// No IV is passed to init, so the cipher generates a random one, which must be stored for
		// decryption.
		final byte[] iv = cipher.getIV();
		final byte[] text = cipher.doFinal(password.getBytes(StandardCharsets.UTF_8));
		final byte[] data = new byte[iv.length + text.length];
		System.arraycopy(iv, 0, data, 0, iv.length);
		System.arraycopy(text, 0, data, iv.length, text.length);
		// The IV comes first. For example, 16 + 16 bytes encode to 44 Base64 characters.
		return Base64.getEncoder().encodeToString(data);
	}
}
