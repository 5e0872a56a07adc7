/*
 * Declares the SOAP-side server details object, with paired getters and setters for version, name,
 * IP list, id and build version. It also holds a shared wrapper that maps a service version string
 * to the concrete class for that version. The wrapper returns SServerDetails2 only for "2.0"; it
 * loads that class by name on first use and caches it in ServerDetails2ClassLookup.
 */
package com.adobe.versioncue.soap.service.isobject;

import com.adobe.versioncue.soap.base.isobject.ISoapObject;
import com.adobe.versioncue.soapdime.wsdl.IWSDLWrapper;

public interface ISServerDetails2 extends ISoapObject {

    public static IWSDLWrapper wrapper = new IWSDLWrapper() {

        public Class wrap(Class iClass, String wrappedServiceVersion) {

            if (wrappedServiceVersion.equals("1.0")) {
                //there is no corresponding type for ISServerDetails2
                return null;
            } else if (wrappedServiceVersion.equals("2.0")) {
                // The class is resolved by name on the first "2.0" request only; later calls
                // return the cached Class.
                if (ServerDetails2ClassLookup.serverDetails2Class == null) {
                    ServerDetails2ClassLookup.serverDetails2Class = ServerDetails2ClassLookup.loadClass("com.adobe.versioncue.soap.service.version2.serialize.SServerDetails2");
                }
                return ServerDetails2ClassLookup.serverDetails2Class;
            }

            return null;
        }
    };

    String getServerversion();

    void setServerversion(String newServerversion);

    String getServername();

    void setServername(String newServername);

    String[] getServerips();

    void setServerips(String[] newServerips);

    String getServerid();

    void setServerid(String newServerid);

    String getBuildversion();

    void setBuildversion(String newBuildversion);

}
