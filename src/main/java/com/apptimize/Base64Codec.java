package com.apptimize;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

/**
 * Standard Base64 (RFC 4648) for {@link Base64OutputStream}, four characters at a time.
 */
final class Base64Codec {

	private static final byte[] CHARACTERS =
			"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".getBytes(StandardCharsets.US_ASCII);

	private Base64Codec() {}

	/**
	 * The decoding table: 0 to 63 for the alphabet, -1 for '=', -5 for white space, -9 for anything else.
	 */
	static byte[] getAlphabet(int options) {
		// Indexed by ASCII code, so only characters below 128 can be looked up; for example 'A'
		// gives 0 and '/' gives 63.
		byte[] table = new byte[128];
		Arrays.fill(table, (byte) -9);
		for (int i = 0; i < CHARACTERS.length; i++) {
			table[CHARACTERS[i]] = (byte) i;
		}
		table['='] = -1;
		table[' '] = table['\t'] = table['\r'] = table['\n'] = -5;
		return table;
	}

	/**
	 * Writes the four padded Base64 characters for the first numSigBytes bytes of source into b4.
	 */
	static byte[] encode(byte[] b4, byte[] source, int numSigBytes, int options) {
		// numSigBytes must be 1 to 3. One byte gives two characters and "==", three bytes give
		// four characters without padding.
		byte[] encoded = Base64.getEncoder().encode(Arrays.copyOf(source, numSigBytes));
		System.arraycopy(encoded, 0, b4, 0, 4);
		return b4;
	}

	/**
	 * Decodes the four characters at srcOffset into dest; returns the number of bytes written.
	 */
	static int decode(byte[] source, int srcOffset, byte[] dest, int destOffset, int options) {
		// Takes one whole padded group of four; the JDK decoder throws IllegalArgumentException
		// for anything else.
		byte[] decoded = Base64.getDecoder().decode(Arrays.copyOfRange(source, srcOffset, srcOffset + 4));
		System.arraycopy(decoded, 0, dest, destOffset, decoded.length);
		return decoded.length;
	}

}
