/*
 * Pauses the current migration job, if the migration manager holds one, and answers with an empty
 * XML document.
 */
package com.adobe.drive.ui.ncomm.handler;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.ncomm.IExtensionInvocationHandler;
import com.adobe.drive.ui.migration.IMigrationJob;
import com.adobe.drive.ui.migration.MigrationManager;

import java.io.ByteArrayOutputStream;

import javax.xml.transform.sax.TransformerHandler;

/**
 * Pause the migration process.
 * 
 */
public class PauseMigrationHandler extends AbstractUIInvocationHandler implements
        IExtensionInvocationHandler {

    /**
     * A shared singleton read on each request, so the handler acts on whichever job the manager
     * holds at call time.
     */
    private static MigrationManager migrationManager = MigrationManager.getInstance();
    private final static Logger LOG = Logger.getLogger(PauseMigrationHandler.class);

    @Override
    public String handle(String extensionId, String request) throws Exception {
        IMigrationJob migrationJob = migrationManager.getMigrationJob();
        if (migrationJob != null) {
            migrationJob.pause();
            LOG.info("pause migration.");
        }

        // The reply has no elements; when no job exists, the same empty document comes back and
        // nothing is logged.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        TransformerHandler transformerHandler = getTransformerHandler(baos);
        transformerHandler.startDocument();
        transformerHandler.endDocument();
        return baos.toString("UTF-8");
    }

}
