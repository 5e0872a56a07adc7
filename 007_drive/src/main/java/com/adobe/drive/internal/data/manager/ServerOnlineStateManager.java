/*
 * Tracks whether servers are reachable by running one background ping worker per server URI, keyed
 * by the URI string. Each worker runs on a shared cached thread pool, calls the connector's
 * online-status handler about every five seconds and writes the result into a shared map that
 * isOnline reads. Changes to the worker and state maps, and each worker's result write, happen
 * under one shared lock object, so starting, removing and pruning workers stay consistent with the
 * cached states. Callers start a worker with createAndRunPingWorker and stop it with
 * removePingWorker or cleanPingWorker.
 */
package com.adobe.drive.internal.data.manager;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.connector.api.ConnectionType;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.exception.RemoteHandlerNotImplementedException;
import com.adobe.drive.connector.api.handler.ICheckServerOnlineStatusHandler;
import com.adobe.drive.connector.api.request.CheckServerOnlineStatusRequest;
import com.adobe.drive.connector.api.response.CheckServerOnlineStatusResponse;
import com.adobe.drive.connector.service.IConnectorServiceFactory;
import com.adobe.drive.core.progress.ProgressMonitorFactory;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The class {@code ServerOnlineStateManager} keeps track of the online state of servers. For each server URI
 * a {@link PingWorker} checks the state about every 5 seconds through the connector's
 * {@link ICheckServerOnlineStatusHandler} and caches the last result.
 * 
 */
public class ServerOnlineStateManager {

    private static final Logger LOGGER = Logger.getLogger(ServerOnlineStateManager.class);
    
    /*每个workerMap中的worker对应一个hub，key存放的是hub的URI字符串*/
    private static Map<String, Boolean> onlineStateMap = new ConcurrentHashMap<String, Boolean>();
    private static Map<String, PingWorker> workerMap = new ConcurrentHashMap<String, PingWorker>();
    /*为了避免每个PingWorker工作都需要创建一个新的线程，带来大量时间花费在创建线程上*/
    private static ExecutorService executorService = Executors.newCachedThreadPool();
    /**
     * Single monitor guarding both maps together; each worker also takes it when it stores a
     * result.
     */
    private static Integer lock = new Integer(0);
    
    /**
     * Starts a worker for the URI unless one is already running for it; a stored worker that is no
     * longer running is replaced by a new one.
     */
    public static void createAndRunPingWorker(URI uri, 
                                              IConnectorServiceFactory connectorServiceFactory,
                                              ConnectionType connType){       
        String uriStr = uri.toString();
        synchronized (lock) {
            /*已有运行中的ping线程则直接返回*/
            if (workerMap.containsKey(uriStr) && workerMap.get(uriStr).isRunning()) {
                return;
            }
            
            PingWorker pingWorker = new PingWorker(uri, connectorServiceFactory, connType);
            
            /*停掉之前保存的ping线程*/
            if (workerMap.containsKey(uriStr)) {
                PingWorker oldPingWorker = workerMap.get(uriStr);
                oldPingWorker.stop();
            }
            
            workerMap.put(uriStr, pingWorker);
            
            // The worker keeps its pool thread until it is stopped, so each tracked server
            // occupies one thread.
            executorService.execute(pingWorker);
        }
    }
    
    public static boolean isOnline(URI uri, IConnectorServiceFactory connectorServiceFactory, ConnectionType connType) {
        String uriStr = uri.toString();
        synchronized (lock) {
            // Returns the last result any worker stored for this URI, if one exists.
            if (onlineStateMap.containsKey(uriStr)) {
                return onlineStateMap.get(uriStr);
            }
        }
        // With no cached state, checks the server synchronously outside the lock, so a slow
        // handler call does not block the other methods; this result is not cached.
        return isServerOnline(uri, connectorServiceFactory, connType);
    }
    
    public static void removePingWorker(URI uri) {
        if (uri == null) {
            return ;
        }    
        String uriStr = uri.toString();
        
        // Stopping the worker and dropping its cached state together makes isOnline fall back to a
        // live check for this URI.
        synchronized (lock) {
            if (workerMap.containsKey(uriStr)) {
                PingWorker oldPingWorker = workerMap.get(uriStr);
                oldPingWorker.stop();
                workerMap.remove(uriStr);
            }
            if (onlineStateMap.containsKey(uriStr)) {
                onlineStateMap.remove(uriStr);
            }
        }
    }
    
    /**
     * Removes the ping workers of all servers whose URI is not in the given list.
     */
    public static void cleanPingWorker(List<URI> retainURIs) {
        synchronized (lock) {
            // Iterates over a copy of the keys so the removals inside the loop act on a fixed
            // snapshot; the lock is reentrant, so removePingWorker can take it again.
            for (String uriStr : new ArrayList<String>(workerMap.keySet())) {
                if (!retainURIs.contains(URI.create(uriStr))) {
                    removePingWorker(URI.create(uriStr));
                }
            }
        }
    }

    public static List<String> getAllPingWorkerInfo() {
        List<String> pingWorkerInfoList = new ArrayList<String>();
        synchronized (lock) {
            for (PingWorker pingWorker : workerMap.values()) {
                String uri = pingWorker.uri.toString();
                
                StringBuffer info = new StringBuffer();
                info.append("URI: ");
                info.append(uri);
                info.append("\t");
                info.append("State: ");
                info.append(pingWorker.isRunning);
                info.append("\t");
                info.append("Server State: ");
                // Prints null when no check for this URI has stored a result yet.
                info.append(onlineStateMap.get(uri));
                
                pingWorkerInfoList.add(info.toString());
            }
        }
        return pingWorkerInfoList;
    }
    
    static class PingWorker implements Runnable{
        private URI uri;
        private IConnectorServiceFactory connectorServiceFactory;
        private ConnectionType connType;
        /**
         * Starts true and is only ever set false by stop; nothing sets it back, so a stopped
         * worker is never restarted.
         */
        private boolean isRunning = true;
        
        public PingWorker(URI uri, IConnectorServiceFactory connectorServiceFactory, ConnectionType connType){
            this.uri = uri;
            this.connectorServiceFactory = connectorServiceFactory;
            this.connType = connType;
        }
        
        public synchronized void stop(){
            isRunning = false;
        }
        
        public synchronized boolean isRunning(){
            return isRunning;
        }
        
        public URI getURI(){
            return uri;
        }

        @Override
        public void run() {
            
            // timeStamp starts at 0, so the first interval is far above 5000 and the first check
            // runs without sleeping.
            long sleepTime = 0;
            long interval = 0;
            long timeStamp = 0;
            
            // A worker with no URI ends at once without storing anything.
            if (uri == null) {
                return;
            }
            
            // 出现异常后继续ping，直到被stop
            while (true) {
                try {
                    while (true) {
                        synchronized (this) {
                            if (isRunning == false) {
                                LOGGER.debug("---> PingWorker stop: " + uri);
                                return;
                            }
                        }
                        
                        // Paces checks by their start times: if the previous check started 1200 ms
                        // ago, the worker sleeps 3800 ms; if it took 6000 ms, the next check
                        // starts at once.
                        interval = System.currentTimeMillis() - timeStamp;
                        if (interval > 5000) {
                            sleepTime = 0;
                        } else {
                            sleepTime = 5000 - interval;
                        }
                    
                        if (sleepTime > 0) {
                            try {
                                Thread.sleep(sleepTime);
                            } catch (InterruptedException e) {
                                // An interrupt only cuts the sleep short; the check then runs
                                // early and the loop continues.
                                LOGGER.debug(e);
                            }
                        }
                        
                        timeStamp = System.currentTimeMillis();
                        boolean isOnline = isServerOnline(uri, connectorServiceFactory, connType);
                        synchronized (lock) {
                            // Rechecks the flag under the shared lock so a worker stopped during a
                            // slow check does not put back a state that removePingWorker has just
                            // cleared.
                            if (isRunning) {
                                onlineStateMap.put(uri.toString(), isOnline);
                                LOGGER.debug("---> update " + uri.toString() + ", isOnline: " + isOnline);
                            }
                        }
                    }  
                }catch (Exception e) {
                    // Any exception in a pass is logged and the outer loop re-enters the inner
                    // one, so the worker keeps pinging until stopped; timeStamp keeps its value,
                    // so pacing continues.
                    LOGGER.debug("Exception from PingWorker: " + e);
                }
            }
        }
    }
    
    private static boolean isServerOnline(URI uri, 
                                          IConnectorServiceFactory connectorServiceFactory,
                                          ConnectionType connType) {
        LOGGER.debug("call connector's ICheckServerOnlineStatusHandler handler.");
        ICheckServerOnlineStatusHandler handler = null;
        try {
            handler = (ICheckServerOnlineStatusHandler) connectorServiceFactory.getRemoteHandler(uri.getScheme(),
                                               ICheckServerOnlineStatusHandler.class);
        } catch (RemoteHandlerNotImplementedException e1) {
            // A connector without an online-status handler is treated as always online.
            return true;
        }
        
        CheckServerOnlineStatusRequest request = new CheckServerOnlineStatusRequest(uri, null, connType);
        CheckServerOnlineStatusResponse response = new CheckServerOnlineStatusResponse();
        try {
            handler.execute(ProgressMonitorFactory.getNullProgressMonitor(), request, response);
        } catch (RemoteHandlerException e) {
            // Any failure while running the check counts as offline rather than propagating.
            return false;
        } catch (Exception e) {
            return false;
        } 
        return response.getIsOnline();
    }
}
