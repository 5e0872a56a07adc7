/*
 * Applies selected attribute changes from a map to one project after the function right and access
 * checks. The info text is validated before it is stored. The three Boolean flags are then set one
 * after another, each only when its key maps to a non-null value.
 */
package com.adobe.versioncue.controller.project.internal;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.controller.project.IProjectController;
import com.adobe.versioncue.controller.project.api.parameter.IProjectSaveParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.internal.WrapManager;

import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Saves the project attributes named by the IProjectController.UpdateKey keys of the map: the
 * info text (a String) and the sharing, authorization and enabled flags (Booleans). Keys that are
 * absent leave their attribute unchanged.
 */
class SaveProjectCall extends ProjectControllerCall
{
    SaveProjectCall()
    {
        super("projectWrite", "fktname_save", false); //$NON-NLS-1$ //$NON-NLS-2$
    }

    protected void validateParameter(IControllerParams param) throws IllegalArgumentException
    {
        checkInstanceOf(param, IProjectSaveParams.class);
        checkNotNull(((IProjectSaveParams) param).getProject(), "Project");
        checkNotNull(((IProjectSaveParams) param).getSaveParams(), "Save parameters");
    }

    protected Object executeItem(IProcessContext context, IProgressMonitor monitor, IControllerParams param)
        throws BauhausException
    {
        IProject project = ((IProjectSaveParams) param).getProject();
        project = (IProject) WrapManager.getInstance().normalizeObject(project);
        Map changes = ((IProjectSaveParams) param).getSaveParams();
        monitor.beginTask(null, 1000);
        try
        {
            checkProjectFunctionRight(context, project);
            checkAssetAccess(context, project, 2);
            // This is a containsKey test, not a null test, so a key mapped to null clears the info
            // text; checkValidInfotext accepts null.
            if (changes.containsKey(IProjectController.UpdateKey.INFO_TEXT))
            {
                // The value must be a String, otherwise the cast throws ClassCastException.
                String infoText = (String) changes.get(IProjectController.UpdateKey.INFO_TEXT);
                // An info text with a control character other than tab, CR or LF fails with error
                // 806 before any attribute has been changed.
                checkValidInfotext(context, infoText);
                project.setInfoText(infoText);
            }
            // Unlike the info text, a flag whose key maps to null is treated as absent; for
            // example SHARING mapped to null leaves sharing as it is.
            Boolean flag = (Boolean) changes.get(IProjectController.UpdateKey.SHARING);
            if (flag != null)
            {
                project.setShared(flag.booleanValue());
            }
            flag = (Boolean) changes.get(IProjectController.UpdateKey.AUTHORIZATION_REQUIRED);
            if (flag != null)
            {
                project.setAuthorizationRequired(flag.booleanValue());
            }
            flag = (Boolean) changes.get(IProjectController.UpdateKey.ENABLED);
            if (flag != null)
            {
                project.setEnabled(flag.booleanValue());
            }
            return project;
        }
        finally
        {
            monitor.done();
        }
    }
}
