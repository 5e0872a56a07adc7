/*
 * Checks whether a migration may start and answers with one migration element holding one status
 * element. The request gives a source URL and, unless toFileSystem is true, a target URL; both are
 * unescaped and parsed as URIs. Three checks run in order, and the first that fails sets the
 * status: a URI syntax error, then any server still mounted, then an unfinished earlier migration
 * that the journal manager finds for the same source and target. When no check fails, the status
 * element has no attributes.
 */
package com.adobe.drive.ui.ncomm.handler;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.ncomm.IExtensionInvocationHandler;
import com.adobe.csi.utils.Escaper;
import com.adobe.drive.data.manager.IMountManager;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.IServer;
import com.adobe.drive.data.model.ServerFactory;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.persistence.api.IPersistenceRunner;
import com.adobe.drive.data.persistence.api.PersistenceCaller;
import com.adobe.drive.ui.migration.IMigrationStatus;
import com.adobe.drive.ui.migration.JournalManager;

import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;

import javax.xml.transform.sax.TransformerHandler;

import org.xml.sax.helpers.AttributesImpl;

/**
 * Prepare migration by checking for connected servers and unfinished migrations.
 *
 */
public class PrepareMigrationHandler extends AbstractUIInvocationHandler implements
        IExtensionInvocationHandler {
    private final static Logger LOG = Logger.getLogger(PrepareMigrationHandler.class);
    private static JournalManager journalManager = JournalManager.getInstance();

    private IMountManager mountManager;
    private IPersistenceRunner persistenceService;

    @Override
    public String handle(String extensionId, String request) throws Exception {
        LOG.info("Prepare migration.");

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        TransformerHandler transformerHandler = getTransformerHandler(baos);

        AttributesImpl migrationAttr = new AttributesImpl();
        transformerHandler.startDocument();
        // The migration element is opened before any check, so every outcome closes the same
        // structure.
        transformerHandler.startElement("", "", "migration", migrationAttr);

        IMigrationStatus migrationStatus = null;
        Map<String, String> params = deserializeRequest(request);
        // parseBoolean gives true only for "true", ignoring case; a missing or any other value
        // gives false, which selects the target URL branch.
        Boolean toFileSystem = Boolean.parseBoolean(params.get("toFileSystem"));
        URI srcUri = null;
        URI targetUri = null;
        try {
            srcUri = new URI(Escaper.getInstance().unescape(params.get("srcUrl")));
            // For a file-system target only the source URI is parsed; targetUri stays null, and
            // the targetFolder parameter is used in the journal check instead.
            if (!toFileSystem) {
                targetUri = new URI(Escaper.getInstance().unescape(
                        params.get("targetUrl")));
            }
        } catch (URISyntaxException e) {
            // Each later check is guarded by migrationStatus being null, so a syntax error in
            // either URL skips both the connection check and the journal check.
            migrationStatus = com.adobe.drive.ui.migration.StatusUtil.URI_SYNTAX_ERROR;
        }

        // Migration requires all servers to be disconnected
        if (migrationStatus == null && isAnyServerConnected()) {
            migrationStatus = com.adobe.drive.ui.migration.StatusUtil.NEED_DISCONNECT_FIRST;
        }

        // Check it has legacy migration or not
        if (migrationStatus == null) {
            String srcUsername = params.get("srcUsername");
            boolean hasLegacyMigration = false;
            // The journal is asked with the source and target URIs and usernames; for a
            // file-system target, the target folder takes the place of the target URI and
            // username. A false answer from isLastMigrationFinished means an earlier migration is
            // still pending.
            if (!toFileSystem) {
                String targetUsername = params.get("targetUsername");
                hasLegacyMigration = !journalManager.isLastMigrationFinished(srcUri, srcUsername,
                        targetUri, targetUsername);
            } else {
                String targetFolder = params.get("targetFolder");
                hasLegacyMigration = !journalManager.isLastMigrationFinished(srcUri, srcUsername,
                        targetFolder);
            }

            if (hasLegacyMigration) {
                migrationStatus = com.adobe.drive.ui.migration.StatusUtil.HAS_LEGACY_MIGRATION;
            }
        }

        AttributesImpl statusAttr = new AttributesImpl();
        if (migrationStatus != null) {
            // Both codes are written as CDATA attributes; for example, a status with code 2 and
            // sub-code 5 is logged as "Prepare migration status:2_5".
            statusAttr.addAttribute("", "", "statusCode", "CDATA",
                    String.valueOf(migrationStatus.getStatusCode()));
            statusAttr.addAttribute("", "", "subStatusCode", "CDATA",
                    String.valueOf(migrationStatus.getSubStatusCode()));

            LOG.info("Prepare migration status:" + migrationStatus.getStatusCode() + "_"
                    + migrationStatus.getSubStatusCode());
        }
        // The status element is always emitted, empty when no check failed.
        transformerHandler.startElement("", "", "status", statusAttr);

        transformerHandler.endElement("", "", "status");
        transformerHandler.endElement("", "", "migration");
        transformerHandler.endDocument();

        return baos.toString("UTF-8");
    }

    /**
     * Check server if it's connected.
     * 
     * @return the connection state
     */
    private boolean isAnyServerConnected() {
        // Stops at the first mounted server and returns true; a null server array, or no mounted
        // server, returns false.
        try {

            IServer[] servers = getAllServers();

            if (servers == null) {
                return false;
            }
            for (IServer server : servers) {
                if (this.mountManager.isMounted(server)) {
                    return true;
                }
            }
        } catch (DriveException e) {
            LOG.error("Could not load servers to check connection state.", e);
            // A load failure counts as connected, so the caller reports NEED_DISCONNECT_FIRST
            // rather than going on with an unknown state.
            return true;
        }

        return false;
    }

    /**
     * Get all servers.
     * 
     * @return server list
     * @throws DriveException
     *             if the servers could not be loaded
     */
    private IServer[] getAllServers() throws DriveException {
        // The server load runs as a PersistenceCaller through the bound runner; ModelException and
        // DriveException may both leave work.
        PersistenceCaller<IServer[]> connectServer = new PersistenceCaller<IServer[]>() {
            @Override
            protected IServer[] work() throws ModelException, DriveException {

                IServer[] servers = ServerFactory.getAllServers();
                return servers;
            }

        };

        try {
            // The runner and SERVICE_INTERNAL_ERROR are handed to run, which throws DriveException
            // on failure; the catch rethrows it unchanged to isAnyServerConnected.
            IServer[] server = connectServer.run(persistenceService,
                    ErrorCodeEnum.SERVICE_INTERNAL_ERROR);
            return server;
        } catch (DriveException ex) {
            throw ex;
        }
    }

    /**
     * Only the first runner offered is kept; unbind clears it only for the same instance.
     */
    protected void bindPersistenceRunner(IPersistenceRunner persistenceService) {
        if (this.persistenceService == null) {
            this.persistenceService = persistenceService;
        }
    }

    protected void unbindPersistenceRunner(IPersistenceRunner persistenceService) {
        if (this.persistenceService == persistenceService) {
            this.persistenceService = null;
        }
    }

    /**
     * Same first-wins bind and same-instance unbind rule as the persistence runner.
     */
    protected void bindMountManager(IMountManager mountManager) {
        if (this.mountManager == null) {
            this.mountManager = mountManager;
        }
    }

    protected void unbindMountManager(IMountManager mountManager) {
        if (this.mountManager == mountManager) {
            this.mountManager = null;
        }
    }
}
