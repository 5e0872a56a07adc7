/*
 * Parses and builds the comma separated string lists that requests and adverts carry: the
 * constructor splits the wire form, trims and unescapes each item and drops empty ones, and
 * getEscapedList joins the items again, escaping control and reserved characters. Items keep their
 * insertion order, and add skips case-insensitive duplicates.
 */
package com.adobe.versioncue.slp.internal.msg;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A comma separated SLP string list. Reserved characters of the items are escaped as
 * <code>\HH</code> (RFC 2608, 5).
 */
public class SLPStringList {

	private static final String RESERVED = "(),\\!<=>~";

	private final List items = new ArrayList();

	public SLPStringList() {
	}

	/**
	 * Creates the list from its escaped wire form.
	 */
	public SLPStringList(String escapedList) {
		if (escapedList == null)
			return;
		int start = 0;
		// The test uses <= so the text after the last comma is read too; for "a,,b" the loop
		// yields a, an empty item that is dropped, and b.
		while (start <= escapedList.length()) {
			int end = escapedList.indexOf(',', start);
			if (end == -1)
				end = escapedList.length();
			String item = unescape(escapedList.substring(start, end).trim());
			if (item.length() > 0)
				items.add(item);
			start = end + 1;
		}
	}

	public void add(String item) {
		if (!contains(item))
			items.add(item);
	}

	public boolean isEmpty() {
		return items.isEmpty();
	}

	/**
	 * Compares without regard to case, as SLP compares strings.
	 */
	public boolean contains(String item) {
		for (Iterator it = items.iterator(); it.hasNext();) {
			if (((String) it.next()).equalsIgnoreCase(item))
				return true;
		}
		return false;
	}

	protected List getItems() {
		return items;
	}

	public String getEscapedList() {
		StringBuffer b = new StringBuffer();
		for (Iterator it = items.iterator(); it.hasNext();) {
			String item = (String) it.next();
			if (b.length() > 0)
				b.append(',');
			for (int i = 0; i < item.length(); i++) {
				char c = item.charAt(i);
				// Each such character becomes a backslash and two upper-case hex digits, e.g. a
				// comma (0x2C) becomes \2C.
				if (c < 0x20 || c == 0x7f || RESERVED.indexOf(c) != -1) {
					b.append('\\').append(Character.toUpperCase(Character.forDigit(c >> 4, 16)))
							.append(Character.toUpperCase(Character.forDigit(c & 0xf, 16)));
				} else {
					b.append(c);
				}
			}
		}
		return b.toString();
	}

	private static String unescape(String s) {
		if (s.indexOf('\\') == -1)
			return s;
		StringBuffer b = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			// A backslash that is not followed by two hex digits is kept as it is.
			if (c == '\\' && i + 2 < s.length() && Character.digit(s.charAt(i + 1), 16) != -1
					&& Character.digit(s.charAt(i + 2), 16) != -1) {
				b.append((char) Integer.parseInt(s.substring(i + 1, i + 3), 16));
				i += 2;
			} else {
				b.append(c);
			}
		}
		return b.toString();
	}

	public String toString() {
		return getEscapedList();
	}
}
