/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.build.internal;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Reads a password file: the text of the file is the encrypted password (Base64 of the 16-byte IV
 * followed by the AES/CBC cipher text), as the toolkit's GetPassword and setPassword write it.
 */
public final class PasswordHelper {

	private static final byte[] KEY = "team.build.pwd.k".getBytes(StandardCharsets.US_ASCII);

	public static String getPassword(File passwordFile) throws GeneralSecurityException, IOException {
		byte[] data;
		try {
			data = Base64.getDecoder().decode(new String(Files.readAllBytes(passwordFile.toPath()), StandardCharsets.US_ASCII).trim());
		} catch (IllegalArgumentException e) {
			throw new GeneralSecurityException("Not an encrypted password: " + passwordFile, e);
		}
		if (data.length <= 16) {
			throw new GeneralSecurityException("Not an encrypted password: " + passwordFile);
		}
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(Arrays.copyOf(data, 16)));
		return new String(cipher.doFinal(data, 16, data.length - 16), StandardCharsets.UTF_8);
	}

	private PasswordHelper() {
	}
}
