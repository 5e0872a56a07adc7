/*
 * Registers the server-globals component and acts as its singleton: the constructor stores itself
 * in a static field, and startup runs ServerGlobalsRunnable inside a persistence transaction. It
 * also converts log levels between integers and level names through one static table built when
 * the class loads. Every controller call and ServerGlobalsContainer reach the component through
 * getInstance or these static helpers, so the constructor must have run first.
 */
package com.adobe.versioncue.controller.server;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.boot.component.IComponentDesc;
import com.adobe.versioncue.controller.server.internal.ServerGlobalsRunnable;
import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.core.ClientContext;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.OperationCanceledException;
import com.adobe.versioncue.core.components.AbstractComponent;
import com.adobe.versioncue.core.progress.ProgressMonitorFactory;
import com.adobe.versioncue.model.asset.events.EventTransaction;
import com.adobe.versioncue.persistence.PersistenceComponent;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * The ServerGlobalsComponent is registered to the
 * componentManager(extensionPoint) during bootup of the VersionCue
 * server. This component implements a plugin for the
 * {@link com.adobe.versioncue.controller.server.api.IServerGlobalsController} functionality.
 */
public class ServerGlobalsComponent extends AbstractComponent {

	/** Unique id (identifier) for this component */
	public static final String ID = "com.adobe.versioncue.controller.server";

	public static final String LOGLEVEL_VAL_ERROR = "ERROR";

	public static final String LOGLEVEL_VAL_WARN = "WARN";

	public static final String LOGLEVEL_VAL_DEBUG = "DEBUG";

	private static final String LOGLEVEL_VAL_ALL = "ALL";

	public static final String LOGLEVEL_VAL_INFO = "INFO";

	/**
	 * Built once at class load: keys 1, 2, 3, 4 and 6 map to DEBUG, INFO, WARN, ERROR and ALL, and
	 * 5 has no entry.
	 */
	private static final Map LOGLEVEL_MAP = ServerGlobalsComponent
	        .getLogLevelMapping();

	/**
	 * Set by the constructor and null until a component is constructed; a second construction
	 * replaces the first.
	 */
	private static ServerGlobalsComponent instance = null;

	/** The ServerGlobalsComponent is of type singleton */
	public static final ServerGlobalsComponent getInstance() {
		return ServerGlobalsComponent.instance;
	}

	/**
	 * Constructor. A ServerGlobalsComponent should only be instanciated
	 * by the component descriptor in the {@linkplain ComponentManager}
	 * during bootup of the VersionCue server.
	 */
	public ServerGlobalsComponent() {
		super();

		ServerGlobalsComponent.instance = this;
	}

	public void startup(IComponentDesc componentDesc) throws ComponentException {
		super.startup(componentDesc);
		getLog().debug(this, "startup ServerGlobalsComponent");

		initSettings();
	}

	void initSettings() {
		getLog().debug(this, "initSettingsFromProperties");
		try {

			// A fresh client context is registered for events for the length of the transaction,
			// and the finally block deregisters it even when the runnable fails.
			IProcessContext context = new ClientContext();
			EventTransaction.register(context);
			PersistenceComponent.runWithTransaction(
			        new ServerGlobalsRunnable(), context,
			        ProgressMonitorFactory.getNullProgressMonitor());
		} catch (OperationCanceledException e) {
			// initSettings declares no checked exceptions, so cancellation is wrapped as a
			// ComponentException inside an unchecked BauhausRuntimeException.
			throw new BauhausRuntimeException(new ComponentException(e
			        .getMessage(), e));
		} catch (InvocationTargetException e) {
			// The exception thrown inside the transaction is unwrapped and rethrown as a
			// ComponentException inside BauhausRuntimeException.
			throw new BauhausRuntimeException((ComponentException) e
			        .getTargetException());
		} finally {
			EventTransaction.deregister();
		}

	}

	/**
	 * Reverse lookup that scans the entries for an exact, case-sensitive name: "WARN" gives 3 and
	 * "ALL" gives 6, while "warn", null or an unknown name falls through to 4, the ERROR key.
	 */
	public static Integer getLogLevelAsInt(String loglevelStr) {
		Set set = ServerGlobalsComponent.LOGLEVEL_MAP.entrySet();
		// Get an iterator
		Iterator iter = set.iterator();
		while (iter.hasNext()) {
			Map.Entry element = (Map.Entry) iter.next();
			if (element.getValue().equals(loglevelStr)) {
				return (Integer) element.getKey();
			}
		}
		return new Integer(4);

	}

	/**
	 * Direct lookup: 2 gives "INFO", while 5, 0 or any other unmapped number gives "ERROR".
	 */
	public static String getLogLevelAsString(int loglevel) {
		String str = (String) ServerGlobalsComponent.LOGLEVEL_MAP
		        .get(new Integer(loglevel));
		if (null != str) {
			return str;
		}
		return ServerGlobalsComponent.LOGLEVEL_VAL_ERROR;
	}

	private static HashMap getLogLevelMapping() {
		HashMap map = new HashMap(5);
		map.put(new Integer(4),
		        ServerGlobalsComponent.LOGLEVEL_VAL_ERROR);
		map
		        .put(new Integer(3),
		                ServerGlobalsComponent.LOGLEVEL_VAL_WARN);
		map.put(new Integer(1),
		        ServerGlobalsComponent.LOGLEVEL_VAL_DEBUG);
		map.put(new Integer(6),
		        ServerGlobalsComponent.LOGLEVEL_VAL_ALL);
		map.put(new Integer(2),
		        ServerGlobalsComponent.LOGLEVEL_VAL_INFO);
		return map;
	}

}
