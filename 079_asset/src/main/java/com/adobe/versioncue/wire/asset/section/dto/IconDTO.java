/*
 * Holds one icon image as width, height, a format string and the raw bytes, and serializes them in
 * that order after a version byte. Fields are set only by the constructor or by readExternal,
 * since the class has getters but no setters.
 */
package com.adobe.versioncue.wire.asset.section.dto;

import com.adobe.versioncue.serialization.CheckDTO;
import com.adobe.versioncue.serialization.helper.ByteBufferExternalizer;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.nio.ByteBuffer;

public class IconDTO extends CheckDTO {

	private static final long serialVersionUID = 7438915515646425358L;

	private static final byte DTO_VERSION = 1;

	private int width;

	private int height;

	private String format;

	private ByteBuffer data;

	public IconDTO() {
	}

	public IconDTO(int width, int height, String format, ByteBuffer data) {
		this.width = width;
		this.height = height;
		this.format = format;
		this.data = data;
	}

	/**
	 * @return Width of the icon
	 */
	public int getWidth() {
		return this.width;
	}

	/**
	 * @return Height of the icon
	 */
	public int getHeight() {
		return this.height;
	}

	/**
	 * @return Format of icon data
	 */
	public String getFormat() {
		return this.format;
	}

	/**
	 * @return Icon data
	 */
	public ByteBuffer getData() {
		return this.data;
	}

	/**
	 * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
	 */
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		checkVersion(DTO_VERSION, in.readByte());
		this.width = in.readInt();
		this.height = in.readInt();
		this.format = in.readUTF();
		// The buffer is read through ByteBufferExternalizer, the counterpart of the
		// writeByteBuffer call in writeExternal, so the two calls must stay paired.
		this.data = ByteBufferExternalizer.readByteBuffer(in);
	}

	/**
	 * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
	 */
	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeByte(DTO_VERSION);
		out.writeInt(this.width);
		out.writeInt(this.height);
		// The format goes through writeUTF and must be set before writing. Width and height are
		// written as plain ints with no range check.
		out.writeUTF(this.format);
		ByteBufferExternalizer.writeByteBuffer(out, this.data);
	}
}
