/*
 * Tells the UI whether an offline-edited asset conflicts, replying with an "isConflict" element
 * whose "status" child carries true or false. The request supplies the asset id, a path and the
 * server guid. One persistence call looks up the active mount point for the guid and asks the
 * offline work manager to check that asset and path. A ConflictException is turned into a
 * DriveException with OFFLINE_WORK_CONFLICT, and the outer catch maps that code to true.
 */
package com.adobe.drive.ui.ncomm.handler;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.ncomm.IExtensionInvocationHandler;
import com.adobe.drive.data.manager.IMountManager;
import com.adobe.drive.data.manager.IOfflineWorkManager;
import com.adobe.drive.data.model.ConflictException;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.persistence.api.IPersistenceRunner;
import com.adobe.drive.data.persistence.api.PersistenceRunner;

import java.io.ByteArrayOutputStream;
import java.util.Map;

import javax.xml.transform.sax.TransformerHandler;

import org.xml.sax.helpers.AttributesImpl;

public class IsOfflineWorkConflictHandler extends AbstractUIInvocationHandler
		implements IExtensionInvocationHandler {

	private static final Logger LOGGER = Logger
			.getLogger(IsOfflineWorkConflictHandler.class);

	private IPersistenceRunner persistenceService;

	private IOfflineWorkManager offlineWorkManager;

	private IMountManager mountManager;

	@Override
	public String handle(String extensionId, String request) throws Exception {
		Map<String, String> params = deserializeRequest(request);
		// parseInt throws NumberFormatException when the id is missing or not numeric. That is not
		// a DriveException, so handle exits before anything is written.
		final int assetId = Integer.parseInt(params.get("id"));
		final String path = params.get("path");
		final String serverGuid = params.get("guid");

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		TransformerHandler transformerHandler = getTransformerHandler(baos);
		transformerHandler.startDocument();
		// Stays false unless the conflict code is caught below.
		boolean isConflict = false;
		try {
			PersistenceRunner checkConflictCaller = new PersistenceRunner() {
				@Override
				protected void work() throws ModelException, DriveException {
					IMountPoint mountPoint = mountManager
							.getActiveMountPoint(serverGuid);
					// With no active mount point no check is made, and the reply says false.
					if (mountPoint == null)
						return;

					try {
						offlineWorkManager.isConflict(mountPoint, assetId,
								path);
					} catch (ConflictException e) {
						throw new DriveException(
								ErrorCodeEnum.OFFLINE_WORK_CONFLICT);
					}
				}
			};
			checkConflictCaller.run(persistenceService,
					ErrorCodeEnum.OFFLINE_WORK_CONFLICT);
		} catch (DriveException e) {
			// Only this code counts as a conflict; a DriveException with any other code is dropped
			// and the reply still says false.
			if (e.getErrorCode() == ErrorCodeEnum.OFFLINE_WORK_CONFLICT) {
				isConflict = true;
			}
		}

		AttributesImpl conflictAttr = new AttributesImpl();
		transformerHandler.startElement("", "", "isConflict", conflictAttr);
		AttributesImpl statusAttr = new AttributesImpl();
		statusAttr.addAttribute("", "", "isConflict", "CDATA",
				String.valueOf(isConflict));
		transformerHandler.startElement("", "", "status", statusAttr);
		transformerHandler.endElement("", "", "status");
		transformerHandler.endElement("", "", "isConflict");

		transformerHandler.endDocument();
		return baos.toString("UTF-8");
	}

	/**
	 * Only the first service is kept; unbind clears the field only for that same instance. The
	 * offline work manager and mount manager pairs below follow the same rule.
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
}
