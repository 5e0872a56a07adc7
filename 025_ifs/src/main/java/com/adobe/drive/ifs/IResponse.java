package com.adobe.drive.ifs;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;

/**
 * A Response
 */
public interface IResponse {
	/**
	 * Status values follow NTSTATUS, where the 0xC prefix marks errors and 0x8 marks warnings.
	 */
	public static final int STATUS_UNSUCCESSFUL = 0xC0000001;
	public static final int STATUS_NOT_IMPLEMENTED = 0xC0000002;
	public static final int STATUS_INVALID_HANDLE = 0xC0000008;
	public static final int STATUS_INVALID_PARAMETER = 0xC000000D;
	public static final int STATUS_NO_SUCH_FILE = 0xC000000F;
	public static final int STATUS_END_OF_FILE = 0xC0000011;
	/**
	 * This has warning severity rather than error, and it marks the end of a directory enumeration
	 * rather than a failure.
	 */
	public static final int STATUS_NO_MORE_FILES = 0x80000006;
	public static final int STATUS_ACCESS_DENIED = 0xC0000022;
	public static final int STATUS_OBJECT_PATH_NOT_FOUND = 0xC000003A;
	public static final int STATUS_OBJECT_NAME_NOT_FOUND = 0xC0000034;
	public static final int STATUS_OBJECT_NAME_COLLISION = 0xC0000035;
	public static final int STATUS_SHARING_VIOLATION = 0xC0000043;
	public static final int STATUS_INVALID_IMAGE_FORMAT = 0xC000007B;
	public static final int STATUS_DEVICE_NOT_READY = 0xC00000A3;
	public static final int STATUS_FILE_IS_A_DIRECTORY = 0xC00000BA;
	public static final int STATUS_DIRECTORY_NOT_EMPTY = 0xC0000101;
	public static final int STATUS_NOT_A_DIRECTORY = 0xC0000103;
	
	
	/**
	 * The 0xE prefix sets the customer bit, so this value cannot clash with a system NTSTATUS
	 * code.
	 */
	public static final int AD_STATUS_LOGIN_ERROR = 0xE0000008; //This does not exist in NTSTATUS
	
	/**
	 * Id of the request associated to this response the same that is returned in getId()
	 * @return the id of the request
	 */
	public long getId();
	
	/**
	 * The status of the response
	 * @return thes status
	 */
	public int getStatus();
	
	/**
	 * Get the payload size of the response
	 * @return the payload size in bytes
	 */
	public int getPayloadSize();
	
	/**
	 * IFSConnection calls this once per request, after dispatch, on the same pipe the request was
	 * read from.
	 */
	void writeOut(WritableByteChannel channel) throws IOException;
	
	/**
	 * Add payload to the response. Even it this response already contains a payload the new payload is appended after the existing ones.
	 * An implementation of this method should store a pointer to the current position of the payload.
	 * @param payload the new payload
	 */
	void addPayload(ByteBuffer payload);
	
	/**
	 * Add extra data to the response. The extra data are written to channel immediately after the protocol.
	 * @param extraData the extra data.
	 */
	void addExtraData(ByteBuffer extraData);

}
