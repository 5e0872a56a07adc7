/*
 * Create-disposition results, each carrying the int written on the wire through value(), from 0 to
 * 5.
 */
package com.adobe.drive.ifs.response;

public enum CreateInfo {
	FILE_SUPERSEDED(0x00000000), //
	FILE_OPENED(0x00000001), //
	FILE_CREATED(0x00000002), //
	FILE_OVERWRITTEN(0x00000003), //
	FILE_EXISTS(0x00000004), //
	FILE_DOES_NOT_EXIST(0x00000005);

	private final int value;

	private CreateInfo(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}
}
