/*
 * Connects to servers and mounts them as drives in the operating system, and unmounts them on
 * request, on a lost connection and at shutdown. A mount first runs inside the persistence runner:
 * the mount manager connects online or offline, and for online mounts the server details refresh
 * the server's name, version and host. The operating-system integration, chosen for Mac or Windows
 * at construction, then mounts the drive. GUIDs of successful mounts go into a synchronized set,
 * which decides whether shutdown may proceed and shrinks only on unmount events. Collaborators
 * arrive through bind/unbind pairs.
 */
package com.adobe.drive.internal.biz.filesystem.mount;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.core.observer.ILifecycleNotifier;
import com.adobe.csi.core.observer.IObserverSynchron;
import com.adobe.csi.core.observer.IPublisher;
import com.adobe.drive.biz.filesystem.mount.IMountService;
import com.adobe.drive.biz.filesystem.mount.IOperatingSystemIntegration;
import com.adobe.drive.connector.api.ConnectionType;
import com.adobe.drive.data.manager.IMetadataManager;
import com.adobe.drive.data.manager.IMountManager;
import com.adobe.drive.data.manager.resolvables.MountPointResolvable;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.IServer;
import com.adobe.drive.data.model.ServerFactory;
import com.adobe.drive.data.model.TransitionState;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.persistence.api.IPersistenceRunner;
import com.adobe.drive.data.persistence.api.PersistenceCaller;
import com.adobe.drive.data.persistence.api.PersistenceRunner;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * MountService instance manages mounting and unmounting of servers.
 */
public class MountService implements IMountService, IObserverSynchron, ILifecycleNotifier
{
   private static final Logger LOG = Logger.getLogger(MountService.class);
   /**
    * Event key on which notify force-unmounts the server whose GUID is passed as data.
    */
   private static final String EVENT_CONNECTION_LOST = "wire.connectionlost";
   /**
    * Event key on which notify only removes the GUID from mountedGuids.
    */
   private static final String EVENT_UNMOUNT = "data.unmount";

   private IPersistenceRunner persistenceRunner;
   private IMountManager mountManager;
   private IPublisher publisher;
   /**
    * Chosen from os.name. Both integration constructors throw IllegalStateException when their
    * utility file is missing, so building this service fails in that case too.
    */
   private IOperatingSystemIntegration osIntegration = (isMacOSX()) ? new OperatingSystemIntegrationMac() : new OperatingSystemIntegrationWin();
   /**
    * GUIDs counted as mounted. The synchronized wrapper guards single add, remove and size calls
    * made by different callers.
    */
   private Set<String> mountedGuids = Collections.synchronizedSet(new HashSet<String>());
   private IMetadataManager metadataManager;
   
   /**
    * Same path as mount, but connects offline, passes no new GUID and skips the server-detail
    * refresh.
    */
   public String mountOffline(final String serverGuid, final String username,
         final String password, final boolean isMountDisk, final ConnectionType connectionType, 
         final String newAlias, Boolean usingIPAddressProvidedByServer) throws DriveException
   {
      return internalMount(serverGuid, null, username, password, isMountDisk, connectionType, newAlias, usingIPAddressProvidedByServer, true);
   }

   public String mount(final String serverGuid, final String newServerGuid, 
         final String username, final String password, final boolean isMountDisk,
         final ConnectionType connectionType, final String newAlias, Boolean usingIPAddressProvidedByServer) throws DriveException 
   {
      return internalMount(serverGuid, newServerGuid, username, password, isMountDisk, connectionType, newAlias, usingIPAddressProvidedByServer, false);
   }
   
   /**
    * Returns the server's GUID. The connect step and the detail refresh run together in one
    * persistence call, with SERVER_MOUNT_FAILED passed to the runner. The OS mount runs
    * afterwards, outside that call.
    */
   private String internalMount(final String serverGuid, final String newServerGuid,
         final String username, final String password, final boolean isMountDisk,
         final ConnectionType connectionType, final String newAlias, Boolean usingIPAddressProvidedByServer, final boolean isEnterWorkOffline) throws DriveException
   {
      PersistenceCaller<IServer> connectServer = new PersistenceCaller<IServer>()
      {
         @Override
         protected IServer work() throws ModelException, DriveException
         {
            // The server is looked up by the existing GUID. The mount manager receives that GUID
            // and, for online mounts, the optional new GUID.
            IServer server = ServerFactory.findServerByGuid(serverGuid);
            
            if (isEnterWorkOffline)
            {
               LOG.debug("Calling MountManager.mountOffline()");
               mountManager.mountOffline(server.getGuid(), null, username, password, connectionType);
            }
            else
            {           
               LOG.debug("Calling MountManager.mount()");
               mountManager.mount(server.getGuid(), newServerGuid, null, username, password, connectionType);
            }
              
            // Runs after the connect step because the details are read from the connected server.
            // For offline mounts it returns at once.
            updateServer(server, server.getGuid(), usingIPAddressProvidedByServer, isEnterWorkOffline);

            return server;
         }
      };
      
      IServer server = connectServer.run(persistenceRunner, ErrorCodeEnum.SERVER_MOUNT_FAILED);
      
      try
      {
         LOG.debug("Calling osIntegration.mount()");
         // When isMountDisk is false, no drive appears and no event is published, yet the GUID is
         // still recorded below, so shutdown will try to unmount it.
         if (isMountDisk)
         {
            osIntegration.mount(server, username, password, newAlias);
            
            if (publisher != null)
               publisher.notify("data.mount", server.getGuid());
         }
         
         // Added only after a successful OS mount, so a failed mount never enters the set.
         mountedGuids.add(server.getGuid());
         LOG.debug("Mounted drives: " + mountedGuids.size());
         
         return server.getGuid();
      }
      catch (DriveException de)
      {
         LOG.error("osIntegration.mount() failed", de);
         
         // Mounting into the OS failed: disconnect from the server again,
         // unless no server GUID was given
         if (serverGuid.equals(""))
            throw de;
         // Undoes the connect step so a failed OS mount does not leave the server connected. A
         // failure to disconnect is only logged, and callers always receive the original OS
         // DriveException.
         try {
            mountManager.umount(MountPointResolvable.fromServerGUID(serverGuid));
         }
         catch (ModelException me) {
            LOG.error("Failed to disconnect from server", me);
         }
         throw de;
      }
   }

   /**
    * Unmounts by numeric server id, without force.
    */
   public void unmount(final int serverId) throws DriveException
   {
      internalUnmount(serverId, false);
   }
   
   /**
    * Always returns null, and keys other than the two handled events are ignored. Unmount errors
    * caused by a lost connection are logged rather than thrown.
    */
   public Object notify(String key, Object data)
   {
      if (key.equals(EVENT_CONNECTION_LOST))
      {
         try
         {
            LOG.debug("Unmount due to connection loss, GUID: " + data);

            internalUnmount(data, true);
         }
         catch (DriveException e)
         {
            LOG.error("Failed to unmount due to connection loss", e);
         }
      }
      else if (key.equals(EVENT_UNMOUNT))
      {
         // internalUnmount does not touch the set, so this event is the only way a GUID leaves it.
         mountedGuids.remove(data);
         LOG.debug("Mounted drives: " + mountedGuids.size());
      }
      
      return null;
   }
   
   /**
    * Shutdown is allowed only once no GUID remains recorded.
    */
   public boolean canShutDownService()
   {
      return mountedGuids.isEmpty();
   }

   public void serviceShutdown()
   {
      unmountAll();
   }

   /**
    * The mount still succeeds when the detail lookup fails: the failure is logged and the server
    * is left unchanged.
    */
   private void updateServer(IServer server, String serverGuid, Boolean usingIPAddressProvidedByServer, boolean isEnterWorkOffline)
   {
      if (isEnterWorkOffline)
      {
         // We are going to mount the server offline so we don't have a network connection and
         // cannot get details from the server
         return;
      }
         
      Map<String, Object> details = null;
      try
      {
         // the mount procedure is not affected if the server details couldn't be retrieved
         details = metadataManager.getServerDetails(serverGuid, true);
      }
      catch (DriveException e)
      {
         LOG.info(e.toString());
         return;
      }

      // The name ("sn") and version ("ver") are each set only when present in the details map.
      String serverName = (String) details.get("sn");
      if (serverName != null)
      {
         server.setName(serverName);
      }

      String version = (String)details.get("ver");
      if (version != null)
      {
         server.setVersion(version);
      }

      // The Boolean is unboxed here, so it must not be null. When it is true, the URL keeps its
      // current host.
      if (usingIPAddressProvidedByServer)
         return;
      
      @SuppressWarnings("unchecked")
      List<String> ipAddresses = (List<String>)details.get("ips");
      // The URL is rebuilt with only the host swapped. Example: host srv, port 8080, path /x and
      // ips [ipA, ipB] give host ipA, port 8080 and path /x. Scheme, user info, query and fragment
      // are kept as well.
      if (ipAddresses != null && !ipAddresses.isEmpty())
      {
         URI uri = server.getUrl();
         try
         {
            // Use the first IP address reported by the server as host
            server.setUrl(new URI(uri.getScheme(), uri.getUserInfo(), ipAddresses.get(0), uri.getPort(), uri.getPath(), uri.getQuery(), uri.getFragment()));
         }
         catch (URISyntaxException e)
         {
            LOG.info(e.toString());
         }
      }
   }

   /**
    * Force-unmounts each recorded GUID inside one persistence call. Per-server failures are logged
    * so the loop goes on to the remaining GUIDs, and a failure of the runner itself is also
    * logged, not thrown.
    */
   private void unmountAll()
   {
      PersistenceRunner unmountAll = new PersistenceRunner()
      {
         protected void work() throws DriveException
         {
            for (String guid : mountedGuids)
            {
               try
               {
                  internalUnmount(guid, true);
               }
               catch (DriveException e)
               {
                  LOG.error("Failed to unmount server on shutdown: " + guid, e);
               }
            }
         }
      };

      try
      {
         unmountAll.run(persistenceRunner, ErrorCodeEnum.SERVER_UNMOUNT_FAILED, false);
      }
      catch (DriveException e)
      {
         LOG.error("serviceShutdown", e);
      }
   }
   
   /**
    * serverKey must be an Integer id or a String GUID; anything else raises
    * SERVICE_INTERNAL_ERROR. The transition state and offline-editing flag are reset before the OS
    * unmount.
    */
   private void internalUnmount(final Object serverKey, final boolean force) throws DriveException
   {
      PersistenceRunner unmount = new PersistenceRunner()
      {
         protected void work() throws ModelException, DriveException 
         {
            IServer server = null;

            if (serverKey instanceof Integer) 
            {
               server = ServerFactory.findServerById((Integer)serverKey);
            }
            else if (serverKey instanceof String) 
            {
               server = ServerFactory.findServerByGuid((String)serverKey);
            }
            else 
            {
               throw new DriveException(ErrorCodeEnum.SERVICE_INTERNAL_ERROR, "Unsupported server key: " + serverKey);
            }

            // Reset the connection state
            server.setTransitionState(TransitionState.NONE);
            server.setOfflineEditing(false);

            // The mount point is the manager's active mount for the GUID. isEnableOfflineEditing
            // becomes isWorkingOffline in the integration; on Mac it makes the unmount return
            // without waiting.
            osIntegration.unmount(mountManager.getActiveMountPoint(server.getGuid()), force, server.isEnableOfflineEditing());
         }
      };

      unmount.run(persistenceRunner, ErrorCodeEnum.SERVER_UNMOUNT_FAILED, true);
   }
   
   /**
    * Case-insensitive prefix match on os.name. Any other system is treated as Windows.
    */
   private static boolean isMacOSX()
   {
      String os = System.getProperty("os.name").toLowerCase();
      return os.startsWith("mac os x");
   }
   
   /**
    * In each bind/unbind pair, a bind keeps the first service and ignores later ones, and an
    * unbind clears the field only for that same instance. An unbind for an older service therefore
    * cannot drop a newer binding.
    */
   protected void setPersistenceRunner(IPersistenceRunner service)
   {
      if (this.persistenceRunner == null)
         this.persistenceRunner = service;
   }

   protected void unsetPersistenceRunner(IPersistenceRunner service)
   {
      if (this.persistenceRunner == service)
         this.persistenceRunner = null;
   }

   protected void setMountManager(IMountManager manager)
   {
      if (this.mountManager == null)
         this.mountManager = manager;
   }

   protected void unsetMountManager(IMountManager manager)
   {
      if (this.mountManager == manager) 
         this.mountManager = null;
   }

   protected void setPublisher(IPublisher publisher)
   {
      if (this.publisher == null)
         this.publisher = publisher;
   }

   protected void unsetPublisher(IPublisher publisher)
   {
      if (this.publisher == publisher) 
         this.publisher = null;
   }
      
   protected void unbindMetadataManager(IMetadataManager metadataMgr)
   {
      if (metadataManager == metadataMgr) {
         metadataManager = null;
      }
   }

   protected void bindMetadataManager(IMetadataManager metadataMgr)
   {
      if (metadataManager == null) {
         metadataManager = metadataMgr;
      }
   }
}
