/*
 * Holds a source asset, its destination assets, a link type and a link text for adding logical
 * links.
 */
package com.adobe.versioncue.controller.link.parameter;

import com.adobe.versioncue.model.asset.IAsset;

public class AddLogicalLinkParams implements IAddLogicalLinkParams {

    private IAsset source;
    private IAsset[] destinations;
    private String linkText;
    private Integer linkType;

    /**
     * Takes the type before the text; the destination array reference is stored as passed, so
     * later changes by the caller show through getDestinations.
     */
    public AddLogicalLinkParams(IAsset pSource, IAsset[] pDestinations, Integer pLinkType, String pLinkText) {
        this.source = pSource;
        this.destinations = pDestinations;
        this.linkText = pLinkText;
        this.linkType = pLinkType;
    }

    public IAsset getAsset() {
        return source;
    }

    public IAsset[] getDestinations() {
        return destinations;
    }

    public String getLinkText() {
        return linkText;

    }

    public Integer getLinkType() {
        return linkType;
    }
}
