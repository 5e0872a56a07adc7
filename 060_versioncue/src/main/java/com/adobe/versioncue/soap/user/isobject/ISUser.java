/*
 * Declares the SOAP user contract, with id, name, password, contact details, an enabled flag and
 * an expiration date, plus a wrapper that picks the serializer class for a protocol version. "1.0"
 * and "2.0" map to separate classes, each loaded by name once and then served from the cache in
 * ISUserClassRefs.
 */
package com.adobe.versioncue.soap.user.isobject;

import com.adobe.versioncue.soap.base.isobject.ISSerializableStatus;
import com.adobe.versioncue.soapdime.wsdl.IWSDLWrapper;

import java.util.Date;

/**
 * SOAP user object.
 */
public interface ISUser extends ISSerializableStatus {
    public static final IWSDLWrapper wrapper = new IWSDLWrapper() {
        public Class wrap(Class baseClass, String version) {
            if (version.equals("1.0")) {
                return ISUserClassRefs.suserV1Class == null ? ISUserClassRefs.suserV1Class = ISUserClassRefs
                        .loadClass("com.adobe.versioncue.soap.user.version1.serialize.SUser") : ISUserClassRefs.suserV1Class;
            } else if (version.equals("2.0")) {
                // A missing class surfaces as NoClassDefFoundError from loadClass, and because the
                // assignment never happens the cache field stays null, so the next call tries the
                // load again.
                return ISUserClassRefs.suserV2Class == null ? ISUserClassRefs.suserV2Class = ISUserClassRefs
                        .loadClass("com.adobe.versioncue.soap.user.version2.serialize.SUser2") : ISUserClassRefs.suserV2Class;
            }
            // Unknown versions yield null rather than an exception.
            return null;
        }
    };

    public static final String FILTER_MIN_USER = "minuser";

    void setPhone(String v);

    String getPhone();

    void setPassword(String v);

    String getPassword();

    void setName(String v);

    String getName();

    void setIsEnabled(boolean v);

    boolean getIsEnabled();

    void setInfo(String v);

    String getInfo();

    void setId(String v);

    String getId();

    void setExpirationDate(Date v);

    Date getExpirationDate();

    void setEmail(String v);

    String getEmail();

    void setDisplayname(String v);

    String getDisplayname();

}
