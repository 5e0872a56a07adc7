/*
 * Reads and writes 512-byte ustar tar headers. The parsing constructor checks the "ustar" magic
 * and the header checksum, then decodes the octal size and mtime and the name and prefix strings.
 * The no-arg constructor and the setters build a header that write emits. Each write call reuses
 * the OUTPUT buffer prefilled by initOutput and fills in only the name, typeflag, size and
 * checksum fields.
 */
package com.adobe.versioncue.utils.pax;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

final class UstarHeader {
	
	/**
	 * 8^11 - 1, the largest value that fits in eleven octal digits; setSize rejects anything
	 * larger.
	 */
	public static final long MAX_SIZE = 8589934591L;
	
	/**
	 * One buffer per instance that each write call overwrites in place and sends whole.
	 */
	private final byte[] OUTPUT = new byte[512];
	
	private char typeflag;
	private long size;
	private long mtime;
	private String name;
	private String prefix;
	
	
	public UstarHeader() {
		initOutput();
	}
	
	public UstarHeader(byte[] block) throws PaxFormatException {
		if(block == null || block.length != 512) {
			throw new IllegalArgumentException();
		}
		
		byte[] magicBytes = new byte[5];
		// The magic is the five bytes at offset 257.
		System.arraycopy(block, 257, magicBytes, 0, 5);
		String magicString;
		try {
			magicString = new String(magicBytes, "US-ASCII");
		} catch(UnsupportedEncodingException uee) {
			throw new IllegalStateException(uee.getMessage());
		}
		
		if(!magicString.equals("ustar")) {
			throw new PaxFormatException("Invalid magic: " + magicString);
		}
		
		int chksum, calcsum = 0;
		
		try {
			// The checksum is octal text at offset 148, read up to the first space or NUL.
			chksum = Integer.parseInt(extractOctalString(block, 148), 8);
		} catch(NumberFormatException nfe) {
			throw new PaxFormatException("Error parsing chksum: " + nfe.getMessage());
		}
		
		// Bytes are signed in Java, so each is masked to its unsigned value before adding.
		for(int i=0; i<148; i++) {
			calcsum += block[i] & 0xFF;
		}
		//replace checksum field with spaces
		calcsum += 8*(byte)' ';
		// Offsets 148–155 are skipped because the line above counted them as eight spaces (8 × 32
		// = 256), and the sum stops before offset 500.
		for(int i=156; i<500; i++) {
			calcsum += block[i] & 0xFF;
		}
		
		if(chksum != calcsum) {
			throw new PaxFormatException("Invalid header checksum: " + chksum + ", calculated: " + calcsum);
		}
		
		typeflag = (char)block[156];
		
		try {
			size = Long.parseLong(extractOctalString(block, 124), 8);
		} catch(NumberFormatException nfe) {
			throw new PaxFormatException("Error parsing size: " + nfe.getMessage());
		}
		
		try {
			// Stored as octal seconds and kept in milliseconds; octal "10" gives 8 s, so 8000.
			mtime = Long.parseLong(extractOctalString(block, 136), 8) * 1000;
		} catch(NumberFormatException nfe) {
			throw new PaxFormatException("Error parsing size: " + nfe.getMessage());
		}
		
		// The name and prefix are kept apart; nothing here joins them into one path.
		name = extractNameString(block, 0, 100);
		prefix = extractNameString(block, 345, 155);
		
		// Lets a parsed header also be written back out.
		initOutput();
	}
	
	public void write(OutputStream out) throws IOException {
		
		// sum of the fixed fields set in initOutput plus spaces for the checksum field
		int chksum = 1397;
		
		// TODO: handle too long name
		
		Arrays.fill(OUTPUT, 0, 100, (byte)0);
		// The name, typeflag and size bytes are added to the fixed base as they are placed, so
		// chksum covers every byte written.
		if(name != null) {
			byte[] namefield = name.getBytes("US-ASCII");
			System.arraycopy(namefield, 0, OUTPUT, 0, namefield.length);
			for(int i=0; i<namefield.length; i++) {
				chksum += namefield[i];
			}
		}
		OUTPUT[156] = (byte)typeflag;
		chksum += (byte)typeflag;
		// Clears the size field so that shorter digits leave NUL padding; a size of 1000 is
		// written as "1750".
		Arrays.fill(OUTPUT, 124, 136, (byte)0);
		
		// TODO: check size range
		
		byte[] sizefield = Long.toOctalString(size).getBytes("US-ASCII");
		System.arraycopy(sizefield, 0, OUTPUT, 124, sizefield.length);
		
		for(int i=0; i<sizefield.length; i++) {
			chksum += sizefield[i];
		}
		
		// Zeroed before the octal sum is copied in, so leftover digits from an earlier write don't
		// remain.
		Arrays.fill(OUTPUT, 148, 156, (byte)0);
		
		byte[] sumfield = Integer.toOctalString(chksum).getBytes("US-ASCII");
		System.arraycopy(sumfield, 0, OUTPUT, 148, sumfield.length);
		
		out.write(OUTPUT);
	}
	
	
	// getters and setters
	
	public char getTypeflag() {
		return typeflag;
	}

	public void setTypeflag(char typeflag) {
		this.typeflag = typeflag;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) throws PaxFormatException {
		if(size > MAX_SIZE) {
			throw new PaxFormatException("Size too large for ustar header");
		}
		this.size = size;
	}

	public long getMtime() {
		return mtime;
	}

	public void setMtime(long mtime) {
		this.mtime = mtime;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	/**
	 * Collects the ASCII bytes from offset up to the first space or NUL; a leading zero like
	 * "0644" still parses in base 8.
	 */
	private String extractOctalString(byte[] buffer, int offset) {
		int end = offset;
		char c = (char)buffer[end];
		
		while(c != ' ' && c != '\0' && end < buffer.length) {
			c = (char)buffer[++end];
		}
		
		if(end == buffer.length) {
			throw new IllegalArgumentException("Octal string not terminated");
		}
		
		byte[] field = new byte[end - offset];
		System.arraycopy(buffer, offset, field, 0, field.length);
		try {
			return new String(field, "US-ASCII");
		} catch(UnsupportedEncodingException uee) {
			throw new IllegalStateException(uee.getMessage());
		}
	}
	
	/**
	 * Stops at a NUL or after max bytes, so a full 100-byte name with no NUL is returned whole.
	 */
	private String extractNameString(byte[] buffer, int offset, int max) {
		int end = offset;
		char c = (char)buffer[end];
		
		while(c != '\0' && end < buffer.length && end-offset < max) {
			c = (char)buffer[++end];
		}
		
		byte[] field = new byte[end - offset];
		System.arraycopy(buffer, offset, field, 0, field.length);
		try {
			return new String(field, "US-ASCII");
		} catch(UnsupportedEncodingException uee) {
			throw new IllegalStateException(uee.getMessage());
		}
	}
	
	/**
	 * Fills the ASCII mode, uid, gid, mtime, magic, version and device fields that write leaves
	 * untouched, so its checksum base stays fixed.
	 */
	private void initOutput() {
		final byte ascii0 = (byte)'0';
		System.arraycopy(new byte[] {ascii0, ascii0, (byte)'6', ascii0, ascii0}, 0, OUTPUT, 100, 5);
		OUTPUT[108] = ascii0;
		OUTPUT[116] = ascii0;
		OUTPUT[136] = ascii0;
		System.arraycopy(new byte[] {(byte)'u', (byte)'s', (byte)'t', (byte)'a', (byte)'r'},
				0, OUTPUT, 257, 5);
		OUTPUT[263] = ascii0;
		OUTPUT[264] = ascii0;
		OUTPUT[329] = ascii0;
		OUTPUT[337] = ascii0;
	}

}
