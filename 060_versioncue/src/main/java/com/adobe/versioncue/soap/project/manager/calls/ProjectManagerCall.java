/*
 * Base class for the project calls here, giving each of them access to the project controller
 * registered with the controller core.
 */
package com.adobe.versioncue.soap.project.manager.calls;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.controller.project.IProjectController;
import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.soap.base.managercall.AbstractManagerCall;

// ============================================================================================================

/**
 * Base class of the project manager calls.
 */
public abstract class ProjectManagerCall extends AbstractManagerCall {

    // ========================================================================================================

    /**
     * Looks up the project controller from the controller core.
     * 
     * @return the project controller
     */
    // ========================================================================================================
    protected IProjectController getController()
    {
        try
        {
            // The lookup runs on every call to getController; nothing is cached in this class.
            return (IProjectController) ControllerCore.getInstance().getController(IProjectController.class);
        }
        catch (ComponentException ce)
        {
            // A ComponentException from the lookup is rethrown as a BauhausRuntimeException with
            // it as the cause. The executeItem methods that use getController therefore see that
            // runtime exception instead of a ComponentException.
            throw new BauhausRuntimeException(ce);
        }
    }

}
