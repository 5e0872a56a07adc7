/*
 * Declares a serializable-status object describing an image by int width and height, a format
 * string, and Binary data. The static wrapper maps a version string to the serializer class for
 * that version, loading it once and caching it in ISThumbnailHolder.
 */
package com.adobe.versioncue.soap.asset.isobject;

import com.adobe.versioncue.soap.base.isobject.ISSerializableStatus;
import com.adobe.versioncue.soapdime.defaultserializer.Binary;
import com.adobe.versioncue.soapdime.wsdl.IWSDLWrapper;

public interface ISThumbnail extends ISSerializableStatus
{

    /**
     * Unmatched versions return null rather than throwing. For example, wrap(c, "3.0") yields
     * null, while wrap(c, "1.0") yields the SThumbnail class.
     */
    public static final IWSDLWrapper wrapper = new IWSDLWrapper() { public Class wrap(Class clazz,String ver) {
        if(ver.equals("1.0"))
            return ISThumbnailHolder.sThumbnailClass!=null?ISThumbnailHolder.sThumbnailClass:(ISThumbnailHolder.sThumbnailClass=ISThumbnailHolder.loadClass("com.adobe.versioncue.soap.asset.version1.serialize.SThumbnail"));
        if(ver.equals("2.0"))
            return ISThumbnailHolder.sThumbnail2Class!=null?ISThumbnailHolder.sThumbnail2Class:(ISThumbnailHolder.sThumbnail2Class=ISThumbnailHolder.loadClass("com.adobe.versioncue.soap.asset.version2.serialize.SThumbnail2"));
        return null;
    } };

    public abstract int getWidth();

    public abstract void setWidth(int val);

    public abstract int getHeight();

    public abstract void setHeight(int val);

    public abstract String getFormat();

    public abstract void setFormat(String val);

    public abstract Binary getData();

    public abstract void setData(Binary val);

}
