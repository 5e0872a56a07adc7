/*
 * Resumes the migration job last registered with the shared MigrationManager, which
 * DoMigrationHandler sets, and replies with an empty XML document.
 */
package com.adobe.drive.ui.ncomm.handler;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.ncomm.IExtensionInvocationHandler;
import com.adobe.drive.ui.migration.IMigrationJob;
import com.adobe.drive.ui.migration.MigrationManager;

import java.io.ByteArrayOutputStream;

import javax.xml.transform.sax.TransformerHandler;

public class ContinueMigrationHandler extends AbstractUIInvocationHandler implements IExtensionInvocationHandler
{
   /**
    * This singleton is shared with DoMigrationHandler, so the job stored there is the one found
    * here.
    */
   private static MigrationManager migrationManager = MigrationManager.getInstance();

   private static final Logger LOG = Logger.getLogger(ContinueMigrationHandler.class);

   @Override
   public String handle(String extensionId, String request) throws Exception
   {
      IMigrationJob migrationJob = migrationManager.getMigrationJob();
      // With no job registered, nothing is resumed, but the empty reply is still returned.
      if (migrationJob != null)
      {
         migrationJob.resume();
         LOG.info("resume migration.");
      }
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      TransformerHandler transformerHandler = getTransformerHandler(baos);
      transformerHandler.startDocument();
      transformerHandler.endDocument();
      return baos.toString("UTF-8");
   }

}
