/*
 * Handles "vcqa.GetVolumeIcons". It reads the integer "server.local.id", asks the service for that
 * server's volume icons, and returns them as a list of image maps under "results".
 * putVolumeIconsMap walks the icon results in order, and createMapFromVolumeIcon turns each icon
 * into format, height, width and content entries. A DriveException is reported into the result map
 * and logged, and the monitor is closed in the finally block either way.
 */
package com.adobe.drive.ncomm.versioncue;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.biz.versioncue.api.service.param.GetVolumeIconsParameter;
import com.adobe.drive.biz.versioncue.api.service.result.IIconResult;
import com.adobe.drive.biz.versioncue.api.service.result.IIconsResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.model.property.MimeType;
import com.adobe.versioncue.nativecomm.msg.BadMessageException;
import com.adobe.versioncue.nativecomm.msg.NCList;
import com.adobe.versioncue.nativecomm.msg.NCMap;

public class GetVolumeIcons extends VersionCueRequestHandler {

    private static final Logger LOGGER = Logger.getLogger(GetVolumeIcons.class);
    private static final String METHOD = "vcqa.GetVolumeIcons";

    @Override
    public void handle(IProgressMonitor monitor, NCMap params, NCMap resultMap) throws BadMessageException {
        monitor.beginTask("GetVolumeIcons", 10000);
        try {
            traceRequest(LOGGER, METHOD, params);

            GetVolumeIconsParameter parameter = createParameter(params);
            IIconsResult icons = versionCueService.getVolumeIcons(ProgressMonitorFactory.createMonitor(monitor,
                    10000), parameter);

            // A null result writes no "results" key at all, whereas an empty icon list yields an
            // empty "results" list.
            if (icons != null) {
                putVolumeIconsMap(icons, resultMap);
            }

            traceResponse(LOGGER, METHOD, resultMap);

        } catch (DriveException e) {
            handleException(resultMap, e);
            LOGGER.error("Caught exception", e);
        } finally {
            monitor.done();
        }
    }

    private GetVolumeIconsParameter createParameter(NCMap params) throws BadMessageException {
        int serverId = params.getInt("server.local.id");
        return new GetVolumeIconsParameter(serverId);
    }

    private void putVolumeIconsMap(IIconsResult result, NCMap resultMap) {
        NCList list = new NCList();
        // List order follows the order returned by getIconResults.
        for (IIconResult icon : result.getIconResults()) {
            NCMap map = createMapFromVolumeIcon(icon);
            list.add(map);
        }
        resultMap.put("results", list);
    }

    private NCMap createMapFromVolumeIcon(IIconResult icon) {
        NCMap map = new NCMap();
        MimeType mt = icon.getMimeType();
        // A missing MIME type is sent as a null "image.format", so toString is never called on
        // null.
        String mimeType = mt != null ? mt.toString() : null;
        map.put("image.format", mimeType);
        map.put("image.height", icon.getHeight());
        map.put("image.width", icon.getWidth());
        map.put("image.content", icon.getData());
        return map;
    }
}
