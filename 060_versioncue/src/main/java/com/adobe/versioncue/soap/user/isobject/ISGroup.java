/*
 * Declares the SOAP group contract, a name and an id, plus a wrapper that maps a protocol version
 * to the serializer class for that version. The wrapper loads each serializer class by name on
 * first request and reuses the cached class afterwards.
 */
package com.adobe.versioncue.soap.user.isobject;

import com.adobe.versioncue.soap.base.isobject.ISSerializableStatus;
import com.adobe.versioncue.soapdime.wsdl.IWSDLWrapper;

/**
 * SOAP group object.
 */
public interface ISGroup extends ISSerializableStatus {

    /**
     * The wrapper which handles class mappings for this class
     */
    public static final IWSDLWrapper wrapper = new IWSDLWrapper() {
        public Class wrap(Class baseClass, String version) {
            if (version.equals("1.0")) {
                return ISGroupClassRefs.sgroupV1Class == null ? ISGroupClassRefs.sgroupV1Class = ISGroupClassRefs
                        .loadClass("com.adobe.versioncue.soap.user.version1.serialize.SGroup") : ISGroupClassRefs.sgroupV1Class;
            } else if (version.equals("2.0")) {
                return ISGroupClassRefs.sgroupV2Class == null ? ISGroupClassRefs.sgroupV2Class = ISGroupClassRefs
                        .loadClass("com.adobe.versioncue.soap.user.version2.serialize.SGroup2") : ISGroupClassRefs.sgroupV2Class;
            }
            // Any version other than "1.0" or "2.0" yields null, so the caller gets no serializer
            // class.
            return null;
        }
    };

    public void setName(String v);

    public String getName();

    public void setId(String v);

    public String getId();

}
