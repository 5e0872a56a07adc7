/*
 * Declares a serializable-status object holding an array of ISSettingsSection entries. The static
 * wrapper chooses the serializer class by version string and caches it in ISSettingsHolder, so
 * repeated lookups skip loading.
 */
package com.adobe.versioncue.soap.asset.isobject;

import com.adobe.versioncue.soap.base.isobject.ISSerializableStatus;
import com.adobe.versioncue.soapdime.wsdl.IWSDLWrapper;

public interface ISSettings extends ISSerializableStatus
{

    public static final IWSDLWrapper wrapper = new IWSDLWrapper() { public Class wrap(Class clazz,String ver) {
        // A first "1.0" lookup loads SSettings and stores it. Any string other than "1.0" or "2.0"
        // yields null.
        if(ver.equals("1.0"))
            return ISSettingsHolder.sSettingsClass!=null?ISSettingsHolder.sSettingsClass:(ISSettingsHolder.sSettingsClass=ISSettingsHolder.loadClass("com.adobe.versioncue.soap.asset.version1.serialize.SSettings"));
        if(ver.equals("2.0"))
            return ISSettingsHolder.sSettings2Class!=null?ISSettingsHolder.sSettings2Class:(ISSettingsHolder.sSettings2Class=ISSettingsHolder.loadClass("com.adobe.versioncue.soap.asset.version2.serialize.SSettings2"));
        return null;
    } };

    public abstract ISSettingsSection[] getSections();

    public abstract void setSections(ISSettingsSection[] val);

}
