/*
 * An immutable link record holding a URI, link text, a numeric type and raw bytes; two links are
 * equal when all four fields match.
 */
package com.adobe.versioncue.metadata.internal.handler;

import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.refparser.IParserLink;

import java.util.Arrays;

class ParserLink implements IParserLink {
	private final int type;

	private final URI uri;

	private final String linkText;

	private final byte[] rawData;

	/**
	 * The shorter constructors fill in an empty byte array for the raw data, and those without a
	 * type use type 2.
	 */
	ParserLink(String uri, String linktext, int type) {
		this(URI.newInstance(uri), linktext, type, new byte[0]);
	}

	ParserLink(String uri, String linktext) {
		this(URI.newInstance(uri), linktext, 2, new byte[0]);
	}

	ParserLink(URI uri, String linktext) {
		this(uri, linktext, 2, new byte[0]);
	}

	ParserLink(URI uri, String linktext, int type) {
		this(uri, linktext, type, new byte[0]);
	}

	ParserLink(URI uri, String linktext, int type, byte[] rawData) {
		// These assertions run only when assertions are enabled with -ea. Without that, any type
		// number passes, as do null uri and linktext values.
		assert type == 1
				|| type == 2
				|| type == 3
				|| type == 4
				|| type == 100 : "invalid type";
		assert uri != null : "uri may not be null";
		assert linktext != null : "linktext may not be null";
		this.type = type;
		this.uri = uri;
		this.linkText = linktext;
		this.rawData = rawData;
	}

	public int getType() {
		return this.type;
	}

	public URI getURI() {
		return this.uri;
	}

	public String getLinkText() {
		return this.linkText;
	}

	public String toString() {
		StringBuffer b = new StringBuffer();
		b.append(getClass().getName()).append(' ');
		b.append(this.uri).append(' ');
		b.append(this.linkText).append(' ');
		b.append(this.type);
		return b.toString();
	}

	public byte[] getRawURIData() {
		return this.rawData;
	}

	/**
	 * Arrays.equals compares the raw bytes by content, so two links holding separate arrays with
	 * the same bytes are equal.
	 */
	public boolean equals(Object arg0) {
		if (arg0 == this) {
			return true;
		}
		if (arg0 instanceof ParserLink) {
			ParserLink other = (ParserLink) arg0;
			return this.type == other.type
					&& this.linkText.equals(other.linkText)
					&& this.uri.equals(other.uri)
					&& Arrays.equals(this.rawData, other.rawData);
		}
		return false;
	}

	/**
	 * Follows equals field by field, so equal links get equal hashes. Each raw byte is folded in
	 * first, then the uri, the link text and the type, each multiplied by 31. A null rawData adds
	 * nothing, so it hashes like an empty array. Example with empty data and type 2:
	 * 31*(31*(31+uriHash)+textHash)+2.
	 */
	public int hashCode() {
		int hashCode = 1;
		if (this.rawData != null) {
			int count = this.rawData.length;
			for (int ct=0;ct<count;ct++) {
				hashCode = 31 * hashCode + this.rawData[ct];
			}
		}
		hashCode = 31 * hashCode + uri.hashCode();
		hashCode = 31 * hashCode + linkText.hashCode();
		hashCode = 31 * hashCode + type;
		return hashCode;
	}
}
