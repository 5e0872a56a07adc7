/*
 * Replaces an asset's EXTERNAL persistent properties with the given map. It checks cancellation,
 * access and the project function right, normalizes the asset and calls
 * replacePersistentProperties. The properties that call hands back are deleted through the unit of
 * work. Progress is 1000 ticks, with half reported after the checks.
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

import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

public class SetPersistentPropertyCall extends PersistentPropertyCall {

    /**
     * Total ticks for one call. Half are reported after normalization, and monitor.done accounts
     * for the rest.
     */
    private static final int DEFAULT_PROGRESS_VALUE = 1000;

    public SetPersistentPropertyCall() {
        super(AssetControllerComponent.getComponent(), false, "saveMetadata", "fktname_save_metadata");
    }

    protected Object executeItem(IProcessContext context, IProgressMonitor monitor, IControllerParams parameter) throws BauhausException {
        IAsset asset = ((IPersistentPropertyParams) parameter).getAsset();
        Map props = ((IPersistentPropertyParams) parameter).getMapping();

        assert asset != null : "asset != null";
        assert props != null : "props != null";

        // The label includes the asset's URI, so a null asset fails here with a
        // NullPointerException when assertions are disabled.
        monitor.beginTask(localize(context, "setpersistentpros", asset.getURI().toString()), DEFAULT_PROGRESS_VALUE);
        try {
            checkOperationCanceled(context, monitor);

            // Access and function-right checks run on the asset as passed in, before it is
            // normalized.
            checkAssetAccess(context, asset, 2);
            checkProjectFunctionRight(context, asset.getProject());

            asset = (IAsset) WrapManager.getInstance().normalizeObject(asset);
            // Half the progress is reported before the replacement, which is the only step after
            // this point that changes data.
            monitor.worked(DEFAULT_PROGRESS_VALUE / 2);
            // we currently are only using EXTERNAL
            PropertyCategoryEnum category = PropertyCategoryEnum.EXTERNAL;

            // replace the properties and delete the replaced ones
            IAssetProperty[] propsToDel = asset.replacePersistentProperties(category, props);
            // The replaced properties are deleted in the same unit of work, so the new values and
            // the deletions are handled together.
            IUnitOfWork unitOfWork = getUnitOfWork(context);
            // The array is cast through Object to IModelObject[]. This succeeds only when its
            // runtime type is assignable to IModelObject[].
            unitOfWork.deleteAllObjects((IModelObject[]) (Object) propsToDel);

        } finally {
            monitor.done();
        }

        // The normalized asset is returned after the finally block has closed the monitor.
        return asset;
    }
}
