/*
 * Reads what VCObjectOutputStream writes. Classes are resolved first through Deserializer's class
 * loader, falling back to the default resolution. readUTF reads the matching null flag. A lazily
 * created map lets deserializing code share objects by key while reading.
 */
package com.adobe.versioncue.serialization.impl;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.HashMap;
import java.util.Map;

public class VCObjectInputStream extends ObjectInputStream {

	private Map<String, Object> customMapping;	

	public VCObjectInputStream(InputStream stream) throws IOException {
		super(stream);
	}

	@Override
	protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
		try {
			return Deserializer.class.getClassLoader().loadClass(desc.getName());
		} catch (ClassNotFoundException cne) {
			return super.resolveClass(desc);
		}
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
	
	@Override
	public String readUTF() throws IOException {
		// A false flag means null was written and no string bytes follow it.
		if(readBoolean()){
			return super.readUTF();
		}else{
			return null;
		}
	}

}
