package com.adobe.versioncue.model.asset;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.Model;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.settings.ISettings;
import com.adobe.versioncue.model.settings.ISettingsSection;

/**
 * The static interface creating the single settings section objects.
 * These calls are used to create the backing DAO classes 
 * from external information, (imports...) and in turn register them
 * with the model.
 *
 */
public final class SettingsSectionFactory
{
	private SettingsSectionFactory()
	{
	}

	/**
	 * Name and value are forwarded unchanged and are not normalized here, unlike project and label
	 * names.
	 */
	public static ISettingsSection create(IProcessContext context, ISettings settings, String name, String sectionValue) throws ModelException
	{
		return getInstance().create(context, settings, name, sectionValue);
	}

	private static SettingsSectionFactory.IFactory getInstance()
	{
		// The implementation comes from Model's factory manager at call time; this class keeps no
		// reference to it.
		return Model.getFactoryManager().getSettingsSectionFactory();
	}
	
	/**
	 * Use by all implementations who create settings sections.
	 * A settings section object is used in the import process,
	 * which is common to all versions.
	 *
	 */
	public interface IFactory
	{
		public ISettingsSection create(IProcessContext context, ISettings settings, String name, String sectionValue) throws ModelException; 
	}
}
