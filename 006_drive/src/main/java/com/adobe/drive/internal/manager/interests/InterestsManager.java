/*
 * Routes asset change events to named consumer queues and keeps remote watchlists in step with how
 * many applications watch each asset. Events offered during a unit of work are buffered for that
 * unit and, once it commits, are copied into the event queues; if the unit is discarded instead,
 * its events are dropped. Registering or unregistering interest updates the named queue. Inside
 * the persistence runner it then adjusts per-application reference counts and asks the mount
 * point's IEventService to add or remove remote ids when an asset's total reaches one or zero. The
 * reference counts, the watched-asset set and the pid map share one lock.
 */
package com.adobe.drive.internal.manager.interests;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.utils.Path;
import com.adobe.drive.connector.api.event.IEventService;
import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;
import com.adobe.drive.core.tracing.Trace;
import com.adobe.drive.data.model.EventData;
import com.adobe.drive.data.model.IServer;
import com.adobe.drive.data.model.TransitionState;
import com.adobe.drive.data.model.asset.AssetFactory;
import com.adobe.drive.data.model.asset.AssetTypeEnum;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.persistence.api.IPersistenceRunner;
import com.adobe.drive.data.persistence.api.IUnitOfWork;
import com.adobe.drive.data.persistence.api.IUnitOfWorkListener;
import com.adobe.drive.data.persistence.api.PersistenceRunnableAdapter;
import com.adobe.drive.manager.interests.IInterestsManager;
import com.adobe.drive.model.type.AssetType;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.osgi.framework.ServiceReference;
import org.osgi.service.component.ComponentContext;

public class InterestsManager implements IInterestsManager, IUnitOfWorkListener {

	private static final Logger LOG = Logger
			.getLogger(InterestsManager.class);

	/**
	 * Keyed by queue name; entries are created on first registration and nothing here removes
	 * them, so a name keeps receiving events after its interests are gone.
	 */
	private final Map<String, EventQueue> eventQueues = new ConcurrentHashMap<String, EventQueue>();

	/**
	 * Events waiting for their unit of work to commit, kept in offer order and keyed by the unit
	 * so postCommitTransaction and cleanup can find them.
	 */
	private final Map<IUnitOfWork, Queue<EventData>> postCommitEvents = new ConcurrentHashMap<IUnitOfWork, Queue<EventData>>();

    /**
     * One IEventService per mount point id, filled from the mountPointId service property.
     */
    private final Map<Integer, IEventService> eventServices = new ConcurrentHashMap<Integer, IEventService>();

    /**
     * Per-asset counts split by application key; these counts, interestedAssetSet and pidMap are
     * plain hash collections and are only touched while holding lock.
     */
    private final Map<Integer, RefCountManager> assetRefCounts = new HashMap<Integer, RefCountManager>();
    
    /**
     * Ids of watched assets that are not containers; hasInterestedAssets scans only these.
     */
    private final Set<Integer> interestedAssetSet = new HashSet<Integer>();

    /**
     * Normalized application name mapped to its last reported process id, used when building count
     * keys.
     */
    private final Map<String, Integer> pidMap = new HashMap<String, Integer>();
    
    private final Integer lock = new Integer(0);

	/**
	 * How long pollInterests waits for the first event before returning an empty array.
	 */
	private static final long QUEUE_TIMEOUT = 30000; // 30 seconds

    private ComponentContext componentContext;

	private IPersistenceRunner persistenceRunner;

	private static final String EVENT_SERVICE_NAME = "IEventService";

    private static final String EVENT_SERVICE_PROPERTY_MOUNTPOINTID = "mountPointId";

	private static final String PREFIX = "com.adobe.drive.manager.interests/trace";

	private static final String TRACE_REGISTER = PREFIX
			+ "/registerInterest";

	private static final String TRACE_UNREGISTER = PREFIX
	+ "/unregisterInterest";
	
	private static final String TRACE_POLL = PREFIX
	+ "/pollInterests";

	private static final String TRACE_EVENTOFFERED = PREFIX
			+ "/eventOffered";

	private static final String TRACE_EVENTQUEUED = PREFIX
			+ "/eventQueued";

    /**
     * Fragments that convert looks for in a lower-cased application name, checked in this order.
     */
    private static final CharSequence PHOTOSHOP_NAME = "photoshop";

    private static final CharSequence ILLUSTRATOR_NAME = "illustrator";

    private static final CharSequence INDESIGN_NAME = "indesign";

    private static final CharSequence INCOPY_NAME = "incopy";
    
	public void registerInterest(String queueName, Integer[] assetIds, String appName) {
		assert queueName != null : "queueName != null";
		assert assetIds != null : "assetIds != null";

		if (Trace.getDebugOption(TRACE_REGISTER)) {
			trace("registerInterest", queueName, "assetIds", assetIds);
		}

		// Double-checked creation: the concurrent map gives a lock-free read, and the synchronized
		// block stops two callers with the same new name from each putting their own queue.
		EventQueue queue = eventQueues.get(queueName);
		if (queue == null) {
			synchronized (eventQueues) {
				queue = eventQueues.get(queueName);
				if (queue == null) {
					queue = new EventQueue(queueName);
					eventQueues.put(queueName, queue);
				}
			}
		}

		queue.registerInterest(assetIds);
		
		// Normalized so the count keys match those built by unregisterInterest, cleanInterest and
		// setApplicationPid.
		appName = convert(appName);
		addToWatchlist(assetIds, appName);
	}

	public void unregisterInterest(String queueName, Integer[] assetIds, String appName) {
		assert queueName != null : "queueName != null";
		assert assetIds != null : "assetIds != null";

		if (Trace.getDebugOption(TRACE_UNREGISTER)) {
			trace("unregisterInterest", queueName, "assetIds", assetIds);
		}

		EventQueue queue = eventQueues.get(queueName);
		// A name never registered has no queue, but the reference counts are still decreased
		// below.
		if (queue != null)
		{
		    queue.unregisterInterest(assetIds);
		}
        appName = convert(appName);
        removeFromWatchlist(assetIds, appName); 
	}

	public EventData[] pollInterests(String queueName) {
		assert queueName != null : "queueName != null";

		EventQueue queue = eventQueues.get(queueName);
		if (queue == null)
		{
    		// Unknown names return at once instead of waiting for the timeout.
    		return new EventData[0];
		}
		
		List<EventData> result = new ArrayList<EventData>(16);
        // Blocks up to 30 s for the first event, then keeps gathering while events arrive within
        // 500 ms of each other.
        queue.drainTo(result, QUEUE_TIMEOUT);
        EventData[] eventData = result.toArray(new EventData[result.size()]);

		if (Trace.getDebugOption(TRACE_POLL)) {
			trace("pollInterests", queueName, "eventData", eventData);
		}

		return eventData;
	}

	public void offerEvent(EventData event) {
		assert event != null : "event != null";

		// Events are only accepted inside a unit of work, because they are delivered after that
		// unit commits.
		IUnitOfWork uow = persistenceRunner.currentUnitOfWork();
		if (uow == null) {
			LOG.error("No unit of work, ignoring event: " + event);
			return;
		}

		if (Trace.getDebugOption(TRACE_EVENTOFFERED)) {
			LOG.trace("eventOffered : " + event);
		}

		Queue<EventData> events = postCommitEvents.get(uow);
		// First event for this unit: create its buffer and register as listener so that
		// postCommitTransaction or cleanup is called for it.
		if (events == null) {
			events = new LinkedList<EventData>();
			postCommitEvents.put(uow, events);
			uow.addListener(this);
		}
		else if (events.contains(event)) {
			return;
		}

		events.add(event);
	}

	public void offerEvents(EventData[] events) {
		assert events != null : "events != null";

		for (EventData event : events) {
			offerEvent(event);
		}
	}

	public void postCommitTransaction(IUnitOfWork unitOfWork) {
		assert unitOfWork != null : "unitOfWork != null";

		// Removing the buffer before sending means a unit's events go out at most once, even if
		// this is called again.
		Queue<EventData> events = postCommitEvents.remove(unitOfWork);
		if (events == null) {
			return;
		}
		for (EventData event : events) {
			sendEvent(event);
		}
	}

	public void cleanup(IUnitOfWork unitOfWork) {
		assert unitOfWork != null : "unitOfWork != null";

		// Discards the buffered events of a unit that did not commit.
		postCommitEvents.remove(unitOfWork);
	}

	public boolean isInterestedAssets(Integer[] assetIds)
    {
        if (assetIds == null || assetIds.length == 0)
        {
            return false;
        }
        synchronized(lock)
        {
            for(Integer assetId : assetIds)
            {
                // Assets never registered, or whose total fell to zero and were removed, have no
                // manager.
                RefCountManager refCountManager = assetRefCounts.get(assetId);
                if (refCountManager == null)
                {
                    continue;
                }
                // Only a positive total across all application keys counts as interest.
                if (refCountManager.getTotalCount() > 0)
                {
                    return true;
                }
            }
            return false;
        }
    }

	public boolean hasInterestedAssets(Path[] paths)
	{
	    if (paths == null || paths.length == 0)
        {
            return false;
        }

	    synchronized(lock)
	    {
	        // Only non-container assets are checked; each is looked up again to get its current
	        // path.
	        Iterator<Integer> itr = interestedAssetSet.iterator();
	        while(itr.hasNext())
	        {
	            Integer assetId = itr.next();
	            IAsset asset = null;
	            try
                {
                    asset =  AssetFactory.findAssetById(assetId);
                }
	            catch(Exception e)
	            {
	                // A failed lookup counts as a missing asset rather than ending the scan.
	                asset = null;
	            }
	            if (asset == null)
                {
	                continue;
                }
	            Path assetPath = asset.getPath();
	            if (isAssetUnderPath(assetPath, paths))
	            {
	                return true;
	            }
	        }
	        return false;
	    }
	}
	
	// Drops the reference counts held by the given application process
	public void cleanInterest(String appName, int pid)
	{
	    synchronized(lock)
	    {
    	    appName = convert(appName);
    	    // Removes the key appName-pid from each asset's counts; assetRefCounts and
    	    // interestedAssetSet keep their entries even if a total falls to zero.
    	    for(RefCountManager refCountManager : assetRefCounts.values())
    	    {
    	        refCountManager.cleanCountRelatedToApplication(appName, pid);
    	    }
	    }
	}

	public void setApplicationPid(String appName, int pid)
	{
	    synchronized(lock)
	    {
    	    appName = convert(appName);
    	    // Later count keys for this application include the pid: pid 42 for "some app" gives
    	    // "some app-42", while counts recorded earlier under the bare name keep their old key.
    	    pidMap.put(appName, pid);
	    }
	}
	
	/**
	 * Maps any name containing one of the four known fragments to that fragment, so different
	 * version strings of one application share a key; other names are only lower-cased ("Some App"
	 * becomes "some app"), and null becomes an empty string.
	 */
	private String convert(String appName)
	{
	    if (appName == null)
	    {
	        return "";
	    }
	    // Locale.ENGLISH keeps the result independent of the default locale, whose case rules may
	    // differ for some letters.
	    appName = appName.toLowerCase(Locale.ENGLISH);
	    if (appName == null)
	    {
	        return "";
	    }
	    if (appName.contains(PHOTOSHOP_NAME))
	    {
	        return PHOTOSHOP_NAME.toString();
	    }
	    else if (appName.contains(ILLUSTRATOR_NAME))
        {
            return ILLUSTRATOR_NAME.toString();
        }
	    else if (appName.contains(INDESIGN_NAME))
        {
            return INDESIGN_NAME.toString();
        }
	    else if (appName.contains(INCOPY_NAME))
        {
            return INCOPY_NAME.toString();
        }
	    return appName;
	}
	
	private boolean isAssetMountOnVersionCueServer(IAsset asset)
    {
        if (asset == null)
        {
            return false;
        }
        try
        {
            // A null anywhere along this chain, or any other exception, yields false.
            return asset.getMountPoint().getServer().getUrl().getScheme().equals("versioncue");
        }
        catch (Exception e)
        {
            return false;
        }
    }
	
	private boolean isAssetUnderPath(Path assetPath, Path[] paths)
    {
	    for(Path path : paths)
	    {
	        if(path == null)
	        {
	            continue;
	        }
	        // A shorter asset path cannot lie under path, so it is skipped before comparing
	        // segments.
	        if (assetPath.segmentCount() < path.segmentCount())
            {
                continue;
            }
	        // True when every segment of path leads assetPath: /a/b/c is under /a/b (2 of 2
	        // segments match), and equal paths match too.
	        if (assetPath.matchingFirstSegments(path) == path.segmentCount())
	        {
	            return true;
	        }
	    }
        return false;
    }
	
    private void sendEvent(EventData event) {
		// Works on a snapshot so that queues added while sending do not disturb the loop.
		Object[] snapshot = eventQueues.values().toArray();
		for (Object queue : snapshot) {
			EventQueue q = (EventQueue) queue;
			// Unchecked events go to every queue; checked ones go to queues that accept the source
			// or parent id, and EventQueue.isInterested accepts every id.
			if (!event.isChecked() || q.isInterested(event.getSourceId()) || q.isInterested(event.getParentId())) {
				q.offer(event);
				
				if (Trace.getDebugOption(TRACE_EVENTQUEUED)) {
				    StringBuilder msg = new StringBuilder(100);
					msg.append("eventQueued : queueName=");
					msg.append(q.getName()).append(" eventdata=[").append(event);
					msg.append(']');
					LOG.trace(msg);
				}
			}
		}
	}

    private void addToWatchlist(final Integer[] assetIds, final String appName)
    {
        try
        {
            // Runs the lookups and count changes inside the persistence runner; an
            // InvocationTargetException from it is only logged.
            persistenceRunner.run(new PersistenceRunnableAdapter()
            {
                public void run() throws InvocationTargetException
                {
                    // Get the assets
                    List<IAsset> assets = new ArrayList<IAsset>(assetIds.length);
                    for (Integer assetId : assetIds)
                    {
                        try
                        {
                            // Unknown ids are logged and left out, and the rest are still
                            // processed.
                            assets.add(AssetFactory.findAssetById(assetId));
                        }
                        catch (ModelException e)
                        {
                            LOG.warn("Invalid asset ID: " + assetId, e);
                        }
                    }
                    if (assets.size() == 0)
                    {
                        return;
                    }

                    // Send event to the proper service
                    int mountPointId = assets.get(0).getMountPointId();
                    // The service is chosen from the first found asset's mount point and is used
                    // for every asset in the call.
                    IEventService eventService = eventServices.get(mountPointId);
                    if (eventService == null)
                    {
                        LOG.warn("No IEventService for mountpoint " + mountPointId);
                        return;
                    }
                    List<RemoteAssetIdentity> remoteIds = new ArrayList<RemoteAssetIdentity>(assets.size());
                    for (IAsset asset : assets)
                    {
                        // The count rises for every found asset, even when the remote call below
                        // is skipped.
                        int refCount = increaseRefCount(asset.getId(), asset.isContainer(), asset.getPath(), appName);
                        // Only the first watcher (total 1) triggers a remote add; local files on a
                        // server whose URL scheme is versioncue are never added.
                        if ((!isAssetMountOnVersionCueServer(asset) || asset.getType() != AssetTypeEnum.FILE_LOCAL) && refCount == 1)
                        {
                            remoteIds.add(createRemoteId(asset));
                        }
                    }
                    // Skips the remote call when every asset already had a watcher.
                    if(remoteIds.size() > 0) {
                        eventService.addToWatchlist(remoteIds.toArray(new RemoteAssetIdentity[remoteIds.size()]));
                    }
                } // run method
            }); // anonymous class
        }
        catch (InvocationTargetException e)
        {
            LOG.error("addToWatchlist", e);
        }
    }

    private void removeFromWatchlist(final Integer[] assetIds, final String appName)
    {
        try
        {
            persistenceRunner.run(new PersistenceRunnableAdapter()
            {
                public void run() throws InvocationTargetException
                {
                    // Get the assets
                    List<IAsset> assets = new ArrayList<IAsset>(assetIds.length);
                    for (Integer assetId : assetIds)
                    {
                        try
                        {
                            assets.add(AssetFactory.findAssetById(assetId));
                        }
                        catch (ModelException e)
                        {
                            LOG.warn("Invalid asset ID: " + assetId, e);
                        }
                    }
                    if (assets.size() == 0)
                    {
                        return;
                    }

                    // Send event to the proper service
                    int mountPointId = assets.get(0).getMountPointId();
                    IEventService eventService = eventServices.get(mountPointId);
                    if (eventService == null)
                    {
                        LOG.warn("No IEventService for mountpoint " + mountPointId);
                        return;
                    }
                    List<RemoteAssetIdentity> remoteIds = new ArrayList<RemoteAssetIdentity>(assets.size());
                    for (IAsset asset : assets)
                    {
                        // Counts are lowered before the offline check below, so they change even
                        // when the remote call is skipped.
                        int refCount = decreaseRefCount(asset.getId(), asset.isContainer(), asset.getPath(), appName);
                        // A remote remove happens only when the last watcher is gone (total 0);
                        // the -1 returned for an asset without counts never matches.
                        if ((!isAssetMountOnVersionCueServer(asset) || asset.getType() != AssetTypeEnum.FILE_LOCAL) && refCount == 0)
                        {
                            remoteIds.add(createRemoteId(asset));
                        }
                    }
                    IMountPoint mountPoint = assets.get(0).getMountPoint();
                    if (mountPoint == null)
                    {
                        LOG.warn("No mountpoint found for mountPointId:" + mountPointId);
                        return;
                    }
                    IServer server = mountPoint.getServer();
                    if (server == null)
                    {
                        LOG.warn("No server found for mountPointId:" + mountPointId);
                        return;
                    }

                    // While the server is offline-editing or in one of these suspected transition
                    // states, the server's watchlist is left unchanged.
                    if (server.isOfflineEditing()
                            || server.getTransitionState().equalsIgnoreCase(TransitionState.SUSPECTED_OFFLINE)
                            || server.getTransitionState().equalsIgnoreCase(TransitionState.ENTERING_SUSPECTED_OFFLINE)
                            || server.getTransitionState().equalsIgnoreCase(TransitionState.ENTERING_SUSPECTED_ONLINE))
                    {
                        LOG.info("server:" + server + " is in offline mode, return directly from unregiserInterest");
                        return;
                    }

                    if (remoteIds.size() > 0)
                    {
                        eventService.removeFromWatchlist(remoteIds.toArray(new RemoteAssetIdentity[remoteIds.size()]));
                    }

                } // run method
            }); // anonymous class
        }
        catch (InvocationTargetException e)
        {
            LOG.error("removeFromWatchlist", e);
        }
    }
    
    private int increaseRefCount(Integer assetId, boolean isContainer, Path assetPath, String appName)
    {
        int totalCount = -1;
        synchronized (lock)
        {
            RefCountManager refCountManager = assetRefCounts.get(assetId);
            if (refCountManager == null)
            {
                refCountManager = new RefCountManager(); 
            }
            refCountManager.increaseCount(appName);
            assetRefCounts.put(assetId, refCountManager);
            if (!isContainer)
            {
                // Track non-container assets that are being watched
                if(!interestedAssetSet.contains(assetId))
                {
                    interestedAssetSet.add(assetId);
                }
            }
            // Total across all application keys: two applications with one count each give 2, so
            // the second registration does not reach the server.
            totalCount = refCountManager.getTotalCount();
        }
        return totalCount;
    }
    
    
    private int decreaseRefCount(Integer assetId, boolean isContainer, Path assetPath, String appName)
    {
        synchronized (lock)
        {
            RefCountManager refCountManager = assetRefCounts.get(assetId);
            if (refCountManager == null)
            {
                LOG.error("No ref count for asset ID " + assetId);
                // The -1 result tells removeFromWatchlist that no remote remove is due.
                return -1;
            }
            
            refCountManager.decreaseCount(appName);
            int refCount = refCountManager.getTotalCount();
            // At zero the asset is forgotten entirely, so a later registration starts a fresh
            // manager and triggers a remote add again.
            if (refCount == 0)
            {
                assetRefCounts.remove(assetId);
                if (!isContainer)
                {
                    // No application watches this asset any more
                    if(interestedAssetSet.contains(assetId))
                    {
                        interestedAssetSet.remove(assetId);
                    }
                }
            }
            return refCount;
        }
    }
    /**
     * Builds "op: queueName=q dataName=[a,b]" and logs it at trace level.
     */
    private void trace(String operation, String queueName, String dataName,
			Object[] data) {
		StringBuilder msg = new StringBuilder(100);
		msg.append(operation).append(": queueName=").append(queueName);
		msg.append(' ').append(dataName).append("=[");
		int length = data.length;
		for (int i = 0; i < length; i++) {
			msg.append(data[i]);
			if (i != length - 1) {
				msg.append(',');
			}
		}
		msg.append(']');
		LOG.trace(msg);
	}

	private RemoteAssetIdentity createRemoteId(IAsset asset)
	{
		AssetType type;
		// Only FILE_CONTAINER maps to a container type; every other asset type is sent as a file.
		if (asset.getType() == AssetTypeEnum.FILE_CONTAINER)
		{
			type = AssetType.FILE_CONTAINER;
		}
		else
		{
			type = AssetType.FILE;
		}

		String parentRemoteId = null;
		// Set the parent remote id, if the asset has a parent
		if (asset.getParent() != null)
		{
		    parentRemoteId = asset.getParent().getRemoteId();
	    }
		return new RemoteAssetIdentity(asset.getRemoteId(), asset.getPath(),
				type, asset.getRemoteType(), parentRemoteId);
	}

	/**
	 * Counts for one asset keyed by application name, plus "-pid" when a pid is known; it has no
	 * locking of its own and reads pidMap, so callers hold lock.
	 */
	private class RefCountManager
	{
	    private Map<String, Integer> countMap = new HashMap<String, Integer>();
	    
	    public void increaseCount(String appName)
	    {
	        String key = generateKey(appName, null);
	        if (!countMap.containsKey(key))
	        {
	            // A new key starts at 1.
	            countMap.put(key, 1);
	            return;
	        }
	        Integer count = countMap.get(key);
	        countMap.put(key, count + 1);
	        LOG.debug("increase count: " + key);
	    }
	    
	    public void decreaseCount(String appName)
	    {
	        String key = generateKey(appName, null);
	        if (!countMap.containsKey(key))
	        {
	            return;
	        }
	        Integer count = countMap.get(key);
	        // Clamped at 0; zero entries stay in the map and add nothing to the total.
	        Integer newCount = count >= 1 ? count - 1 : 0;
	        countMap.put(key, newCount);
	        LOG.debug("decrease count: " + key);
	    }
	    
	    public void cleanCountRelatedToApplication(String appName, int pid)
	    {
	        // Uses the pid it is given rather than the one in pidMap, so it removes exactly the
	        // key of that process.
	        String key = generateKey(appName, pid);
	        countMap.remove(key);
	        LOG.debug("clean count: " + key);
	    }
	    
	    public int getTotalCount()
	    {
	        int totalCount = 0;
	        Iterator<String> itr = countMap.keySet().iterator();
	        while (itr.hasNext())
	        {
	            String key = itr.next();
	            totalCount += countMap.get(key);
	        }
	        return totalCount;
	    }
	    
	    private String generateKey(String appName, Integer pid)
	    {
	        StringBuilder builder = new StringBuilder();
	        builder.append(appName);
	        if (pid == null)
	        {
	            // The pid is looked up only when none is given; if the application never reported
	            // one, the key is the bare name.
	            pid = pidMap.get(appName);
	        }
	        if (pid != null)
	        {
	            builder.append("-");
	            builder.append(pid);
	        }
	        String str = builder.toString();
	        return str;
	    }
	}

	// ==========================================================================
	// === Declarative Services Methods =========================================
	// ==========================================================================

	protected void activate(ComponentContext componentContext) {
		// Kept for addEventService, which needs it to locate the service object.
		this.componentContext = componentContext;
	}

	protected void deactivate(ComponentContext componentContext) {
		this.componentContext = null;
	}

	protected void setPersistenceRunner(IPersistenceRunner persistenceService) {
		// Keep the first persistence service reference.
		if (this.persistenceRunner == null) {
			this.persistenceRunner = persistenceService;
		}
	}

	protected void unsetPersistenceRunner(IPersistenceRunner persistenceService) {
		// Clear the references only if it's the one previously bound.
		if (this.persistenceRunner == persistenceService) {
			this.persistenceRunner = null;
		}
	}

    protected void addEventService(ServiceReference reference) {
		// The mountPointId service property decides which mount point the service answers for; a
		// later service with the same id replaces the earlier one.
		Integer mountPointId = (Integer) reference
				.getProperty(EVENT_SERVICE_PROPERTY_MOUNTPOINTID);
		if (mountPointId == null) {
			LOG.warn("Missing mountpoint ID for " + EVENT_SERVICE_NAME);
			return;
		}
        eventServices.put(mountPointId,
        		(IEventService) componentContext.locateService(EVENT_SERVICE_NAME, reference));
	}

    protected void removeEventService(ServiceReference reference) {
		Integer mountPointId = (Integer) reference
				.getProperty(EVENT_SERVICE_PROPERTY_MOUNTPOINTID);
		if (mountPointId == null) {
			LOG.warn("Missing mountpoint ID for " + EVENT_SERVICE_NAME);
			return;
		}
		if (eventServices.remove(mountPointId) == null) {
			LOG.warn("No " + EVENT_SERVICE_NAME + " registered for mountpoint "
					+ mountPointId);
		}
	}
}
