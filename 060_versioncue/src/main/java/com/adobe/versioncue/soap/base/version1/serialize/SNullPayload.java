/*
 * Status-carrying payload holding one URI string; SNullPayloadConverter fills it, and the classes
 * in SNullPayloadSerialization write and read it.
 */
package com.adobe.versioncue.soap.base.version1.serialize;

import com.adobe.versioncue.soap.base.isobject.ISNullPayload;

public class SNullPayload extends SSerializableStatus implements ISNullPayload {

	/**
	 * @value String
	 */
	private String uri;

	public SNullPayload() {
	}

	/**
	 * {@inheritDoc}
	 */
	public String getUri() {
		return uri;
	}

	/**
	 * {@inheritDoc}
	 */
	public void setUri(String newUri) {
		this.uri = newUri;
	}
}
