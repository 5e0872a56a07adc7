/*
 * Writes or removes internal version-persistent properties on one asset version from a map of
 * names to values. executeItem normalizes the version, then checks for cancellation, asset access
 * and the project function right. It walks the map once: a non-null value is set under the
 * INTERNAL category, and a null value removes the property of that name. Progress grows by 1000
 * units per entry, and the normalized version is returned.
 */
package com.adobe.versioncue.controller.asset.internal.calls;

import com.adobe.versioncue.controller.asset.api.AssetControllerComponent;
import com.adobe.versioncue.controller.asset.api.parameter.ISetVersionPersistentPropertyParams;
import com.adobe.versioncue.controller.asset.internal.AssetControllerCall;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.PropertyCategoryEnum;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.internal.WrapManager;

import java.util.Iterator;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Controller call to set version persistent properties.
 */
public class SetVersionPersistentPropertyCall extends AssetControllerCall
{
    /**
     * Default progress value for each step the controller call has to do.
     */
    private static final int DEFAULT_PROGRESS_VALUE = 1000;

    /**
     * Params for the usage with <tt>SetVersionPersistentPropertyCall</tt>.
     */
    public static class Params implements ISetVersionPersistentPropertyParams
    {
        private IAssetVersion assetVersion;

        /**
         * Map of property names to values; keys must be Strings or the cast in executeItem fails,
         * and a null value means removal.
         */
        private Map property;

        /**
         * Creates a new params instance.
         * @param assetVersion IAssetVersion The asset version to add properties to.
         * @param property Map Contains properties to be added.
         */
        public Params(IAssetVersion assetVersion, Map property)
        {
            this.assetVersion = assetVersion;
            // Stored by reference, so the entries the map holds when the call executes are the
            // ones applied.
            this.property = property;
        }

        /**
         * @see com.adobe.versioncue.controller.asset.api.parameter.ISetVersionPersistentPropertyParams#getAssetVersion()
         */
        public IAssetVersion getAssetVersion()
        {
            return assetVersion;
        }

        /**
         * @see com.adobe.versioncue.controller.asset.api.parameter.ISetVersionPersistentPropertyParams#getProperty()
         */
        public Map getProperty()
        {
            return property;
        }
    }

    /**
     * Constructor for SetVersionPersistentPropertyCall.
     */
    public SetVersionPersistentPropertyCall()
    {
        super(
            AssetControllerComponent.getComponent(),
            false,
            "saveMetadata",
            "fktname_save_metadata");
    }

    /**
     * 
     * @see com.adobe.versioncue.controller.core.AbstractControllerCall#validateParameter(IControllerParams)
     */
    protected void validateParameter(IControllerParams parameter) throws IllegalArgumentException
    {
    	checkInstanceOf(parameter, ISetVersionPersistentPropertyParams.class);

        checkNotNull(
            ((ISetVersionPersistentPropertyParams) parameter).getAssetVersion(),
            "AssetVersion");
        // An empty map passes validation; it gives a task of zero units and no property changes.
        checkNotNull(
            ((ISetVersionPersistentPropertyParams) parameter).getProperty(),
            "Property");
    }

    /**
     * @see com.adobe.versioncue.controller.core.AbstractControllerCall#executeItem(IProcessContext, IProgressMonitor, IControllerParams)
     */
    protected Object executeItem(
        IProcessContext context,
        IProgressMonitor monitor,
        IControllerParams params)
        throws BauhausException
    {

        // normalize the passed asset version
        IAssetVersion version =
            ((ISetVersionPersistentPropertyParams) params).getAssetVersion();
        version = (IAssetVersion) WrapManager.getInstance().normalizeObject(version);
        Map properties = ((ISetVersionPersistentPropertyParams) params).getProperty();

        // Every entry is written under the INTERNAL category; the map offers no way to choose
        // another.
        PropertyCategoryEnum category = PropertyCategoryEnum.INTERNAL;

        // progress monitor handling
        monitor.beginTask(
            localize(context, "setversionpersistentpros", version.getURI().toString()),
            properties.size() * DEFAULT_PROGRESS_VALUE);

        try
        {

            // Cancellation is checked only here, before any property changes, and not between
            // entries.
            checkOperationCanceled(context, monitor);

            // access control
            checkAssetAccess(context, version, 2);
            // Both access checks precede the loop, so a refused caller changes no property.
            checkProjectFunctionRight(context, version.getProject());
          
            // For a map with three entries the task totals 3000 units, and each pass adds 1000
            // whether it sets or removes a property.
            Iterator iter = properties.keySet().iterator();
            while (iter.hasNext())
            {
                String key = (String) iter.next();
                Object value = properties.get(key);

                // A null value removes the property under that key instead of storing null.
                if (value != null)
                    version.setVersionPersistentProperty(category, key, value);
                else
                    version.removeVersionPersistentProperty(category, key);
                monitor.worked(DEFAULT_PROGRESS_VALUE);
            }          
            // Returns the normalized version, not the object passed in.
            return version;
        }
        finally
        {
            monitor.done();
        }
    }
}
