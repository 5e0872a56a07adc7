/*
 * Fetches a fresh server DTO for a single asset, identified by remote id and optionally by
 * namespace and path, with only the requested sections filled. An id of "LOCAL" returns null
 * without contacting the server. The request goes through the asset service of the given mount
 * point, and only the first result is read. An IOException is wrapped as a provider IO error, and
 * the iterator is released in every case.
 */
package com.adobe.drive.internal.provider.versioncue;

import com.adobe.csi.core.logging.Level;
import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.utils.Path;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.asset.AssetTypeEnum;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.versioncue.serialization.IResultIterator;
import com.adobe.versioncue.serialization.ParameterIterator;
import com.adobe.versioncue.wire.asset.AssetServiceFactory;
import com.adobe.versioncue.wire.asset.IAssetService;
import com.adobe.versioncue.wire.asset.dto.AssetResultItemDTO;
import com.adobe.versioncue.wire.asset.dto.GetDTO;
import com.adobe.versioncue.wire.asset.dto.GetResultDTO;

import java.io.IOException;

public class DTOHelper {

    private static final Logger LOGGER = Logger.getLogger(VersionCueProvider.class);

    public static AssetResultItemDTO retrieveAssetDTO(final IProgressMonitor monitor, final IMountPoint mountPoint,
            final String remoteId, final String namespace, final String path, final int sections)
            throws DriveException {

        // A remote id of "LOCAL" has no server-side copy, so null is returned without a request.
        if ("LOCAL".equals(remoteId)) {
            return null;
        }
        // Retrieve fresh asset DTO
        final GetDTO param = new GetDTO(ProviderUtils.createAssetDTO(remoteId, path != null ? Path
                .newInstance(path, false) : null, namespace, AssetTypeEnum.FILE.getType()), sections);

        // Kept outside the try so the finally block can release it only if the call got that far.
        IResultIterator<GetResultDTO> resIter = null;
        try {
            // The message is built only when DEBUG is enabled.
            if (LOGGER.isLogging(Level.DEBUG)) {
                StringBuilder msg = new StringBuilder(100);
                msg.append("Retrieving VC asset for ID \"").append(remoteId);
                msg.append("\" path \"").append(path).append('"');
                LOGGER.debug(msg);
            }

            final IAssetService service = AssetServiceFactory.getAssetService(mountPoint);
            resIter = AssetServiceFactory.getAssetServiceAdapter(service).get(monitor, new ParameterIterator(param));

            // An empty result means the server returned nothing for this id or path, and the
            // caller gets null.
            if (!resIter.hasNext()) {
                return null;
            }
            GetResultDTO getResultDTO = resIter.next();
            AssetResultItemDTO assetResultItemDTO = getResultDTO.getAssetResultItemDTO();

            // A status code of 200 is turned into a PERMISSION_DENIED error instead of returning
            // the item.
            if (getResultDTO.getStatusCode() == 200) {
                throw new DriveException(ErrorCodeEnum.PERMISSION_DENIED, "Some assets could not be retrieved");
            }

            return assetResultItemDTO;

        } catch (IOException e) {
            throw new DriveException(ErrorCodeEnum.PROVIDER_IO_ERROR, e);
        } finally {
            if (resIter != null) {
                resIter.done();
            }
        }
    }
}
