package com.adobe.versioncue.utils.iohandler;

import com.adobe.versioncue.core.io.IOConnectionOptions;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class IOFTPConnectionOptions extends IOConnectionOptions implements IIOFTPConnectionOptions {
    private boolean useProxy = false;
    private boolean usePassiveMode = false;

    public IOFTPConnectionOptions() {
    }

    public IOFTPConnectionOptions(String initString) {
        this.initFromString(initString);
    }

    public String getSupportedType() {
        return "ftp";
    }

    public boolean useProxy() {
        return useProxy;
    }

    public void setUseProxy(boolean useProxy) {
        this.useProxy = useProxy;
    }

    public boolean usePassiveMode() {
        return usePassiveMode;
    }

    public void setUsePassiveMode(boolean usePassiveMode) {
        this.usePassiveMode = usePassiveMode;
    }

    /**
     * Returns the global FTP proxy URL only when global options exist and the URL is not blank
     * after trimming. In every other case it returns null.
     */
    public String getProxyURL() {
        if (super.getGlobalOptions() != null && super.getGlobalOptions().getFTPProxyURL() != null) {
            if (super.getGlobalOptions().getFTPProxyURL().trim().length() > 0) {
                return super.getGlobalOptions().getFTPProxyURL();
            }
        }

        return null;
    }

    public int getProxyPort() {
        return getProxyURL() != null ? super.getGlobalOptions().getFTPProxyPort() : 0;
    }

    /**
     * True when the global ASCII transfer extensions hold the extension, ignoring case. Without
     * global options every file is transferred binary.
     */
    public boolean isTransferModeAscii(String extension) {
        Set extensions = super.getGlobalOptions() != null ? super.getGlobalOptions().getAsciiTransferExtensions() : null;
        if (extensions == null || extension == null) {
            return false;
        }
        for (Iterator it = extensions.iterator(); it.hasNext();) {
            if (extension.equalsIgnoreCase((String) it.next())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads "ftpuseproxy" and "ftppassivemode"; a missing key means false.
     */
    public void initFromString(String initStream) {
        Map keyValueMap = convertToMap(initStream);
        useProxy = getBooleanValue(keyValueMap, "ftpuseproxy", false);
        usePassiveMode = getBooleanValue(keyValueMap, "ftppassivemode", false);
    }

    public String streamToString() {
        StringBuffer out = new StringBuffer();
        writeString(out, "type", "ftp");
        writeBoolean(out, "ftpuseproxy", useProxy);
        writeBoolean(out, "ftppassivemode", usePassiveMode);
        return out.toString();
    }

    public String toString() {
        return streamToString();
    }
}
