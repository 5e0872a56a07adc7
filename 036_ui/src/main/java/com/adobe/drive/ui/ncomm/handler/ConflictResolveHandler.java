/*
 * Answers a UI request asking whether renaming or moving an asset while offline would collide with
 * another item, and replies with an XML status. handle reads the request parameters, runs the
 * conflict check through the bound persistence runner, and turns an OFFLINE_WORK_CONFLICT
 * DriveException into isNameConflict=true. The persistence runner, offline work manager and mount
 * manager come in through bind/unbind pairs, and all three must be bound before handle runs
 * because the check uses each of them.
 */
package com.adobe.drive.ui.ncomm.handler;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.ncomm.IExtensionInvocationHandler;
import com.adobe.drive.data.manager.IMountManager;
import com.adobe.drive.data.manager.IOfflineWorkManager;
import com.adobe.drive.data.model.ConflictException;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.persistence.api.IPersistenceRunner;
import com.adobe.drive.data.persistence.api.PersistenceRunner;

import java.io.ByteArrayOutputStream;
import java.util.Map;

import javax.xml.transform.sax.TransformerHandler;

import org.xml.sax.helpers.AttributesImpl;

public class ConflictResolveHandler extends AbstractUIInvocationHandler implements IExtensionInvocationHandler
{
   /**
    * Logger
    */
   private static final Logger LOGGER = Logger.getLogger(ConflictResolveHandler.class);
   
   private IPersistenceRunner persistenceService;

   private IOfflineWorkManager offlineWorkManager;
   
   private IMountManager mountManager;

   @Override
   public String handle(String extensionId, String request) throws Exception
   {
      Map<String, String> params = deserializeRequest(request);
      // A missing or non-numeric "id" makes parseInt throw NumberFormatException before any output
      // is started.
      final int assetId = Integer.parseInt(params.get("id"));
      final String resolveMethod = params.get("method");
      final String newName = params.get("newName");
      final String path = params.get("path");
      final String serverGuid = params.get("guid");
      
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      TransformerHandler transformerHandler = getTransformerHandler(baos);
      // The document is opened before the check, so a rethrown exception leaves it unfinished and
      // nothing is returned.
      transformerHandler.startDocument();
      
      boolean isNameConflict = false;
      try {
         // The check runs inside a PersistenceRunner so that the offline work manager is called
         // under the persistence service passed to run.
         PersistenceRunner checkConflictCaller = new PersistenceRunner()
         {
            @Override
            protected void work() throws ModelException, DriveException
            {
               IMountPoint mountPoint = mountManager.getActiveMountPoint(serverGuid);
               // With no active mount point for the guid, the check is skipped and the reply
               // reports no conflict.
               if(mountPoint == null){
                  return;
               }
               try {
                  // Only a thrown ConflictException counts as a conflict; the call's result is not
                  // used, so a normal return means no conflict.
                  offlineWorkManager.isConflict(mountPoint, assetId, path, newName);
               }catch(ConflictException e) {
                  // Wrapping it in a DriveException with OFFLINE_WORK_CONFLICT lets the outer
                  // catch tell a real name conflict apart from other failures.
                  throw new DriveException(ErrorCodeEnum.OFFLINE_WORK_CONFLICT);
               }
            }
         };
         // SERVICE_INTERNAL_ERROR is handed to the runner as its error code for failures during
         // the run.
         checkConflictCaller.run(persistenceService, ErrorCodeEnum.SERVICE_INTERNAL_ERROR);
      }catch (DriveException e)
      {
         // Other DriveException codes are rethrown, so no reply is written for them.
         if(e.getErrorCode() == ErrorCodeEnum.OFFLINE_WORK_CONFLICT){
            //name conflict really happen.
            isNameConflict = true;
         } else {
            throw e;
         }
      }
      
      //serialize result
      AttributesImpl conflictAttr = new AttributesImpl();
      transformerHandler.startElement("", "", "isConflict", conflictAttr);
      
      AttributesImpl statusAttr = new AttributesImpl();
      // The reply is <isConflict><status isNameConflict="true"/></isConflict>, or "false" when no
      // conflict was found.
      statusAttr.addAttribute("", "", "isNameConflict", "CDATA", String.valueOf(isNameConflict));
      transformerHandler.startElement("", "", "status", statusAttr);
      transformerHandler.endElement("", "", "status");
      
      transformerHandler.endElement("", "", "isConflict");
      transformerHandler.endDocument();
      return baos.toString("UTF-8");
   }

   protected void bindPersistenceRunner(final IPersistenceRunner persistenceService)
   {
      // Only the first runner bound is kept; later binds are ignored while a runner is held.
      if (this.persistenceService == null) {
         this.persistenceService = persistenceService;
      }
   }

   protected void unbindPersistenceRunner(final IPersistenceRunner persistenceService)
   {
      // The field is cleared only when the same instance that was bound is unbound, so unbinding
      // some other runner leaves it in place.
      if (this.persistenceService == persistenceService) {
         this.persistenceService = null;
      }
   }
   
    protected void bindOfflineWorkManager(final IOfflineWorkManager offlineWorkManager)
    {
        if (this.offlineWorkManager == null)
        {
            this.offlineWorkManager = offlineWorkManager;
        }
    }

    protected void unbindOfflineWorkManager(final IOfflineWorkManager offlineWorkManager)
    {
        if (this.offlineWorkManager == offlineWorkManager)
        {
            this.offlineWorkManager = null;
        }
    }
    
    protected void bindMountManager(IMountManager mountManager)
    {
        if(this.mountManager == null)
        {
            this.mountManager = mountManager;
        }
    }
    
    protected void unbindMountManager(IMountManager mountManager)
    {
        if(this.mountManager == mountManager)
        {
            this.mountManager = null;
        }
    }
}
