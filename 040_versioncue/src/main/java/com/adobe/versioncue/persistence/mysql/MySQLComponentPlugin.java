/*
 * Bundle entry point that wires MySql persistence into the model when OSGi starts it. start
 * installs a FactoryManager as the model's factory source, sets the MySql prefetcher and attaches
 * a hook handler for BHXMPMetadataImpl; stop shuts down the recovery index thread. The constructor
 * publishes the instance for getInstance.
 */
package com.adobe.versioncue.persistence.mysql;

import com.adobe.versioncue.core.Core;
import com.adobe.versioncue.core.VCPlugin;
import com.adobe.versioncue.edgextend.BHXMPMetadataImpl;
import com.adobe.versioncue.internal.persistence.mysql.XMPMetadataHookHandler;
import com.adobe.versioncue.model.Model;
import com.adobe.versioncue.model.internal.HookManagerImpl;
import com.adobe.versioncue.model.performance.Prefetcher;
import com.adobe.versioncue.persistence.RecoveryIndexThread;
import com.adobe.versioncue.persistence.performance.PrefetcherImplMySql;

import org.osgi.framework.BundleContext;

public class MySQLComponentPlugin extends VCPlugin
{
	public static final String ID = "com.adobe.versioncue.persistence.mysql";
	public static final String DATABASE_NAME_KEY = "databaseName";
	
	/** Singleton instance of this plugin. */
	private static MySQLComponentPlugin instance;
	
	public static MySQLComponentPlugin getInstance()
	{
	    return instance;
	}
	
	public MySQLComponentPlugin()
    {
	    // Everything here happens before Activator.start() so we shouldn't ever see this be null.
        instance = this;
    }
	
	@Override
	public void start(BundleContext context) throws Exception
	{
		// The base class start runs first; if it throws, none of the model extensions below are
		// registered.
		super.start(context);
		
		// Setup our model extension(s)
		Model.setFactoryManager(new FactoryManager());
		Prefetcher.setInstance(new PrefetcherImplMySql());
		// the keyword copy (BHXMPKeywords) follows the metadata's commits
		HookManagerImpl.getInstance().putHookHandler(BHXMPMetadataImpl.class, new XMPMetadataHookHandler());
	}
	
	@Override
	public void stop(BundleContext context) throws Exception
	{
	    super.stop(context);
	    
	    // Reached only when super.stop returns normally; a throw from it skips this shutdown.
	    RecoveryIndexThread.shutdown();
	}
	
	/**
	 * Read from Core's configuration number on every call; nothing is cached here.
	 */
	public int getActiveDatabaseIndex()
	{
		return Core.getConfigurationNumber();
	}
}
