/*
 * A Serializer that sends header entries to a HeaderSerializer and seeds it with the version
 * entries at construction. The header is serialized inside getObjectOutput, before the object
 * stream opens, so all addHeader calls must come before that call.
 */
package com.adobe.versioncue.serialization.impl;

import java.io.IOException;
import java.io.ObjectOutput;
import java.io.OutputStream;

public class SerializerWithHeader extends Serializer{
	
	private final HeaderSerializer headerSerializer;
	
	public SerializerWithHeader(HeaderSerializer headerSerializer, OutputStream outStream) throws IOException {
		super(outStream);
		this.headerSerializer = headerSerializer;
		headerSerializer.addHeader("ser.vers", VERSION);
		headerSerializer.addHeader("ser.vers.dot", "true");  //return versions separated with dot in the header
	}
	
	@Override
	public void addHeader(String name, Object value) throws IOException {
		headerSerializer.addHeader(name, value);
	}

	@Override
	public ObjectOutput getObjectOutput() throws IOException {
		headerSerializer.serializeHeader();		
		return super.getObjectOutput();
	}	
}
