/*
 * Answers a request carrying a server guid with an XML list of the FILE_LOCAL assets in that
 * server's active mount point. handle looks up the mount point twice, each time in its own
 * persistence call: first for its local path, then for its assets. Each asset becomes an empty
 * "file" element with name, id and full path attributes, all under one "files" root. The SAX
 * events are written into a byte buffer, which is returned as a UTF-8 string. The persistence
 * runner and mount manager arrive through the bind methods and must be set before handle runs.
 */
package com.adobe.drive.ui.ncomm.handler;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.ncomm.IExtensionInvocationHandler;
import com.adobe.csi.utils.Path;
import com.adobe.drive.data.manager.IMountManager;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.asset.AssetFactory;
import com.adobe.drive.data.model.asset.AssetTypeEnum;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.persistence.api.IPersistenceRunner;
import com.adobe.drive.data.persistence.api.PersistenceCaller;

import java.io.ByteArrayOutputStream;
import java.util.Map;

import javax.xml.transform.sax.TransformerHandler;

import org.xml.sax.helpers.AttributesImpl;

public class GetOfflineWorkHandler extends AbstractUIInvocationHandler
		implements IExtensionInvocationHandler {

	private static final Logger LOGGER = Logger
			.getLogger(GetOfflineWorkHandler.class);

	private IPersistenceRunner persistenceService;

	private IMountManager mountManager;

	@Override
	public String handle(String extensionId, String request) throws Exception {
		Map<String, String> params = deserializeRequest(request);
		// A missing "guid" gives null, which is passed unchanged to getActiveMountPoint in both
		// lookups below.
		final String serverGuid = params.get("guid");

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		TransformerHandler transformerHandler = getTransformerHandler(baos);
		transformerHandler.startDocument();
		IAsset[] assets = null;
		Path mountPointPath = null;

		// The mount point path and the asset list are read in separate persistence calls. A
		// DriveException from either is logged and rethrown, so a failure gives an error rather
		// than an empty "files" element.
		try {
			PersistenceCaller<Path> getMountPointPathCaller = new PersistenceCaller<Path>() {
				@Override
				protected Path work() throws ModelException, DriveException {
					IMountPoint mountPoint = mountManager
							.getActiveMountPoint(serverGuid);
					// With no active mount point the path stays null, so the loop below is skipped
					// and only an empty "files" element is written.
					if (mountPoint == null)
						return null;
					return mountPoint.getLocalPath();
				}
			};
			mountPointPath = getMountPointPathCaller.run(persistenceService,
					ErrorCodeEnum.SERVICE_INTERNAL_ERROR);
		} catch (DriveException e) {
			LOGGER.debug("getMountPointPathCaller failed.", e);
			throw e;
		}
		try {
			PersistenceCaller<IAsset[]> getOfflineWorkCaller = new PersistenceCaller<IAsset[]>() {
				@Override
				protected IAsset[] work() throws ModelException, DriveException {
					IMountPoint mountPoint = mountManager
							.getActiveMountPoint(serverGuid);
					if (mountPoint == null)
						return null;
					return AssetFactory.findAssetsByTypeAndMountPoint(
							mountPoint.getId(), AssetTypeEnum.FILE_LOCAL);
				}
			};
			assets = getOfflineWorkCaller.run(persistenceService,
					ErrorCodeEnum.SERVICE_INTERNAL_ERROR);
		} catch (DriveException e) {
			LOGGER.debug("getOfflineWorkCaller failed.", e);
			throw e;
		}

		AttributesImpl filesAttr = new AttributesImpl();
		transformerHandler.startElement("", "", "files", filesAttr);
		AttributesImpl fileAttr = new AttributesImpl();
		// All three checks must hold before any file is listed. When one fails, the reply is still
		// a well-formed document with an empty "files" element.
		if (assets != null && assets.length > 0 && mountPointPath != null) {
			for (IAsset asset : assets) {
				// One attribute set is reused for every asset, so clearing it first keeps the
				// previous asset's name, id and path out of this element.
				fileAttr.clear();
				fileAttr.addAttribute("", "", "name", "CDATA", asset.getName());
				fileAttr.addAttribute("", "", "id", "CDATA",
						String.valueOf(asset.getId()));
				// Joins the asset's path onto the mount point's local path, then trims that string
				// for display with getReadablePath.
				fileAttr.addAttribute("", "", "path", "CDATA",
						getReadablePath((mountPointPath.append(asset.getPath())
								.toString())));
				transformerHandler.startElement("", "", "file", fileAttr);
				transformerHandler.endElement("", "", "file");
			}
		}
		transformerHandler.endElement("", "", "files");

		transformerHandler.endDocument();
		return baos.toString("UTF-8");
	}

	/**
	 * Drops a single leading slash when os.name lacks "mac", so "/C:/work/a.txt" becomes
	 * "C:/work/a.txt", while on a Mac the path is returned as given. A null path comes back as
	 * null.
	 */
	private String getReadablePath(String path) {
		if (!isMacOS() && (path != null) && (path.startsWith("/"))) {
			return path.substring(1);
		}
		return path;
	}

	public boolean isMacOS() {
		String osName = System.getProperty("os.name");
		// This is a case-insensitive substring test on os.name, and a missing property counts as
		// not macOS.
		return (osName == null) ? false : osName.toLowerCase().contains("mac");
	}

	/**
	 * Only the first runner is kept, and a bind while one is held is ignored. Unbind clears the
	 * field only for that same instance, and the mount manager pair below follows the same rule.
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
