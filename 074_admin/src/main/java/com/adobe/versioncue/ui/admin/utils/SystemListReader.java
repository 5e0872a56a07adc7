package com.adobe.versioncue.ui.admin.utils;

import com.adobe.versioncue.model.processing.IProcessLineFilter;
import com.adobe.versioncue.ui.admin.IExtProcessLogReader;
import com.adobe.versioncue.ui.admin.UIAdminComponent;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Class incorporates sections of log files into a list object for further use with processing purposes
 * <p>
 * Reads the text passed in through a <code>BufferedReader</code> and turns it into record objects which can be
 * iterated through
 */
public class SystemListReader implements IExtProcessLogReader {

	/**
	 * System log transformed into list of separate readable entities
	 */
	private ArrayList systemList = new ArrayList(256);

	/**
	 * Current line position (iterator)
	 */
	private long index;

	/**
	 * Currently referenced line
	 */
	private SystemLogEntry row = null;

	/**
	 * Matches the timestamp that marks the start of a new log entry
	 */
	private Pattern timestampPattern;

	/**
	 * Primary constructor, reads the whole log into the list of entries
	 * 
	 * @param reader text reader working on the raw log file
	 * @param filterLogLevel log level of the entries to keep, 0 keeps all entries
	 */
	public SystemListReader(BufferedReader reader, int filterLogLevel) {
		// Matches a timestamp anywhere in the line; a match marks the line as the start of a new
		// entry.
		timestampPattern = Pattern.compile("\\d\\d\\d\\d-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d,\\d\\d\\d");

		String line = null;
		SystemLogEntry entry = null;
		try {
			while ( (line = reader.readLine()) != null) {
				Matcher lineMatcher = timestampPattern.matcher(line);
				if (lineMatcher.find(0)) {
					// Flushes the entry built so far before starting the next one. On the first
					// match the entry is still null and nothing is added.
					addNextEntry(entry, filterLogLevel);
					// Drops the 23-character timestamp and the one separator character after it.
					line = line.substring(Math.min(lineMatcher.end() + 1, line.length()));
					int logLevel = 0;
					// WARN is tested first, so a line holding several level markers gets the first
					// matching level. Lines without a marker get level 0.
					if (line.indexOf("] WARN") > 0) {
						logLevel = 3;
					}
					else if (line.indexOf("] ERROR") > 0) {
						logLevel = 4;
					}
					else if (line.indexOf("] FATAL") > 0) {
						logLevel = 5;
					}
					entry = new SystemLogEntry(lineMatcher.group(0), line, logLevel);
				}
				else if (entry != null) {
					// Lines before the first timestamp have no entry to join and are dropped.
					entry.appendNextLine(line);
				}
			}
			// The last entry has no following timestamp to flush it, so it is added here.
			addNextEntry(entry, filterLogLevel);

			index = 0;
		}
		catch (IOException ioe) {
			// Entries read before the failure stay in the list.
			UIAdminComponent.getCLog().error(this, "Could not read Workspace Log!");
		}
	}

	/**
	 * Adds the entry only if it has text and passes the level filter.
	 */
	private void addNextEntry(SystemLogEntry entry, int filterLogLevel) {
		if (entry != null) {
			// FATAL entries are reported as ERROR
			if (entry.getLogLevel() == 5) {
				// This mapping happens before filtering, so a filter of 4 also keeps FATAL entries
				// and a filter of 5 keeps none.
				entry.setLogLevel(4);
			}
			if (entry.isContainsMessage() && (filterLogLevel == 0 || filterLogLevel == entry.getLogLevel())) {
				systemList.add(entry);
			}
		}
	}

	/**
	 * @see com.adobe.versioncue.ui.admin.IExtProcessLogReader#setLineFilter(IProcessLineFilter)
	 */
	public void setLineFilter(IProcessLineFilter filter) {
	}

	/**
	 * @see com.adobe.versioncue.ui.admin.IExtProcessLogReader#hasNext()
	 */
	public boolean hasNext() {
		return (index < size());
	}

	/**
	 * @see com.adobe.versioncue.ui.admin.IExtProcessLogReader#hasPrevious()
	 */
	public boolean hasPrevious() {
		return (index > 0);
	}

	/**
	 * @see com.adobe.versioncue.ui.admin.IExtProcessLogReader#loadRow()
	 */
	public boolean loadRow() {
		// Call only while hasNext() is true. Otherwise the list lookup throws.
		row = ((SystemLogEntry) systemList.get((int) index));
		index++;
		// Reports whether another row follows the one just loaded.
		return hasNext();
	}

	/**
	 * @see com.adobe.versioncue.ui.admin.IExtProcessLogReader#address(long)
	 */
	public void address(long position) {
		// Clamps the position to the range 0 to size().
		if (position > size()) {
			index = size();
		}
		else if (position < 0) {
			index = 0;
		}
		else {
			index = position;
		}
	}

	/**
	 * @see com.adobe.versioncue.ui.admin.IExtProcessLogReader#getCurrentRow()
	 */
	public Object[] getCurrentRow() {
		// Holds null until loadRow() has been called.
		SystemLogEntry[] rowArray = { this.row };
		return rowArray;
	}

	/**
	 * @see com.adobe.versioncue.ui.admin.IExtProcessLogReader#getFieldByColumnIndex(int)
	 */
	public Object getFieldByColumnIndex(int columnIndex) {
		throw new UnsupportedOperationException("Not supported operation, use getCurrentRow()");
	}

	/**
	 * @see com.adobe.versioncue.ui.admin.IExtProcessLogReader#getFieldByColumnName(java.lang.String)
	 */
	public Object getFieldByColumnName(String columnName) {
		throw new UnsupportedOperationException("Not supported operation, use getCurrentRow()");
	}

	/**
	 * @see com.adobe.versioncue.ui.admin.IExtProcessLogReader#size()
	 */
	public long size() {
		return systemList.size();
	}

}
