package com.adobe.versioncue.ui.admin.utils;

import com.adobe.versioncue.controller.asset.api.ICleanupRevisionsPayload;
import com.adobe.versioncue.ui.utils.Helper;

import java.util.Locale;

/**
 * Shows the result of a revision cleanup, with the freed space readable in the user's locale.
 */
public class CleanupRevisionsPayLoadDecorator implements ICleanupRevisionsPayload
{
    private final ICleanupRevisionsPayload payload;
    private final Locale locale;

    public CleanupRevisionsPayLoadDecorator(ICleanupRevisionsPayload payload, Locale locale)
    {
        this.payload = payload;
        this.locale = locale;
    }

    public int getRemovedAssetVersionsCount()
    {
        return payload.getRemovedAssetVersionsCount();
    }

    public long getFreedFilesystemSpace()
    {
        return payload.getFreedFilesystemSpace();
    }

    /**
     * @return the freed space as human readable string
     */
    public String getFreedFilesystemSpaceHR()
    {
        return Helper.getHRFileSize(locale, payload.getFreedFilesystemSpace());
    }
}
