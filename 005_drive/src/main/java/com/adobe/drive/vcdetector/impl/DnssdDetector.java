package com.adobe.drive.vcdetector.impl;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.vcdetector.IServerInfo;
import com.adobe.versioncue.bonjour.BonjourNotAvailableException;
import com.adobe.versioncue.bonjour.DNSFactory;
import com.adobe.versioncue.bonjour.IDNSBrowser;
import com.adobe.versioncue.bonjour.IDNSBrowserListener;
import com.adobe.versioncue.bonjour.IDNSFactory;
import com.adobe.versioncue.bonjour.IDNSRemoteService;
import com.adobe.versioncue.bonjour.IDNSResolutionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Un detector de servidores que usa las API de Apple
 * Bonjour DNS-SD para detección.
 * <p>
 * Esta clase mantiene recursos de red desde su creación; los datos
 * devueltos por {@link #getServerList()} se derivan de estos recursos.
 */
public final class DnssdDetector implements IDNSBrowserListener,
        IDNSResolutionListener {

    /**
     * This text form is shared by both server kinds' toString. A null name or version prints as
     * "null".
     */
    public static String toString( IServerInfo info ) {
        return new StringBuilder()
                .append('[')
                .append(info.getClass().getName())
                .append(" name='")
                .append(info.getName())
                .append("' guid='")
                .append(info.getGuid())
                .append("' version='")
                .append(info.getVersion())
                .append("']")
                .toString();
    }

    private static final String TXT_VERSION = "txtvers";

    private static final String KEY_VERSION = "version";

    private static final String KEY_COMPATVER = "compatVer";

    private static final String KEY_NAME = "name";
    
    private static final String KEY_BUILD = "build";

    private static final String KEY_FQDN = "fqdn";
    
    private static final Logger LOGGER = Logger.getLogger(DnssdDetector.class);
    
    private static final String TYPE = "_adobe-vcs._tcp";

    /**
     * A server is accepted when its advertised range, from compatVer up to version, contains
     * either of these values.
     */
    private static final int CURRENT_VER = 4;
    private static final int COMPAT_VER = 4;


    /** Tiempo máximo para que un servidor permanezca sin resolverse. */
    private static final int RESOLVE_TIMEOUT = 4000;

    /** El explorador Bonjour. */
    private final IDNSBrowser browser;

    /** The servers that where resolved and that are active. */
    private final HashMap<String, IServerInfo> activeServers = new HashMap<String, IServerInfo>();

    /**
     * Lista de servidores para auto-resolver y tiempos de espera asociados.
     */
    private final ArrayList<ResolveTask> resolvingServers = new ArrayList<ResolveTask>();

    /**
     * Simple constructor. This constructor does note need any state to be
     * initialized in order to correctly use this class. However, the instance
     * will begin to receive {@link IDNSBrowserListener} calls after this
     * constructor.
     */
    public DnssdDetector() {
        // Field initializers have already created both collections, so callbacks can arrive as
        // soon as browsing starts. If Bonjour is unavailable, browser is null and only the local
        // server is listed.
        browser = getBrowser();
    }


    /**
     * Returns all the servers that can be found currently. This method completes almost
     * instantly, but the results will be accurate only after some time has passed. Re-call
     * this method to get an updated list of servers.
     * @return all available servers. Their GUIDs can be used in
     *      {@link #getServerByGuid(String)}.
     */
    public IServerInfo[] getServerList() {

        // Expired resolve tasks are stopped before the list is built.
        cleanup();

        // The local server is queried outside the lock and added to a copy under its GUID,
        // replacing any entry with the same GUID.
        IServerInfo local = LocalServer.getLocalServer();
        synchronized (this) {
            HashMap<String, IServerInfo> all = new HashMap<String, IServerInfo>(activeServers);
            if (local != null) {
                all.put(local.getGuid(), local);
            }
            int count = all.size();
            // The array is a copy, so later map changes do not reach callers.
            return all.values().toArray(new IServerInfo[count]);
        }
    }

    /**
     * Returns the server with the specific ID resolved, or <code>null</code>
     * if a server with the specified ID cannot be found.
     * @param guid the ID of the server to find.
     * @return the {@link IServerInfo}, or <code>null</code>
     */
    public IServerInfo getServerByGuid(String guid) {
        IServerInfo local = LocalServer.getLocalServer();
        // The local server is checked first and wins over a remote entry with the same GUID.
        if (local != null && local.getGuid().equals(guid)) {
            return local;
        }
        synchronized (this) {
            return activeServers.get(guid);
        }
    }

    // ==================================================================
    // IDNSBrowserLister implementation

    /**
     * {@inheritDoc}
     */
    public void dnsFoundService( IDNSBrowser browser,
            IDNSRemoteService service, boolean moreComing) {
        // The listener is set before resolve so results reach this detector. The task gives the
        // service RESOLVE_TIMEOUT (4000 ms) before cleanup stops it.
        service.setListener(this);
        service.resolve();
        // resolvingServers has its own lock, separate from the lock on this that guards
        // activeServers.
        synchronized (resolvingServers) {
            long now = System.currentTimeMillis();
            resolvingServers.add(new ResolveTask(now + RESOLVE_TIMEOUT, service));
        }
    }

    public void dnsRemovedService(IDNSBrowser browser,
            IDNSRemoteService service, boolean moreComing) {
        synchronized (this) {
            // The service name is the key because RemoteServer uses it as its GUID.
            activeServers.remove(service.getName());
        }
    }

    // ==================================================================
    // IDNSResolutionListener implementation

    /**
     * {@inheritDoc}
     */
    public void dnsResolved(IDNSRemoteService service) {
        // Records are dropped when txtvers is wrong, the version range is unsupported, or name,
        // version or build is missing. The fqdn may be null.
        Map<String, String> props = service.getTxtData();
        if (!checkTxtVersion(props)) {
            return;
        }
        if (!checkServerVersion(props)) {
            return;
        }
        String name = props.get(KEY_NAME);
        String vers = props.get(KEY_VERSION);
        String build = props.get(KEY_BUILD);
        String fqdn = props.get(KEY_FQDN);
        if ((name == null) || (vers == null) || (build == null)) {
            return;
        }
        RemoteServer srv = new RemoteServer(service, name, vers, fqdn);
        synchronized (this) {
            activeServers.put(srv.getGuid(), srv);
            
        }
    }

    /**
     * {@inheritDoc}
     */
    public void dnsError(IDNSBrowser sender, String description, int errorCode) {
        LOGGER.error(description + ' ' + errorCode);
    }

    /**
     * {@inheritDoc}
     */
    public void dnsError(IDNSRemoteService sender, String description, int errorCode) {
        LOGGER.error(description + ' ' + errorCode);
    }

    // ==================================================================
    // Helper methods

    private IDNSBrowser getBrowser() {
        // Bonjour being unavailable is logged and yields null.
        try {
            IDNSFactory fac = DNSFactory.getInstance();
            IDNSBrowser browser = fac.createServiceBrowser(this);
            browser.searchForServices(TYPE);
            return browser;
        }
        catch (BonjourNotAvailableException bnae) {
            LOGGER.error(this, bnae);
        }
        return null;
    }

    /**
     * Comprueba la versión de los datos TXT y determina si son correctos como la
     * versión actual TXT.
     * @param props is the TXT record retrieved from
     *      {@link IDNSRemoteService#getTxtData()}.
     * @return <code>true</code> si la versión del TXT es correcto y se debe utilizar,
     *      <code>false</code> en cualquier otro caso.
     */
    private boolean checkTxtVersion(Map<String, String> props) {
        try {
            String txtVer = props.get(TXT_VERSION);
            if (txtVer == null) {
                return false;
            }
            // Only txtvers exactly 1 is accepted; a missing or non-numeric value rejects the
            // record.
            if (Integer.parseInt(txtVer) == 1) {
                return true;
            }
        }
        catch (NumberFormatException nfe) {
            // Error de análisis, nos da igual por qué falla.
        }
        return false;
    }

    /**
     * Comprueba la versión del servidor de los datos de TXT y determina si el
     * servidor que representa es el aceptado para su uso en Version Cue.
     * @param props is the TXT record retrieved calling
     *      {@link IDNSRemoteService#getTxtData()}.
     * @return <code>true</code> si el servidor es compatible (utilizable),
     *      <code>false</code> en cualquier otro caso.
     */
    private boolean checkServerVersion(Map<String, String> props) {
        try {
            int version = getVersionProperty(props, KEY_VERSION);
            // Without compatVer the range is just the server's own version. Example: version 5
            // with compatVer 3 gives 3 to 5, which contains 4.
            int compat = props.containsKey(KEY_COMPATVER) ?
                    getVersionProperty(props, KEY_COMPATVER) :
                    version;
            if ((COMPAT_VER >= compat) && (COMPAT_VER <= version))
            {
                return true;
            }
            if ((CURRENT_VER >= compat) && (CURRENT_VER <= version))
            {
                return true;
            }
        }
        catch (NumberFormatException nfe) {
            // Error de análisis, nos da igual por qué falla.
        }
        return false;
    }

    /**
     * Only the part before the first dot counts, so "4.2" reads as 4, while ".5" keeps its dot and
     * fails to parse. A missing key also throws, so the caller rejects the record.
     */
    private int getVersionProperty(Map<String, String> props, String name) {
        String val = props.get(name);
        if (val != null) {
            int pos = val.indexOf('.');
            if (pos > 0) {
                val = val.substring(0, pos);
            }
            return Integer.parseInt(val);
        }
        throw new NumberFormatException(val);
    }

    /**
     * Expired tasks are collected under the lock and stopped after it is released, so
     * service.stop() never runs while resolvingServers is held.
     */
    private void cleanup() {
        long now = System.currentTimeMillis();
        ArrayList<ResolveTask> toRemove = new ArrayList<ResolveTask>();
        synchronized (resolvingServers) {
            Iterator<ResolveTask> iter = resolvingServers.iterator();
            while (iter.hasNext()) {
                ResolveTask t = iter.next();
                if (!t.isValid(now)) {
                    toRemove.add(t);
                    iter.remove();
                }
            }
        }
        for (ResolveTask t : toRemove) {
            t.stop();
        }
    }
}
