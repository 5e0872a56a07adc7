/*
 * Describes an HTTP connection by one proxy flag that round-trips through a key-value string:
 * initFromString reads it under httpuseproxy, defaulting to false, and streamToString writes it
 * back after type http, using inherited helpers to parse and format. Proxy host and port are not
 * stored here but read on each call from the parent's global options, and neither getter consults
 * the flag.
 */
package com.adobe.versioncue.utils.iohandler;

import com.adobe.versioncue.core.io.IOConnectionOptions;

import java.util.Map;

public class IOHTTPConnectionOptions extends IOConnectionOptions implements IIOHTTPConnectionOptions {
    // implementation to support speaking over a http proxy
    private boolean useProxy = false;


   public IOHTTPConnectionOptions() {
    }

    public IOHTTPConnectionOptions(String initString) {
        this.initFromString(initString);
    }

    public IOHTTPConnectionOptions(boolean useProxy) {
        this.useProxy = useProxy;
    }


   // Unique type of this connection option implementation
     public String getSupportedType(){
         return "http";
     }

    public boolean useProxy() {
        return useProxy;
    }

    public String getProxyURL() {
        if (super.getGlobalOptions() != null) {
            if (super.getGlobalOptions().getHTTPProxyURL() != null && super.getGlobalOptions().getHTTPProxyURL().trim().length() > 0) {
                return super.getGlobalOptions().getHTTPProxyURL();
            }
        }

        return null;
    }

    public int getProxyPort() {
        if (super.getGlobalOptions() != null) {
            // Gates on the URL, not the port, so a configured port reads as 0 when the global URL
            // is null or only whitespace.
            if (super.getGlobalOptions().getHTTPProxyURL() != null && super.getGlobalOptions().getHTTPProxyURL().trim().length() > 0) {
                return super.getGlobalOptions().getHTTPProxyPort();
            }
        }

        return 0;
    }

    public void setUseProxy(boolean useProxy)
    {
        this.useProxy = useProxy;
    }

    public void initFromString(String initStream) {
        Map keyValueMap = convertToMap(initStream);
        useProxy = getBooleanValue(keyValueMap, "httpuseproxy", false);
    }

    public String streamToString() {
        StringBuffer out = new StringBuffer();
        writeString(out, "type", "http");
        writeBoolean(out, "httpuseproxy", useProxy);
        return out.toString();
    }

    public String toString() {
        return streamToString();
    }
}
