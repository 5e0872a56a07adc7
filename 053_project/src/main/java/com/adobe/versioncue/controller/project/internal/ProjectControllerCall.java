package com.adobe.versioncue.controller.project.internal;

import com.adobe.versioncue.controller.core.AbstractControllerCall;
import com.adobe.versioncue.controller.project.ProjectControllerException;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.asset.ProjectFactory;
import com.adobe.versioncue.model.urlvalidation.ValidateOSURL;

/**
 * Base of the project controller calls: binds them to the ProjectComponent, carries the function
 * right and the localization id of the function name, and checks project names and info texts.
 */
abstract class ProjectControllerCall extends AbstractControllerCall
{
    private final String functionRight;

    private final String functionNameLocId;

    ProjectControllerCall(String functionRightName, String functionNameLocId, boolean readOnly)
    {
        super(ProjectComponent.getInstance(), readOnly);
        assert functionRightName != null : "functionRightName != null"; //$NON-NLS-1$
        assert functionNameLocId != null : "functionNameLocId != null"; //$NON-NLS-1$
        this.functionRight = functionRightName;
        this.functionNameLocId = functionNameLocId;
    }

    protected String getFunctionRight()
    {
        return functionRight;
    }

    protected String getFunctionNameLocId()
    {
        return functionNameLocId;
    }

    /**
     * A project name must not be empty, must not start or end with white space, must hold no
     * control character and must be a valid file name on the server (error 805).
     */
    protected void checkValidProjectName(IProcessContext context, String name) throws BauhausException
    {
        boolean valid = name != null && name.length() > 0 && name.trim().length() == name.length();
        for (int i = 0; valid && i < name.length(); i++)
        {
            valid = name.charAt(i) >= 32;
        }
        if (!valid || !ValidateOSURL.getInstance().validateState(name))
        {
            throw new ProjectControllerException(createErrorStatus(context, 805,
                "invalidprojectname_error", new Object[] { name })); //$NON-NLS-1$
        }
    }

    /**
     * An info text may be null; it must hold no control character but tab and line breaks
     * (error 806).
     */
    protected void checkValidInfotext(IProcessContext context, String infotext) throws BauhausException
    {
        for (int i = 0; infotext != null && i < infotext.length(); i++)
        {
            char ch = infotext.charAt(i);
            if (ch < 32 && ch != '\t' && ch != '\n' && ch != '\r')
            {
                throw new ProjectControllerException(createErrorStatus(context, 806,
                    "invalidinfotext_error", null)); //$NON-NLS-1$
            }
        }
    }

    /**
     * Fails with error 810 when a project of the given name exists that is not the given project
     * (null for a new project), so a project may keep its own name.
     */
    protected void checkProjectExists(IProcessContext context, IProject project, String name) throws BauhausException
    {
        IProject existing = ProjectFactory.findByName(context, name);
        if (existing != null && !existing.equals(project))
        {
            throw new ProjectControllerException(createErrorStatus(context, 810,
                "projectexists_error", new Object[] { name })); //$NON-NLS-1$
        }
    }
}
