/*
 * Helpers used by the message classes. They cover native-order direct buffers, UTF-16 strings at
 * fixed offsets inside those buffers, time conversion, path splitting, wildcard patterns, and
 * attribute masks built from stat info.
 */
package com.adobe.drive.ifs.msg;

import com.adobe.drive.biz.filesystem.IStatInfo;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.CharBuffer;
import java.util.regex.Pattern;

/**
 * Helper functions.
 */
public final class Util {

	private static final char DOS_STAR = '<';
	private static final char DOS_QM = '>';
	private static final char DOS_DOT = '\"';

	public static ByteBuffer allocate(int size) {
		ByteBuffer buf = ByteBuffer.allocateDirect(size);
		return buf.order(ByteOrder.nativeOrder());
	}

	/**
	 * Returns up to maxLen chars, cutting the result before the first NUL char if one appears.
	 */
	public static String extractString(ByteBuffer buf, int offset, int maxLen) {
		CharBuffer cb = makeCharBuffer(buf, offset, maxLen);
		int i = 0;
		for (i = 0; i < maxLen; i++) {
			if (cb.get(i) == 0) {
				cb.limit(i);
				break;
			}
		}
		return cb.toString();
	}

	public static void putString(ByteBuffer buf, String s, int offset,
			int maxLen) {
		// A string longer than maxLen chars makes put throw BufferOverflowException. A shorter
		// string writes no terminator and leaves the rest of the field as it was.
		CharBuffer cb = makeCharBuffer(buf, offset, maxLen);
		cb.put(s);
	}

	/**
	 * Non-positive input gives 0; otherwise the method divides by 10000 and subtracts the
	 * constant. This inverts windowsTime: windowsTime(0) is 116444736000000000, and javaTime of
	 * that is 0.
	 */
	public static long javaTime(long winTime) {
		if (winTime <= 0)
			return 0;
		long result = winTime / 10000L;
		result -= 11644473600000L;
		return result;
	}

	public static long windowsTime(long utc) {
		long result = utc + 11644473600000L;
		result *= 10000L;
		return result;
	}

	/**
	 * For example, "a\\b\\" becomes "a/b"; a lone "/" is kept so the root never becomes empty.
	 */
	public static String normalizePath(String path) {
		path = path.replace('\\', '/');
		while (path.endsWith("/")) {
			int len = path.length();
			if (len == 1)
				break;
			path = path.substring(0, len - 1);
		}
		return path;
	}

	public static String dirName(String path) {
		int p = path.lastIndexOf('/');
		return p > 0 ? path.substring(0, p) : "/";
	}

	public static String fileName(String path) {
		int p = path.lastIndexOf('/');
		return p >= 0 ? path.substring(p + 1) : path;
	}

	public static boolean containsWildcars(String str) {
		for (char c : str.toCharArray()) {
			switch (c) {
			case '*':
			case '?':
			case DOS_STAR:
			case DOS_QM:
			case DOS_DOT:
				return true;
			default:
				continue;
			}
		}
		return false;
	}

	/**
	 * A null or "*" name yields null. For example, "*.txt" becomes ^.*[.] followed by each letter
	 * quoted, then $, matched ignoring case. Both ? and > match exactly one char.
	 */
	public static Pattern createPattern(String name) {
		if (name == null || name.equals("*"))
			return null;

		StringBuilder sb = new StringBuilder(name.length());
		sb.append('^');
		for (char c : name.toCharArray()) {
			switch (c) {
			case '*':
			case DOS_STAR:
				sb.append(".*");
				break;
			case '?':
			case DOS_QM:
				sb.append(".{1}");
				break;
			case '.':
			case DOS_DOT:
				sb.append("[.]");
				break;
			default:
				sb.append(Pattern.quote(String.valueOf(c)));
			}
		}
		sb.append('$');

		return Pattern.compile(sb.toString(), Pattern.CASE_INSENSITIVE
				| Pattern.UNICODE_CASE);
	}

	/**
	 * Offset and maxLen count chars of two bytes each, in the buffer's byte order. Mark and reset
	 * restore the caller's position, which must not exceed offset; otherwise position() drops the
	 * mark and reset throws.
	 */
	private static CharBuffer makeCharBuffer(ByteBuffer buf, int offset,
			int maxLen) {
		buf.mark();
		buf.position(offset);
		CharBuffer cb = buf.asCharBuffer();
		buf.reset();
		cb.limit(maxLen);
		return cb;
	}

	public static int getAttributes(IStatInfo info) {

		// Dir: 0x10
		// Normal: 0x80
		// Readonly: 0x01
		// HiddenFile: 0x02
		// SystemFile: 0x04
		// Archive: 0x20
		// ReparsePoint: 0x400

		int type = info.getType();
		// Example: a non-type-4 entry with mode 0x124 lacks 0x80, so attr becomes 0x81. Since 0x10
		// is clear and 0x20 is set, 0x80 is then swapped for 0x100, giving 0x101. Mode 0x1A4 keeps
		// a plain 0x80.
		int attr = type == 4 ? 0x10 : 0x80;

		int mode = info.getMode();
		if ((mode & 0x80) == 0) {
			attr |= 0x01;

			if (((mode & 0x10) == 0) && ((mode & 0x20) != 0) && ((attr & 0x80) != 0))
				attr = (attr ^ 0x80) | 0x100;
		}

		if (info.isLocked())
			attr |= 0x01;

		if (((mode & 0x80) != 0) && ((mode & 0x10) != 0) && ((attr & 0x80) != 0))
			attr = (attr ^ 0x80) | 0x20;

		String name = info.getName();
		if (name.startsWith(".") && !name.equals(".") && !name.equals(".."))
			attr |= 0x02;

		return attr;
	}
}
