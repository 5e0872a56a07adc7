package com.adobe.drive.internal.provider.versioncue;

import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.provider.core.IEventDataFilter;

/**
 * An extension of the model updater that uses an {@link IEventDataFilter} to transform the data in
 * model events.
 * 
 * @noextend
 */
public class ModelUpdaterEventDataFilter extends ModelUpdater {

    private final IEventDataFilter eventDataFilter;

    /**
     * Constructor
     * 
     * @param eventDataFilter
     *            required
     */
    public ModelUpdaterEventDataFilter(final IEventDataFilter eventDataFilter) {
        this.eventDataFilter = eventDataFilter;
    }

    @Override
    public void fireAssetChangedEvent(IAsset asset) {
        // The filter may swap the asset or return null. Null drops the event, so listeners never
        // see it.
        asset = this.eventDataFilter.filter(asset, 15);
        if (asset != null) {
            super.fireAssetChangedEvent(asset);
        }
    }

    @Override
    public void fireAssetDeletedEvent(IAsset asset) {
        // Deletions pass through the same filter, with the same argument as changes.
        asset = this.eventDataFilter.filter(asset, 15);
        if (asset != null) {
            super.fireAssetDeletedEvent(asset);
        }
    }
}
