/*
 * Converts "Date" values between ISO 8601 text and timestamps, handing both directions to
 * ISO8601DateTime.
 */
package com.adobe.versioncue.metadata.internal.handler;

import com.adobe.versioncue.metadata.IValueHandler;
import com.adobe.versioncue.utils.ISO8601DateTime;

import java.sql.Timestamp;
import java.util.Date;

public class DateHandler implements IValueHandler {

	public String getHandledType() {
		return "Date";
	}

	public Object parseValue(String value) {
		return ISO8601DateTime.toTimestamp(value);
	}

	public String createString(Object value) {
		// Any Date is rewrapped as a Timestamp with the same millisecond time before formatting; a
		// value that is not a Date fails with a ClassCastException.
		Timestamp ts = new Timestamp(((Date) value).getTime());
		return ISO8601DateTime.toString(ts);
	}

}
