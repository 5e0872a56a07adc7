/*
 * Starts a migration from a source server either to a local folder or to another server, driven by
 * request parameters from the UI. handle parses the request, and createMigrationJob picks
 * MigrateToFileJob or MigrateToServerJob and hands it every bound service. The job is then stored
 * in the shared MigrationManager and has preRun and run called in that order. The services come in
 * through bind/unbind or set/unset pairs, and any still unbound when handle runs is passed to the
 * job as null. The reply is an empty XML document.
 */
package com.adobe.drive.ui.ncomm.handler;

import com.adobe.csi.auth.IKeychainService;
import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.ncomm.IExtensionInvocationHandler;
import com.adobe.csi.utils.Escaper;
import com.adobe.drive.biz.filesystem.IFileSystemService;
import com.adobe.drive.biz.versioncue.api.service.IVersionCueService;
import com.adobe.drive.connector.api.ConnectionType;
import com.adobe.drive.data.manager.ICacheManager;
import com.adobe.drive.data.manager.IMountManager;
import com.adobe.drive.data.manager.IServerInfoManager;
import com.adobe.drive.data.persistence.api.IPersistenceRunner;
import com.adobe.drive.ui.migration.IMigrationJob;
import com.adobe.drive.ui.migration.MigrateToFileJob;
import com.adobe.drive.ui.migration.MigrateToServerJob;
import com.adobe.drive.ui.migration.MigrationManager;

import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.util.Map;

import javax.xml.transform.sax.TransformerHandler;

public class DoMigrationHandler extends AbstractUIInvocationHandler implements IExtensionInvocationHandler
{
   private static final Logger LOG = Logger.getLogger(DoMigrationHandler.class);

   /**
    * This is a shared singleton; storing the job here lets ContinueMigrationHandler find and
    * resume it later.
    */
   private static MigrationManager migrationManager = MigrationManager.getInstance();

   /**
    * Logger
    */
   private static Logger logger = Logger.getLogger(DoMigrationHandler.class);

   private IPersistenceRunner persistenceService;

   private IMountManager mountManager;

   protected IVersionCueService versionCueService;

   protected IFileSystemService fileSystemService;

   private IKeychainService keychainService;
   
   private ICacheManager cacheManager;
   
   private IServerInfoManager serverInfoManager;

   @Override
   public String handle(String extensionId, String request) throws Exception
   {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      TransformerHandler transformerHandler = getTransformerHandler(baos);
      // Nothing is written between startDocument and endDocument, so a successful call returns
      // only an empty document, and an exception from the job leaves no reply.
      transformerHandler.startDocument();

      Map<String, String> params = deserializeRequest(request);

      IMigrationJob migrationJob = createMigrationJob(params);
      // The job is registered before preRun and run, so it stays reachable by
      // ContinueMigrationHandler even when preRun or run throws.
      migrationManager.setMiggrationJob(migrationJob);
      migrationJob.preRun();
      migrationJob.run();

      transformerHandler.endDocument();
      return baos.toString("UTF-8");
   }

   private IMigrationJob createMigrationJob(Map<String, String> params) throws Exception{
      // parseBoolean is true only for "true" in any letter case; a missing or other value gives
      // false, which selects a migration to a server.
      Boolean toFileSystem = Boolean.parseBoolean(params.get("toFileSystem"));
      // The source URL arrives escaped and is unescaped before parsing; a malformed result makes
      // new URI throw URISyntaxException.
      URI srcUri = new URI(Escaper.getInstance().unescape(params.get("srcUrl")));
      String srcUsername = params.get("srcUsername");
      String srcPassword = params.get("srcPassword");
      // "continueLegacy" tells the job whether to start a new migration or continue the last one;
      // as with toFileSystem, anything but "true" means a new one.
      Boolean continueLegacy = Boolean.parseBoolean(params.get("continueLegacy")) ;//migration or resume migration.
      boolean isContinueLastMigration = continueLegacy;
      ConnectionType srcConnectionType = ConnectionType.convert(params.get("srcConnectionType"));
      LOG.info("Do migration ------ ContinueLastMigration:"+ params.get("continueLegacy"));
      
      IMigrationJob migrationJob = null;
      if (toFileSystem)
      {// migrate from server to file system
         // The destination folder is passed through to the file-system job as given, without
         // checking.
         String targetFolder = params.get("targetFolder");
         migrationJob = new MigrateToFileJob(isContinueLastMigration, srcUri, srcUsername, srcPassword, targetFolder,
                  persistenceService, mountManager, fileSystemService, versionCueService, keychainService,cacheManager,serverInfoManager,srcConnectionType);
      }
      else
      {// migrate to the target server
         // The target URL is unescaped and parsed the same way as the source URL.
         URI targetUri = new URI(Escaper.getInstance().unescape(params.get("targetUrl")));
         String targetUsername = params.get("targetUsername");
         String targetPassword = params.get("targetPassword");
         ConnectionType targetConnectionType = ConnectionType.convert(params.get("targetConnectionType"));

         // Besides the same services as the file-system job, the server job gets both source and
         // target credentials and connection types.
         migrationJob = new MigrateToServerJob(isContinueLastMigration, srcUri, srcUsername, srcPassword, targetUri,
                  targetUsername, targetPassword, persistenceService, mountManager, fileSystemService,
                  versionCueService, keychainService,cacheManager,serverInfoManager,srcConnectionType,targetConnectionType);
      }
      return migrationJob;
   }

   protected void bindPersistenceRunner(final IPersistenceRunner persistenceService)
   {
      // The first bound runner wins; later binds are ignored until it is unbound.
      if (this.persistenceService == null)
      {
         this.persistenceService = persistenceService;
      }
   }

   protected void unbindPersistenceRunner(final IPersistenceRunner persistenceService)
   {
      // The field is cleared only when the same instance is unbound.
      if (this.persistenceService == persistenceService)
      {
         this.persistenceService = null;
      }
   }

   protected void bindMountManager(final IMountManager mountManager)
   {
      if (this.mountManager == null)
      {
         this.mountManager = mountManager;
      }
   }

   protected void unbindMountManager(final IMountManager mountManager)
   {
      if (this.mountManager == mountManager)
      {
         this.mountManager = null;
      }
   }

   protected void setVersionCueService(final IVersionCueService versionCueService)
   {
      // The set/unset pairs follow the same rule as bind/unbind: keep the first instance and clear
      // only on the matching one.
      if (this.versionCueService == null)
      {
         this.versionCueService = versionCueService;
      }
   }

   protected void unsetVersionCueService(final IVersionCueService versionCueService)
   {
      if (this.versionCueService == versionCueService)
      {
         this.versionCueService = null;
      }
   }

   protected void setFileSystemService(final IFileSystemService fileSystemService)
   {
      if (this.fileSystemService == null)
      {
         this.fileSystemService = fileSystemService;
      }
   }

   protected void unsetFileSystemService(final IFileSystemService fileSystemService)
   {
      if (this.fileSystemService == fileSystemService)
      {
         this.fileSystemService = null;
      }
   }

   /**
    * Bind Keychain service
    * 
    * @param keychainService
    */
   protected void bindKeychainService(final IKeychainService keychainService)
   {
      if (this.keychainService == null)
      {
         this.keychainService = keychainService;
      }
   }

   /**
    * UNBind Keychain service
    * 
    * @param keychainService
    */
   protected void unbindKeychainService(final IKeychainService keychainService)
   {
      if (this.keychainService == keychainService)
      {
         this.keychainService = null;
      }
   }
   
   protected void bindCacheManager(ICacheManager cacheManager)
   {
      if (this.cacheManager == null)
      {
         this.cacheManager = cacheManager;
      }
   }
   
   protected void unbindCacheManager(ICacheManager cacheManager)
   {
      if (this.cacheManager == cacheManager)
      {
         this.cacheManager = null;
      }
   }
   
   protected void bindServerInfoManager(IServerInfoManager serverInfoManager)
   {
      if (this.serverInfoManager == null)
      {
         this.serverInfoManager = serverInfoManager;
      }
   }
   
   protected void unbindServerInfoManager(IServerInfoManager serverInfoManager)
   {
      if (this.serverInfoManager == serverInfoManager)
      {
         this.serverInfoManager = null;
      }
   }
}
