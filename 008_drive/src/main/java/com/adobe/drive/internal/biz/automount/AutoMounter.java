/*
 * Mounts, in the background, every stored server that is flagged for auto-mount and has
 * credentials in the keychain. The constructor stores the services and immediately starts this
 * Runnable on a daemon thread named AutoMounter, so the thread does not keep the JVM alive. run
 * waits five seconds, then gathers the servers and their credentials in a single persistence call,
 * and then mounts them one by one through the mount service. A mount failure for one server is
 * logged and the loop moves on. If gathering the list fails, nothing is mounted at all.
 */
package com.adobe.drive.internal.biz.automount;

import com.adobe.csi.auth.IKeychainService;
import com.adobe.csi.core.logging.Level;
import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.biz.filesystem.mount.IMountService;
import com.adobe.drive.connector.api.ConnectionType;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.IServer;
import com.adobe.drive.data.model.ServerFactory;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.persistence.api.IPersistenceRunner;
import com.adobe.drive.data.persistence.api.PersistenceCaller;

import java.util.HashMap;
import java.util.Map;

/**
 * Class responsible for automounting existing servers.
 */
class AutoMounter implements Runnable {
    private static final Logger LOG = Logger.getLogger(AutoMounter.class);

    private final IPersistenceRunner persistenceService;
    private final IKeychainService keychainService;
    private final IMountService mountService;

    /**
     * Constructor.
     * <p>
     * It will start immediately the thread responsible of auto mounting the servers. It assumes that all services passed
     * as parameters will be valid until the thread completion.
     * </p>
     * @param persistenceService
     *            the persistence service
     * @param keychainService
     *            the keychainService
     * @param mountService
     *            the mountService
     */
    public AutoMounter(IPersistenceRunner persistenceService, IKeychainService keychainService,
            IMountService mountService) {
        this.persistenceService = persistenceService;
        this.keychainService = keychainService;
        this.mountService = mountService;
        // The final fields are assigned before start(), so the new thread sees them fully set.
        Thread t = new Thread(this, "AutoMounter");
        t.setDaemon(true);
        t.start();
    }

    @Override
    public void run() {
        if (LOG.isLogging(Level.INFO)) {
            LOG.info("Automounting servers");
        }
        try {
            // There is a fixed 5000 ms delay before any lookup. Any exception from sleep,
            // including an interrupt, is swallowed and the run continues.
            Thread.sleep(5000);
        } catch (Exception e) {
        }
        try {
            // The map is a HashMap, so the order in which servers are mounted is not defined.
            Map<IServer, String[]> servers = getAutoMounts();
            for (IServer server : servers.keySet()) {
                try {
                    if (LOG.isLogging(Level.DEBUG)) {
                        LOG.debug("Mounting server " + server.getName());
                    }
                    String[] credentials = servers.get(server);
                    // The first two elements of the keychain entry are passed as the two
                    // credential arguments of mount.
                    mountService.mount(server.getGuid(), null, credentials[0], credentials[1], true,
                            getConnectionType(server), server.getAlias(), false);
                } catch (DriveException e) {
                    LOG.error("Failed to mount server " + server.getName());
                }
            }
            if (LOG.isLogging(Level.DEBUG)) {
                LOG.debug("Automounting servers done");
            }
        } catch (DriveException e) {
            LOG.error("Automounting servers failed", e);
        }
    }

    private ConnectionType getConnectionType(IServer server) {
        // The server's stored connection-type string is converted to the enum that mount expects.
        return ConnectionType.convert(server.getConnectionTypeString());
    }

    private Map<IServer, String[]> getAutoMounts() throws DriveException {
        // work() runs inside PersistenceCaller.run with the persistence service. A ModelException
        // thrown there surfaces to the caller as the DriveException declared by run.
        PersistenceCaller<Map<IServer, String[]>> caller = new PersistenceCaller<Map<IServer, String[]>>() {
            @Override
            protected Map<IServer, String[]> work() throws ModelException {
                Map<IServer, String[]> result = new HashMap<>();
                for (IServer server : ServerFactory.getAllServers()) {
                    if (server.isAutoMounted()) {
                        // Get the credential from the secure storage
                        String[] credentials = keychainService.lookupCredentials("DRIVE4_"
                                + server.getGuid());
                        // Servers flagged for auto-mount but with no stored credentials are
                        // skipped silently and are never mounted.
                        if (credentials != null) {
                            result.put(server, credentials);
                        }
                    }
                }
                return result;
            }
        };

        return caller.run(persistenceService, ErrorCodeEnum.SERVICE_INTERNAL_ERROR, false);
    }
}
