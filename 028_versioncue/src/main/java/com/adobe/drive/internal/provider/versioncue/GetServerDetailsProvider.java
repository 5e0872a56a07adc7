/*
 * Fetches a key-value map of server details from the base service of a mount point and hands it
 * back unchanged. No progress is reported to the caller. A nonzero status or an IOException
 * becomes a DriveException with PROVIDER_IO_ERROR.
 */
package com.adobe.drive.internal.provider.versioncue;

import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.versioncue.wire.base.BaseServiceFactory;
import com.adobe.versioncue.wire.base.IBaseService;
import com.adobe.versioncue.wire.base.dto.GetServerDetailsResultDTO;

import java.io.IOException;
import java.util.Map;

public class GetServerDetailsProvider extends Provider {
    /**
     * Constructs a get server details provider instance for the given {@link VersionCueProvider}.
     * 
     * @param provider
     *            the provider
     * @pre provider != null
     */
    public GetServerDetailsProvider(final VersionCueProvider provider) {
        super(provider);
    }

    public Map<String, Object> getServerDetails(final IMountPoint mountPoint) throws DriveException {
        try {
            // The base service, not the asset or project service, answers this request.
            final IBaseService baseService = BaseServiceFactory.getBaseService(mountPoint);
            GetServerDetailsResultDTO detailsResultDTO =
                    baseService.getServerDetails(ProgressMonitorFactory.getNullProgressMonitor());

            if (detailsResultDTO.getStatusCode() != 0) {
                throw new DriveException(ErrorCodeEnum.PROVIDER_IO_ERROR, "GetServerDetails failed");
            }

            // Returned as the DTO holds it; it is not copied or checked for null.
            return detailsResultDTO.getServerDetails();

        } catch (IOException e) {
            throw new DriveException(ErrorCodeEnum.PROVIDER_IO_ERROR, e);
        }
    }
}
