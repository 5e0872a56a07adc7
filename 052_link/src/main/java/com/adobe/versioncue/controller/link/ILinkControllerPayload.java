package com.adobe.versioncue.controller.link;

import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.link.ILink;

/**
 * Payload carrying an asset together with its links.
 */
public interface ILinkControllerPayload
{
    public IAsset getAsset();

    /**
     * Links belonging to the asset returned by getAsset.
     */
    public ILink[] getLinks();

}
