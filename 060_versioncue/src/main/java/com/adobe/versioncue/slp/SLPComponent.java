package com.adobe.versioncue.slp;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.boot.component.IComponentDesc;
import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.controller.server.ServerGlobalsException;
import com.adobe.versioncue.controller.server.api.IServerGlobalsController;
import com.adobe.versioncue.core.ContextFactory;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.components.AbstractComponent;
import com.adobe.versioncue.core.config.ConfigProperties;
import com.adobe.versioncue.core.config.IConfigPropertyKeys;
import com.adobe.versioncue.core.utils.unicode.Unicode;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.accesscontrol.UserFactory;
import com.adobe.versioncue.model.asset.events.EventTransaction;
import com.adobe.versioncue.model.server.IServerGlobals;
import com.adobe.versioncue.slp.internal.ISLPServerAgent;
import com.adobe.versioncue.slp.internal.SLPException;
import com.adobe.versioncue.slp.internal.SLPFactory;
import com.adobe.versioncue.slp.internal.SLPServerAgentOSX;
import com.adobe.versioncue.slp.internal.msg.SLPService;

import java.io.File;
import java.io.IOException;

public class SLPComponent extends AbstractComponent {

	public static final String ID = "com.adobe.versioncue.slp";
	private static final String PROTOCOL = "awws://";
	private static final String RESOURCES_DIR = "res";

	private static SLPComponent instance;

	private SLPService service;
	private ISLPServerAgent agent;

	/**
	 * @return Returns the instance.
	 */
	public static SLPComponent getInstance() {
		return instance;
	}

	

	/**
	 * @see com.adobe.versioncue.core.components.IComponent#startup(com.adobe.versioncue.boot.component.IComponentDesc)
	 */
	public void startup(IComponentDesc desc) throws ComponentException {
		super.startup(desc);
		// The class lock makes the null check and the assignment atomic, so two concurrent
		// startups cannot both claim the instance.
		synchronized (SLPComponent.class) {
			// A second startup in the same JVM fails here, before any agent or service is created.
			if (SLPComponent.instance != null)
				throw new ComponentException("SLPComponent already initialised.", null);
			SLPComponent.instance = this;

			setComponentPath(desc.getPath());
		}
		try {
			// In migration mode this returns early and leaves service and agent null.
			// SLPUDPHandler then returns false and shutdown skips the agent.
			if (ConfigProperties.getPropertyAsBool(IConfigPropertyKeys.SERVER_MIGRATION, false) == true)
				return;
			ControllerCore ccore = ControllerCore.getInstance();
			IServerGlobalsController iController = (IServerGlobalsController) ccore.getController(IServerGlobalsController.class);
			IUser suser = UserFactory.findByName(null, "system");
			IProcessContext context = ContextFactory.create(suser, null);
			IServerGlobals igl = iController.getServerGlobals(context);
			EventTransaction.deregister(context);
			String serverName = ""; //$NON-NLS-1$
			String serverVers = ""; //$NON-NLS-1$
			String serverUUID = ""; //$NON-NLS-1$
			boolean shareProjects = false;

			// 3703 is used only when the port property is absent.
			int port = ConfigProperties.getPropertyAsInt(IConfigPropertyKeys.SERVER_PORT, 3703);
			serverName = igl.getName();
			serverVers = igl.getVersion();
			serverUUID = igl.getUuid();
			shareProjects = igl.isShareProjects();

			StringBuffer buf = new StringBuffer(PROTOCOL + "%IP:" + port + "?name=" + //$NON-NLS-1$
				Unicode.getUTF8PercentEncoded(serverName));
			if (serverVers != null)
				buf.append("&version=" + Unicode.getUTF8PercentEncoded(serverVers)); //$NON-NLS-1$
			if (serverUUID != null)
				buf.append("&guid=" + Unicode.getUTF8PercentEncoded(serverUUID)); //$NON-NLS-1$
			service = new SLPService("*", buf.toString()); //$NON-NLS-1$
			// The service was built before this test, so getSLPService returns it even when no
			// agent advertises it.
			if (shareProjects) {

				agent = SLPFactory.createServerAgent();
				agent.registerService(service);
			} else {
				getLog().debug(this, "Projects not shared. Deactivated SLP"); //NON-NLS-1$
			}
		} catch (IOException ioe) {
			// All four catch blocks log at debug and rethrow as ComponentException with the cause
			// attached.
			getLog().debug(this, "I/O error initializing SLPServerAgent", ioe); //NON-NLS-1$
			throw new ComponentException("Error initializing SLPServerAgent", ioe); //$NON-NLS-1$
		} catch (SLPException slpe) {
			getLog().debug(this, "Error initializing SLPServerAgent", slpe); //NON-NLS-1$
			throw new ComponentException("Error initializing SLPServerAgent", slpe); //$NON-NLS-1$
		} catch (ModelException me) {
			getLog().debug(this, "Error initializing SLPServerAgent", me); //NON-NLS-1$
			throw new ComponentException("Error initializing SLPServerAgent", me); //$NON-NLS-1$
		} catch (ServerGlobalsException sge) {
			getLog().debug(this, "Error initializing SLPServerAgent", sge); //NON-NLS-1$
			throw new ComponentException("Error initializing SLPServerAgent", sge); //$NON-NLS-1$
		}
	}

	/**
	 * For example, path "/opt/vc/slp" gives "/opt/vc/slp/res/macosx", and SLPServerAgentOSX then
	 * launches ".../res/macosx/VCSLPHelper".
	 */
	void setComponentPath(String path) {
		assert path != null : "Path must not be null."; //NON-NLS-1$
		File dir = new File(new File(path, RESOURCES_DIR), "macosx"); //$NON-NLS-1$
		SLPServerAgentOSX.setWorkingDir(dir);
	}

	/**
	 * Returns null when startup returned early for migration.
	 */
	public SLPService getSLPService() {
		return service;
	}

	/**
	 * @see com.adobe.versioncue.core.components.IComponent#shutdown()
	 */
	public void shutdown() throws ComponentException {
		// The agent is null when projects are not shared or startup returned early.
		if (agent != null)
			agent.shutdown();
		super.shutdown();
	}
}
