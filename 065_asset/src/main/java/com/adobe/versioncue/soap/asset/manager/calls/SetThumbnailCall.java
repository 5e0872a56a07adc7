/*
 * Stores a thumbnail for one asset version. The item carries the SOAP asset, the image as a
 * Binary, and a height and a width. The version is looked up first, the image stream is read fully
 * into memory, and the bytes go to the asset controller.
 */
package com.adobe.versioncue.soap.asset.manager.calls;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.soap.asset.component.Component;
import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.asset.utils.SoapUtils;
import com.adobe.versioncue.soap.base.managercall.ICleanUpTask;
import com.adobe.versioncue.soapdime.defaultserializer.Binary;
import com.adobe.versioncue.utils.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Class SetThumbnailCall sets the thumbnail of an asset version.
 *
 */
public class SetThumbnailCall extends AssetManagerCall {

    protected IStatus executeItem(
        final IProcessContext context,
        final IProgressMonitor progressMonitor,
        final Object item,
        final ICleanUpTask cleanUpTask) throws BauhausException {

        // The item must be an Object array in exactly this order: asset, thumbnail, height, width;
        // the controller call below takes width before height.
        final ISAsset sAsset = (ISAsset) ((Object[]) item)[0];
        final Binary thumbnail = (Binary) ((Object[]) item)[1];
        final Integer height = (Integer) ((Object[]) item)[2]; 
        final Integer width = (Integer) ((Object[]) item)[3]; 
         
        // This lookup sits outside the try block, so a failure here throws BauhausException out of
        // this method.
        final IAssetVersion version =
            SoapUtils.findAssetVersion(context, NOOP_MONITOR, sAsset, null, false, null, true);
        
        try {
            byte[] data = null;
            // 10000 is both the starting capacity of the byte buffer and the size passed to
            // copyFile; the buffer grows, so larger thumbnails still fit.
            int dataLength = 10000;
            ByteArrayOutputStream bos = new ByteArrayOutputStream(dataLength);
            FileUtils.copyFile(thumbnail.getInputStream(), bos, dataLength, false);
            data = bos.toByteArray();
            
            getAssetController().setThumbnail(context, progressMonitor, version, width, height, data);
            
            return createStatusOK("com.adobe.versioncue.soap.asset", version);
        } catch (IOException e) {
            return createErrorStatus(
                    context,
                    Component.getInstance(),
                    -1,
                    "Failed to read data for thumbnail",
                     null,
                     e);
        }
    }

}
