/*
 * Advertises this server on the local network through mDNS and keeps the data that the discovery
 * HTTP handler returns. startup reads the port and the server globals, then builds the TXT record.
 * It registers the main service only when project sharing is on, and writes the port to the global
 * settings in either case. It also adds a debug service when a debug port is set. The component is
 * its own registration listener, and those callbacks only log. shutdown stops whichever services
 * were registered, and the static instance lets the request handler read the UUID and TXT record.
 */
package com.adobe.versioncue.svdiscovery;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.boot.component.ComponentManagerFactory;
import com.adobe.versioncue.boot.component.IComponent;
import com.adobe.versioncue.boot.component.IComponentDesc;
import com.adobe.versioncue.boot.component.IComponentManager;
import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.controller.server.api.IServerGlobalsController;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.ContextFactory;
import com.adobe.versioncue.core.Core;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.components.AbstractComponent;
import com.adobe.versioncue.core.config.ConfigProperties;
import com.adobe.versioncue.core.config.IConfigPropertyKeys;
import com.adobe.versioncue.internal.boot.component.Platform;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.accesscontrol.UserFactory;
import com.adobe.versioncue.model.asset.events.EventTransaction;
import com.adobe.versioncue.model.server.IServerGlobals;
import com.adobe.versioncue.rendezvous.IDNSFactory;
import com.adobe.versioncue.rendezvous.IDNSLocalService;
import com.adobe.versioncue.rendezvous.IDNSObject;
import com.adobe.versioncue.rendezvous.IDNSRegistrationListener;
import com.adobe.versioncue.systemintegration.IVCGlobalSettings;

import java.io.IOException;

public class SVDiscoveryComponent
		extends AbstractComponent
		implements IComponent, IDNSRegistrationListener
{ 
	public static final String ID = "com.adobe.versioncue.SVDiscoveryComponent";
	
	/** Service type for rendezvous */
	public static final String SERV_TYPE = "_adobe-vc._tcp.";
	
	/** Debug version of the Service type for rendezvous */
	public static final String DBG_SERV_TYPE = "_adobe-vc-dbg._tcp.";
	
	/**
	 * Written as the txtvers entry at the start of both the main and the debug TXT records.
	 */
	private static final int TXT_VERS = 1;
	
	/**
	 * Assigned only when project sharing is enabled, so it stays null otherwise and the handler
	 * then returns null for it.
	 */
	private String uuid;
	
	/**
	 * Built in startup whether or not sharing is enabled, so the handler can serve it even when no
	 * mDNS service is registered.
	 */
	private String txt;
	
	/**
	 * Null unless the shared-projects service was registered; shutdown relies on this to decide
	 * what to stop.
	 */
	private IDNSLocalService server;
	
	private IDNSLocalService dbgServer;
	
	/**
	 * Set by the constructor, so the most recently constructed component wins, and it is null
	 * until one exists.
	 */
	private static SVDiscoveryComponent instance;
	
	public SVDiscoveryComponent()
	{
		instance = this;
	}
	
	/**
	 * @pre instance has been initialized
	 * @return the singleton instance
	 */
	static SVDiscoveryComponent getInstance()
	{
		return instance;
	}
	
	/**
	 * @return String the server's UUID
	 */
	String getServerUUID()
	{
		return uuid;
	}
	
	/**
	 * @return String the server's TXT record
	 */
	String getServerTXT()
	{
		return txt;
	}
	
	/** 
	 * @See
	 *	com.adobe.versioncue.boot.component.IComponent#startup(com.adobe.versioncue.boot.component.IComponentDesc)
	 */
	public void startup( final IComponentDesc componentDesc ) throws ComponentException
	{
		super.startup( componentDesc );

		try
		{
			IComponentManager compMgr = ComponentManagerFactory.getInstance();
			
			// Falls back to 3703 when no server port is configured; the same value is advertised
			// and written to the global settings.
			int port = ConfigProperties.getPropertyAsInt(IConfigPropertyKeys.SERVER_PORT, 3703);
			IServerGlobals globals = getServerGlobals( compMgr );
			String serverName = globals.getName();
			String serverVers = globals.getVersion();
			String serverBuild = Core.getBuildNr();
			String serverUUID = globals.getUuid();
			boolean shareProjects = globals.isShareProjects();
			
			
			// Key=value pairs are joined by char 0x01 with no trailing separator, e.g. name A,
			// version 2, build 7 gives txtvers=1, name=A, version=2, build=7 separated by 0x01.
			StringBuffer txtBuf = new StringBuffer();
			txtBuf.append( "txtvers=" ).append( TXT_VERS ).append((char) (0x01));
			txtBuf.append( "name=" ).append( serverName ).append((char) (0x01)); 
			txtBuf.append( "version=" ).append( serverVers ).append((char) (0x01));
			txtBuf.append( "build=" ).append( serverBuild );
			this.txt = txtBuf.toString();
			
			// Only the main registration depends on sharing; the port setting and the debug
			// service below run either way.
			if (shareProjects)
			{
				IDNSFactory factory = (IDNSFactory) compMgr.getExtension(IDNSFactory.class); 
				this.uuid = serverUUID;
				server = factory.createLocalService(SERV_TYPE, null, serverUUID, port, txt);
				// The listener is attached before register so that conflict, completion and error
				// callbacks for this registration reach this component.
				server.setListener(this);
				server.register();
			}
			else
			{
				getLog().debug( this, "Projects not shared. Deactivated Server Discovery" );
			}
			
			setGlobalVCPortSetting(compMgr, port);
			registerDebugService(compMgr);
		}
		catch (Exception e)
		{
			// Any failure aborts startup: a ComponentException is rethrown unchanged and anything
			// else is wrapped in one.
			getLog().debug( this,  "I/O error initializing Service Discovery", e );
			ComponentException ce = e instanceof ComponentException ?
				(ComponentException) e : new ComponentException( "Error initializing Service Discovery", e );
			throw ce; 
		}
	}

	/**
	 * @see com.adobe.versioncue.boot.component.IComponent#shutdown()
	 */
	public void shutdown() throws ComponentException
	{
		// Each service is stopped and nulled, so a second shutdown does not stop it again.
		if (server != null)
		{
			server.stop();
			server = null;
		}
		
		if (dbgServer != null)
		{
			dbgServer.stop();
			dbgServer = null;
		}
		
		super.shutdown();
	}
	
	
	/* (non-Javadoc)
	 * @See com.adobe.versioncue.rendezvous.IDNSRegistrationListener#dnsNameConflict(com.adobe.versioncue.rendezvous.IDNSLocalService)
	 */
	public void dnsNameConflict(IDNSLocalService service)
	{
		// Only logs; the conflicting service is left registered and nothing else changes.
		getLog().error( this, "mDNS conflict. A server with UUID {" + uuid + "} alreadey exists on this network." );
		// TODO: Find out how to actually handle this. stop() on dnsd?
	}

	/**
	 * @see com.adobe.versioncue.rendezvous.IDNSRegistrationListener#dnsRegistrationComplete(com.adobe.versioncue.rendezvous.IDNSLocalService)
	 */
	public void dnsRegistrationComplete(IDNSLocalService service)
	{
		getLog().debug( this, "mDNS registration complete. " + service );
	}

	/* (non-Javadoc)
	 * @See
	 *	com.adobe.versioncue.rendezvous.IDNSRegistrationListener#dnsError(
	 *		com.adobe.versioncue.rendezvous.IDNSObject, java.lang.String, int)
	 */
	public void dnsError( final IDNSObject sender, final String description,
			final int errorCode)
	{
		getLog().error( this, "mDNS error during service registration: <" +
				errorCode + "> " + description );
	}

	/**
	 * @param compMgr
	 * @return IServerGlobals
	 * @throws ComponentException
	 * @throws BauhausException
	 */
	private IServerGlobals getServerGlobals( IComponentManager compMgr ) throws ComponentException, BauhausException 
	{
		ControllerCore core = ControllerCore.getInstance();
		IServerGlobalsController serverCtl = (IServerGlobalsController) core.getController(
			IServerGlobalsController.class );
		// The globals are read under a context owned by the system user, and that context is
		// deregistered from EventTransaction before the result is returned.
		IUser owner = UserFactory.findByName( null, "system" );
		IProcessContext context = ContextFactory.create( owner, null );		
		IServerGlobals globals = serverCtl.getServerGlobals( context );
		EventTransaction.deregister( context );
		return globals;
	}

	/**
	 * Sets the corresponding tool port global setting
	 * @param compMgr
	 * @param port
	 * @throws ComponentException
	 */
	private void setGlobalVCPortSetting( IComponentManager compMgr, int port) throws ComponentException
	{
		IVCGlobalSettings globals = (IVCGlobalSettings) compMgr.getExtension( IVCGlobalSettings.class );
		// A false result is only logged as a warning; startup carries on with discovery.
		boolean ok = globals.set("ServerPort", Integer.toString(port));
		if(!ok)
		{
			getLog().warning( this, "Failed to write server port to windows registry/CFPreferences");
		}
	}
	
	
	/**
	 * @param compMgr
	 * @throws IOException 
	 * @throws ComponentException 
	 */
	private void registerDebugService(IComponentManager compMgr) throws IOException, ComponentException
	{
		int debug_port = Platform.getDebugPort();
		// A debug port of 0 means no debug service is advertised and dbgServer stays null.
		if (debug_port == 0)
		{
			return;
		}

		IDNSFactory factory = (IDNSFactory) compMgr.getExtension(IDNSFactory.class);
		StringBuffer dbgTxtBuf = new StringBuffer();
		dbgTxtBuf.append("txtvers=").append(TXT_VERS).append((char) (0x01));
		dbgTxtBuf.append("build=").append(Core.getBuildNr());
		// Unlike the main service, no UUID is passed, and the TXT record carries only txtvers and
		// build.
		dbgServer = factory.createLocalService(DBG_SERV_TYPE, null, null, Platform
				.getDebugPort(), dbgTxtBuf.toString());
		dbgServer.setListener(this);
		dbgServer.register();
	}
}
