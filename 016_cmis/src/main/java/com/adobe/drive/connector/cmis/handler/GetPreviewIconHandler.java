/*
 * Resolves the requested asset version to a CMIS document and sets that document's thumbnail
 * rendition as the preview icon. The object is fetched by asset id; for a positive version number,
 * the proxy is then asked for the version with the matching label. CMIS errors are handed to
 * cmisToDriveException, and the monitor is completed in every case.
 */
package com.adobe.drive.connector.cmis.handler;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.handler.IGetPreviewIconHandler;
import com.adobe.drive.connector.api.identity.RemoteVersionIdentity;
import com.adobe.drive.connector.api.request.GetPreviewIconRequest;
import com.adobe.drive.connector.api.response.GetPreviewIconResponse;
import com.adobe.drive.connector.cmis.HandlerFactory;
import com.adobe.drive.connector.cmis.client.exception.CMISException;
import com.adobe.drive.connector.cmis.client.model.Document;
import com.adobe.drive.connector.cmis.client.model.ModelHelper;
import com.adobe.drive.connector.cmis.client.model.Rendition;
import com.adobe.drive.connector.cmis.helper.RenditionHelper;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.model.property.Icon;

public class GetPreviewIconHandler extends Handler implements IGetPreviewIconHandler {
    private static final Logger LOGGER = Logger.getLogger(GetPreviewIconHandler.class);

    public GetPreviewIconHandler(HandlerFactory factory) {
        super(factory);
    }

    @Override
    public void execute(IProgressMonitor monitor, GetPreviewIconRequest request,
            GetPreviewIconResponse response) throws RemoteHandlerException {
        // 1000 units are begun here and closed by done() in finally; no progress is reported in
        // between.
        monitor.beginTask("get preview icon", 1000);
        try {
            RemoteVersionIdentity versionIdentity = request.getIdentity();
            int versionNumber = versionIdentity.getVersionNumber();
            String objId = versionIdentity.getAssetId();
            Document document = ModelHelper.fileableToDocument(getCMISProxy().getObjectById(objId,
                    true));
            // A version number of 0 or less keeps the object as fetched by id; otherwise
            // ModelHelper.getVersionLabel turns the number into the label passed to the proxy.
            if (versionNumber > 0) {
                document = getCMISProxy().getVersion(document,
                        ModelHelper.getVersionLabel(versionNumber));
            }
            Icon icon = RenditionHelper.getIcon(document, Rendition.RENDITION_FILTER_THUMBNAIL);
            // With no thumbnail available, the preview icon is simply left unset instead of being
            // set to null.
            if (icon != null) {
                response.setPreviewIcon(icon);
            }
        } catch (CMISException e) {
            // Only CMISException is converted here; other exceptions propagate after the monitor
            // is closed.
            cmisToDriveException(LOGGER, e);
        } finally {
            monitor.done();
        }
    }
}
