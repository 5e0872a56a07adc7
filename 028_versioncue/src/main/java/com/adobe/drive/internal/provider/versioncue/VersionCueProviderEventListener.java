/*
 * Keeps the local asset model in step with change and delete events that an asset connector
 * publishes through an event service for each mount point. When such a service appears and its
 * mount point belongs to a server whose URL scheme is "versioncue", an AssetEventObserver is
 * registered for it and remembered per mount point so it can be detached later. Each event runs in
 * its own persistence transaction, which first calls SynchronizeDBWrites.syncForEvent. The event
 * is then translated into section masks, fresh asset data is fetched, and asset creation, update,
 * re-parenting or deletion is delegated to the shared ModelUpdater. The persistence runner,
 * publisher and interests manager must be bound, and activate must have run, before events or
 * event services arrive.
 */
package com.adobe.drive.internal.provider.versioncue;

import com.adobe.csi.core.logging.Level;
import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.core.observer.IPublisher;
import com.adobe.csi.utils.Path;
import com.adobe.drive.connector.api.event.IAssetEventObserver;
import com.adobe.drive.connector.api.event.IEventService;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.EventData;
import com.adobe.drive.data.model.IServer;
import com.adobe.drive.data.model.ServerFactory;
import com.adobe.drive.data.model.asset.AssetFactory;
import com.adobe.drive.data.model.asset.AssetTypeEnum;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.data.model.asset.IProject;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.model.asset.MountPointFactory;
import com.adobe.drive.data.persistence.api.IPersistenceRunner;
import com.adobe.drive.data.persistence.api.PersistenceCallableAdapter;
import com.adobe.drive.data.persistence.api.PersistenceRunnableAdapter;
import com.adobe.drive.data.provider.SynchronizeDBWrites;
import com.adobe.drive.manager.interests.IInterestsManager;
import com.adobe.drive.manager.interests.InterestsUtil;
import com.adobe.drive.model.collection.ETags;
import com.adobe.drive.model.type.DataType;
import com.adobe.versioncue.wire.asset.dto.AssetResultItemDTO;

import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.osgi.framework.ServiceReference;
import org.osgi.service.component.ComponentContext;

/**
 * The VersionCue asset event listener. Listens for asset change event as sent by a third-party connector through the connector API IEventService 
 */
public class VersionCueProviderEventListener {
	
    /**
     * Name passed to componentContext.locateService, so it has to match the reference name under
     * which the event service is bound to this component.
     */
    private static final String EVENT_SERVICE_NAME = "IEventService";
    private static final String EVENT_SERVICE_PROPERTY_MOUNTPOINTID = "mountPointId";
	private static final String EVENT_SERVICE_PROPERTY_TOVCSERVER = "connectToVCServer";

	/**
	 * Remote id that marks an event for the mount point's root folder: the decimal string of
	 * Integer.MAX_VALUE, "2147483647"; assetChanged compares incoming ids against it.
	 */
	private static final String ROOT_FOLDER_ID = Integer.toString(Integer.MAX_VALUE);
	
	private static final Logger LOGGER = Logger.getLogger(VersionCueProviderEventListener.class);
	
	private static final String VERSIONCUE_SCHEME = "versioncue";
	
	/**
	 * Observers registered by addEventService, keyed by mount point id, so removeEventService can
	 * find and detach the right one; a later put for the same id replaces the earlier entry.
	 */
	private final Map<Integer, IAssetEventObserver> eventObservers = new ConcurrentHashMap<Integer, IAssetEventObserver>();

	ModelUpdater modelUpdater = new ModelUpdater();
	ModelUpdaterWrapper modelUpdaterWrapper;
	private IPublisher publisher;
	private IPersistenceRunner persistenceService;
	private IInterestsManager interestsManager;
	private ComponentContext componentContext;


	
	public VersionCueProviderEventListener() {
		// The wrapper and the direct calls in eventAssetDeleted both work through this single
		// ModelUpdater, which the service setters below configure.
		this.modelUpdaterWrapper = new ModelUpdaterWrapper(modelUpdater);
	}
	
	
    /**
     * Adds a new local project or asset from the server's current data, called by
     * eventAssetChanged when no local asset has the remote id. createProject is false on that
     * path, so a project found there is not created. Permission errors drop the event quietly; any
     * other DriveException reaches the caller.
     */
    private void eventAssetCreated(boolean createProject, final IMountPoint mountPoint, final String remoteId, final int sections) throws DriveException {
       	
        AssetResultItemDTO assetDto;
        try {
            assetDto = DTOHelper.retrieveAssetDTO(ProgressMonitorFactory.getNullProgressMonitor(), mountPoint, remoteId, null, null, sections);
        } catch (DriveException e) {
            if (e.getErrorCode() == ErrorCodeEnum.PERMISSION_DENIED) {
                return;
            }
            throw e;
        }
        // Nothing is created when the 0x40000000 bit is set in sections, when the server returns
        // no data, or when it reports the asset as deleted.
        boolean deletion = (sections & 0x40000000) != 0 || assetDto == null || assetDto.isDeleted();
        if (deletion) {
            return;
        }

        final int assetType = assetDto.getType();
        switch (assetType) {
        case 3:
            // project
            if (!createProject) {
                return;
            }

            // The project's root folder is looked up by path, "/" plus the project name (for
            // example "/Photos"), using section mask 2, and is then given the project's name.
            String rootFolderPath = "/" + assetDto.getName();
            AssetResultItemDTO rootFolderDto = DTOHelper.retrieveAssetDTO(ProgressMonitorFactory.getNullProgressMonitor(), mountPoint, null, null, rootFolderPath, 2);
            rootFolderDto.setName(assetDto.getName());
                    
            IProject project = modelUpdaterWrapper.createNewProject(ProgressMonitorFactory.getNullProgressMonitor(), mountPoint, assetDto, rootFolderDto);
            if (LOGGER.isLogging(Level.DEBUG)) {
                LOGGER.debug("New project by event: " + project);
            }
            return;
            
        case 6:
        case 7:
            // asset file or folder: only created below an existing folder
            Integer parentId = assetDto.getParentId();
            // A file or folder is added only when its parent is already known locally and is a
            // FILE_CONTAINER; otherwise the event is ignored. Asset types other than 3, 6 and 7
            // also fall through without any change.
            if (parentId == null) {
                return;
            }
            IAsset parent = AssetFactory.findAssetByRemoteId(mountPoint.getId(), Integer.toString(parentId));
            if (parent == null || parent.getType() != AssetTypeEnum.FILE_CONTAINER) {
                return;
            }
            IAsset asset = modelUpdaterWrapper.updateAsset(mountPoint, assetDto);
            modelUpdaterWrapper.updateParent(asset, parent);
            if (LOGGER.isLogging(Level.DEBUG)) {
                LOGGER.debug("New asset by event: " + asset);
            }
            return;
        }
	}

    
    /**
     * Applies a change event to the local asset with this remote id. An unknown id goes through
     * eventAssetCreated instead. An id the server no longer reports, or reports as deleted, leads
     * to local deletion. Otherwise the asset is moved to a new parent when needed and its data is
     * refreshed.
     */
    private void eventAssetChanged(final IMountPoint mountPoint, final String remoteId, final int sections) throws DriveException {
    	        
        final int mountPointId = mountPoint.getId();
        IAsset asset = AssetFactory.findAssetByRemoteId(mountPointId, remoteId);
        if (asset == null) {
            eventAssetCreated(false, mountPoint, remoteId, sections);
            return;
        }

        // Only builds the readable list of section names when debug logging is on, so the
        // StringBuilder work is skipped otherwise.
        if (LOGGER.isLogging(Level.DEBUG)) {
            StringBuilder b = new StringBuilder(100);
            b.append("Change event for asset ID: ").append(asset.getId()).append(", sections: ");
            if ((sections & AssetResultItemDTO.BASIC_SECTION) != 0) {
                b.append("BASIC ");
            }
            if ((sections & AssetResultItemDTO.CONTENT_SECTION) != 0) {
                b.append("CONTENT ");
            }
            if ((sections & AssetResultItemDTO.ICON_SECTION) != 0) {
                b.append("ICON ");
            }
            if ((sections & AssetResultItemDTO.IDENTIFICATION_SECTION) != 0) {
                b.append("IDENTIFICATION ");
            }
            if ((sections & AssetResultItemDTO.PROPERTY_SECTION) != 0) {
                b.append("PROPERTY ");
            }
            if ((sections & AssetResultItemDTO.CURRENT_VERSION_PROPERTYINSPECTOR_SECTION) != 0) {
                b.append("VERSION_PROPERTY ");
            }
            if ((sections & AssetResultItemDTO.CURRENT_VERSION_THUMBNAIL_SECTION) != 0) {
                b.append("VERSION_THUMBNAIL ");
            }
            if ((sections & AssetResultItemDTO.CURRENT_VERSION_XMP_SECTION) != 0) {
                b.append("VERSION_XMP ");
            }
            LOGGER.debug(b.toString());
        }

        // BASIC is always added to the sections the event named, so even a mask holding only
        // IDENTIFICATION fetches basic data along with it.
        AssetResultItemDTO assetDto = DTOHelper.retrieveAssetDTO(ProgressMonitorFactory.getNullProgressMonitor(), mountPoint, remoteId, null, null, sections | AssetResultItemDTO.BASIC_SECTION);
        if (assetDto == null || assetDto.isDeleted()) {
            eventAssetDeleted(mountPoint, asset, false);
            return;
        }

        // Clears the local deleted flag, since the server still reports this asset as present.
        asset.setDeleted(false);

        Path path = asset.getPath();
        // Only assets whose path has more than one segment are checked for a move. If the server's
        // parent id differs from the local parent's remote id and no local asset has that new id,
        // the asset is deleted locally rather than left under a stale parent.
        if (path != null && path.segmentCount() > 1 && assetDto.getParentId() != null) {
            IAsset parent = asset.getParent();
            String newParentId = Integer.toString(assetDto.getParentId());
            if (!newParentId.equals(parent.getRemoteId())) {
                parent = AssetFactory.findAssetByRemoteId(mountPointId, newParentId);
                if (parent == null) {
                    eventAssetDeleted(mountPoint, asset, false);
                    return;
                }

                modelUpdaterWrapper.updateParent(asset, parent);
            }
        }

        modelUpdaterWrapper.updateAsset(mountPoint, assetDto);
        if (LOGGER.isLogging(Level.DEBUG)) {
            LOGGER.debug("Updated by event: " + asset);
        }
    }
    

    /**
     * Removes the local asset in the way that fits its type: a single delete for a FILE, a
     * recursive delete for a FILE_CONTAINER, and deleteProject for a PROJECT. Other types return
     * before any change event is fired. isVersionCueEvent is true only when the call comes from
     * the observer's assetDeleted. DriveExceptions are logged here and not rethrown.
     */
    private void eventAssetDeleted(final IMountPoint mountPoint, final IAsset asset, final boolean isVersionCueEvent) {
		try {
		    switch (asset.getType()) {
		    case FILE:
		        modelUpdater.deleteAsset(asset, isVersionCueEvent);
	            break;
		    case FILE_CONTAINER:
		        modelUpdater.deleteRecursive(asset, isVersionCueEvent);
	            break;
		    case PROJECT:
		        modelUpdater.deleteProject((IProject) asset);
	            break;
		    default:
		        // Do nothing
		        return;
		    }
            modelUpdaterWrapper.fireAssetChangeEvent(asset);
		    if (LOGGER.isLogging(Level.DEBUG)) {
                LOGGER.debug("Deleted by event: " + asset);
            }
		} catch (DriveException e) {
		    LOGGER.error("Error handling asset delete for: " + asset, e);
		} 
    }

	private int readInt(ByteArrayInputStream in) {
		return (in.read() & 0xFF) | ((in.read() & 0xFF) << 8) | ((in.read() & 0xFF) << 16) | ((in.read() & 0xFF) << 24);
	}	

	/**
	 * Returns the server GUID for the mount point when the server's URL scheme is "versioncue". It
	 * returns null for any other scheme and when the model lookup fails; that failure is wrapped
	 * in InvocationTargetException and logged. addEventService reads null as "do not listen".
	 */
	private String getVersionCueServerGuid(final Integer mountPointId) {
		
		//extract the version cue server guid for the mountpointId 
		try {
			String serverGuid = persistenceService.run(new PersistenceCallableAdapter<String>() {
				@Override
				public String run() throws InvocationTargetException {
					try {
						IMountPoint mp = MountPointFactory.findMountPointById(mountPointId);
						final IServer server = mp.getServer();
						final String scheme = server.getUrl().getScheme();
						//always return null for non versioncue servers
						if (!VERSIONCUE_SCHEME.equals(scheme)) {
							return null;
						} 
						return server.getGuid();
					} catch (ModelException e) {
						throw new InvocationTargetException(e);
					}	
				}				
			});
			return serverGuid;
		} catch (InvocationTargetException e) {
			LOGGER.error("getVersionCueServerGuid", e);
			return null;
		}
	}
	
    /**
     * Receives the events for a single mount point. serverGuid is the value addEventService got
     * from getVersionCueServerGuid, and assetChanged uses it to find the server for root-folder
     * change events.
     */
    private class AssetEventObserver implements IAssetEventObserver {
        
        private final int mountPointId;
        private final String serverGuid;
        
        public AssetEventObserver(final int mountPointId, final String serverGuid) {
            this.mountPointId = mountPointId;
            this.serverGuid = serverGuid;
        }

        @Override
		public void assetChanged(final String assetId, Path assetPath, final ETags eTags) {
			try {
				persistenceService.runWithTransaction(new PersistenceRunnableAdapter() {
					public void run() throws InvocationTargetException {
						SynchronizeDBWrites.syncForEvent(persistenceService.currentUnitOfWork());
						try {
							IMountPoint mp = MountPointFactory.findMountPointById(mountPointId);
                            // A root-folder event only copies the new ETags onto the root asset
                            // and offers a SERVER_CHANGED event to the interests manager. It does
                            // not fetch the asset from the server.
                            if (ROOT_FOLDER_ID.equals(assetId)) {
                                updateRoot(mp);
								final IServer server = ServerFactory.findServerByGuid(serverGuid);
								interestsManager.offerEvent(InterestsUtil.createServerEvent(EventData.EventType.SERVER_CHANGED, server));
                            } else {
                                eventAssetChanged(mp, assetId, eTagsToSections());
                            }
                        } catch (ModelException e) {
                            throw new InvocationTargetException(e);
                        } catch (DriveException e) {
                            throw new InvocationTargetException(e);
						}
					}

					// Builds the DTO section mask from the ETag keys, always starting from
					// IDENTIFICATION. For example, keys {BASIC, XMP} give IDENTIFICATION |
					// BASIC_SECTION | CURRENT_VERSION_XMP_SECTION. ICON maps to the version
					// thumbnail section, not ICON_SECTION, and VERSION and VERSION_PROPERTY both
					// map to the property-inspector section. Other types are logged and left out.
					private int eTagsToSections() {
					    int sections = AssetResultItemDTO.IDENTIFICATION_SECTION;
						for (DataType type: eTags.keySet()) {
							switch (type) {
							case ASSET_PROPERTY:
							    sections |= AssetResultItemDTO.PROPERTY_SECTION;
								break;
							case BASIC: 
							    sections |= AssetResultItemDTO.BASIC_SECTION;
								break;
							case ICON:
							    sections |= AssetResultItemDTO.CURRENT_VERSION_THUMBNAIL_SECTION;
								break;
							case VERSION:
							    sections |= AssetResultItemDTO.CURRENT_VERSION_PROPERTYINSPECTOR_SECTION;
								break;
							case VERSION_PROPERTY:
                                sections |= AssetResultItemDTO.CURRENT_VERSION_PROPERTYINSPECTOR_SECTION;
                                break;
							case XMP: 
							    sections |= AssetResultItemDTO.CURRENT_VERSION_XMP_SECTION;
							    break;
							default:
								LOGGER.warn("Unsupported data type: " + type);
							}
						}
						return sections;
					}
					
                    // Stores every received ETag on the root asset and touches it when a BASIC
                    // ETag is among them. It fails with SERVICE_INTERNAL_ERROR when the mount
                    // point has no asset at the root path.
                    private void updateRoot(IMountPoint mp) throws DriveException {
                        IAsset root = AssetFactory.findAssetByPath(mp.getId(), Path.ROOT);
                        if (root == null) {
                            throw new DriveException(ErrorCodeEnum.SERVICE_INTERNAL_ERROR, "No root folder for mountpoint " + mp);
                        }
                        for (DataType dt: eTags.keySet()) {
                            root.setRemoteETag(dt, eTags.get(dt));
                            if (dt == DataType.BASIC) {
                                root.touch();
                            }
                        }
                    }
				});
			} catch (InvocationTargetException e) {
				LOGGER.error("assetChanged", e);
			}
		}

        @Override
        public void assetDeleted(final String assetId, final Path assetPath) {
            try {
                persistenceService.runWithTransaction(new PersistenceRunnableAdapter() {
                    public void run() throws InvocationTargetException {
                        // Runs the same write synchronization as assetChanged before any lookup,
                        // and a missing local asset ends the event without any change.
                        SynchronizeDBWrites.syncForEvent(persistenceService.currentUnitOfWork());
                        try {
							IMountPoint mp = MountPointFactory.findMountPointById(mountPointId);
							IAsset asset = findAsset();
							if (asset !=null) {
							    eventAssetDeleted(mp, asset, true);
							} 
                        } catch (ModelException e) {
                            throw new InvocationTargetException(e);
                        }
                    }
                    
                    // The remote id takes priority, and the path is used only when the id is null.
                    // If both are null, an IllegalArgumentException is thrown; it is not an
                    // InvocationTargetException, so the catch below does not handle it.
                    private IAsset findAsset() {
                        IAsset result;
                        if (assetId != null) {
                            result = AssetFactory.findAssetByRemoteId(mountPointId, assetId);
                        } else if (assetPath != null) {
                            result = AssetFactory.findAssetByPath(mountPointId, assetPath);
                        } else {
                            throw new IllegalArgumentException("Both asset ID and path are null");
                        }
                        return result;
                    }	
                });
            } catch (InvocationTargetException e) {
                LOGGER.error("assetDeleted", e);
            } 
        }    	
    }
    
    
	//----------------------------------------------------------------------------------
    // Services
	//----------------------------------------------------------------------------------
	protected void activate(ComponentContext componentContext) {
	    this.componentContext = componentContext;
	}

	protected void deactivate(ComponentContext componentContext) {
		this.componentContext = null;
	}

	/**
	 * Only the first runner is kept while one is bound, and it is passed on to the ModelUpdater so
	 * both use the same instance.
	 */
	protected void setPersistenceRunner(final IPersistenceRunner service) {
		if (persistenceService == null) {
			persistenceService = service;
            modelUpdater.setPersistenceRunner(service);
		}
	}

	/**
	 * Clears the runner only when the very instance being unbound is the one in use; unbinding any
	 * other instance changes nothing.
	 */
	protected void unsetPersistenceRunner(final IPersistenceRunner service) {
		if (persistenceService == service) {
			persistenceService = null;
            modelUpdater.setPersistenceRunner(null);
		}
	}
	
    /**
     * Same first-bound-wins rule as setPersistenceRunner, with the publisher mirrored into the
     * ModelUpdater.
     */
    protected void setPublisher(final IPublisher publisher) {
        if (this.publisher == null) {
            this.publisher = publisher;
            modelUpdater.setPublisher(publisher);
        }
    }

    protected void unsetPublisher(final IPublisher publisher) {
        if (this.publisher == publisher) {
            this.publisher = null;
            modelUpdater.setPublisher(null);
        }
    }
    
    /**
     * Same first-bound-wins rule, and assetChanged needs the interests manager to forward
     * SERVER_CHANGED events.
     */
    protected void setInterestsManager(final IInterestsManager interestsManager) {
        if (this.interestsManager == null) {
            this.interestsManager = interestsManager;
            modelUpdater.setInterestsManager(interestsManager);
        }
    }

    protected void unsetInterestsManager(final IInterestsManager interestsManager) {
        if (this.interestsManager == interestsManager) {
            this.interestsManager = null;
            modelUpdater.setInterestsManager(null);
        }
    }
	
	
	/**
	 * Decides whether a newly bound event service should be listened to. A missing mountPointId
	 * property is logged and the service is skipped. A mount point without a versioncue server is
	 * skipped silently. An observer is attached only when the connectToVCServer property is
	 * Boolean.TRUE, so a null or false value means no observer.
	 */
	protected void addEventService(final ServiceReference reference) {
		
		// Get the mountPointId
		Integer mountPointId = (Integer) reference.getProperty(EVENT_SERVICE_PROPERTY_MOUNTPOINTID);
		Boolean isConnectToVersionCueServer = (Boolean) reference.getProperty(EVENT_SERVICE_PROPERTY_TOVCSERVER);
		if (mountPointId == null) {
            LOGGER.warn("Missing mountpoint ID for " + EVENT_SERVICE_NAME);
            return;
		}

		// Check whether this event service corresponds to an asset library defined at VersionCue server 
		final String serverGuid = getVersionCueServerGuid(mountPointId);
		if (serverGuid == null) {
			return;
		}
		
        // componentContext comes from activate, so the service is looked up only after the checks
        // above have passed.
        IEventService service = (IEventService) componentContext.locateService(EVENT_SERVICE_NAME, reference);
		if (Boolean.TRUE.equals(isConnectToVersionCueServer)) {
		    IAssetEventObserver observer = new AssetEventObserver(mountPointId, serverGuid);
		    service.addObserver(observer);
		    eventObservers.put(mountPointId, observer);
		}
	}

	/**
	 * Detaches only an observer that addEventService recorded for this mount point. Services that
	 * were skipped when they were added have no map entry and return early, without any service
	 * lookup.
	 */
	protected void removeEventService(final ServiceReference reference) {
		Integer mountPointId = (Integer) reference.getProperty(EVENT_SERVICE_PROPERTY_MOUNTPOINTID);
        if (mountPointId == null) {
            LOGGER.warn("Missing mountpoint ID for " + EVENT_SERVICE_NAME);
            return;
        }
        IAssetEventObserver observer = eventObservers.remove(mountPointId);
        if (observer == null) {
            return;
        }
        IEventService service = (IEventService) componentContext.locateService(EVENT_SERVICE_NAME, reference);
        service.removeObserver(observer);
	}
}
