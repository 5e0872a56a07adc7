/*
 * Exposes the metadata SOAP operations as thin entry points. Each method builds a fresh manager
 * call and runs it through AbstractManagerCall.execute. Every call receives the context, the
 * monitor, an outer array holding the arguments, the property names to return, the byte flag 3 and
 * an optional ReceivedObjects. No fields are kept, so the methods do not depend on each other or
 * on call order.
 */
package com.adobe.versioncue.soap.metadata.manager;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.asset.utils.ReceivedObjects;
import com.adobe.versioncue.soap.asset.version1.serialize.SAsset;
import com.adobe.versioncue.soap.base.isobject.ISResult;
import com.adobe.versioncue.soap.base.managercall.AbstractManagerCall;
import com.adobe.versioncue.soap.base.version1.serialize.SResult;
import com.adobe.versioncue.soap.metadata.manager.calls.QueryFulltextCall;
import com.adobe.versioncue.soap.project.isobject.ISProject;
import com.adobe.versioncue.soapdime.defaultserializer.Binary;

import org.eclipse.core.runtime.IProgressMonitor;

public class MetadataManagerBase {
        
    /**
     * Version 1 read passes the whole SAsset array as the single element of the outer array and
     * registers those assets with ReceivedObjects. The result is cast to SResult, so the call must
     * return that serialized type.
     */
    public SResult getXMPMetadata(IProcessContext context, IProgressMonitor _monitor, SAsset[] assets) {
        AbstractManagerCall mc = new com.adobe.versioncue.soap.metadata.version1.manager.calls.GetXMPMetadataCall1();
        SResult result = (SResult)mc.execute(context,
                                             _monitor,
                                             new Object[]{assets},
                                             new String[]{"metadata_xmp"},
                                             (byte) 3,
                                             new ReceivedObjects((ISAsset[])assets));
        return (SResult)result;
    }
    
    /**
     * Version 2 read packs the asset and the requested version, boxed as an Integer, into one
     * inner array, and asks for the "xmp" property.
     */
    public ISResult getXMPMetadata(IProcessContext context, IProgressMonitor _monitor, ISAsset asset, int  version) {
        AbstractManagerCall mc = new com.adobe.versioncue.soap.metadata.version2.manager.calls.GetXMPMetadataCall2();
        ISResult result = mc.execute(context,
                                     _monitor,
                                     new Object[]{new Object[]{asset, new Integer(version)}},
                                     new String[] {"xmp"},
                                     (byte) 3,
                                     null);
                
        return result;
    }
    
    /**
     * The item is the pair {asset, metadata}, in the order SetXMPMetadataCall unpacks it.
     */
    public ISResult setXMPMetadata(IProcessContext context, IProgressMonitor _monitor, ISAsset asset, Binary metadata) {
        AbstractManagerCall mc = new com.adobe.versioncue.soap.metadata.manager.calls.SetXMPMetadataCall();
        ISResult result = mc.execute(context,
                                      _monitor,
                                      new Object[]{new Object[]{asset, metadata}},
                                      new String[] {"xmp"},
                                      (byte) 3,
                                      null);
        return result;
    }
    
    /**
     * Builds the same call and the same {asset, metadata} item as the four-argument overload.
     */
    public ISResult setXMPMetadata(IProcessContext context, IProgressMonitor _monitor, ISAsset asset, Binary metadata, String category, String option) {
        AbstractManagerCall mc = new com.adobe.versioncue.soap.metadata.manager.calls.SetXMPMetadataCall();
        ISResult result = mc.execute(context,
                                      _monitor,
                                      new Object[]{new Object[]{asset, metadata}},
                                      new String[] {"xmp"},
                                      (byte) 3,
                                      null);
        return result;
    }
    
    
    /**
     * The item {project, assets, queryString} matches the order QueryFulltextCall reads it.
     * propPaths selects the returned properties, and the assets are also handed to
     * ReceivedObjects. A null assets array fails in the call's lookup loop.
     */
    public ISResult queryFulltext(IProcessContext context, IProgressMonitor _monitor, ISProject project, ISAsset[] assets, String queryString, String[] propPaths) {
        AbstractManagerCall mc = new QueryFulltextCall();
        ISResult result = mc.execute(context,
                                      _monitor,
                                      new Object[]{new Object[]{project, assets, queryString}},
                                      propPaths,
                                      (byte) 3,
                                      new ReceivedObjects((ISAsset[])assets));
        return result;
    }
    

}
