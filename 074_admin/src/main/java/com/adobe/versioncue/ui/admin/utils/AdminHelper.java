package com.adobe.versioncue.ui.admin.utils;

import com.adobe.versioncue.core.io.IConnectionInfo;
import com.adobe.versioncue.core.io.IIOConnectionOptions;
import com.adobe.versioncue.core.io.IIOHandler;
import com.adobe.versioncue.core.io.internal.ConnectionInfo;
import com.adobe.versioncue.core.utils.uri.Path;
import com.adobe.versioncue.ui.admin.UIAdminComponent;
import com.adobe.versioncue.ui.admin.forms.IFormConnection;
import com.adobe.versioncue.ui.utils.ProcessContextFilter;
import com.adobe.versioncue.ui.utils.SimplePair;
import com.adobe.versioncue.utils.iohandler.IOFTPConnectionOptions;
import com.adobe.versioncue.utils.iohandler.IOHTTPConnectionOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Static utilities of the admin area; the private constructor prevents instances.
 */
public final class AdminHelper
{
    private AdminHelper() {
        // prevent instanciation
    }

    /**
     * Returns the text of the admin message bundle for the key, in the locale of the current
     * client.
     */
    public static String getLocalizedText(String key) {
        return getLocalizedText(key, new Object[0]);
    }

    public static String getLocalizedText(String key, String parm) {
        return getLocalizedText(key, new Object[] { parm });
    }

    public static String getLocalizedText(String key, Object[] parms) {
        return UIAdminComponent.getInstance().getLocMessage(ProcessContextFilter.getLocale(), key, parms);
    }

    /**
     * Splits a comma separated text into its trimmed parts, e.g. "a, b" gives ["a", "b"].
     */
    public static List stringToList(String text) {
        List list = new ArrayList();
        if (text != null) {
            StringTokenizer tokens = new StringTokenizer(text, ",");
            while (tokens.hasMoreTokens())
                list.add(tokens.nextToken().trim());
        }
        return list;
    }

    /**
     * Adds to the list a SimplePair of each key and the value at the same index; a key without
     * value is paired with itself.
     * @return the given list
     */
    public static List createSimplePairList(List keys, List values, List list) {
        for (int i = 0; i < keys.size(); i++)
            list.add(new SimplePair(keys.get(i), i < values.size() ? values.get(i) : keys.get(i)));
        return list;
    }

    /**
     * Splits the server URL the user entered, "[scheme://][user[:password]@]host[:port][/dir]",
     * into the connection fields of the form: the server URL keeps the host alone. A part the URL
     * does not name leaves its field as it is, so splitting twice changes nothing.
     */
    public static void splitUrl(IFormConnection form) {
        String url = form.getServerUrl();
        if (url == null)
            return;
        url = url.trim();
        int pos = url.indexOf("://");
        if (pos >= 0)
            url = url.substring(pos + 3);
        pos = url.indexOf('/');
        if (pos >= 0) {
            form.setServerDir(url.substring(pos));
            url = url.substring(0, pos);
        }
        pos = url.lastIndexOf('@');
        if (pos >= 0) {
            String user = url.substring(0, pos);
            url = url.substring(pos + 1);
            int colon = user.indexOf(':');
            if (colon >= 0) {
                form.setServerPassword(user.substring(colon + 1));
                user = user.substring(0, colon);
            }
            form.setServerUser(user);
        }
        pos = url.lastIndexOf(':');
        if (pos >= 0) {
            try {
                form.setServerPort(Integer.parseInt(url.substring(pos + 1)));
                url = url.substring(0, pos);
            } catch (NumberFormatException e) {
                // no port: the colon belongs to the host
            }
        }
        form.setServerUrl(url);
    }

    /**
     * Creates the connection to the local folder, FTP or WebDAV server of the form.
     */
    public static IConnectionInfo createConnectionInfo(IFormConnection form) {
        IConnectionInfo info;
        switch (form.getProtocol()) {
            case IFormConnection.PROTOCOL_FTP:
                IOFTPConnectionOptions ftpOptions = new IOFTPConnectionOptions();
                ftpOptions.setUseProxy(form.isUseProxy());
                ftpOptions.setUsePassiveMode(form.isServerPassive());
                info = createServerConnectionInfo(IIOHandler.SUPPORTED_PROTOCOL_FTP_PREFIX, form, ftpOptions);
                break;
            case IFormConnection.PROTOCOL_WEBDAV:
                info = createServerConnectionInfo(IIOHandler.SUPPORTED_PROTOCOL_HTTP_PREFIX, form,
                        new IOHTTPConnectionOptions(form.isUseProxy()));
                break;
            default:
                info = new ConnectionInfo(IIOHandler.SUPPORTED_PROTOCOL_FILE_PREFIX, toPath(form.getImportFolder()));
        }
        info.setIsReadOnly(form.isReadOnly());
        return info;
    }

    private static IConnectionInfo createServerConnectionInfo(String prefix, IFormConnection form, IIOConnectionOptions options) {
        String uri = prefix + form.getServerUrl() + (form.getServerPort() > 0 ? ":" + form.getServerPort() : "");
        return new ConnectionInfo(uri, toPath(form.getServerDir()), form.getServerUser(), form.getServerPassword(), options);
    }

    private static Path toPath(String path) {
        return path == null || path.trim().length() == 0 ? null : Path.newInstance(path.trim());
    }
}
