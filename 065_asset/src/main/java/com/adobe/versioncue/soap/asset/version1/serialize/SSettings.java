/*
 * Settings result carrying an array of settings sections on top of the serializable status base;
 * SSettingsConverter fills the array from the model object.
 */
package com.adobe.versioncue.soap.asset.version1.serialize;

import com.adobe.versioncue.soap.asset.isobject.ISSettings;
import com.adobe.versioncue.soap.asset.isobject.ISSettingsSection;
import com.adobe.versioncue.soap.base.version1.serialize.SSerializableStatus;

public class SSettings extends SSerializableStatus implements ISSettings 
{

	/**
	 * Set by SSettingsConverter to an SSettingsSection array typed as ISSettingsSection[].
	 */
	private ISSettingsSection[] sections;
 	
	
	
	public ISSettingsSection[] getSections() {
		return sections;
	}

	public void setSections(ISSettingsSection[] newSections) {
		sections = newSections;
	}

	

}
