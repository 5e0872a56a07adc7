/*
 * Extends the controller parameter contract with four read-only accessors, which supply a source
 * asset version, a target asset container, a name string and the rendition generation
 * instructions.
 */
package com.adobe.versioncue.controller.rendition.parameter;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.controller.rendition.IRenditionGenerationInstruction;
import com.adobe.versioncue.model.asset.IAssetContainer;
import com.adobe.versioncue.model.asset.IAssetVersion;

public interface ICreateRenditionParams extends IControllerParams
{
    public IAssetVersion getSource();

    public IAssetContainer getTarget();

    public String getName();

    public IRenditionGenerationInstruction getGenerationInstructions();
}
