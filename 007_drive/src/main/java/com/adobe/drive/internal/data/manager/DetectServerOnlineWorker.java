/*
 * Polls each mounted server that has offline editing enabled about every five seconds and drives
 * its transition state. A server in offline editing that becomes reachable is marked
 * ENTERING_SUSPECTED_ONLINE. A server not in offline editing that becomes unreachable is marked
 * ENTERING_SUSPECTED_OFFLINE, and a SERVER_OFFLINE event is fired. lastWorkingStateMap records,
 * per GUID, the transition already started so it is not repeated, and clean and
 * cleanAfterWorkOffline clear it under the same lock. When any transition starts, the connect UI
 * is launched after the persistence work finishes.
 */
package com.adobe.drive.internal.data.manager;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.utils.Path;
import com.adobe.drive.data.internal.model.FileUtil;
import com.adobe.drive.data.manager.IMountManager;
import com.adobe.drive.data.manager.IOfflineWorkManager;
import com.adobe.drive.data.manager.IServerInfoManager;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.EventData;
import com.adobe.drive.data.model.IServer;
import com.adobe.drive.data.model.ServerFactory;
import com.adobe.drive.data.model.TransitionState;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.persistence.api.IPersistenceRunner;
import com.adobe.drive.data.persistence.api.PersistenceCaller;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

public class DetectServerOnlineWorker extends TimerTask {
    private static final Logger LOGGER = Logger.getLogger(DetectServerOnlineWorker.class);

    private IPersistenceRunner persistenceService;
    private IServerInfoManager serverInfoManager;
    private IMountManager mountManager;
    private IOfflineWorkManager offlineWorkManager;

    /**
     * Result of the environment lookup used by launchConnectUI, filled on first use by
     * getCommonProgramFiles86.
     */
    private String commonProgramFiles86 = null;
    /**
     * Per server GUID, the transition this worker last started; it serves both as a repeat guard
     * and as the lock shared with clean and cleanAfterWorkOffline.
     */
    private Map<String /* guid */, String /* state */> lastWorkingStateMap = new ConcurrentHashMap<String, String>();
    private Map<String /* guid */, Boolean /* isOnline */> lastServerIsOnlineMap = new ConcurrentHashMap<String, Boolean>();

    /**
     * Start time of the last polling pass; the initial 0 lets the first pass run without waiting.
     */
    private long timeStamp = 0;

    /**
     * Environment variable names tried in this order: the x86 variants first, each in two
     * spellings.
     */
    private String[] programfileSearchKeys = { "CommonProgramFiles(x86)", "COMMONPROGRAMFILES(X86)", "CommonProgramFiles",
            "COMMONPROGRAMFILES" };

    public DetectServerOnlineWorker(IPersistenceRunner persistenceService, IServerInfoManager serverInfoManager,
            IMountManager mountManager, IOfflineWorkManager offlineWorkManager) {
        this.persistenceService = persistenceService;
        this.serverInfoManager = serverInfoManager;
        this.mountManager = mountManager;
        this.offlineWorkManager = offlineWorkManager;
    }

    /**
     * Loops forever, so the thread that calls run never gets control back.
     */
    @Override
    public void run() {
        long sleepTime = 0;
        long interval = 0;

        while (true) {
            // Sleeps only for the rest of the five-second period. If the last pass started 2000 ms
            // ago, it sleeps 3000 ms; after more than 5000 ms, it does not sleep at all.
            interval = System.currentTimeMillis() - this.timeStamp;
            if (interval > 5000L) {
                sleepTime = 0;
            } else {
                sleepTime = 5000L - interval;
            }
            if (sleepTime > 0) {
                try {
                    Thread.sleep(sleepTime);
                } catch (InterruptedException e) {
                    // An interrupt is only logged and the loop goes on, so interrupting does not
                    // stop the worker.
                    LOGGER.debug(e);
                }
            }
            // The stamp is taken before the pass, so the period is measured from start to start.
            this.timeStamp = System.currentTimeMillis();

            boolean needToLaunchConnectUI = false;

            try {
                // All server reads and state changes happen inside one persistence caller run,
                // which returns whether any server started a transition.
                PersistenceCaller<Boolean> detectCaller = new PersistenceCaller<Boolean>() {
                    @Override
                    protected Boolean work() throws ModelException, DriveException {
                        boolean _needToLaunchConnectUI = false;

                        IServer[] servers = ServerFactory.getAllServers();
                        for (IServer server : servers) {
                            // ignore virtual servers (the ignore criteria is not good enough)
                            if (isMigrationOnlyServer(server)) {
                                continue;
                            }
                            if (!server.isEnableOfflineEditing()) {
                                continue;
                            }
                            boolean isMounted = false;
                            try {
                                // A DriveException here counts as not mounted, so the server is
                                // skipped for this pass.
                                isMounted = mountManager.isMounted(server);
                            } catch (DriveException e) {
                                // ignore, the isMounted flag will be false
                            }
                            if (isMounted) {
                                URI serverURL = server.getUrl();
                                // Note: IPv6 Link-local addresses are normally not reachable, we use the user input url to check the serverStatus
                                String host = serverURL.getHost();
                                if (host != null && host.contains("[") && host.contains("]")) {
                                    String userInputURLStr = server.getUserInputUrl();
                                    if (userInputURLStr != null) {
                                        int index = userInputURLStr.indexOf("://");
                                        if (index != -1) {
                                            userInputURLStr = userInputURLStr.substring(index + 3);
                                        }
                                        URI userInputURL = null;
                                        try {
                                            userInputURL = new URI(serverURL.getScheme() + "://" + userInputURLStr);
                                            serverURL = userInputURL;
                                        } catch (URISyntaxException e) {
                                            LOGGER.info("construct URL from user input server URL failed: " + e);
                                        }
                                    }
                                }
                                // The probe result is stored in lastServerIsOnlineMap at the end
                                // of this server's loop body, for comparison on the next pass.
                                boolean isOnline = serverInfoManager.isServerOnline(serverURL);

                                // To enter or exit offline editing, first check if server is mounted. And then check if the
                                // isOnline status is changed from last time. Finally, check if there is any previous work in progress.

                                if (isMounted && server.getTransitionState().equalsIgnoreCase(TransitionState.NONE)) {
                                    // Transitions are considered only while the server's state is
                                    // NONE; a server already in a transition is just probed and
                                    // has its result recorded.
                                    if (lastServerIsOnlineMap.containsKey(server.getGuid())) {
                                        boolean isOnlineLastTime = lastServerIsOnlineMap.get(server.getGuid());
                                        // Going from reachable to unreachable while in offline
                                        // editing only forgets a recorded
                                        // ENTERING_SUSPECTED_ONLINE, so a later return online can
                                        // start that transition again; the server state is left
                                        // alone.
                                        if (server.isOfflineEditing() && isOnlineLastTime && !isOnline) {
                                            synchronized (lastWorkingStateMap) {
                                                String state = lastWorkingStateMap.get(server.getGuid());
                                                if (TransitionState.ENTERING_SUSPECTED_ONLINE.equalsIgnoreCase(state)) {
                                                    LOGGER.info("----------------------- from online to offline when work offline");
                                                    // do not set transitionState to TransitionState.SUSPECTED_OFFLINE
                                                    lastWorkingStateMap.remove(server.getGuid());
                                                }
                                            }
                                        } // will not mark server offline or alert end user when offline editing is needed
                                    }
                                    if (server.isOfflineEditing() && isOnline) {
                                        synchronized (lastWorkingStateMap) {
                                            String state = lastWorkingStateMap.get(server.getGuid());
                                            if (TransitionState.ENTERING_SUSPECTED_ONLINE.equalsIgnoreCase(state)) {
                                                // continue moves to the next server, so on this
                                                // path, and the matching one below,
                                                // lastServerIsOnlineMap is not updated for this
                                                // server.
                                                continue;
                                            } else {
                                                lastWorkingStateMap.put(server.getGuid(),
                                                        TransitionState.ENTERING_SUSPECTED_ONLINE);
                                                LOGGER.info("----------------------- setTransitionState : "
                                                        + TransitionState.ENTERING_SUSPECTED_ONLINE);
                                                // The transition is recorded in the map before the
                                                // server state is set, so if the state later returns
                                                // to NONE without the entry being cleared, the guard
                                                // above stops a repeat.
                                                server.setTransitionState(TransitionState.ENTERING_SUSPECTED_ONLINE);
                                                _needToLaunchConnectUI = true;
                                            }
                                        }
                                    }
                                    if (!server.isOfflineEditing() && !isOnline) {
                                        synchronized (lastWorkingStateMap) {
                                            String state = lastWorkingStateMap.get(server.getGuid());
                                            if (TransitionState.ENTERING_SUSPECTED_OFFLINE.equalsIgnoreCase(state)) {
                                                continue;
                                            } else {
                                                lastWorkingStateMap.put(server.getGuid(),
                                                        TransitionState.ENTERING_SUSPECTED_OFFLINE);
                                                server.setTransitionState(TransitionState.ENTERING_SUSPECTED_OFFLINE);
                                                LOGGER.info("----------------------- setTransitionState : "
                                                        + TransitionState.ENTERING_SUSPECTED_OFFLINE);
                                                _needToLaunchConnectUI = true;
                                                // Only the offline direction fires a server event;
                                                // the online direction just flags the UI launch.
                                                offlineWorkManager.fireServerEvent(server, EventData.EventType.SERVER_OFFLINE);
                                            }
                                        }
                                    }
                                }
                                // Adding to map
                                lastServerIsOnlineMap.put(server.getGuid(), isOnline);
                            }
                        }
                        return _needToLaunchConnectUI;
                    }
                };
                // A DriveException from the pass is logged at debug level and leaves
                // needToLaunchConnectUI false, so no UI is launched for that pass.
                needToLaunchConnectUI = detectCaller.run(persistenceService, ErrorCodeEnum.SERVICE_INTERNAL_ERROR);
            } catch (DriveException e) {
                LOGGER.debug("detectCaller failed.", e);
            }

            // Launched only after the persistence action has run.
            if (needToLaunchConnectUI) {
                launchConnectUI();
            }
        } // while true
    }

    /**
     * A server whose mount point array is null counts as migration-only, as does one with exactly
     * one mount point whose local path starts with /virtual. A null server, or zero or several
     * mount points, does not; for example, two mount points give false even if one of them is
     * virtual.
     */
    private boolean isMigrationOnlyServer(IServer server) {
        if (server == null) {
            return false;
        }
        IMountPoint[] mountPoints = server.getMountPoints();

        if (mountPoints == null) {
            return true;
        }

        if (mountPoints.length != 1) {
            return false;
        }

        Path localPath = mountPoints[0].getLocalPath();
        if (localPath != null && localPath.toString().startsWith("/virtual")) {
            return true;
        }

        return false;
    }

    /**
     * Forgets any recorded transition for the GUID, so the next pass can start one again.
     */
    public void clean(String guid) {
        synchronized (lastWorkingStateMap) {
            LOGGER.info("----------------------- clean state");
            lastWorkingStateMap.remove(guid);
        }
    }

    /**
     * Forgets only a recorded ENTERING_SUSPECTED_ONLINE; a recorded ENTERING_SUSPECTED_OFFLINE is
     * kept.
     */
    public void cleanAfterWorkOffline(String guid) {
        synchronized (lastWorkingStateMap) {
            String state = lastWorkingStateMap.get(guid);
            if (TransitionState.ENTERING_SUSPECTED_ONLINE.equalsIgnoreCase(state)) {
                LOGGER.info("----------------------- clean state");
                lastWorkingStateMap.remove(guid);
            }
        }
    }

    /**
     * On macOS, opens the application bundle with the open command; elsewhere, runs the executable
     * under the folder found by getCommonProgramFiles86. Launch failures are logged at debug level
     * only.
     */
    private void launchConnectUI() {
        // Starts the ConnectUI application for the current platform.
        try {
            if (FileUtil.isMacOS()) {
                Runtime.getRuntime().exec(
                        new String[] { "open", "/Library/Application Support/Adobe/Adobe Drive 4/Adobe Drive.app" });
            } else {
                Runtime.getRuntime().exec(
                        new String[] { getCommonProgramFiles86() + "\\Adobe\\Adobe Drive 4\\ConnectUI\\Adobe Drive.exe" });
            }
        } catch (IOException e) {
            LOGGER.debug(e);
        }
    }

    /**
     * Tries each key in programfileSearchKeys and keeps the first one that is set. If none is set,
     * the field stays null and the lookup is repeated on the next call.
     */
    private String getCommonProgramFiles86() {
        if (commonProgramFiles86 == null) {
            Map<String, String> envMap = System.getenv();
            for (int i = 0; i < programfileSearchKeys.length; i++) {
                commonProgramFiles86 = envMap.get(programfileSearchKeys[i]);
                if (commonProgramFiles86 != null) {
                    break;
                }
            }
        }
        return commonProgramFiles86;
    }
}
