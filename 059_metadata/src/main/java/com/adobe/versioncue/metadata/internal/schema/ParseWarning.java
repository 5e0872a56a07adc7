package com.adobe.versioncue.metadata.internal.schema;

import java.text.MessageFormat;

/**
 * A problem found while loading a schema description. The entry concerned is skipped; the code
 * tells which check failed and the message is formatted with the given arguments.
 */
public class ParseWarning {

	private final int code;
	private final String message;

	public ParseWarning(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public ParseWarning(int code, String pattern, String arg) {
		this(code, MessageFormat.format(pattern, new Object[] { arg }));
	}

	public ParseWarning(int code, String pattern, String arg0, String arg1) {
		this(code, MessageFormat.format(pattern, new Object[] { arg0, arg1 }));
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public String toString() {
		return code + ": " + message;
	}
}
