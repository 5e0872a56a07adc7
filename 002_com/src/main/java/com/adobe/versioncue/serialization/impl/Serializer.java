/*
 * Writes objects straight to the given stream through a new VCObjectOutputStream on each
 * getObjectOutput call, ignores header entries and reports version 1.
 */
package com.adobe.versioncue.serialization.impl;

import com.adobe.versioncue.serialization.ISerializer;

import java.io.IOException;
import java.io.ObjectOutput;
import java.io.OutputStream;

public class Serializer implements ISerializer {

	public static final Integer VERSION = 1;
	private final OutputStream outStream;
	
	public Serializer(OutputStream outStream) {
		this.outStream = outStream;		
	}
	
	public void addHeader(String name, Object value) throws IOException{
		//no header
	}
	
	public ObjectOutput getObjectOutput() throws IOException {
		return new VCObjectOutputStream(outStream);
	}

	public Integer getVersion() {
		return VERSION;
	}
	
}
