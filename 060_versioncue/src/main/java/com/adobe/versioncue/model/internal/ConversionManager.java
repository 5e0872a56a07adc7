package com.adobe.versioncue.model.internal;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;

/**
 * Singleton which converts objects to and from serialized byte arrays and loads
 * model classes from the bundles registered for them.
 * 
 */
public final class ConversionManager {

	/**
	 * Only instance of this singleton.
	 */
	private static ConversionManager instance;
	
	/**
	 * Static instance constructor. Allocates the instance of this singleton. 
	 */
	static {
		instance = new ConversionManager();
	}
	
	/**
	 * Returns the only instance of this singleton.
	 * 
	 * @return Instance of ConversionManager.
	 */
	public static ConversionManager getInstance ( ) {
		return instance;
	}

	/**
	 * Name-to-bundle mapping of model objects to their representative bundles.
	 * The key is the "name" attribute of the extension's first configuration element,
	 * the value is the bundle of the extension's namespace.
	 */
	private Map propertyToBundle;
	
	/**
	 * Constructs this singleton.
	 */
	private ConversionManager () {}

	/**
	 * Converts a given byte array to an object. Class names of the old
	 * <code>com.adobe.bauhaus.</code> package are mapped by {@link BauhausObjectInputStream}.
	 * 
	 * @param byteArray Byte array which has to be converted to an object.
	 * 
	 * @return Resulting object.
	 * 
	 * @throws IOException Thrown in case of any I/O exception.
	 * @throws ClassNotFoundException Thrown if the object definition could not be found to create the Java object.
	 */
	public Object convertFromByteArray(byte[] byteArray)
		throws IOException,
		ClassNotFoundException
	{
		ObjectInputStream ois = null;
		try
		{
			ByteArrayInputStream is = new ByteArrayInputStream(byteArray);
			ois = new BauhausObjectInputStream(is);
			return ois.readObject();
		}
		finally
		{
			if (ois != null)
				ois.close();
		}
	}

	/**
	 * Converts a given object to a byte array. 
	 * 
	 * @param object Object which has to be converted.
	 * 
	 * @return Converted object as byte array.
	 * 
	 * @throws IOException In case of any I/O exception.
	 */
	public byte[] convertToByteArray(Object object)
		throws IOException
	{
		ObjectOutputStream oos = null;
		try
		{
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			oos = new ObjectOutputStream(os);
			oos.writeObject(object);
			// Trailing marker byte after the serialized object
			os.write(new byte[]{0xFFFFFFFF});
			return os.toByteArray();
		}
		finally
		{
			oos.close();
		}
	}

	/**
	 * Converts a given short value to a boolean value (only 1 is considered as <code>true</code>,
	 * <code>false</code> otherwise).
	 * 
     * @param shortValue Short value which has to be converted.
     * 
     * @return Converted short value as boolean value.
	 */
	public boolean shortValueToBooleanValue(short shortValue) {
		return (shortValue == 1);
	}

	/**
	 * Converts a given boolean value to a short value (<code>true</code> becomes 1, <code>false</code> 0).
	 * 
     * @param booleanValue Boolean value which has to be converted.
     * 
     * @return Converted boolean value as short value.
	 */
	public short booleanValueToShortValue(boolean booleanValue) {
		return (booleanValue) ? (short) 1 : (short) 0;
	}
	
	/**
	 * Locates the plugin (bundle) registered for the given class name at the
	 * '<tt>com.adobe.versioncue.model.modelObjectProperty</tt>' extension point and loads
	 * the class from it. Classes without such a bundle are loaded with {@link Class#forName(String)}.
	 * 
	 * @param className Name of the class which has to be loaded.

	 * @return The resolved class referenced by the name.
	 * @throws ClassNotFoundException thrown if the class does not exist or cannot be resolved.
	 */
	synchronized Class loadClass (String className) throws ClassNotFoundException {
		if (propertyToBundle == null) {
			// First call, allocate mapping
			IExtensionRegistry extensionRegistry = Platform.getExtensionRegistry();
			IExtensionPoint point = extensionRegistry.getExtensionPoint("com.adobe.versioncue.model.modelObjectProperty");
			IExtension[] extensions = point.getExtensions();

			propertyToBundle = new HashMap (extensions.length);
			for (int i = 0; i < extensions.length; i++) {
				IExtension extension = extensions[i];
				IConfigurationElement element = extension.getConfigurationElements()[0];
				propertyToBundle.put(element.getAttribute("name"), Platform.getBundle(extension.getNamespace()));
			}
		}
		
		Bundle bundle = (Bundle) propertyToBundle.get(className);
		
		if (bundle == null) {
			// Default behaviour, delegating to the default class loader
			return Class.forName (className);
		} else {
			// Existing extension handling, loading the class on the specified bundle's class loader
			return bundle.loadClass (className);
		}
	}	
}
