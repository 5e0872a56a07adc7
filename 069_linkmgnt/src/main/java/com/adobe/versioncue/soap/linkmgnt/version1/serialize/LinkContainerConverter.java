/*
 * Turns a LinkContainer into one SAsset that carries its links. The container's asset and its link
 * array each go through the shared version-1 SOAP converter, and the converted links are set on
 * the asset's clinks list.
 */
package com.adobe.versioncue.soap.linkmgnt.version1.serialize;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.link.ILink;
import com.adobe.versioncue.soap.asset.version1.serialize.SAsset;
import com.adobe.versioncue.soap.base.converter.IConverterRequestContainer;
import com.adobe.versioncue.soap.base.converter.ISoapConverter;
import com.adobe.versioncue.soap.base.converter.internal.SoapConverterVersion1;
import com.adobe.versioncue.soap.linkmgnt.helper.LinkContainer;

import java.util.Arrays;

/**
 * 
 * This is the LinkContainer converter class. It converts the container's asset to an SAsset
 * and attaches the converted links to it.
 * 
 */
public class LinkContainerConverter implements ISoapConverter {
    public LinkContainerConverter() {
        
        super();
    }
    
    /* (non-Javadoc)
     * @see com.adobe.versioncue.soap.base.converter.ISoapConverter#convert(java.lang.Object, com.adobe.versioncue.core.IStatus, com.adobe.versioncue.soap.base.converter.IConverterRequestContainer)
     */

    public Object convert(Object toConv, IStatus status,
            IConverterRequestContainer requestContainer)
                    throws BauhausException
    {
        LinkContainer payload = (LinkContainer) toConv;
        IAsset asset = payload.getAsset();
        ISoapConverter base = SoapConverterVersion1.getInstance();
        // The cast assumes the base converter maps an IAsset to an SAsset; any other result throws
        // ClassCastException.
        SAsset sAsset = (SAsset) base.convert(asset, status, requestContainer);
        ILink[] links = payload.getLinks();
        // For the link array the base converter returns an Object array. It is copied into a typed
        // SLink array, so any element that is not an SLink makes arraycopy throw
        // ArrayStoreException.
        Object[] objs = (Object[]) base.convert(links, status, requestContainer);
        SLink[] sLinks = new SLink[objs.length];
        System.arraycopy(objs, 0, sLinks, 0, objs.length);
        sAsset.setClinks(Arrays.asList(sLinks));
        return sAsset;
    }
}
