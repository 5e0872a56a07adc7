/*
 * Redeclares getAsset from IAssetParams, which AddLogicalLinkParams answers with the source asset.
 */
package com.adobe.versioncue.controller.link.parameter;

import com.adobe.versioncue.model.asset.IAsset;

public interface IAddLogicalLinkParams extends IAssetParams {

    IAsset getAsset();

    IAsset[] getDestinations();

    String getLinkText();

    Integer getLinkType();
}
