package com.adobe.versioncue.controller.golive;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.model.asset.IProject;

/**
 * Site folder creation parameters interface
 */
public interface ICreateSiteFolderParams
    extends IControllerParams
{

    //
    // Public Methods ......................................................

    /**
     * Retrieve the project
     *
     * @return Return the project
     */
    IProject getProject();
}
