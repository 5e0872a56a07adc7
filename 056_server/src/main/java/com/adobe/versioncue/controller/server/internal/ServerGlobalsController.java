/*
 * Public entry point for reading and changing server globals. Each method creates a fresh
 * controller call, runs it with a shared no-op progress monitor and turns any BauhausException
 * into a ServerGlobalsException through handleException. setServerGlobals also fires a change
 * event, but only when the call reports that the globals were modified. Contexts, and the update
 * container, must be non-null.
 */
package com.adobe.versioncue.controller.server.internal;

import com.adobe.versioncue.controller.server.IServerGlobalsContainer;
import com.adobe.versioncue.controller.server.ServerGlobalsComponent;
import com.adobe.versioncue.controller.server.ServerGlobalsException;
import com.adobe.versioncue.controller.server.api.IServerGlobalsController;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.CompositeStatus;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.core.progress.ProgressMonitorFactory;
import com.adobe.versioncue.model.server.IServerGlobals;
import com.adobe.versioncue.model.server.events.ServerGlobalsEventSource;
import com.adobe.versioncue.utils.iohandler.IIOGlobalFTPHTTPConnectionOptions;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;

public class ServerGlobalsController implements IServerGlobalsController {

	/**
	 * Progress is never reported by these calls, so one null monitor is shared by every request.
	 */
	private static final IProgressMonitor NOOP_MONITOR = ProgressMonitorFactory
	        .getNullProgressMonitor();

	static Class class$com$adobe$versioncue$controller$server$internal$ServerGlobalsController;

	/**
	 * Gets the information that is stored in the {@link IServerGlobals}
	 * interface.
	 * 
	 * @return Server settings
	 * @exception ServerGlobalsException
	 *                Operation failed.
	 */
	public IServerGlobals getServerGlobals(IProcessContext context)
	        throws ServerGlobalsException {
		assert context != null : "context must not be null";

		try {
			GetServerGlobalsCall ctlCall = new GetServerGlobalsCall();
			return (IServerGlobals) ctlCall.execute(context, NOOP_MONITOR,
			        null);
		} catch (BauhausException e) {
			throw handleException(context, e);
		}
	}

	/**
	 * Sets the information that is stored in the {@link IServerGlobals}
	 * interface from the given container and fires a change event if any
	 * value was modified.
	 * 
	 */
	public IServerGlobals setServerGlobals(IProcessContext context,
	        IServerGlobalsContainer updates) throws ServerGlobalsException {
		assert context != null : "context must not be null";
		assert updates != null : "updates must not be null";

		try {
			SetServerGlobalsCall ctlCall = new SetServerGlobalsCall();
			IServerGlobals settings = (IServerGlobals) ctlCall.execute(context,
			        NOOP_MONITOR, updates);
			// The event is fired only after execute has returned, and it is skipped when nothing
			// changed, so listeners see no event for updates that change nothing.
			if (ctlCall.isGlobalsChanged()) {
				ServerGlobalsEventSource.fireChanged(context, settings);
			}
			return settings;
		} catch (BauhausException e) {
			throw handleException(context, e);
		}
	}

	/**
	 * Gets the connection options for this server.
	 * 
	 * @return The connection options.
	 * @exception ServerGlobalsException
	 *                Operation failed.
	 */
	public IIOGlobalFTPHTTPConnectionOptions getConnectionOptions(
	        IProcessContext context) throws ServerGlobalsException {
		assert context != null : "context must not be null";

		try {
			GetConnectionOptionsCall ctlCall = new GetConnectionOptionsCall();
			return (IIOGlobalFTPHTTPConnectionOptions) ctlCall.execute(context,
			        NOOP_MONITOR, null);
		} catch (BauhausException e) {
			throw handleException(context, e);
		}
	}

	/**
	 * Turns any failure into a ServerGlobalsException whose status carries a localized
	 * "system_error" message and code 99. The original failure is kept as a child status or as the
	 * cause.
	 */
	ServerGlobalsException handleException(IProcessContext context, Throwable t) {
		assert context != null : "context != null";
		assert t != null : "t != null";

		// Checked before BauhausException because ServerGlobalsException is a subclass of it;
		// swapping the checks would wrap an already converted exception a second time.
		if (t instanceof ServerGlobalsException) {
			return (ServerGlobalsException) t;
		}
		// Unwraps recursively, so a nested ServerGlobalsException or BauhausException is handled
		// by the neighbouring branches.
		if (t instanceof InvocationTargetException) {
			return handleException(context, ((InvocationTargetException) t)
			        .getCause());
		}
		// The original status becomes a child of a composite status, so the localized message
		// travels together with the underlying detail.
		if (t instanceof BauhausException) {
			String msg = ServerGlobalsComponent.getInstance().getLocMessage(
			        context.getClientLocale(), "system_error");
			CompositeStatus status = new CompositeStatus(
			        ServerGlobalsComponent.ID, 99, msg);
			status.add(((BauhausException) t).getStatus());
			return new ServerGlobalsException(status);
		}
		// Any other throwable is attached as the cause of a plain status.
		String msg = ServerGlobalsComponent.getInstance().getLocMessage(
		        context.getClientLocale(), "system_error");
		Status status = new Status(ServerGlobalsComponent.ID, 4,
		        99, msg, t);
		return new ServerGlobalsException(status);
	}

	/**
	 * Loads a class by name, rethrowing a ClassNotFoundException as a NoClassDefFoundError that
	 * keeps the original as its cause.
	 */
	static Class class$(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException x) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(x);
		}
	}
}
