package com.adobe.versioncue.model.processqueue;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.Model;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAssetVersion;

import java.util.Date;

/**
 * Factory class for process queue entries.
 * <p>
 * The corresponding factory object is obtained from the
 * model's factory manager.
 * 
 */
public final class PQFactory {
    /**
     * Hide public constructor.
     */
    private PQFactory() {
    }

    /**
     * Finds all process queue entries with the specified process type.
     * 
     * @param type
     *            The intended process type.
     * @return The process queue entry, or <code>null</code>, if no process
     *         queue entry of the specified type was found.
     * @throws ModelException
     *             If a datastore error occurs.
     */
    public static IPQEntry[] findByType(int type)
        throws ModelException {
        // The result may be null instead of an empty array when no entry has this type, so callers
        // must check for null before iterating.
        return getInstance().findByType(type);
    }
    
    /**
     * Finds a process queue entry that match with the given parameters.
     * 
     * @param av
     *            An IAssetVersion object that refers to the assetversion 
     *            of the IPQEntry.
     * @param type
     *            The intended process type of the process queue entry.
     * @return The process queue entry that matches the specified attributes,
     *         or <code>null</code>, if no process queue entry was found.
     * @throws ModelException
     *             If a datastore error occurs.
     */
    public static IPQEntry findByAssetAndType(IAssetVersion av, int type)
        throws ModelException {
        // The return type allows only one entry. To get every entry for an asset version and type,
        // use the array overload.
        return getInstance().findByAssetAndType(av, type);
    }

    /**
     * Finds all process queue entries that match with the given parameters.
     * 
     * @param avs
     *            An array of IAssetVersion objects that refer to the 
     *            assetversion of the IPQEntry.
     * @param types
     *            An array of process types of the process queue entry to 
     *            find.
     * @return The process queue entries that match the specified attributes,
     *         or <code>null</code>, if no process queue entry was found.
     * @throws ModelException
     *             If a datastore error occurs.
     */
    public static IPQEntry[] findByAssetAndType(IAssetVersion[] avs, int[] types)
        throws ModelException {
        // Both arrays go to the factory unchanged. The result can be null rather than empty, so
        // test it before looping.
        return getInstance().findByAssetAndType(avs, types);
    }

    /**
     * Finds all process queue entries that match with the given parameters.
     * An entry matching these criteria is a process queue entry whose
     * assetversion is not in use by any <code>IProcessExecution</code>
     * and was used by no more than the given generation of <code>
     * IProcessExecution</code>. It is of the given type and the given
     * scheduling date lies before <code>date</code>. The entries are returned
     * with descending priority.
     * 
     * @param type
     *            The intended process type of the process queue 
     *            entries to find.
     * @param date        
     *            A date before which an IPQEntry must be scheduled.
     * @param gen        
     *            The generation of IProcessExecution that is ignored when 
     *            checking for the usage of the assetversion.
     * @return The process queue entries that match the specified attributes,
     *         or <code>null</code>, if no process queue entry was found.
     * @throws ModelException
     *             If a datastore error occurs.
     */
    public static IPQEntry[] findDispatchable(int type, Date date, long gen)
        throws ModelException {
        // Entries come back in descending priority, so a dispatcher can take them from the front.
        // A null result, not an empty array, means nothing is ready to run, and the caller has to
        // test for it before looping.
        return getInstance().findDispatchable(type, date, gen);
    }

    /**
     * Creates a new process queue entry with the given parameters.
     * 
     * @param av
     *            The asset version of the IPQEntry.
     * @param type
     *            The process type of the process queue entry.
     * @param desc
     *            The process type description.
     * @param priority
     *            The IPQEntry's priority.
     * @param owner
     *            The user id of the process queue entry's creator.
     * @return The newly created process queue entry.
     * @throws ModelException
     *             If a datastore error occurs.
     */
    public static IPQEntry create(IAssetVersion av, int type, String desc, int priority, String owner)
        throws ModelException {
        // Nothing here checks priority, owner or desc. Passing IPQEntry.MAX_PRIORITY (0) falls
        // under the rule that only one entry per asset version and process type holds it at a
        // time, which the factory implementation has to keep.
        return getInstance().create(av, type, desc, priority, owner);
    }

    /**
     * Creates a new process queue entry property with the given parameters.
     * 
     * @param logcontroller
     *            The parent process context.
     * @param pqe
     *            A parent process queue entry.
     * @param name
     *            The name of the property.
     * @return The newly created process queue entry property.
     * @throws ModelException
     *             If a datastore error occurs.
     */
    public static IPQProperty createProperty(IProcessContext logcontroller, IPQEntry pqe, java.lang.String name)
        throws ModelException {
        // The first argument is a process context despite its name. Only the property's name is
        // given here, and no value reaches the factory.
        return getInstance().createProperty(logcontroller, pqe, name);
    }

    /**
     * Changes the priority of all assets with a process queue entry matching
     * the given parameters to be equal to <code>MAX_PRIORITY</code>.
     *  
     * @param av
     *            An array containing the assetversions to adjust the priority.
     * @param proctype
     *            An array containing the process types that are to be fostered.
     * @return An array of IPQEntry entries that represent the changed entries.
     * @throws ModelException
     *             If a datastore error occurs.
     */
    public static IPQEntry[]  maxOutPriority(IAssetVersion[] av, int[] proctype)
    	throws ModelException {
        // Raising entries to MAX_PRIORITY (0) may lower other entries of the same asset version
        // and type, since only one may hold it. The returned array lists only the entries changed
        // by this call.
        return getInstance().maxOutPriority(av, proctype);
    }

    /**
     * Changes the priority of all assets with a process queue entry matching
     * the given parameters to be equal to <code>MAX_PRIORITY</code>.
     *  
     * @param proctype
     * 			  The process type that is to be fostered.
     * @return An array of IPQEntry entries that represent the changed entries.
     * @throws ModelException
     *             If a datastore error occurs.
     */
    public static IPQEntry[]  maxOutPriority(int proctype)
    	throws ModelException {
        // With no asset versions given, every entry of proctype is a candidate, so this call can
        // change far more entries than the array overload.
        return getInstance().maxOutPriority(proctype);
    }

    /**
     * Returns the factory instance.
     * 
     * @return The process queue entry factory.
     */
    private static IFactory getInstance() {
        // Fetched from the model's factory manager on each call and never stored, so this class
        // keeps no state and picks up a replaced factory on the next call. Of these calls, only
        // createProperty takes a process context.
        return (Model.getFactoryManager().getPQFactory());
    }

    /**
     * Interface for the process queue entry factory.
     */
    public interface IFactory {

        /**
         * Creates a new process queue entry with the given parameters.
         * 
         * @param av
         *            The asset version of the IPQEntry.
         * @param type
         *            The process type of the process queue entry.
         * @param desc
         *            The process type description.
         * @param priority
         *            The IPQEntry's priority.
         * @param owner
         *            The user id of the process queue entry's creator.
         * @return The newly created process queue entry.
         * @throws ModelException
         *             If a datastore error occurs.
         */
        IPQEntry create(IAssetVersion av, int type, String desc, int priority, String owner)
        	throws ModelException;

        /**
         * Creates a new process queue entry property with the given parameters.
         * 
         * @param logcontroller
         *            The parent process context.
         * @param pqe
         *            A parent process queue entry.
         * @param name
         *            The name of the property.
         * @return The newly created process queue entry property.
         * @throws ModelException
         *             If a datastore error occurs.
         */
        IPQProperty createProperty(IProcessContext logcontroller, IPQEntry pqe, java.lang.String name)
        	throws ModelException;

        /**
         * Finds all process queue entries with the specified process type.
         * 
         * @param type
         *            The intended process type.
         * @return The process queue entry, or <code>null</code>, if no process
         *         queue entry of the specified type was found.
         * @throws ModelException
         *             If a datastore error occurs.
         */
        IPQEntry[] findByType(int type)
        	throws ModelException;

        /**
         * Finds a process queue entry that match with the given parameters.
         * 
         * @param av
         *            An IAssetVersion object that refers to the assetversion 
         *            of the IPQEntry.
         * @param type
         *            The intended process type of the process queue entry.
         * @return The process queue entry that matches the specified attributes,
         *         or <code>null</code>, if no process queue entry was found.
         * @throws ModelException
         *             If a datastore error occurs.
         */
        IPQEntry findByAssetAndType(IAssetVersion av, int type)
        	throws ModelException;
        
        /**
         * Finds all process queue entries that match with the given parameters.
         * 
         * @param avs
         *            An array of IAssetVersion objects that refer to the 
         *            assetversion of the IPQEntry.
         * @param types
         *            An array of process types of the process queue entry to 
         *            find.
         * @return The process queue entries that match the specified attributes,
         *         or <code>null</code>, if no process queue entry was found.
         * @throws ModelException
         *             If a datastore error occurs.
         */
        IPQEntry[] findByAssetAndType(IAssetVersion[] avs, int[] types)
        	throws ModelException;

        /**
         * Finds all process queue entries that match with the given parameters.
         * An entry matching these criteria is a process queue entry whose
         * assetversion is not in use by any <code>IProcessExecution</code>
         * and was used by no more than the given generation of <code>
         * IProcessExecution</code>. It is of the given type and the given
         * scheduling date lies before <code>date</code>. The entries are returned
         * with descending priority.
         * 
         * @param type
         *            The intended process type of the process queue 
         *            entries to find.
         * @param date        
         *            A date before which an IPQEntry must be scheduled.
         * @param gen        
         *            The generation of IProcessExecution that is ignored when 
         *            checking for the usage of the assetversion.
         * @return The process queue entries that match the specified attributes,
         *         or <code>null</code>, if no process queue entry was found.
         * @throws ModelException
         *             If a datastore error occurs.
         */
        IPQEntry[] findDispatchable(int type, Date date, long gen)
        	throws ModelException;

		/**
		 * Changes the priority of all assets with a process queue entry matching
		 * the given parameters to be equal to <code>MAX_PRIORITY</code>.
		 *  
		 * @param proctype
		 * 			  The process type that is to be fostered.
		 * @return An array of IPQEntry entries that represent the changed entries.
		 * @throws ModelException
		 * 			   If a datastore error occurs.
		 */
        IPQEntry[] maxOutPriority(int proctype)
        	throws ModelException;
                
        /**
         * Changes the priority of all assets with a process queue entry matching
         * the given parameters to be equal to <code>MAX_PRIORITY</code>.
         *  
         * @param av
         *            An array containing the assetversions to adjust the priority.
         * @param proctype
         *            An array containing the process types that are to be 
         *            fostered.
         * @return An array of IPQEntry entries that represent the changed entries.
         * @throws ModelException
         *             If a datastore error occurs.
         */
        IPQEntry[] maxOutPriority(IAssetVersion[] av, int[] proctype)
        	throws ModelException;

    }
}
