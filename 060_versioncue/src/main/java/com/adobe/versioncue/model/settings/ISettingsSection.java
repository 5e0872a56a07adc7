/*
 * Declares one name/value entry of a settings object, with getters and setters for its name, value
 * and owning ISettings. Its copy method takes an ISettings, as ISettings.copy takes an asset.
 */
package com.adobe.versioncue.model.settings;

import com.adobe.versioncue.model.IModelObject;
import com.adobe.versioncue.model.ModelException;

public interface ISettingsSection extends IModelObject {

	public String getName() throws ModelException;

	public String getValue() throws ModelException;

	public void setName(String name) throws ModelException;

	public void setValue(String value) throws ModelException;

	public ISettings getSettings() throws ModelException;

	public void setSettings(ISettings settings) throws ModelException;
	
	public ISettingsSection copy(ISettings settings) throws ModelException;
}
