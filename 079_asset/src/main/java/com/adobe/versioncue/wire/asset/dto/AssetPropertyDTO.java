/*
 * Holds one named property and its value of any type, and serializes itself as a version byte, the
 * name as a UTF string and the value as an object. It reports a single package, and its pre- and
 * post-serialization hooks do nothing beyond letting serialization proceed.
 */
package com.adobe.versioncue.wire.asset.dto;

import com.adobe.versioncue.serialization.CheckParameterDTO;
import com.adobe.versioncue.serialization.MonitorableParameterField;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * DTO for storing Asset Property Objects
 */
public class AssetPropertyDTO extends CheckParameterDTO {
	private static final long serialVersionUID = 7068105782718501357L;

	//
	// Keep the version # updated if you add / remove any member variables !!!
	//
	private static final byte DTO_VERSION = 1;

	@MonitorableParameterField
	private String name;
	/**
	 * Unlike name, this is not a monitorable field; it is written with writeObject, so the stream
	 * must be able to serialize it.
	 */
	private Object value;

	public AssetPropertyDTO() {
	}

	public AssetPropertyDTO(String name, Object value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public long calculateNearlyUsedPackages() {
		return 1;
	}

	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		checkVersion(DTO_VERSION, in.readByte());
		name = in.readUTF();
		value = in.readObject();
	}

	public boolean preSerialization() {
		// no special logic needed
		return true;
	}

	public void postSerialization() {
		// no special logic needed
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeByte(DTO_VERSION);
		// writeUTF limits the encoded name to 65535 bytes; readExternal reads the fields back in
		// this same order.
		out.writeUTF(name);
		out.writeObject(value);
	}
	
	@Override
	public String toString() {
		StringBuffer buf = new StringBuffer(128);
		buf.append("(" + getClass().getSimpleName());
		buf.append("name=" + name);
		buf.append("value" + value);
		buf.append(")");
		return buf.toString();
	}
}
