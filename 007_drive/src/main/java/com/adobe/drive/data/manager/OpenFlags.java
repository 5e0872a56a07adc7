/*
 * Holds the mode for opening asset content. read defaults to on, and write, truncate and append
 * default to off. truncate and append only count when write is set.
 */
package com.adobe.drive.data.manager;

public class OpenFlags {
	
	private boolean read = true;
	private boolean write = false;
	private boolean truncate = false;
	private boolean append = false;
	
	public OpenFlags() {
	}
	public OpenFlags(boolean write) {
		this();
		this.write = write;
	}
	public boolean isRead() {
		return read;
	}
	public void setRead(boolean read) {
		this.read = read;
	}
	public boolean isWrite() {
		return write;
	}
	public void setWrite(boolean write) {
		this.write = write;
	}
	/**
	 * The stored truncate value is ignored unless write is set, e.g. setTruncate(true) alone still
	 * returns false.
	 */
	public boolean isTruncate() {
		return write && truncate;
	}
	public void setTruncate(boolean truncate) {
		this.truncate = truncate;
	}
	public boolean isAppend() {
		return write && append;
	}
	public void setAppend(boolean append) {
		this.append = append;
	}
	
	@Override
	public String toString() {
		// Appends the effective flags in the order r, w, t, a, e.g. the defaults give "r" and
		// write plus append gives "rwa".
		StringBuilder result = new StringBuilder(10);
		if (this.read) result.append('r');
		if (this.write) result.append('w');
		if (this.write && this.truncate) result.append('t');
		if (this.write && this.append) result.append('a');
		return result.toString();
	}

}
