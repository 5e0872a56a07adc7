package com.adobe.versioncue.model.asset;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.Model;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.settings.ISettings;

/**
* The static interface to the factory that creates Project Settings
* objects.  These calls are used to create the backing DAO classes 
* from external information, (imports...) and in turn register them
* with the model.
*
*/
public final class SettingsFactory
{
	private SettingsFactory()
	{
	}

	/**
	 * Forwards the asset unchanged; whatever checks apply to it are made by the registered
	 * factory.
	 */
	public static ISettings create(IProcessContext context, IAsset asset) throws ModelException
	{
		return getInstance().create(context, asset);
	}

	private static SettingsFactory.IFactory getInstance()
	{
		// Looked up on every call, so the implementation registered at call time is used.
		return Model.getFactoryManager().getSettingsFactory();
	}
	
	/**
	 * The interface for the creation of project settings.
	 *
	 */
	public interface IFactory
	{
		public ISettings create(IProcessContext context, IAsset asset) throws ModelException;
	}
}
