package com.adobe.drive.data.provider.core;

import com.adobe.drive.data.model.asset.IAsset;

/**
 * Data filter to be applied to the assets of an event.
 */
public interface IEventDataFilter {
    /**
     * Data filter to be applied to the given asset
     * <p>
     * Return the same asset if all you are doing is extending the event, or <code>null</code> to filter it out.
     * </p>
     * 
     * @param asset
     *            the asset to filter
     * @param commandId
     *            the command id the assets were collected for
     * @return the filtered asset
     */
    IAsset filter(IAsset asset, int commandId);

    /**
     * Interface fields are implicitly static and final. This filter keeps every asset unchanged,
     * whatever the command id.
     */
    public static IEventDataFilter ALLOW_ALL = new IEventDataFilter() {
        @Override
        public IAsset filter(final IAsset assetContainer, final int commandId) {
            return assetContainer;
        }
    };

    /**
     * Returns null for every asset, which filters each one out of the event.
     */
    public static IEventDataFilter FILTER_ALL = new IEventDataFilter() {
        @Override
        public IAsset filter(final IAsset assetContainer, final int commandId) {
            return null;
        }
    };
}
