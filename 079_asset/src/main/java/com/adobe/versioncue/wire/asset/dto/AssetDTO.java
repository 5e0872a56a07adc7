package com.adobe.versioncue.wire.asset.dto;

import com.adobe.versioncue.serialization.CheckParameterDTO;
import com.adobe.versioncue.serialization.MonitorableParameterField;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class AssetDTO extends CheckParameterDTO {
	private static final long serialVersionUID = 8309591057269879469L;

	private static final byte DTO_VERSION = 1;

	@MonitorableParameterField
	private Integer id;
	@MonitorableParameterField
	private String uri;
	@MonitorableParameterField
	private String nameSpace;
	@MonitorableParameterField
	private int type;

	// **************************************************
	// * constructors
	// **************************************************

	/**
	 * plain constructor<br/>
	 * should be used only in combination with the {@link AssetDTO.readExternal} method
	 */
	public AssetDTO() {
	}

	/**
	 * a {@link AssetDTO} needs id, uri or namespace to be able to address assets in the version cue project.
	 * 
	 * @param id
	 * @param uri
	 * @param nameSpace
	 */
	public AssetDTO(Integer id, String uri, String nameSpace) {
		this.id = id;
		this.uri = uri;
		this.nameSpace = nameSpace;
	}

	public AssetDTO(Integer id, String uri, String nameSpace, int type) {
		this.id = id;
		this.uri = uri;
		this.nameSpace = nameSpace;
		this.type = type;
	}

	// **************************************************
	// * getters & setters
	// **************************************************

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public String getNameSpace() {
		return nameSpace;
	}

	public void setNameSpace(String nameSpace) {
		this.nameSpace = nameSpace;
	}

	/**
	 * it is one object per package
	 */
	public long calculateNearlyUsedPackages() {
		return 1;
	}

	public boolean preSerialization() {
		// no special logic needed
		return true;
	}

	public void postSerialization() {
		// no special logic needed
	}

	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		checkVersion(DTO_VERSION, in.readByte());

		id = (Integer) in.readObject();
		uri = in.readUTF();
		nameSpace = in.readUTF();
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeByte(DTO_VERSION);

		out.writeObject(id);
		out.writeUTF(uri);
		out.writeUTF(nameSpace);
	}

	public String getName() {
		if (uri != null) {
			String name = uri.substring(uri.lastIndexOf('/') + 1);
			return name;
		}
		return null;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		StringBuffer buf = new StringBuffer(128);
		buf.append("(" + getClass().getSimpleName());
		buf.append(" id=" + id);
		buf.append(" | uri=" + uri);
		buf.append(" | type=" + type);
		buf.append(" | namespace=" + nameSpace + ")");
		return buf.toString();
	}
}
