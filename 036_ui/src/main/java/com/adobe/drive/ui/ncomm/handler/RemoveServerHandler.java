/*
 * Handles two UI actions on the server named by the request's "id". The "check" action fails when
 * any of the server's mount points is dirty. The "remove" action unmounts the server, deletes its
 * mount points, removes its stored credentials, deletes the server record and its ping worker,
 * then publishes a "data.setautomount" notice. Each persistence step runs through RunnableAdapter,
 * which wraps model and drive failures in InvocationTargetException so handle can turn them into
 * one XML status result. Any other non-null action does nothing and still returns an ok result.
 */
package com.adobe.drive.ui.ncomm.handler;

import com.adobe.csi.auth.IKeychainService;
import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.core.observer.IPublisher;
import com.adobe.csi.ncomm.IExtensionInvocationHandler;
import com.adobe.drive.biz.filesystem.mount.IMountService;
import com.adobe.drive.data.manager.IMountManager;
import com.adobe.drive.data.manager.IServerInfoManager;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.IServer;
import com.adobe.drive.data.model.ServerFactory;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.persistence.api.IPersistenceRunner;
import com.adobe.drive.data.persistence.api.PersistenceRunnableAdapter;
import com.adobe.drive.internal.data.manager.ServerOnlineStateManager;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.util.Map;

import javax.xml.transform.sax.TransformerHandler;

public class RemoveServerHandler extends AbstractUIInvocationHandler implements IExtensionInvocationHandler {

	private static final long serialVersionUID = -8496674448037492019L;
	private static Logger logger = Logger.getLogger(RemoveServerHandler.class);
	
	private IPersistenceRunner persistenceService;
	private IMountService mountService;
	private IKeychainService keychainService;
	private IMountManager mountManager;
	private IPublisher publisher;
	private IServerInfoManager serverInfoManager;
	
	@Override
	public String handle(String extensionId, String request) throws Exception {
		Map<String, String> params = deserializeRequest(request);
		String action = params.get("action");
		// A missing action returns a plain string, not an XML document, and the id is never
		// parsed.
		if (action == null) {
			return "unsupported action";
		}
		// A missing or non-numeric id throws NumberFormatException before any document is started.
		final int id = Integer.parseInt(params.get("id"));
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		TransformerHandler transformerHandler = getTransformerHandler(baos);
		transformerHandler.startDocument();
		
		try {
			if (action.equals("check")) {
				doCheck(id);
			} else if (action.equals("remove")) {
				doRemove(id);	
			}
			StatusUtil.writeOkResult(transformerHandler);
		} catch (InvocationTargetException e) {
			// These defaults cover every failure except a dirty mount point, including causes that
			// are not DriveException.
			String message = "The server could not be removed.";
			int errorCode = ErrorCodeEnum.SERVER_REMOVE_FAILED.getErrorCode();
			if (e.getCause() instanceof DriveException) {
				DriveException ex = (DriveException)e.getCause();
				// The dirty case is the expected outcome of "check", so it is not logged and its
				// own code and warning message are returned.
				if (ex.getErrorCode() == ErrorCodeEnum.SERVER_REMOVE_DIRTY) {
					message = "Local changes will be lost when removing this server!";
					errorCode = ex.getErrorCode().getErrorCode();
				} else {
					logger.error("Error removing server", ex);
				}
			} else {
				logger.error("Error removing server", e.getCause());
			}
			StatusUtil.writeStatusResult(transformerHandler, message, errorCode);
		}
		
		transformerHandler.endDocument();
		return baos.toString("UTF-8");
	}
	
	/**
	 * Looks the server up inside a transaction, and an unknown id passes without error; the first
	 * dirty mount point stops the loop with SERVER_REMOVE_DIRTY.
	 */
	@SuppressWarnings("boxing")
	private void doCheck(final int id) throws InvocationTargetException {
		persistenceService.runWithTransaction(new RunnableAdapter() {
			
			@Override
			protected void internalRun() throws ModelException, DriveException {
				IServer server = ServerFactory.findServerById(id);
				if (server == null) {
					return;
				}
				for (IMountPoint mountPoint : server.getMountPoints()) {
					if (mountManager.isMountpointDirty(mountPoint.getId())) {
						throw new DriveException(ErrorCodeEnum.SERVER_REMOVE_DIRTY, "Mountpoint is dirty: " + mountPoint);
					}
				}
			}
		});
	}
	
	/**
	 * Three persistence calls run in a fixed order, and each reloads the server by id, so a server
	 * already gone turns that step into a no-op. Unmounting comes first, then mount point removal,
	 * and the record and its credentials go last. A failure in any step throws before the later
	 * steps run, so the notice is published only after all three finish.
	 */
	@SuppressWarnings("boxing")
	private void doRemove(final int id) throws InvocationTargetException {
		persistenceService.runWithTransaction(new RunnableAdapter() {
			
			@Override
			protected void internalRun() throws ModelException, DriveException {
				IServer server = ServerFactory.findServerById(id);
				if (server == null) {
					return;
				}
				if (mountManager.isMounted(server)) {
					mountService.unmount(server.getId());
				}
			}
		});
		
		// Unlike the other two steps, this one goes through run rather than runWithTransaction.
		persistenceService.run(new RunnableAdapter() {
			
			@Override
			protected void internalRun() throws ModelException, DriveException {
				IServer server = ServerFactory.findServerById(id);
				if (server == null) {
					return;
				}
				for (IMountPoint mountPoint : server.getMountPoints()) {
					mountManager.removeMountpoint(mountPoint.getId());
				}
			}
		});
		
		persistenceService.runWithTransaction(new RunnableAdapter() {
			
			@Override
			protected void internalRun() throws ModelException, DriveException {
				IServer server = ServerFactory.findServerById(id);
				if (server == null) {
					return;
				}
				// The URL is read before the record is deleted, because the ping worker removed
				// afterwards is keyed by it.
				URI serverURI = server.getUrl();
				// Credentials are removed under the key "DRIVE_" followed by the server GUID.
				keychainService.removeCredentials("DRIVE_" + server.getGuid());
				persistenceService.currentUnitOfWork().deleteObject(server);
				ServerOnlineStateManager.removePingWorker(serverURI);
			}
		});
		
		publisher.notify("data.setautomount", "remove");
	}
	
	/**
	 * Lets each step throw ModelException or DriveException directly, while run wraps either one
	 * in InvocationTargetException, the type handle catches.
	 */
	private static abstract class RunnableAdapter extends PersistenceRunnableAdapter {
		protected abstract void internalRun() throws ModelException, DriveException;
		
		@Override
		public void run() throws InvocationTargetException {
			try {
				internalRun();
			} catch (ModelException e) {
				throw new InvocationTargetException(e);
			} catch (DriveException e) {
				throw new InvocationTargetException(e);
			}
		}
	}
	
	/**
	 * Only the first runner offered is kept; unbind clears it only for the same instance.
	 */
	protected void bindPersistenceRunner(IPersistenceRunner persistenceService) {
		if (this.persistenceService == null) {
			this.persistenceService = persistenceService;
		}
	}
	
	protected void unbindPersistenceRunner(IPersistenceRunner persistenceService) {
		if (this.persistenceService == persistenceService) {
			this.persistenceService = null;
		}
	}
	
	/**
	 * The bind methods below follow the same first-wins rule, and each unbind clears its field
	 * only for the same instance.
	 */
	protected void bindMountManager(IMountManager mountManager) {
		if (this.mountManager == null) {
			this.mountManager = mountManager;
		}
	}
	
	protected void unbindMountManager(IMountManager mountManager) {
		if (this.mountManager == mountManager) {
			this.mountManager = null;
		}
	}

	protected void bindMountService(IMountService mountService) {
		if (this.mountService == null) {
			this.mountService = mountService;
		}
	}
	
	protected void unbindMountService(IMountService mountService) {
		if (this.mountService == mountService) {
			this.mountService = null;
		}
	}

	protected void bindKeychainService(IKeychainService keychainService) {
		if (this.keychainService == null) {
			this.keychainService = keychainService;
		}
	}
	
	protected void unbindKeychainService(IKeychainService keychainService) {
		if (this.keychainService == keychainService) {
			this.keychainService = null;
		}
	}
	
	/**
	 * The publisher sends the automount notice at the end of doRemove.
	 */
	protected void setPublisher(IPublisher publisher) {
		if (this.publisher == null) {
			this.publisher = publisher;
		}
	}

	protected void unsetPublisher(IPublisher publisher) {
		if (this.publisher == publisher) {
			this.publisher = null;
		}
	}
	
	/**
	 * Same first-wins bind and same-instance unbind rule as the other services.
	 */
	protected void bindServerInfoManager(IServerInfoManager serverInfoManager) {
		if (this.serverInfoManager == null) {
			this.serverInfoManager = serverInfoManager;
		}
	}
	
	protected void unbindServerInfoManager(IServerInfoManager serverInfoManager) {
		if (this.serverInfoManager == serverInfoManager) {
			this.serverInfoManager = null;
		}
	}
}
