/*
 * Extends ISAsset with Binary Xmp data, an int revnum, a boolean isheadrev flag, an ISThumbnail in
 * Cthumbnail, a checkincomment string, and Binary Ccontent. Its own wrapper field hides ISAsset's
 * when referenced through ISVersionedAsset, resolving the version-specific class and caching it in
 * ISVersionedAssetHolder.
 */
package com.adobe.versioncue.soap.asset.isobject;

import com.adobe.versioncue.soapdime.defaultserializer.Binary;
import com.adobe.versioncue.soapdime.wsdl.IWSDLWrapper;

public interface ISVersionedAsset extends ISAsset
{

    public static final IWSDLWrapper wrapper = new IWSDLWrapper() { public Class wrap(Class clazz,String ver) {
        // The stored Class is returned when present. Otherwise it is loaded and assigned within
        // the same expression, so the value returned and the value cached are the same object.
        if(ver.equals("1.0"))
            return ISVersionedAssetHolder.sVersionedAssetClass!=null?ISVersionedAssetHolder.sVersionedAssetClass:(ISVersionedAssetHolder.sVersionedAssetClass=ISVersionedAssetHolder.loadClass("com.adobe.versioncue.soap.asset.version1.serialize.SVersionedAsset"));
        if(ver.equals("2.0"))
            return ISVersionedAssetHolder.sVersionedAsset2Class!=null?ISVersionedAssetHolder.sVersionedAsset2Class:(ISVersionedAssetHolder.sVersionedAsset2Class=ISVersionedAssetHolder.loadClass("com.adobe.versioncue.soap.asset.version2.serialize.SVersionedAsset2"));
        return null;
    } };

    public abstract Binary getXmp();

    public abstract void setXmp(Binary val);

    public abstract int getRevnum();

    public abstract void setRevnum(int val);

    /**
     * The boolean accessor uses a get prefix rather than is, so code or tools that look up
     * accessors by name must use getIsheadrev and setIsheadrev.
     */
    public abstract boolean getIsheadrev();

    public abstract void setIsheadrev(boolean val);

    public abstract ISThumbnail getCthumbnail();

    public abstract void setCthumbnail(ISThumbnail val);

    public abstract String getCheckincomment();

    public abstract void setCheckincomment(String val);

    public abstract Binary getCcontent();

    public abstract void setCcontent(Binary val);

}
