/*
 * Watches remote assets until their rendition workflow ends, then tells the asset observers that
 * every data type changed. Callers add identities to a concurrent map keyed by asset id and path.
 * start() schedules one checker thread that walks the map on each poll and asks the server over
 * HTTP whether a rendition workflow still runs on the asset's node path. Finished entries trigger
 * a notification with fresh ETags and are removed; entries that reach the try limit are dropped
 * with a warning.
 */
package com.adobe.drive.connector.adep.cqdam;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.connector.adep.helper.HttpHelper;
import com.adobe.drive.connector.adep.helper.RecipeHelper;
import com.adobe.drive.connector.adep.util.PathUtil;
import com.adobe.drive.connector.adep.util.WorkflowUtil;
import com.adobe.drive.connector.api.event.IAssetEventObserver;
import com.adobe.drive.connector.api.event.IConnectionEventObserver;
import com.adobe.drive.connector.api.event.IEventService;
import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;
import com.adobe.drive.model.collection.DataTypes;
import com.adobe.drive.model.collection.ETags;
import com.adobe.drive.model.property.ETag;
import com.adobe.drive.model.type.DataType;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.commons.httpclient.HttpClient;

public class WorkflowEventService implements IEventService {
  static final Logger log = Logger.getLogger(WorkflowEventService.class);

  /** How many milliseconds between two polling. */
  private static final int POLLING_INTERVAL = 5000; // 5sec

  /**
   * This is the duration between adding an entry to the watch list and its
   * first check.
   */
  private static final int INITIAL_DELAY = 5000; // 5sec

  /**
   * Maximum number of checks before giving up on an entry.
   */
  static final int MAX_TRIES = 900;

  /**
   * Shared between caller threads and the checker thread; putIfAbsent keeps the first state, so
   * adding an asset again resets neither its trial count nor its timestamp.
   */
  private final ConcurrentHashMap<String, WorkflowCheckerState> map;

  private final ScheduledExecutorService executor;

  private final HttpClient client;

  /**
   * A synchronized set only makes single calls atomic; iterating it needs its lock, as
   * notifyAssetChanged takes.
   */
  private final Set<IAssetEventObserver> observers = Collections
      .synchronizedSet(new HashSet<IAssetEventObserver>());

  public WorkflowEventService(final CqDamService cqDamService) {
    map = new ConcurrentHashMap<String, WorkflowCheckerState>();
    // One thread means checker runs never overlap, which the unsynchronized trial counter in
    // WorkflowCheckerState relies on.
    executor = Executors.newSingleThreadScheduledExecutor();
    final HttpHelper httpHelper = new HttpHelper(cqDamService);
    client = httpHelper.getConcurrentHttpClient();
  }

  @Override
  public void start() {
    log.info("start service.");
    // With a fixed delay each run starts 5 s after the previous one ends, so slow HTTP checks
    // stretch the interval instead of piling up; 900 tries therefore last at least 75 minutes.
    executor.scheduleWithFixedDelay(new WorkflowChecker(), 0, POLLING_INTERVAL, TimeUnit.MILLISECONDS);
  }

  @Override
  public void stop() {
    log.info("stop service.");
    executor.shutdown();
  }

  @Override
  public void addToWatchlist(RemoteAssetIdentity... identities) {
    for (final RemoteAssetIdentity identity : identities) {
      if (identity.getAssetPath() != null) {
        // Identities without a path are skipped because both the key and the polled node path
        // derive from it.
        map.putIfAbsent(getKey(identity), new WorkflowCheckerState(identity, 0, System.currentTimeMillis()));
      } else {
        log.warn("Can't add to the watch list: " + identity.getAssetId() + ":" + identity.getAssetPath());
      }
    }
  }

  @Override
  public void removeFromWatchlist(RemoteAssetIdentity... identities) {
    for (final RemoteAssetIdentity identity : identities) {
      if (identity.getAssetPath() != null) {
        map.remove(getKey(identity));
      } else {
        log.warn("Can't remove from the watch list: " + identity.getAssetId() + ":" + identity.getAssetPath());
      }
    }
  }

  @Override
  public void addObserver(final IAssetEventObserver observer) {
    observers.add(observer);
  }

  @Override
  public void removeObserver(final IAssetEventObserver observer) {
    observers.remove(observer);
  }

  @Override
  public void addObserver(IConnectionEventObserver observer) {
    // Connection events are not reported by this service
  }

  @Override
  public void removeObserver(IConnectionEventObserver observer) {
    // Connection events are not reported by this service
  }

  private String getKey(RemoteAssetIdentity identity) {
    // Id "42" with path "/a/b" gives "42:/a/b"; add, remove and the checker must build the same
    // key.
    return identity.getAssetId() + ":" + identity.getAssetPath();
  }

  private void notifyAssetChanged(final RemoteAssetIdentity identity, final DataTypes dataTypes) {
    log.info("notify (changed) " + identity.getAssetId() + ":" + identity.getAssetPath());
    // One timestamp is shared, so every data type gets an equal ETag for this change.
    final long now = System.currentTimeMillis();
    final ETags eTags = new ETags();
    for (final DataType dt : dataTypes) {
      eTags.put(dt, new ETag(now));
    }
    synchronized (observers) {
      for (final IAssetEventObserver observer : observers) {
        try {
          // A failing observer is logged and skipped so the remaining observers are still
          // notified.
          observer.assetChanged(identity.getAssetId(), identity.getAssetPath(), eTags);
        } catch (Exception e) {
          log.error(e.getMessage(), e);
        }
      }
    }
  }

  class WorkflowChecker implements Runnable {

    public void run() {
      // Catching Throwable keeps the scheduled task alive, since an escaping exception would
      // cancel all later runs; the current pass still stops at the failing entry.
      try {
        final long now = System.currentTimeMillis();
        for (final Map.Entry<String, WorkflowCheckerState> entry : map.entrySet()) {
          final WorkflowCheckerState wfs = entry.getValue();
          // Strictly greater: an entry added at 0 ms is skipped by a poll at exactly 5000 ms and
          // checked by the next one.
          if ((now - wfs.getTimestamp()) > INITIAL_DELAY) {
            final String path = wfs.getIdentity().getAssetPath().toString();
            final String nodePath = PathUtil.getNodePath(path);
            log.debug("Check if " + nodePath + " isInWorkflow attempt # " + wfs.getTrials());
            // Short-circuit: once trials reach MAX_TRIES no HTTP call is made; each "still
            // running" answer costs one trial, and the first "not running" answer notifies at
            // once.
            if ((wfs.getTrials() < MAX_TRIES)
              && WorkflowUtil.hasRunningWfs(client, nodePath, WorkflowUtil.WorkflowEnum.RENDITION_WF)) {
              wfs.addTrial();
              log.debug("Workflow still running for asset: " + nodePath);
            } else {
              if (wfs.getTrials() >= MAX_TRIES) {
                log.warn("Failed to detect the end of the asset update workflow for asset path: " + nodePath);
              } else {
                notifyAssetChanged(wfs.getIdentity(), RecipeHelper.REFRESH_ALL_DATATYPES);
              }
              // we delete the entry from the map.
              map.remove(getKey(wfs.getIdentity()));
            }
          }
        }
      } catch (Throwable e) {
        log.error(e.getMessage(), e);
      }
    }
  }

  class WorkflowCheckerState {

    private final RemoteAssetIdentity identity;

    /**
     * Changed only by the checker thread, counting polls that found a running workflow.
     */
    private int trials;

    private final long timestamp;

    WorkflowCheckerState(final RemoteAssetIdentity identity, final int trials, final long timestamp) {
      this.identity = identity;
      this.trials = trials;
      this.timestamp = timestamp;
    }

    public RemoteAssetIdentity getIdentity() {
      return identity;
    }

    public int getTrials() {
      return trials;
    }

    public void addTrial() {
      this.trials += 1;
    }

    public long getTimestamp() {
      return timestamp;
    }
  }
}
