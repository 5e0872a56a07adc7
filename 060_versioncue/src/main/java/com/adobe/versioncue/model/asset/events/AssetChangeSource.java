package com.adobe.versioncue.model.asset.events;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.boot.component.ComponentManagerFactory;
import com.adobe.versioncue.boot.component.IComponentManager;
import com.adobe.versioncue.core.logging.ILog;
import com.adobe.versioncue.model.IPredicate;
import com.adobe.versioncue.model.Model;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetContainer;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.processqueue.IPQEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * AssetChangeSource is a set of static methods that fires events to specified
 * listeners based on which events are registered for the listener.
 */
public final class AssetChangeSource
{
    /** Mapping from an event to interested IAssetChangeListener[] */
    private static volatile Map eventToListenerMap;

    /**
     * Fires a parent changed event.  Clients must provide a non-null
     * on each parameter.
     * @param componentName the name of the component that detected that 
     *        parent has changed
     * @param functionName  the component-specific microscope name
     * @param asset         the asset whose parent has changed
     * @param oldParent     the container that formerly was the parent
     * @param newParent     the container that is now the parent.
     * @param predicate     the predicate defining this relationship, ie. applies-to
     */    
    public static void fireParentChanged(String componentName, String functionName, IAsset asset,
        IAssetContainer oldParent, IAssetContainer newParent, IPredicate predicate) throws ModelException
    {
        // Assertions run only with -ea; without it a null argument reaches the event constructor
        // unchecked.
        assert componentName != null : "component != null";
        assert functionName != null : "function != null";
        assert asset != null : "asset != null";
        assert oldParent != null : "oldParent != null";
        assert newParent != null : "newParent != null";
        assert predicate != null : "predicate != null";

        // Nests under the transaction that EventTransaction.getCurrent returns, if any.
        EventTransaction transaction = beginOperation();
        try
        {
            IParentChangeEvent event = new ParentChangeEvent(componentName,
                functionName, asset, oldParent, newParent, predicate);
            transaction.fireEvent(event);
        }
        finally
        {
            // endOperation is in finally so every beginOperation is matched even when fireEvent
            // throws.
            transaction.endOperation();
        }
    }

    /**
     * Begins an asset change operation
     */
    public static EventTransaction beginOperation()
    {
        // The new transaction takes the current one as parent, so operations started inside
        // another operation nest in it. Callers must call endOperation on the result, as the fire
        // methods do in finally.
        EventTransaction parent = EventTransaction.getCurrent();
        EventTransaction result = new EventTransaction(parent);
        result.beginOperation();

        return result;
    }

    /**
     * Fires an asset create event for a specific asset.
     * 
     * @param componentName the name of the component that created the asset.
     * @param functionName the component-specific microscope name.
     * @param asset the asset created.
     * @throws ModelException
     */
    public static void fireAssetCreated(String componentName,
        String functionName, IAsset asset) throws ModelException
    {
        assert componentName != null : "component != null";
        assert functionName != null : "function != null";
        assert asset != null : "asset != null";

        EventTransaction transaction = beginOperation();
        try
        {
            IAssetCreateEvent event = new AssetCreateEvent(componentName,
                functionName, asset);
            transaction.fireEvent(event);
        }
        finally
        {
            transaction.endOperation();
        }
    }

    /**
     * Fires an asset delete event for a specific asset.
     * 
     * @param componentName the name of the component that deleted the asset.
     * @param functionName the component-specific microscope name.
     * @param asset the asset deleted.
     * @throws ModelException
     */
    public static void fireAssetDeleted(String componentName,
        String functionName, IAsset asset) throws ModelException
    {
        assert componentName != null : "component != null";
        assert functionName != null : "function != null";
        assert asset != null : "asset != null";

        EventTransaction transaction = beginOperation();
        try
        {
            IAssetDeleteEvent event = new AssetDeleteEvent(componentName,
                functionName, asset);
            transaction.fireEvent(event);
        }
        finally
        {
            transaction.endOperation();
        }
    }

    /**
     * Fires an asset delete non permanent event for a specific asset.
     * 
     * @param componentName the name of the component that deleted the asset.
     * @param functionName the component-specific microscope name.
     * @param asset the asset deleted.
     * @throws ModelException
     */
    public static void fireAssetDeletedNonPermanent(String componentName,
        String functionName, IAsset asset) throws ModelException
    {
        assert componentName != null : "component != null";
        assert functionName != null : "function != null";
        assert asset != null : "asset != null";

        EventTransaction transaction = beginOperation();
        try
        {
            IAssetDeleteNonPermanentEvent event =
                new AssetDeleteNonPermanentEvent(componentName,
                    functionName, asset);
            transaction.fireEvent(event);
        }
        finally
        {
            transaction.endOperation();
        }
    }


    /**
     * Fires an AboutToRead event for a specific asset. 
     * @param componentName The component that is about to read the asset.
     * @param functionName the component-specific microscope name.
     * @param asset The asset about to be read.
     * @throws ModelException
     */
    public static void fireAboutToRead(String componentName,
        String functionName, IAsset asset) throws ModelException
    {
        assert componentName != null : "component != null";
        assert functionName != null : "function != null";
        assert asset != null : "asset != null";

        EventTransaction transaction = beginOperation();
        try
        {
            IAboutToReadEvent event = new AboutToReadEvent(componentName,
                functionName, asset);
            transaction.fireEvent(event);
        }
        finally
        {
            transaction.endOperation();
        }
    }

    /**
     * Fires an AboutToWrite event for a specific asset. 
     * @param componentName The component that is about to write to the asset.
     * @param functionName the component-specific microscope name.
     * @param asset The asset about to be written.
     * @param operationType The target type passed on with the event.
     * @throws ModelException
     */
    public static void fireAboutToWrite(String componentName,
        String functionName, IAsset asset, Class operationType)
        throws ModelException
    {
        assert componentName != null : "component != null";
        assert functionName != null : "function != null";
        assert asset != null : "asset != null";

        // operationType is not checked and may reach the event as null.
        EventTransaction transaction = beginOperation();
        try
        {
            IAboutToWriteEvent event = new AboutToWriteEvent(componentName,
                functionName, asset, operationType);
            transaction.fireEvent(event);
        }
        finally
        {
            transaction.endOperation();
        }
    }

    /**
     * Fires a ContentSave event for a specific asset. 
     * @param componentName The component that is about to save to the asset.
     * @param functionName The component specific microscope name.
     * @param asset The asset about to be saved.
     * @throws ModelException
     */
    public static void fireContentSaved(String componentName,
        String functionName, IAsset asset) throws ModelException
    {
        assert componentName != null : "component != null";
        assert functionName != null : "function != null";
        assert asset != null : "asset != null";

        EventTransaction transaction = beginOperation();
        try
        {
            IContentSaveEvent event = new ContentSaveEvent(componentName,
                functionName, asset);

            transaction.fireEvent(event);
        }
        finally
        {
            transaction.endOperation();
        }
    }

    /**
     * Fires a CreateWorkingCopy event for a specific assetVersion. 
     * @param componentName The component involved in creating the working copy.
     * @param functionName The component specific microscope name.
     * @param assetVersion The assetVersion being copied.
     * @throws ModelException
     */
    public static void fireCreateWorkingCopy(String componentName,
        String functionName, IAssetVersion assetVersion) throws ModelException
    {
        assert componentName != null : "component != null";
        assert functionName != null : "function != null";
        assert assetVersion != null : "assetVersion != null";

        EventTransaction transaction = beginOperation();
        try
        {
            ICreateWorkingCopyEvent event = new CreateWorkingCopyEvent(
                componentName, functionName, assetVersion);

            transaction.fireEvent(event);
        }
        finally
        {
            transaction.endOperation();
        }
    }


    /**
     * Fires an unlock event for the asset inside its own nested transaction, like the other fire
     * methods.
     */
    public static void fireAssetUnlocked(String componentName, String functionName, IAsset asset) throws ModelException
    {
        assert componentName != null : "component != null";
        assert functionName != null : "function != null";
        assert asset != null : "asset != null";
        
        EventTransaction transaction = beginOperation();
        try
        {
            IAssetUnlockEvent event = new AssetUnlockEvent(componentName, 
                functionName, asset);
            transaction.fireEvent(event);
        }
        finally
        {
            transaction.endOperation();
        }
    }
    
    /**
     * Fires a replaced event from source to destination. When destination is null nothing is
     * fired.
     */
    public static void fireAssetReplaced(String componentName,
        String functionName, IAsset source, IAsset destination) throws ModelException
    {
        assert componentName != null : "component != null";
        assert functionName != null : "function != null";
        assert source != null : "asset != null";

        // Returns before beginOperation, so no transaction is opened when there is no replacement
        // asset.
        if (destination == null)
        {
            return;
        }

        EventTransaction transaction = beginOperation();
        try
        {
            IAssetReplacedEvent event = new AssetReplacedEvent(componentName,
                functionName, source, destination);
            transaction.fireEvent(event);
        }
        finally
        {
            transaction.endOperation();
        }
    }

    /**
     * Fires an AssetDirty event synchronously to the registered listeners. 
     * @param componentName The component being written to.
     * @param functionName The microscope name
     * @param asset The asset that requires persisting.
     * @throws ModelException
     */
    public static void fireAssetDirty(String componentName, String functionName, IAsset asset) throws ModelException
    {
        assert componentName != null : "component != null";
        assert functionName != null : "function != null";
        assert asset != null : "asset != null";
        
        // Unlike most asset events, this one goes straight to the listeners outside any
        // EventTransaction. Listener exceptions are logged and not thrown to the caller.
        IAssetDirtyEvent event = new AssetDirtyEvent(componentName, functionName, asset);
        fireSyncEvent(event);
    }

    /**
     * Fires a QueueCommit event synchronously for a process queue entry. 
     * @param entry The Committed PQEntry.
     */
    public static void fireQueueEntryCommit(IPQEntry entry)
    {
        assert entry != null : "function != null";
        // Delivered at once, outside any transaction. Queue listeners are looked up again on every
        // call.
        IQueueEvent event = new QueueCommitEvent(entry);
        fireSyncEvent(event);
    }

    /**
     * Fires a AssetMetadataChange events when a Metadata value on a asset has changed.
     * @param componentName The component being written to.
     * @param functionName The microscope name
     * @param asset The asset being written to.
     * @param metadata The metadata information that is changing.
     * @throws ModelException
     */
    public static void fireAssetMetadataChange(String componentName, String functionName, 
        IAsset asset, Object metadata) throws ModelException
    {
        assert componentName != null : "component != null";
        assert functionName != null : "function != null";
        assert asset != null : "asset != null";
        
        // metadata is not checked and may be null.
        EventTransaction transaction = beginOperation();
        try
        {
            IAssetMetadataChangeEvent event = new AssetMetadataChangeEvent(componentName,
                functionName, asset, metadata);

            transaction.fireEvent(event);
        }
        finally
        {
            transaction.endOperation();
        }
    }   
    
    
    /**
     * AssetChangeSource constructor.
     */
    private AssetChangeSource()
    {
        // Private so the class cannot be instantiated; every member is static.
        super();
    }

    /**
     * Return all the listeners listening to this event type. 
     */
    static IAssetChangeListener[] getAssetChangeListeners(Class eventType)
    {
        assert eventType != null : "eventType != null";

        // The check here is not synchronized. buildEventToListenerMap checks again under the lock,
        // so the map is built only once.
        if (eventToListenerMap == null)
        {
            buildEventToListenerMap();
        }

        // Lookup is by exact Class, so only listeners that name this event interface itself are
        // returned.
        IAssetChangeListener[] listeners =
            (IAssetChangeListener[]) eventToListenerMap.get(eventType);
        if (listeners != null)
        {
            // This is the shared array stored in the map; callers must not modify it.
            return listeners;
        }
        // A type with no listeners yields an empty array, never null.
        return new IAssetChangeListener[0];
    }

    /**
     * Build the mapping from event class to IAssetChangeListener[] based on
     * their supported events.
     * 
     * This code must be thread-safe.
     */
    private static synchronized void buildEventToListenerMap()
    {
        // Checked again under the class lock because another thread may have built the map while
        // this one waited.
        if (eventToListenerMap == null)
        {
            // Collect the listeners per event type in a temporary map before
            // publishing it.

            Map tempMap = new HashMap();
            // Stays empty if the lookup fails. The map is then published empty and, being
            // non-null, is never built again.
            Object[] extensions = new Object[0];
            try
            {
                IComponentManager componentMgr =
                    ComponentManagerFactory.getInstance();
                extensions =
                    componentMgr
                        .getExtensions(assetChangeListenerClass == null ?
                            (assetChangeListenerClass = AssetChangeSource
                                .classForName("com.adobe.versioncue.model.asset.events.IAssetChangeListener")) : assetChangeListenerClass);
            }
            catch (ComponentException e)
            {
                final ILog log = Model.getInstance().getLog();
                log.error(assetChangeSourceClass == null ?
                    (assetChangeSourceClass = AssetChangeSource
                        .classForName("com.adobe.versioncue.model.asset.events.AssetChangeSource")) : assetChangeSourceClass,
                    "Failed to retrieve IAssetChangeListener implementations.",
                    e);
            }

            for (int i = 0; i < extensions.length; i++)
            {
                IAssetChangeListener listener = (IAssetChangeListener) extensions[i];
                Class[] supportedEventTypes =
                    listener.getSupportedEventTypes();
                for (int j = 0; j < supportedEventTypes.length; j++)
                {
                    Class supportedType = supportedEventTypes[j];
                    // Keys must be the event interfaces that getEventType returns; a concrete
                    // class listed here would never match a lookup.
                    assert supportedType.isInterface() : "supportedType.isInterface()";
                    List listenerList = (List) tempMap.get(supportedType);
                    if (listenerList == null)
                    {
                        listenerList = new ArrayList();
                        tempMap.put(supportedType, listenerList);
                    }
                    // A listener that names the same type twice is added twice and is then
                    // notified twice.
                    listenerList.add(listener);
                }
            }

            // convert each list to an IAssetChangeListener[]
            Class[] keys = (Class[]) tempMap.keySet().toArray(new Class[0]);
            for (int i = 0; i < keys.length; i++)
            {
                Class key = keys[i];
                List value = (List) tempMap.get(key);
                IAssetChangeListener[] eventListeners =
                    new IAssetChangeListener[value.size()];
                eventListeners =
                    (IAssetChangeListener[]) value.toArray(eventListeners);
                // put on an existing key only replaces the value, so iterating the keys array
                // stays valid. Values end up as arrays, which getAssetChangeListeners casts to.
                tempMap.put(key, eventListeners);
            }

            // Assigned last so readers never see a partly built map or List values, which would
            // fail the array cast in getAssetChangeListeners.
            eventToListenerMap = tempMap;
        }
    }

    /**
     * Delivers the event to its listeners immediately, in registration order. The event must
     * extend AssetChangeEvent, because getEventType is reached through that cast.
     */
    private static void fireSyncEvent(IAssetChangeEvent event)
    {
        final IAssetChangeListener[] listeners =
            getAssetChangeListeners(((AssetChangeEvent) event).getEventType());

        // Notify all of the listeners for a specific event
        for (int i = 0; i < listeners.length; i++)
        {
            try
            {
                // The first argument is always null for events delivered this way.
                listeners[i].assetChanged(null, event);
            }
            catch (final Exception e) // Catch everything to prevent
            // gettting out of the loop
            {
                // Catching Exception keeps one failing listener from stopping the rest. Errors
                // still propagate and end the loop.
                final ILog log = Model.getInstance().getLog();
                log.error(null, "Caught exception.", e);
            }
        }
    }

    private static void fireSyncEvent(IQueueEvent event)
    {
        final IQueueListener[] listeners = getQueueListeners();

        // Notify all of the listeners for a specific event
        for (int i = 0; i < listeners.length; i++)
        {
            try
            {
                listeners[i].notifyChange(event);
            }
            catch (final Exception e) // Catch everything to prevent
            // getting out of the loop
            {
                final ILog log = Model.getInstance().getLog();
                log.error(null, "Caught exception.", e);
            }
        }
    }

    /**
     * Queue listeners are not cached. A ComponentException yields an empty array and is not
     * logged.
     */
    private static IQueueListener[] getQueueListeners()
    {
        IQueueListener[] listeners = null;
        try
        {
            final Class clazz = (queueListenerClass == null ?
                (queueListenerClass = AssetChangeSource
                    .classForName("com.adobe.versioncue.model.asset.events.IQueueListener")) : queueListenerClass);
            final List l =
                Arrays.asList(ComponentManagerFactory.getInstance()
                    .getExtensions(clazz));
            // toArray with a typed array returns an IQueueListener[], so the cast holds.
            listeners = (IQueueListener[]) l.toArray(new IQueueListener[l.size()]);
        }
        catch (final ComponentException e)
        {
            listeners = new IQueueListener[0];
        }
        return listeners;
    }

    /**
     * Lazily filled by classForName. If two threads race, the same Class is simply looked up
     * twice.
     */
    static Class assetChangeSourceClass, assetChangeListenerClass, queueListenerClass;

    /**
     * Wraps ClassNotFoundException in an unchecked NoClassDefFoundError and keeps the cause, so it
     * can be used inside conditional expressions with no throws clause.
     */
    static Class classForName(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch (ClassNotFoundException e)
        {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
