/*
 * Declares a model object holding named settings sections and tied to one asset. Sections can be
 * listed, added, looked up, set by name and value, and removed by object or by name. The whole
 * object can be copied for another asset. Every call may throw ModelException.
 */
package com.adobe.versioncue.model.settings;

import com.adobe.versioncue.model.IModelObject;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAsset;

public interface ISettings extends IModelObject {

	public ISettingsSection[] sections() throws ModelException;

	public void addSection(ISettingsSection section) throws ModelException;
	
	public ISettingsSection removeSection(ISettingsSection section) throws ModelException;

	public void setSection(String name, String value) throws ModelException;

	public ISettingsSection getSection(String name) throws ModelException;
	
	public ISettingsSection removeSection(String name) throws ModelException;
	
	public IAsset getAsset() throws ModelException;

	public void setAsset(IAsset asset) throws ModelException;
	
	public ISettings copy(IAsset asset) throws ModelException;
}
