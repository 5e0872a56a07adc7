/*
 * Writes XMP metadata for one request item. It resolves the asset version named in the item, reads
 * the whole Binary payload into memory, and passes the bytes to the metadata controller. Progress
 * uses 10000 units: 1000 for reading and 9000 for the controller. An IOException while reading
 * becomes an error status instead of an exception.
 */
package com.adobe.versioncue.soap.metadata.manager.calls;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.progress.ProgressMonitorFactory;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.asset.utils.SoapUtils;
import com.adobe.versioncue.soap.base.managercall.ICleanUpTask;
import com.adobe.versioncue.soap.metadata.component.Component;
import com.adobe.versioncue.soapdime.defaultserializer.Binary;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.eclipse.core.runtime.IProgressMonitor;

public final class SetXMPMetadataCall extends MetadataManagerCall {

    
    protected IStatus executeItem(IProcessContext context,
                                            IProgressMonitor monitor, Object item,
            ICleanUpTask cleanUpTask) throws BauhausException {
           // The item is {ISAsset, Binary}, as packed by MetadataManagerBase.setXMPMetadata. These
           // asserts are checked only when assertions are enabled.
           assert (item instanceof Object[]): "Must be an Object-Array!";
           Object[] args = (Object[])item;
           assert (args.length == 2): "Must be exactly two args!";
            

           ISAsset asset = (ISAsset)args[0];
           
           monitor.beginTask(null, 10000);
           
           try {
               
               // The version is looked up with the "xmp" property requested, and the result is
               // cast to IAssetVersion.
               IAssetVersion modelAsset = (IAssetVersion)SoapUtils.findAssetVersion(context,
                       NOOP_MONITOR, asset, null,
                       false, new String[]{"xmp"}, true);
               
               IAsset result = null;
               
               Binary input = (Binary)args[1];
  
               ByteArrayOutputStream baos = new ByteArrayOutputStream(4096);
               InputStream istream = input.getInputStream();
               
               int len;
               byte[] buffer = new byte[4096];
               // read returns -1 at end of stream, which ends the loop. The output stream grows
               // past its initial 4096 bytes as needed.
               while ((len = istream.read(buffer)) >= 0) {
                   baos.write(buffer, 0, len);
               }
               
               monitor.worked(1000);
               
               // delegate the task to the metadata controller
               IProgressMonitor metadataMonitor = ProgressMonitorFactory.createSubMonitor(monitor, 9000);
               // The status is tagged with the metadata controller's id string rather than
               // Component.ID.
               result = getMeatadataCtl().setMetadata(context, metadataMonitor, modelAsset, baos.toByteArray());
               
               return this.createStatusOK("com.adobe.versioncue.controller.metadata", result);
           } catch (IOException e) {
               // Only read failures are caught here. A BauhausException from the lookup or the
               // controller propagates to the caller.
               return createErrorStatus(context, Component.getInstance(), 1952, "error_ioexception", new Object[0], e);
           } finally {
               // done runs on success, on the error status path and on any exception.
               monitor.done();
           }
    }
}
