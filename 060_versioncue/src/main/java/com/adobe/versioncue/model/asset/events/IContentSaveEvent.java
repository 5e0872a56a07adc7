package com.adobe.versioncue.model.asset.events;

import java.util.Map;

/**
 * Queued until the outermost commit, so the transformation map must be attached before that commit
 * for listeners to see it.
 */
public interface IContentSaveEvent extends IAssetChangeEvent
{
    /**
     * The setTransformationMap method attaches a Map that transforms file
     * and folder names back to their original value during event processing.
     *
     * @param transformationMap A Map of the names that were transformed
     */
    public void setTransformationMap( Map transformationMap );

    /**
     * The getTransformationMap method returns a Map that transforms
     * converted file and folder names back to the original names.
     *
     * @return Map that reverses the file and folder name conversion.
     */
    public Map getTransformationMap();
}
