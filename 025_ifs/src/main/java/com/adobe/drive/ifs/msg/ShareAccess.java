/*
 * Wraps a share-mode bit mask and answers one question per bit: read, write or delete sharing.
 */
package com.adobe.drive.ifs.msg;

public final class ShareAccess {

	private final static int FILE_SHARE_READ = 0x00000001;
	private final static int FILE_SHARE_WRITE = 0x00000002;
	private final static int FILE_SHARE_DELETE = 0x00000004;

	private final int value;

	/**
	 * Bits outside the three masks are kept but ignored; for example, 0x5 reports read and delete
	 * as shared and write as not shared.
	 */
	public ShareAccess(int value) {
		this.value = value;
	}

	public boolean isShareRead() {
		return (FILE_SHARE_READ & value) != 0 ? true : false;
	}

	public boolean isShareWrite() {
		return (FILE_SHARE_WRITE & value) != 0 ? true : false;
	}

	public boolean isShareDelete() {
		return (FILE_SHARE_DELETE & value) != 0 ? true : false;
	}

}
