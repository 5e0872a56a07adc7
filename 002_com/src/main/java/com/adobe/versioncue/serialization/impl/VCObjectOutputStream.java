/*
 * Lets writeUTF carry null by writing a boolean flag before each string, which
 * VCObjectInputStream.readUTF reads back. A lazily created map lets serializing code store objects
 * by key for the life of the stream.
 */
package com.adobe.versioncue.serialization.impl;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class VCObjectOutputStream extends ObjectOutputStream {

	private Map<String, Object> customMapping;

	public VCObjectOutputStream(OutputStream out) throws IOException {
		super(out);
	}
	
	public Object getFromCustomMapping(String key){
		return customMapping!=null?customMapping.get(key):null;
	}
	
	public void addToCustomMapping(String key, Object value){
		if(customMapping==null){
			customMapping = new HashMap<String, Object>();
		}
		customMapping.put(key, value);
	}
	
	//replace to transmit utf8 values "" and also null values 
	@Override
	public void writeUTF(String str) throws IOException {
		// Example: null writes only a false flag, while "" writes a true flag followed by the
		// standard zero-length string.
		if(str!=null){
			writeBoolean(true); //used to transfer null values
			super.writeUTF(str);
		}else{
			writeBoolean(false);
		}
	}
}
