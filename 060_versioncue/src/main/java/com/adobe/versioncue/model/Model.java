/*
 * Runs the model as a boot component and keeps two pieces of static state: the component singleton
 * and the factory manager. Startup installs the hook manager and registers one adapter factory for
 * IAsset. Shutdown unregisters that same stored instance, so it expects startup to have run first.
 * Factories can be reached only after some caller has set the factory manager.
 */
package com.adobe.versioncue.model;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.boot.component.IComponentDesc;
import com.adobe.versioncue.core.Core;
import com.adobe.versioncue.core.components.AbstractComponent;
import com.adobe.versioncue.edgextend.HookManager;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.internal.HookManagerImpl;
import com.adobe.versioncue.model.internal.ModelAdapterFactory;

/**
 * The model component.
 *
 */
public class Model extends AbstractComponent {

    //
    // CONSTANTS
    //
    public static final String ID = "com.adobe.versioncue.model";

    /**
     * Kept so that shutdown unregisters the exact instance that startup registered.
     */
    private ModelAdapterFactory modelAdapterFactory;

    //
    // ATTRIBUTES
    //
    /**
     * Single instance of the model component.
     */
    private static Model instance = null;

    private static IFactoryManager factoryManager = null;

    /**
     * Default constructor.
     */
    public Model() {
        // Each construction replaces the singleton, so getInstance returns the most recently built
        // Model.
        instance = this;
    }

    /**
     * Access to the Model singleton.
     *
     * @return the Model singleton
     */
    public final static Model getInstance() {
        // Creates a Model lazily only if none has been constructed yet; the check is not
        // synchronized.
        if (instance == null) {
            instance = new Model();
        }
        return instance;
    }

    public static final IFactoryManager getFactoryManager() {
        // Throws instead of returning null while setFactoryManager has not been called.
        if (factoryManager == null) {
            throw new IllegalStateException("FactoryManager not available yet.");
        }
        return factoryManager;
    }

    public static final void setFactoryManager(IFactoryManager newFactoryManager) {
        // Checked only when assertions are enabled; otherwise a null is stored, and later reads
        // throw IllegalStateException.
        assert newFactoryManager != null : "newFactoryManager != null";
        factoryManager = newFactoryManager;
    }

    /**
     * Lifecycle: Startup this component.
     *
     * @throws ComponentException
     * @see com.adobe.versioncue.boot.component.IComponentLifecycle#startup(com.adobe.versioncue.boot.component.IComponentDesc)
     */
    public void startup(IComponentDesc desc) throws ComponentException {
        super.startup(desc);

        // hook manager
        HookManager.setInstance(HookManagerImpl.getInstance());

        modelAdapterFactory = new ModelAdapterFactory();
        Core.getAdapterManager().registerAdapters(modelAdapterFactory, IAsset.class);
    }

    /**
     * Lifecycle: Shutdown this component.
     *
     * @throws ComponentException
     * @see com.adobe.versioncue.boot.component.IComponentLifecycle#shutdown()
     */
    public void shutdown() throws ComponentException {
        Core.getAdapterManager().unregisterAdapters(modelAdapterFactory, IAsset.class);
        super.shutdown();
    }
}
