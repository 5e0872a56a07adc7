package com.adobe.versioncue.webapp;

import com.adobe.versioncue.tomcat.IWebApplication;

import java.io.IOException;

import org.apache.catalina.Context;
import org.apache.catalina.Manager;
import org.apache.catalina.Pipeline;
import org.apache.catalina.Session;
import org.apache.catalina.Valve;
import org.apache.catalina.core.StandardContext;
import org.apache.catalina.session.FileStore;
import org.apache.catalina.session.PersistentManager;

/**
 * WebApplication class for VersionCue.
 *
 */
public class VersionCueWebApplication implements IWebApplication
{

	/** Session manager */
	private static Manager manager;

	public VersionCueWebApplication()
	{
		
	}
	
	
	/**
	 * Constructs our web application base path.
	 * 
	 * @see com.adobe.versioncue.tomcat.IWebApplication#getPath()
	 */
	public String getPath()
	{
		// An empty path mounts this web application as the root context.
		return "";
	}

	/**
	 * Returns derived docBase for your module
	 * 
	 * @return docBase absolute path to the web application
	 */
	public String getDocBase()
	{
		return WebappComponent.getInstance().find("webapp").getPath();
	}

	/** Create webapp specific Managers. */
	public void contextCreated(Context context)
	{
		// work with the default webapp configuration and add our Valve

		if( context instanceof StandardContext )
		{
			Pipeline p = ((StandardContext) context).getPipeline();
			// Snapshot taken before any removal; both loops work from this array, not from the
			// live pipeline.
			Valve [ ] valves = p.getValves();
			// leave the first Valve in place, remove all others
			for( int v = 1; v < valves.length; v++ )
            {
				// Index 0 stays, so the Bauhaus valve lands right after it and ahead of the
				// others, which are re-added in their original order.
				p.removeValve(valves[v]);
            }
			// add our stuff now
			((StandardContext) context).addValve(new BauhausValve());

			// add back the other valves
			for( int v = 1; v < valves.length; v++ )
            {
				p.addValve(valves[v]);
            }

			// override Tomcat realm
			context.setRealm(new BauhausRealm());
		}
		// set our custom session manager
		PersistentManager manager = new PersistentManager();
		// Sessions stay local and are not restored on restart. Their number is unlimited, and -1
		// turns off idle swapping and idle backup to the file store.
		manager.setDistributable(false);
		manager.setSaveOnRestart(false);
		manager.setMaxActiveSessions(-1);
		manager.setMinIdleSwap(-1);
		manager.setMaxIdleSwap(-1);
		manager.setMaxIdleBackup(-1);
		manager.setStore(new FileStore());
		context.setManager(manager);
		// Kept statically for touchSession; a later context replaces it.
		VersionCueWebApplication.manager = manager;
	}

	/**
	 * Make sure sessions are marked as active.
	 */
	public static void touchSession(String sessionId)
	{
		if( sessionId == null ) return;
		assert manager != null;
		try
		{
			// Lookup may reach the file store, hence the IOException; an unknown id is ignored.
			Session session = manager.findSession(sessionId);
			if( session != null )
			{
				session.access();
			}
		} catch( IOException e )
		{
			WebappComponent.getInstance().getLog().error(VersionCueWebApplication.class, "touchSession()", e);
		}
	}
}
