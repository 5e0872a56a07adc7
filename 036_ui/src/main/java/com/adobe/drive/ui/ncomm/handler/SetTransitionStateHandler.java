/*
 * Handles a UI request that sets the transition state of the server identified by guid, and
 * replies with an XML status document. handle decodes the request parameters and runs the state
 * change inside a PersistenceCaller on the bound persistence runner. It then writes either an OK
 * result or the DriveException's message and code. Besides storing the new state, the change
 * deactivates the server's active mount point for the two suspected states. When the state returns
 * to NONE under the right conditions, it also fires a SERVER_ONLINE event through the offline work
 * manager. All four collaborators arrive through bind/unbind pairs and must be bound before handle
 * runs.
 */
package com.adobe.drive.ui.ncomm.handler;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.ncomm.IExtensionInvocationHandler;
import com.adobe.drive.data.manager.IMountManager;
import com.adobe.drive.data.manager.IOfflineWorkManager;
import com.adobe.drive.data.manager.IServerInfoManager;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.EventData;
import com.adobe.drive.data.model.IServer;
import com.adobe.drive.data.model.ServerFactory;
import com.adobe.drive.data.model.TransitionState;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.persistence.api.IPersistenceRunner;
import com.adobe.drive.data.persistence.api.PersistenceCaller;

import java.io.ByteArrayOutputStream;
import java.util.Map;

import javax.xml.transform.sax.TransformerHandler;

public class SetTransitionStateHandler extends AbstractUIInvocationHandler
		implements IExtensionInvocationHandler {

	private static final Logger LOGGER = Logger
			.getLogger(SetTransitionStateHandler.class);

	private IPersistenceRunner persistenceService;
	private IOfflineWorkManager offlineWorkManager;
	private IServerInfoManager serverInfoManager;
	private IMountManager mountManager;

	@Override
	public String handle(String extensionId, String request) throws Exception {
		Map<String, String> params = deserializeRequest(request);

		final String serverGuid = params.get("guid");
		final String transitionState = params.get("transitionState");

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		TransformerHandler th = getTransformerHandler(baos);

		// The document is opened before the try so that the success branch and the failure branch
		// both write into the same document, which endDocument then closes.
		th.startDocument();
		try {
			PersistenceCaller<Boolean> setStateCaller = new PersistenceCaller<Boolean>() {

				@Override
				protected Boolean work() throws ModelException, DriveException {
					IServer server = ServerFactory
							.findServerByGuid(serverGuid);
					if (server == null) {
						return false;
					}

					server.setTransitionState(transitionState);
					IMountPoint mountPoint = mountManager
							.getActiveMountPoint(serverGuid);
					// Only SUSPECTED_OFFLINE and SUSPECTED_ONLINE, compared without regard to
					// case, deactivate the active mount point; any other state leaves it as it is.
					if (mountPoint != null
							&& (transitionState
									.equalsIgnoreCase(TransitionState.SUSPECTED_OFFLINE) || transitionState
									.equalsIgnoreCase(TransitionState.SUSPECTED_ONLINE)))
						mountPoint.setActive(false);

					// All five checks must hold. For example, state "none" with offline editing
					// enabled but not in use, the server mounted, and its URL reported online:
					// then listeners learn that the server is online.
					if (server.isEnableOfflineEditing()
							&& !server.isOfflineEditing()
							&& transitionState
									.equalsIgnoreCase(TransitionState.NONE)
							&& mountManager.isMounted(server)
							&& serverInfoManager.isServerOnline(server.getUrl()))
						offlineWorkManager.fireServerEvent(server,
								EventData.EventType.SERVER_ONLINE);

					return true;
				}

			};

			setStateCaller.run(persistenceService,
					ErrorCodeEnum.SERVICE_INTERNAL_ERROR);
			StatusUtil.writeOkResult(th);
		} catch (DriveException e) {
			LOGGER.debug("Set transition state failed.", e);

			StatusUtil.writeStatusResult(th, e.getMessage(), e.getErrorCode()
					.getErrorCode());
		}

		th.endDocument();

		// The buffer holds everything the transformer wrote and is decoded as UTF-8 to form the
		// string reply.
		return baos.toString("UTF-8");
	}

	/**
	 * Keeps the first runner bound and ignores later ones; the matching unbind clears the field
	 * only for that same instance, and every bind/unbind pair in this class works this way.
	 */
	protected void bindPersistenceRunner(IPersistenceRunner persistenceService) {
		if (this.persistenceService == null) {
			this.persistenceService = persistenceService;
		}
	}

	protected void unbindPersistenceRunner(
			IPersistenceRunner persistenceService) {
		if (this.persistenceService == persistenceService) {
			this.persistenceService = null;
		}
	}

	protected void bindOfflineWorkManager(
			IOfflineWorkManager offlineWorkManager) {
		if (this.offlineWorkManager == null) {
			this.offlineWorkManager = offlineWorkManager;
		}
	}

	protected void unbindOfflineWorkManager(
			IOfflineWorkManager offlineWorkManager) {
		if (this.offlineWorkManager == offlineWorkManager) {
			this.offlineWorkManager = null;
		}
	}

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
