/*
 * Reports the status of the current migration job as an XML "migration" element. When there is no
 * job, the element is empty. When the status shows an error or a finished process, the job's
 * status is reset to IDLE and the manager's job is cleared, so later checks see no job. The
 * check-and-reset runs under one static lock shared by all instances.
 */
package com.adobe.drive.ui.ncomm.handler;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.ncomm.IExtensionInvocationHandler;
import com.adobe.drive.ui.migration.IMigrationJob;
import com.adobe.drive.ui.migration.IMigrationStatus;
import com.adobe.drive.ui.migration.MigrationManager;

import java.io.ByteArrayOutputStream;

import javax.xml.transform.sax.TransformerHandler;

import org.xml.sax.helpers.AttributesImpl;

public class CheckMigrationStatusHandler extends AbstractUIInvocationHandler implements IExtensionInvocationHandler {

    private static final Logger LOG = Logger.getLogger(CheckMigrationStatusHandler.class);
    /**
     * Static, so every instance shares one manager reference.
     */
    private static MigrationManager migrationManager = MigrationManager.getInstance();
    
    // lock for migration status sync.
    private static Integer lock = new Integer(0);

    public String handle(String extensionId, String request) throws Exception {
        
        LOG.info("Check migration status.");
        
        // get migration job
        IMigrationJob migrationJob = migrationManager.getMigrationJob();
        IMigrationStatus migrationStatus = null;
        // The status read, the test and the reset run as one step under the lock, so concurrent
        // callers cannot interleave them.
        if(null != migrationJob){
            // if there are multiple process checking migration status simultaneously, it may cause status error. so add lock here.
            synchronized(lock) {
                // get migration status.
                migrationStatus = migrationJob.getMigrationStatus();

                // if migration encounter some errors or complete, clear migration status, make it ready for next migration job.
                if(!com.adobe.drive.ui.migration.StatusUtil.isStatusOK(migrationStatus)
                        || com.adobe.drive.ui.migration.StatusUtil.isProcessFinished(migrationStatus)){               
                    // update migration job status.
                    migrationJob.setMigrationStatus(com.adobe.drive.ui.migration.StatusUtil.IDLE);
                    // reset threadJob.
                    migrationManager.setMiggrationJob(null);
                }
            }
        }

        // get output
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        TransformerHandler transformerHandler = getTransformerHandler(baos);

        transformerHandler.startDocument();
        AttributesImpl migrationAttr = new AttributesImpl();
        transformerHandler.startElement("", "", "migration", migrationAttr);

        // migration in process
        AttributesImpl statusAttr = new AttributesImpl();
        // migrationStatus was captured before any reset, so a terminal status is still reported in
        // this response even though the job has been cleared.
        if(migrationStatus != null){
            // The status and sub-status codes are written as decimal strings, and filePath is
            // written as the job reports it.
            statusAttr.addAttribute("", "", "statusCode", "CDATA", String.valueOf(migrationStatus.getStatusCode()));
            statusAttr.addAttribute("", "", "subStatusCode", "CDATA", String.valueOf(migrationStatus.getSubStatusCode()));
            statusAttr.addAttribute("", "", "filePath", "CDATA", migrationStatus.getFilePath());
            transformerHandler.startElement("", "", "status", statusAttr);
            transformerHandler.endElement("", "", "status");
            LOG.info("Migration status:" + migrationStatus.getStatusCode() + "_" + migrationStatus.getSubStatusCode());
        }
        
        transformerHandler.endElement("", "", "migration");
        transformerHandler.endDocument();

        return baos.toString("UTF-8");
    }

}
