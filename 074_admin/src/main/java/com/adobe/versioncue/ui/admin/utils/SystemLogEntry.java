/*
 * Holds one log entry: its timestamp text parsed into a Date, its message text with later lines
 * appended, and a numeric log level that can be changed after creation.
 */
package com.adobe.versioncue.ui.admin.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SystemLogEntry {

	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss,SSS");

	private Date date;

	private StringBuffer message = new StringBuffer();

	private int logLevel = 0;

	public SystemLogEntry(String dateStr, String message, int logLevel) {
		try {
			this.date = dateFormat.parse(dateStr);
		}
		catch (ParseException e) {
			// A timestamp that does not fit the pattern leaves the date null rather than failing
			// construction.
			this.date = null;
		}
		this.message.append(message);
		this.logLevel = logLevel;
	}

	public Date getDate() {
		return date;
	}

	public String getMessage() {
		return message.toString();
	}

	/**
	 * Continuation lines are joined with "<br>", so "a" followed by "b" gives "a<br>b".
	 */
	public void appendNextLine(String line) {
		message.append("<br>");
		message.append(line);
	}

	/**
	 * False only while the first line was empty and nothing has been appended yet.
	 */
	public boolean isContainsMessage() {
		return (message.length() > 0);
	}

	public int getLogLevel() {
		return logLevel;
	}

	public void setLogLevel(int logLevel) {
		this.logLevel = logLevel;
	}

}
