/*
 * Serializable collection type that adds one default-asset reference to the inherited
 * modifiable-collection fields, read and replaced through a plain getter and setter.
 */
package com.adobe.versioncue.soap.alternate.version2.serialize;

import com.adobe.versioncue.soap.alternate.isobject.ISAlternateCollection2;
import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.collection.version2.serialize.SModifiableCollection2;

public class SAlternateCollection2 extends SModifiableCollection2 
		implements ISAlternateCollection2 {

	/** constructor **/
	public SAlternateCollection2() {
	}

	/**
	 * Stays null until set, and the setter also accepts null.
	 */
	private ISAsset defaultAsset = null;

	/**
	 * @return the default asset of this collection
	 */
	public ISAsset getDefaultAsset() {
		return defaultAsset;
	}

	/**
	 * @param newDefaultAsset
	 */
	public void setDefaultAsset(ISAsset newDefaultAsset) {
		defaultAsset = newDefaultAsset;
	}	
	
}
