/*
 * Fetches a version's preview icon from the connector serving the asset's mount point, then stores
 * the bytes as a PREVIEW thumbnail on the matching IVersion and returns that version. A version
 * number of -1 selects the head version, and the request is sent with that number as given. If no
 * version matches, the call returns null after the request has already been made. Both connector
 * exception types are logged and rethrown wrapped in InvocationTargetException.
 */
package com.adobe.drive.data.manager.call;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.exception.RemoteHandlerNotImplementedException;
import com.adobe.drive.connector.api.handler.IGetPreviewIconHandler;
import com.adobe.drive.connector.api.identity.RemoteVersionIdentity;
import com.adobe.drive.connector.api.request.GetPreviewIconRequest;
import com.adobe.drive.connector.api.response.GetPreviewIconResponse;
import com.adobe.drive.core.metadata.CustomParameters;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.model.asset.AssetFactory;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IThumbnail;
import com.adobe.drive.data.model.asset.IVersion;
import com.adobe.drive.data.model.asset.ThumbnailFactory;
import com.adobe.drive.data.model.asset.ThumbnailTypeEnum;
import com.adobe.drive.manager.executor.IManagerCall;
import com.adobe.drive.manager.executor.ManagerCallContext;
import com.adobe.drive.model.property.Icon;

import java.lang.reflect.InvocationTargetException;

/**
 * Retrieves and adds a preview icon to an IVersion of an IAsset.
 */
public class GetPreviewIconCall implements IManagerCall<IVersion> {

    private static final Logger LOGGER = Logger.getLogger(GetPreviewIconCall.class);

    /**
     * Set once by the constructor and read by run; the call holds only ids, not asset objects.
     */
    private int assetId;
    private int versionNumber;
    private CustomParameters customParameters;

    public GetPreviewIconCall(final int assetId, final int versionNumber, final CustomParameters customParameters) {
        this.assetId = assetId;
        this.versionNumber = versionNumber;
        this.customParameters = customParameters;
    }

    @Override
    public IVersion run(final IProgressMonitor monitor, final ManagerCallContext context)
            throws InvocationTargetException {

        try {
            final IAsset asset = AssetFactory.findAssetById(assetId);
            IAsset parent = asset.getParent();

            // The handler is chosen by the asset's mount point and cast to the preview-icon
            // handler type requested.
            final IGetPreviewIconHandler remoteHandler =
                    (IGetPreviewIconHandler) context.getRemoteHandler(asset.getMountPoint(),
                            IGetPreviewIconHandler.class);

            // The parent remote id is null for an asset without a parent.
            final RemoteVersionIdentity versionIdentity = new RemoteVersionIdentity(asset.getRemoteId(), asset.getPath(),
                    versionNumber, asset.getRemoteType(), parent != null ? parent.getRemoteId() : null);

            // Build the request to send to the server.
            final GetPreviewIconRequest request = new GetPreviewIconRequest(versionIdentity, customParameters);

            // Holds the response from the server.
            final GetPreviewIconResponse response = new GetPreviewIconResponse();

            // Execute the request on the server.
            remoteHandler.execute(monitor, request, response);

            // Build up the new Thumbnail based on the retrieved Preview Icon.
            IVersion ver = null;
            // Any number other than -1 is matched by a linear search over the asset's versions;
            // the first match wins.
            if (versionNumber != -1) {
                for (IVersion version : asset.getVersions()) {
                    if (version.getVersionNumber() == versionNumber) {
                        ver = version;
                        break;
                    }
                }
            } else {
                ver = asset.getHeadVersion();
            }
            // A missing version gives null rather than an exception, and the fetched icon is
            // discarded.
            if (ver == null) {
                return null;
            }

            final Icon previewIcon = response.getPreviewIcon();
            // The array is sized from the bytes left between the buffer's position and its limit,
            // and get then copies exactly that many.
            byte[] bytes = new byte[previewIcon.getData().remaining()];
            previewIcon.getData().get(bytes);
            IThumbnail newNail = ThumbnailFactory.createThumbnail(previewIcon.getWidth(), previewIcon.getHeight(),
                    previewIcon.getMimeType().toString(), bytes);
            // The type is set after creation, so the thumbnail is marked as a preview and not some
            // other kind.
            newNail.setType(ThumbnailTypeEnum.PREVIEW);
            // The thumbnail is added to the found version, and that same version object is
            // returned.
            ver.addThumbnail(newNail);
            return ver;
        }
        catch (RemoteHandlerException e) {
            LOGGER.error("Error getting the preview icon from the server.", e);
            throw new InvocationTargetException(e);
        }
        catch (RemoteHandlerNotImplementedException e) {
            // Handled like the other handler error, so callers see one wrapped exception type.
            LOGGER.error("Error getting the preview icon from the server.", e);
            throw new InvocationTargetException(e);
        }
    }
}
