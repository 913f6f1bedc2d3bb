package com.apptracker.android.codec;

/**
 * Decoder for the obfuscated String constants in the SDK.
 */
public abstract class StringDecoder {
	
	/**
	 * XOR decoder using two alternating keys from the end of the string
	 * @param str The string to be decoded
	 */
	public static String decode(String str) {
		final char[] abc = str.toCharArray();
		for (int i = abc.length - 1; i >= 0; i--) {
			abc[i] = (char) (abc[i] ^ 0x66);
			if (--i >= 0) {
				abc[i] = (char) (abc[i] ^ 0x55);
			}
		}
		return new String(abc);
	}
	
}
