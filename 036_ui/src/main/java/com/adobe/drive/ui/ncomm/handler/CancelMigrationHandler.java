/*
 * Cancels the migration job held by the shared MigrationManager, if there is one. It waits up to
 * 10000 ms for the job's thread to start, then cancels the job and joins the thread, so the caller
 * stays blocked until that thread ends. An empty XML document is always returned.
 */
package com.adobe.drive.ui.ncomm.handler;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.ncomm.IExtensionInvocationHandler;
import com.adobe.drive.ui.migration.IMigrationJob;
import com.adobe.drive.ui.migration.MigrationManager;

import java.io.ByteArrayOutputStream;

import javax.xml.transform.sax.TransformerHandler;

/*
* Handler that cancels the running migration job.
*/
public class CancelMigrationHandler extends AbstractUIInvocationHandler implements IExtensionInvocationHandler
{ 
  private static final Logger LOG = Logger.getLogger(CancelMigrationHandler.class);
  /**
   * Static, so every handler instance shares the manager fetched when the class was initialised.
   */
  private static MigrationManager migrationManager = MigrationManager.getInstance();
  
  public String handle(String extensionId, String request) throws Exception
  {
    // get migration job
    IMigrationJob migrationJob = migrationManager.getMigrationJob();
    
    if(null !=migrationJob)
    {
      LOG.info("Cancel migration begin.");
      // wait for the running thread to start
      migrationJob.waitRunningThreadToStart(10000L);
      // cancel the job
      migrationJob.cancel();
      // join the running thread
      Thread migrationThread = migrationJob.getRunningThread();
      // A job whose thread never started has no thread to join, so the cancel returns without
      // waiting.
      if(null != migrationThread)
      {
        // join has no timeout and blocks until the migration thread terminates.
        migrationThread.join();
      }      
      LOG.info("Cancel migration end.");
    }
    
    // return an empty document
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    TransformerHandler transformerHandler = getTransformerHandler(baos);
    transformerHandler.startDocument();    
    transformerHandler.endDocument();
    return baos.toString("UTF-8");
  }  
}
