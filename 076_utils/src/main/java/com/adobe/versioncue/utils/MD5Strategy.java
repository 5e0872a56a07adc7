package com.adobe.versioncue.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.codec.binary.Hex;

/**
 * Strategy class to generate MD5 hash values.
 */
public class MD5Strategy {
	// //////////////////////////////////////////////////////////////////////////////////////////////
	// Public constants
	// //////////////////////////////////////////////////////////////////////////////////////////////
	public static final String ALGORITHM_MD5 = "MD5";

	// //////////////////////////////////////////////////////////////////////////////////////////////
	// Public methods
	// //////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Calculate MD5 hash value for a byte array.
	 * @param input binary data to calculate MD5 hash for
	 * @return binary MD5 hash digest
	 */
	public static byte[] digest(final byte[] input) {
		// A new MessageDigest is made per call, so the static methods share no state and can run
		// on several threads at once.
		return getMDInstance().digest(input);
	}

	/**
	 * Calculate MD5 hash value for a string. The UTF8 encoding is used
	 * to calculate the string's byte array representation.
	 * @param input text data to calculate MD5 hash for
	 * @return binary MD5 hash digest
	 */
	public static byte[] digest(final String input) {
		try {
			// The same text always gives the same bytes, whatever the platform's default charset.
			return getMDInstance().digest(input.getBytes("UTF8"));
		} catch (final UnsupportedEncodingException e) {
			// Java platforms must support UTF-8, so this is not expected to be reached.
			throw new IllegalStateException("Encoding UTF8 failed!");
		}
	}

	/**
	 * Calculate MD5 hash value for a byte array and returns it 32 character hexadecimal ASCII representation.
	 * @param input binary data to calculate MD5 hash for
	 * @return String with hexadecimal representation of 128 bit MD5 hash
	 */
	public static String digestAsHex(final byte[] input) {
		// MD5 gives 16 bytes, and each byte becomes two hex digits, so the result is always 32
		// characters.
		return new String(Hex.encodeHex(digest(input)));
	}

	/**
	 * Calculate MD5 hash value for a string and returns it 32 character hexadecimal ASCII representation.
	 * The UTF8 encoding is used to calculate the string's byte array.
	 * @param input text data to calculate MD5 hash for
	 * @return String with hexadecimal representation of 128 bit MD5 hash
	 */
	public static String digestAsHex(final String input) {
		return new String(Hex.encodeHex(digest(input)));
	}

	/**
	 * Calculate MD5 hash value for a byte array and returns it as a Base64 byte array.
	 * @param input binary data to calculate MD5 hash for
	 * @return Base64 encoded MD5 has value represented by byte array.
	 */
	public static byte[] digestAsBase64(final byte[] input) {
		return Base64Strategy.encode(digest(input));
	}

	/**
	 * Calculate MD5 hash value for a string and returns it as a Base64 byte array.
	 * The UTF8 encoding is used to calculate the string's byte array.
	 * @param input text data to calculate MD5 hash for
	 * @return Base64 encoded MD5 has value represented by byte array.
	 */
	public static byte[] digestAsBase64(final String input) {
		return Base64Strategy.encode(digest(input));
	}

	// //////////////////////////////////////////////////////////////////////////////////////////////
	// Members
	// //////////////////////////////////////////////////////////////////////////////////////////////

	// Holds the MD5 digest for calculation
	private MessageDigest md = getMDInstance();

	/**
	 * Returns the current accumulated MD5 hash value and resets the MD5 calculation.
	 * @return binary MD5 hash digest
	 */
	public byte[] digest() {
		// MessageDigest.digest() returns the hash and resets the state, so the next update starts
		// a new hash.
		return md.digest();
	}

	/**
	 * Returns the current accumulated MD5 hash value and resets the MD5 calculation.
	 * @return String with hexadecimal representation of 128 bit MD5 hash
	 */
	public String digestAsHex() {
		return new String(Hex.encodeHex(md.digest()));
	}

	/**
	 * Returns the current accumulated MD5 hash value and resets the MD5 calculation.
	 * @return Base64 encoded MD5 has value represented by byte array.
	 */
	public byte[] digestAsBase64() {
		return Base64Strategy.encode(md.digest());
	}

	/**
	 * Returns the current accumulated MD5 hash value and resets the MD5 calculation.
	 * @return Base64 encoded MD5 has value represented by String.
	 */
	public String digestAsBase64String() {
		return Base64Strategy.encodeToString(md.digest());
	}

	/**
	 * Updates the MD5 hash calculation by the binary value.
	 * @param input binary data to calculate MD5 hash for
	 */
	public void update(final byte input[]) {
		// Calls add up: update(a) then update(b) hashes the same as one update with a and b
		// joined.
		md.update(input);
	}

	/**
	 * Updates the MD5 hash calculation by the string representation.
	 * The UTF8 encoding is used to calculate the string's byte array.
	 * @param input text data to calculate MD5 hash for
	 */
	public void update(final String input) {
		try {
			// The encoding is fixed and UTF-8 always exists, so the exception cannot occur here.
			update(input, "UTF8");
		} catch (final UnsupportedEncodingException e) {
			assert (false) : "Encoding is constant!";
		}
	}

	/**
	 * Updates the MD5 hash calculation by the string representation.
	 * The specified encoding is used to calculate the string's byte array.
	 * @param input text data to calculate MD5 hash for
	 * @param encoding encoding to use for byte representation calculation
	 * @exception UnsupportedEncodingException if encoding is unknown/unsupported
	 */
	public void update(final String input, final String encoding)
		throws UnsupportedEncodingException {

		// The same text gives different hashes under different encodings, so callers must agree on
		// one.
		md.update(input.getBytes(encoding));
	}

	/**
	 * Update the MD5 hash with an integer value.
	 * @param input int value to update MD5 hash calculation with
	 */
	public void update(final int input) {
		// The int is added as 4 bytes, lowest byte first; for example, 0x01020304 adds 04 03 02
		// 01.
		byte b[] = new byte[4];

		b[0] = (byte) input;
		b[1] = (byte) (input >>> 8);
		b[2] = (byte) (input >>> 16);
		b[3] = (byte) (input >>> 24);

		md.update(b);
	}

	/**
	 * Update the MD5 hash with an Integer value.
	 * If the passed value is null, the string "null" is used instead.
	 * @param input Integer value to update MD5 hash calculation with
	 */
	public void update(final Integer input) {
		if (input == null) {
			// String representation of "null" used  
			// for calculation.
			md.update(String.valueOf(input).getBytes());
		} else {
			update(input.intValue());
		}
	}

	/**
	 * Update the MD5 hash with a long value.
	 * @param input long value to update MD5 hash calculation with
	 */
	public void update(final long input) {
		// The long is added as 8 bytes, lowest byte first, the same order as update(int).
		byte b[] = new byte[8];

		b[0] = (byte) input;
		b[1] = (byte) (input >>> 8);
		b[2] = (byte) (input >>> 16);
		b[3] = (byte) (input >>> 24);
		b[4] = (byte) (input >>> 32);
		b[5] = (byte) (input >>> 40);
		b[6] = (byte) (input >>> 48);
		b[7] = (byte) (input >>> 56);

		md.update(b);
	}

	/**
	 * Update the MD5 hash with a boolean value.
	 * @param input boolean value to update MD5 hash calculation with
	 */
	public void update(final boolean input) {
		md.update(new byte[] { (byte) (input ? 0 : 1) });
	}

	private static MessageDigest getMDInstance() {
		try {
			// Each call returns a fresh, unshared instance; a missing MD5 provider becomes an
			// unchecked exception.
			return MessageDigest.getInstance(ALGORITHM_MD5);
		} catch (final NoSuchAlgorithmException e) {
			throw new IllegalStateException(e.getMessage());
		}
	}
}
