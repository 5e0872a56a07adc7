package com.adobe.versioncue.rendition.thumbnail.internal;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.boot.component.ComponentManagerFactory;
import com.adobe.versioncue.bridge.BridgeException;
import com.adobe.versioncue.bridge.IBridgeProcessPoolFactory;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.nativecomm.IProcessPool;
import com.adobe.versioncue.nativecomm.IProcessPoolFactory;
import com.adobe.versioncue.nativecomm.NativeCommException;
import com.adobe.versioncue.rendition.thumbnail.IThumbnailProcessor;
import com.adobe.versioncue.rendition.thumbnail.ThumbnailComponent;
import com.adobe.versioncue.rendition.thumbnail.ThumbnailException;

import java.io.File;

/**
 * Factory class for all thumbnail processor instances.
 * <p>
 * This class holds a singleton instance of the native thumbnail processor which
 * must be obtained using the ThumbnailProcessorFactory.getInstance method.
 * It is created on the first call of that method and disposed by
 * <code>shutdown()</code>.
 * <p>
 * The number of processes for thumbnailing is configureable with the
 * <code>ThumbnailComponent</code> class.
 * 
 * @see com.adobe.versioncue.rendition.thumbnail.ThumbnailComponent
 */
public final class ThumbnailProcessorFactory
{

    private static final String PROPERTY_POOLSIZE = "poolsize";
    
    private static final String THUMBNAIL_LIB = "Thumbnail";

    private static final String RESOURCES_DIR = "res";
    
    private static final int MAX_REQUESTS = 500;
    
    /**
     * The process pool factory instance.
     * This instance will be injected by the <code>ThumbnailComponent</code>
     * class.
     */
	private static IProcessPoolFactory poolFactory = null;
	
    /**
     * The component path.
     * This string will be injected by the <code>ThumbnailComponent</code>
     * class.
     */
	private static String componentPath = null;

	/**
	 * The singleton instance.
	 */
	private static IThumbnailProcessor instance = null;

	private ThumbnailProcessorFactory() {}

	/**
	 * Get the single instance for a thumbnail processor.
	 * 
	 * @return the unique instance
	 * @throws ThumbnailException on trouble.
	 */
    public static synchronized IThumbnailProcessor getInstance()
        throws ThumbnailException
    {
    	// Synchronized, so the processor is created at most once between shutdowns.
    	if (instance == null)
    	{
    		try
            {
                // The singleton is built on the bridge process pool. The injected pool factory and
                // component path are not used on this path.
                IBridgeProcessPoolFactory bridge = (IBridgeProcessPoolFactory)ComponentManagerFactory.getInstance().getExtension(IBridgeProcessPoolFactory.class);
                IProcessPool pool = bridge.getAdobeBridgeProcessPool();
    			// If the constructor throws ThumbnailException, instance stays null and the next
    			// call tries again.
    			instance = new ThumbnailProcessor(pool);
            }
            catch (ComponentException ce)
            {
                throw new ThumbnailException(
                    new Status(ThumbnailComponent.ID, 4, 0, "Could not create IBridgeProcessPoolFactory", ce));
            }
            catch (BridgeException be)
            {
                throw new ThumbnailException(
                    new Status(ThumbnailComponent.ID, 4, 0, "Could not create IBridgeProcessPoolFactory", be));
            }            
    	}
        return instance;
    }
    
    /**
     * Set the thumbnail processor.
     * 
     * @param thumbnailProcessor the processor that should be used by the factory.
     */
    public static void setThumbnailProcessor(IThumbnailProcessor thumbnailProcessor)
    {
        // Not synchronized. It replaces the instance without shutting down the previous one; the
        // caller owns that shutdown.
        instance = thumbnailProcessor;
    }
    
    /**
     * Get the minimum of allowd pooled resources.
     * <p>
     * This will be the value of the component property <code>poolsize</code>.
     * If it does not exit or has a wrong value, it will be set to <code>2</code>.
     *
     * @return the number of pooled resources.
     */
    public static int getPoolsize()
    {
        // This creates a ThumbnailComponent if none is registered. In that case, a later startup
        // throws.
        ThumbnailComponent comp = ThumbnailComponent.getInstance();
        // Falls back to 2 when the "poolsize" property is absent or not an int.
        return comp.getConfigPropertyAsInt(PROPERTY_POOLSIZE, 2);
    }
    
    /**
     * Create an instance that runs on a debug port.
     * 
     * @param debugport The port number.
     * @return The thumbnail processor.
     */
    static IThumbnailProcessor getDebugInstance(int debugport) 
    	throws ThumbnailException
    {
    	// Returns a new processor on every call. It is not stored as the singleton, so shutdown()
    	// does not release it.
    	return createInstance(debugport);
    }

    /**
     * Create an instance of a thumbnail processor.
     * This instance is bound to a debug library for a debug port.
     * If it runs a the default port (debugPort == 0), the release library
     * is used.
     * 
     * @param debugPort The port 
     * @return the processor
     * @throws ThumbnailException for any trouble
     */
	private static ThumbnailProcessor createInstance(int debugPort)
        throws ThumbnailException
	{
		// The static fields are copied to locals so the null check and the use see the same
		// values.
		IProcessPoolFactory pf = poolFactory;
		String cpath = componentPath;
		if (pf != null && cpath != null)
		{
		    try
	        {
		        // install a new Thumbnail processor
		        IProcessPool nativeProcessor = null;
		        // Port 0 selects the release library at <componentPath>/res/Thumbnail, with a pool
		        // of getPoolsize() processes. Any other port uses
		        // <componentPath>/res/Debug/Thumbnail.
		        if (debugPort == 0)
		        {
		        	File lib = new File(cpath, RESOURCES_DIR);
		        	lib = new File(lib, THUMBNAIL_LIB);
		            nativeProcessor = pf.createProcessPool(
		                    THUMBNAIL_LIB, 
		                    ThumbnailProcessorFactory.getPoolsize(), 
		                    lib.toString(), null, MAX_REQUESTS);
		        }
		        else
		        {
		        	File lib = new File(cpath, RESOURCES_DIR);
		        	lib = new File(lib, "Debug");
		        	lib = new File(lib, THUMBNAIL_LIB);
		        	nativeProcessor = pf.createDebugProcessPool(
		                    ThumbnailComponent.ID,
		                    lib.toString(), 
		                    null, null,	MAX_REQUESTS, debugPort);
		        } 
		        // If this constructor throws, the pool created above is not released here.
		        return new ThumbnailProcessor(nativeProcessor);
	        }
	        catch (NativeCommException e)
	        {
	            throw new ThumbnailException(
                    new Status(ThumbnailComponent.ID, 
                            4, ThumbnailException.STATUS_STARTUP_ERROR, 
                            "Could not startup ThumbnailProcessor", e));
	        }
		}
		// Reached when either the pool factory or the component path has not been injected yet.
		throw new ThumbnailException(
		        new Status(ThumbnailComponent.ID, 
		                4, ThumbnailException.STATUS_FACTORY_NOT_INITIALISED, 
		                "ThumbnailProcessorFactory not initialised."));
	}
	
	/**
	 * Shutdown the processor.
	 *
	 */
	public static synchronized void shutdown()
	{
		if (instance != null)
		{
			instance.shutdown();
			// Cleared so that the next getInstance builds a new processor.
			instance = null;
		}
	}
    
	/**
	 * inject the process pool factory 
	 * 
	 * @param poolFactory the factory used to create the process pool.
	 */
	public static void setPoolFactory(IProcessPoolFactory poolFactory)
	{
		ThumbnailProcessorFactory.poolFactory = poolFactory;
	}

	/**
	 * inject the component path.
	 * @param componentPath The path needed to find the native libraries.
	 */
	public static void setComponentPath(String componentPath)
	{
		ThumbnailProcessorFactory.componentPath = componentPath;
	}
}
