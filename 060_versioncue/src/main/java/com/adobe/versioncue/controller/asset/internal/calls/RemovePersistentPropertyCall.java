/*
 * Removes persistent properties from an asset. Only the keys of the given map are used, and its
 * values are ignored. Each key is removed in the EXTERNAL category, and every property object that
 * comes back is collected. All of them are then deleted through the unit of work in one call.
 * Progress is counted per key.
 */
package com.adobe.versioncue.controller.asset.internal.calls;

import com.adobe.versioncue.controller.asset.api.AssetControllerComponent;
import com.adobe.versioncue.controller.asset.api.parameter.IPersistentPropertyParams;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.IModelObject;
import com.adobe.versioncue.model.PropertyCategoryEnum;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetProperty;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.persistence.IUnitOfWork;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

public class RemovePersistentPropertyCall extends PersistentPropertyCall {

    /**
     * Ticks per key. For example, a map with 3 keys gives a task of 3000 ticks.
     */
    private static final int DEFAULT_PROGRESS_VALUE = 1000;

    public RemovePersistentPropertyCall() {
        super(AssetControllerComponent.getComponent(), false, "removeMetadata", "fktname_remove_metadata");
    }

    protected Object executeItem(IProcessContext context, IProgressMonitor monitor, IControllerParams parameter) throws BauhausException {
        IAsset asset = ((IPersistentPropertyParams) parameter).getAsset();
        Map props = ((IPersistentPropertyParams) parameter).getMapping();
        // An empty map gives a task of 0 ticks. The loop then does nothing, and deleteAllObjects
        // receives an empty array.
        monitor.beginTask(localize(context, "removepersistentpros", asset.getURI().toString()), props.size() * DEFAULT_PROGRESS_VALUE);
        try {
            checkOperationCanceled(context, monitor);

            // The access and function-right checks run on the asset as passed in, before it is
            // normalized.
            checkAssetAccess(context, asset, 2);
            checkProjectFunctionRight(context, asset.getProject());

            // Removals act on the normalized asset, and that object is also the one returned.
            asset = (IAsset) WrapManager.getInstance().normalizeObject(asset);

            List toDelete = new ArrayList();

            // we currently are only using EXTERNAL
            PropertyCategoryEnum category = PropertyCategoryEnum.EXTERNAL;

            // now remove properties
            Iterator iter = props.keySet().iterator();
            // Keys are read as Strings, so a map with keys of another type makes the cast throw
            // ClassCastException.
            while (iter.hasNext()) {
                String key = (String) iter.next();
                IAssetProperty assetProperty = asset.removePersistentProperty(category, key);
                //assetProperty == null then there was no property with that key to remove, ignore
                if (assetProperty != null) {
                    toDelete.add(assetProperty);
                }
            	// Progress is reported for every key, even a key that matched no property, so the
            	// total always reaches props.size() * 1000.
            	monitor.worked(DEFAULT_PROGRESS_VALUE);
            }

            // delete all removed properties
            IUnitOfWork unitOfWork = getUnitOfWork(context);
            // Deletion happens once, after all keys are handled, so a key that throws partway
            // stops the loop before any removed property is deleted.
            unitOfWork.deleteAllObjects((IModelObject[]) toDelete.toArray(new IModelObject[0]));

            return asset;

        } finally {
            monitor.done();
        }
    }
}
