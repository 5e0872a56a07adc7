/*
 * Builds the server details result. The first executeItem fetches name, version and UUID from the
 * server globals controller and caches them, with the core build number, in a static
 * ServerDetails. Each call then clones that cached record, attaches a freshly scanned list of
 * non-loopback IPv4 addresses, and wraps the clone in an OK status under the service component id.
 * Because the IPs go on the clone, the shared record never carries per-call data: identity fields
 * stay fixed after the first call, while addresses reflect the interfaces at call time.
 */
package com.adobe.versioncue.soap.service.manager.calls;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.controller.server.ServerGlobalsException;
import com.adobe.versioncue.controller.server.api.IServerGlobalsController;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.core.Core;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.model.server.IServerGlobals;
import com.adobe.versioncue.soap.base.managercall.AbstractManagerCall;
import com.adobe.versioncue.soap.base.managercall.ICleanUpTask;
import com.adobe.versioncue.soap.service.component.IServerDetails;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

public class GetServerDetailsCall extends AbstractManagerCall {

    /**
     * Plain holder implementing IServerDetails; the IP array is set after construction through
     * setServerIps.
     */
    public static class ServerDetails implements IServerDetails, Cloneable {
        private String serverGlobalId;
        private String serverName;
        private String serverVersion;
        private String buildVersion;
        private String[] serverIps;

        public ServerDetails(String serverGlobalId, String serverName, String serverVersion, String buildVersion) {
            this.serverGlobalId = serverGlobalId;
            this.serverName = serverName;
            this.serverVersion = serverVersion;
            this.buildVersion = buildVersion;
        }

        public String getBuildVersion() {
            return buildVersion;
        }

        public String[] getServerIps() {
            return serverIps;
        }

        public String getServerGlobalId() {
            return serverGlobalId;
        }

        public String getServerName() {
            return serverName;
        }

        public String getServerVersion() {
            return serverVersion;
        }

        protected void setServerIps(String[] serverIps) {
            this.serverIps = serverIps;
        }

        /**
         * Copies only the four identity strings and leaves serverIps null, so each caller must
         * supply the addresses.
         */
        protected Object clone() {
            ServerDetails newDetails = new ServerDetails(this.getServerGlobalId(), this.getServerName(), this
                    .getServerVersion(), this.getBuildVersion());
            return newDetails;
        }
    }

    /**
     * Cached after the first successful executeItem and never reset, so later changes to the
     * server globals are not picked up.
     */
    private static ServerDetails detail = null;

    /**
     * Lazily resolved class object for the server globals controller, used as the lookup key in
     * getServerGlobals.
     */
    static Class iServerGlobalsControllerClass;

    public GetServerDetailsCall() {
        super();
    }

    protected IStatus executeItem(IProcessContext context, IProgressMonitor progressMonitor, Object item,
            ICleanUpTask cleanUpTask) throws BauhausException {
        // Progress is scoped to 100 units and closed in the finally block, even when fetching
        // globals or addresses throws.
        progressMonitor.beginTask(null, 100);
        try {
            // If getServerGlobals throws, detail stays null and the next call tries again.
            if (detail == null) {
                IServerGlobals globals = getServerGlobals(context);
                String serverName = globals.getName();
                String serverVers = globals.getVersion();
                String buildVersion = Core.getBuildNr();
                String serverUUID = globals.getUuid();
                
                detail = new ServerDetails(serverUUID, serverName, serverVers, buildVersion);
            }
            
            ServerDetails detailsClone = (ServerDetails) detail.clone();
            // Addresses are rescanned on every call, unlike the cached identity fields.
            detailsClone.setServerIps(getIPAddresses());
            IStatus retVal = createStatusOK(com.adobe.versioncue.soap.service.component.Component.ID, detailsClone);
            return retVal;
        } finally {
            progressMonitor.done();
        }
    }

    protected IServerGlobals getServerGlobals(IProcessContext context) throws ServerGlobalsException {
        try {
            ControllerCore core = ControllerCore.getInstance();
            // On first use the controller class is loaded by name and stored in the static field,
            // then used as the key for core.getController.
            IServerGlobalsController globalsCtl = (IServerGlobalsController) core.getController(iServerGlobalsControllerClass == null ? (iServerGlobalsControllerClass = loadClass("com.adobe.versioncue.controller.server.api.IServerGlobalsController")) : iServerGlobalsControllerClass);
            IServerGlobals globals = globalsCtl.getServerGlobals(context);
            return globals;
        } catch (ComponentException e) {
            // ComponentException is rethrown unchecked, so it escapes the declared
            // ServerGlobalsException signature.
            throw new BauhausRuntimeException(e); 
        }

    }

    protected String[] getIPAddresses() throws BauhausException {
        List result = new ArrayList();

        try {
            for (Enumeration ifaces = NetworkInterface.getNetworkInterfaces(); ifaces.hasMoreElements();) {
                NetworkInterface iface = (NetworkInterface) ifaces.nextElement();

                // iterate over IP addresses
                for (Enumeration addrs = iface.getInetAddresses(); addrs.hasMoreElements();) {
                    InetAddress addr = (InetAddress) addrs.nextElement();

                    if (addr instanceof Inet4Address && !addr.isLoopbackAddress()) {
                        result.add(addr.getHostAddress());
                    }
                }
            }
        } catch (IOException e) {
            // Socket and other I/O failures become a checked BauhausException carrying the
            // component id and the original message.
            Status status = new Status(com.adobe.versioncue.soap.service.component.Component.ID, 4,
                    4, e.getMessage(), e);
            throw new BauhausException(status);
        }
        return (String[]) result.toArray(new String[0]);
    }

    /**
     * A missing class surfaces as NoClassDefFoundError with the ClassNotFoundException as its
     * cause; the outer catch rethrows that, or any other Throwable, unchanged.
     */
    static Class loadClass(String className) {
        try {
            try {
                return Class.forName(className);
            } catch (ClassNotFoundException e) {
                throw (NoClassDefFoundError) ((NoClassDefFoundError) new NoClassDefFoundError()).initCause(e);
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Never returns normally; the cast is erased, so the original Throwable propagates without a
     * throws declaration.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
