/*
 * Builds native process pools that run the Bridge library: one shared normal pool is cached, while
 * every debug request creates a new pool. createInstance lazily resolves the pool factory and
 * component path (from the setters, or else from the component manager and BridgeComponent's
 * descriptor) and picks the library file. It also reads pool size and request limit from the
 * component's configuration. All state is static and shared by the singleton, so the setters take
 * effect only if called before the first lookup caches a value. shutdown releases the cached pool
 * so the next request builds a fresh one.
 */
package com.adobe.versioncue.internal.bridge;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.boot.component.ComponentManagerFactory;
import com.adobe.versioncue.bridge.BridgeComponent;
import com.adobe.versioncue.bridge.BridgeException;
import com.adobe.versioncue.bridge.IBridgeProcessPoolFactory;
import com.adobe.versioncue.core.HostOS;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.nativecomm.IProcessPool;
import com.adobe.versioncue.nativecomm.IProcessPoolFactory;

import java.io.File;

public class BridgeProcessPoolFactory implements IBridgeProcessPoolFactory
{

    private static final String PROPERTY_POOLSIZE = "poolsize";

    private static final String PROPERTY_MAXREQUESTS = "maxrequests";

    private static final String BRIDGE_LIB = "Bridge"; // native process bridge dll/dylib
    private static final String BRIDGE_DEBUG_LIB = "BridgeDebug";
    private static final String RESOURCES_DIR = "res";  // plugin resources directory
    private static IProcessPoolFactory poolFactory = null;
    private static String componentPath = null;
    private static IProcessPool bridgePool = null;
    private static final BridgeProcessPoolFactory INSTANCE = new BridgeProcessPoolFactory();

    public static BridgeProcessPoolFactory getInstance()
    {
        return INSTANCE;
    }

    public static int getPoolsize()
    {
        // Falls back to 2 processes when the configuration has no poolsize property.
        return BridgeComponent.getInstance().getConfigPropertyAsInt(
                PROPERTY_POOLSIZE, 2); // default 2
    }

    public static int getMaxRequests()
    {
        return BridgeComponent.getInstance().getConfigPropertyAsInt(
                PROPERTY_MAXREQUESTS, 0);
    }

    public synchronized IProcessPool getAdobeBridgeProcessPool()
            throws BridgeException
    {
        // Both public getters synchronize on the singleton, so concurrent first calls cannot
        // create two shared pools; port 0 selects the normal library.
        if (bridgePool == null)
            bridgePool = createInstance(0);

        return bridgePool;
    }

    public synchronized IProcessPool getAdobeBridgeProcessPoolDebug(
            int debugPort) throws BridgeException
    {
        // Debug pools are never cached, and shutdown does not release them.
        return createInstance(debugPort);
    }

    private static IProcessPool createInstance(int debugPort)
            throws BridgeException
    {
        try
        {
            IProcessPoolFactory pf = getPoolFactory();

            // get resources dir for native dll/dylib
            String cpath = getComponentPath();
            // For example, a component path P resolves to P/res/<host OS short name>, so each
            // platform keeps its own native library.
            File resFolder = new File(cpath, RESOURCES_DIR + File.separator
                    + HostOS.getHostOS().getShortName());
            
            IProcessPool nativeProcessor = null;
            if (debugPort == 0)
            {
                // dll/dylib name MUST not include suffix on windows
                File lib = new File(resFolder, BRIDGE_LIB);
                nativeProcessor = pf.createProcessPool(BRIDGE_LIB,
                        getPoolsize(), lib.toString(),
                        new String[]
                        { "-NComm_RunLoop" }, getMaxRequests());
            }
            else
            {
                // The debug library sits directly in the component path, not in the per-platform
                // resource folder.
                File lib = new File(cpath, BRIDGE_DEBUG_LIB);
                nativeProcessor = pf.createDebugProcessPool(BRIDGE_LIB,
                        lib.toString(), null, new String[]
                        { "-NComm_RunLoop" }, getMaxRequests(), debugPort);
            }
            return nativeProcessor;
        }
        catch (Exception e)
        {
            // Every failure, including a failed factory lookup, is wrapped so that callers see
            // only BridgeException with STATUS_STARTUP_ERROR.
            throw new BridgeException(new Status(BridgeComponent.ID,
                    4, BridgeException.STATUS_STARTUP_ERROR,
                    "Failed to startup BridgeProcess", e));
        }
    }

    public synchronized void shutdown()
    {
        // Clearing the field after release makes repeated shutdown calls harmless and lets a later
        // getAdobeBridgeProcessPool create a new pool.
        if (bridgePool != null)
            bridgePool.release();
        bridgePool = null;
    }

    /**
     * Sets the native process pool factory.
     */
    public static void setPoolFactory(IProcessPoolFactory poolFactory)
    {
        BridgeProcessPoolFactory.poolFactory = poolFactory;
    }

    /**
     * Gets the native process pool factory using the component manager
     */
    private static IProcessPoolFactory getPoolFactory()
            throws ComponentException
    {
        if (poolFactory != null)
            return poolFactory; // pool factory already set

        // The looked-up factory is cached; if the lookup yields null, the next call tries again.
        poolFactory = (IProcessPoolFactory) ComponentManagerFactory
                .getInstance().getExtension(IProcessPoolFactory.class);
        return poolFactory;
    }

    /**
     * Sets the bridge component path
     * instead of getting it from the BridgeComponent.
     */
    public static void setComponentPath(String componentPath)
    {
        BridgeProcessPoolFactory.componentPath = componentPath;
    }

    private static String getComponentPath()
    {
        if (componentPath != null)
            return componentPath; // component path already set

        // The descriptor path is cached on first use, so the component must already be started
        // here unless setComponentPath was called first.
        componentPath = BridgeComponent.getInstance().getDescriptor().getPath();
        return componentPath;
    }

}
