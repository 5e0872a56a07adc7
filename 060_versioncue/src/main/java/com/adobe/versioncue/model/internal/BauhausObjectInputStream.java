package com.adobe.versioncue.model.internal;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

/**
 * Subclass of {@link ObjectInputStream} which maps class names of the old
 * <code>com.adobe.bauhaus.</code> package to <code>com.adobe.versioncue.</code> and
 * loads the classes through the {@link ConversionManager}.
 * 
 */
public class BauhausObjectInputStream extends ObjectInputStream {

	public BauhausObjectInputStream(InputStream is) throws IOException {
		super(is);
	}
	
	protected Class resolveClass(ObjectStreamClass desc) throws ClassNotFoundException {
        String       className = desc.getName ();
        
        // 18 is the length of "com.adobe.bauhaus."
        if (className.startsWith ("com.adobe.bauhaus.")) {
            className = "com.adobe.versioncue." + className.substring (18);
        }

        return ConversionManager.getInstance ( ).loadClass (className);
    }	
}
