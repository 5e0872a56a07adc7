/*
 * Data object for SOAP that holds an escaping flag and an encoding name. The converter fills it
 * and the serializer classes read and write both fields.
 */
package com.adobe.versioncue.soap.golive.version2.serialize;

import com.adobe.versioncue.soap.base.version2.serialize.SoapObject2;
import com.adobe.versioncue.soap.golive.isobject.IGLEncoding;

public class GLEncoding extends SoapObject2 implements IGLEncoding {
	private 
	boolean  escaping;
	private String   encoding;

	public boolean getEscaping() {
		return this.escaping;
	}

	public void setEscaping(boolean newEscaping) {
		this.escaping = newEscaping;
	}

	public String getEncoding() {
		return this.encoding;
	}

	public void setEncoding(String newEncoding) {
		this.encoding = newEncoding;
	}

}
