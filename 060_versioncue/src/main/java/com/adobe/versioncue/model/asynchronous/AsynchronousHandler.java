package com.adobe.versioncue.model.asynchronous;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.boot.component.ComponentManagerFactory;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.Model;

/**
 * The AsynchronousHandler helps to kick off an asynchronous function after
 * preparation of an operation, or in other words after a successful
 * commit (without an exception) of a persistent object in the database.
 */
public final class AsynchronousHandler
{
    /**
     * IHandler implements the calling interface of the AsynchronousHandler call.
     * @see AsynchronousHandler 
     */
    public interface IHandler
    {
        /**
         * Register an async operation
         * @param context ProcessContext of the main thread (in which the registerOperation was called)
         * @param asyncOp Operation to add to the queue. It must implements the IAsynchronousOperation interface
         * @see IAsynchronousOperation
         */
        void registerOperation(IProcessContext context, IAsynchronousOperation asyncOp);
    }

    /**
     * Cached handler, null until the first successful lookup or a setFactory call. If the lookup
     * fails it stays null, so each later getInstance call tries the lookup again.
     */
    private static IHandler instance ;
    
    /**
     * Set a new instance of an AsynchronousHandler. 
     * @param factory a new (mock) AsynchronousHandler factory.
     */
    public static void setFactory( IHandler factory )
    {
        // Replaces the cached handler and skips the component lookup. Passing null makes the next
        // getInstance look the handler up again.
        instance = factory;
    }

    private AsynchronousHandler()
    {
    }
    
    /**
     * Register an async operation
     * @param processContext ProcessContext of the main thread (in which the registerOperation was called)
     * @param asyncOp Operation to add to the queue. It must implements the IAsynchronousOperation interface
     * @see IAsynchronousOperation
     */
    public void registerOperation(IProcessContext processContext, IAsynchronousOperation asyncOp)
    {
        AsynchronousHandler.getInstance().registerOperation(processContext, asyncOp);
    }

    /**
     * Get a AsynchronousHandler instance
     * @return the AsynchronousHandler. May return NULL if the async queue
     * is not running.
     */
    public static synchronized IHandler getInstance()
    {
        // The lookup runs only while nothing is cached; the method is synchronized so concurrent
        // first callers share one lookup.
        if (instance == null)
        {
            try
            {
                instance = (IHandler) ComponentManagerFactory.getInstance().getExtension(IHandler.class);
            }
            catch (ComponentException e)
            {
                // A failed lookup leaves instance null. Callers must handle null, as
                // SystemContentHandler.deleteAsync does by running the operation at once.
                Model.getInstance().getLog().warning(null, "AsynchronousHandler not loaded. Async calls will handled synchronously instead.");
            }
        }
        return instance;
    }

}
