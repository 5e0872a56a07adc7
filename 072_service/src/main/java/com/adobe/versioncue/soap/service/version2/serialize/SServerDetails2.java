/*
 * Serializable bean behind ISServerDetails2, holding server version, name, IP list, id and build
 * version. SServerDetails2Converter fills it from the model object, and the deserializer's targets
 * fill it from incoming SOAP elements.
 */
package com.adobe.versioncue.soap.service.version2.serialize;

import com.adobe.versioncue.soap.base.version2.serialize.SoapObject2;
import com.adobe.versioncue.soap.service.isobject.ISServerDetails2;

public class SServerDetails2 extends SoapObject2 implements ISServerDetails2 {

    private String serverversion;
    private String servername;
    /**
     * Stored and returned by reference; the setter and getter make no copy, so callers share the
     * array.
     */
    private String[] serverips;
    /**
     * Carries the server global id, named serverid on the wire.
     */
    private String serverid;
    private String buildversion;

    public String getServerversion() {
        return serverversion;
    }

    public void setServerversion(String newServerversion) {
        this.serverversion = newServerversion;
    }

    public String getServername() {
        return servername;
    }

    public void setServername(String newServername) {
        this.servername = newServername;
    }

    public String[] getServerips() {
        return serverips;
    }

    public void setServerips(String[] newServerips) {
        this.serverips = newServerips;
    }

    public String getServerid() {
        return serverid;
    }

    public void setServerid(String newServerid) {
        this.serverid = newServerid;
    }

    public String getBuildversion() {
        return buildversion;
    }

    public void setBuildversion(String newBuildversion) {
        this.buildversion = newBuildversion;
    }

}
