/*
 * Declares a serializable-status object with three string properties: value, name and id. Its
 * static wrapper resolves the concrete serializer for protocol version "1.0" or "2.0", loading the
 * class on first use and caching it in ISSettingsSectionHolder.
 */
package com.adobe.versioncue.soap.asset.isobject;

import com.adobe.versioncue.soap.base.isobject.ISSerializableStatus;
import com.adobe.versioncue.soapdime.wsdl.IWSDLWrapper;

public interface ISSettingsSection extends ISSerializableStatus
{

    public static final IWSDLWrapper wrapper = new IWSDLWrapper() { public Class wrap(Class clazz,String ver) {
        // The cache test is done per version, so requesting "1.0" never loads the "2.0" class, and
        // the reverse also holds. A null ver throws NullPointerException from equals.
        if(ver.equals("1.0"))
            return ISSettingsSectionHolder.sSettingsSectionClass!=null?ISSettingsSectionHolder.sSettingsSectionClass:(ISSettingsSectionHolder.sSettingsSectionClass=ISSettingsSectionHolder.loadClass("com.adobe.versioncue.soap.asset.version1.serialize.SSettingsSection"));
        if(ver.equals("2.0"))
            return ISSettingsSectionHolder.sSettingsSection2Class!=null?ISSettingsSectionHolder.sSettingsSection2Class:(ISSettingsSectionHolder.sSettingsSection2Class=ISSettingsSectionHolder.loadClass("com.adobe.versioncue.soap.asset.version2.serialize.SSettingsSection2"));
        return null;
    } };

    public abstract String getValue();

    public abstract void setValue(String val);

    public abstract String getName();

    public abstract void setName(String val);

    public abstract String getId();

    public abstract void setId(String val);

}
