package com.ibm.team.build.extensions.toolkit.internal.utilities.util;

import com.ibm.team.build.extensions.internal.client.Password;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * 
 * This is a general utility to obtain an encryption for a password
 * 
 */
public class GetPassword {

	/**
	 * Prints the encrypted form of the password given as the first argument.
	 */
	public static void main(String[] args) throws NoSuchAlgorithmException,
			NoSuchPaddingException, InvalidKeyException,
			IllegalBlockSizeException, BadPaddingException {

		// Requires at least one argument; with none, args[0] throws ArrayIndexOutOfBoundsException
		// before anything is printed.
		Password pw = new Password();
		// Only the encrypted form goes to standard output, so it can be captured directly; any
		// crypto exception propagates and ends the program.
		System.out.println(pw.getEncryptedPassword(args[0]));
	}

}
