/*
 * Returns every enabled project, guarded by the system function right rather than by a check on
 * each project. A null list from ProjectFactory becomes an empty array. Otherwise disabled
 * projects are filtered out, and the original order is kept.
 */
package com.adobe.versioncue.controller.project.internal;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.asset.ProjectFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

class GetAllProjectsCall extends ProjectControllerCall {

    GetAllProjectsCall() {
        super("projectRead", "fktname_findall", true);
    }

    protected void validateParameter(IControllerParams controllerparams)
            throws IllegalArgumentException {
        // nothing to validate
    }

    protected Object executeItem(IProcessContext ctx, IProgressMonitor monitor,
            IControllerParams params) throws BauhausException {
        monitor.beginTask(null, 1000);

        try {
            // check function rights
            checkSystemFunctionRight(ctx);
            IProject[] projects = ProjectFactory.projects(ctx);
            // Unlike the name-like lookup, having no projects is reported as an empty array, not
            // null.
            if (projects == null)
                return new IProject[] {};
            projects = removeDisabledProjects(projects);
            return projects;
        } finally {
            monitor.done();
        }
    }

    /**
     * Copies the enabled projects into a new array in their original order. For example, [A
     * enabled, B disabled, C enabled] gives [A, C], and an input where every project is disabled
     * gives an empty array.
     */
    private IProject[] removeDisabledProjects(final IProject[] projects)
            throws ModelException {
        IProject[] result = projects;
        List cleanedList = new ArrayList();
        List list = Arrays.asList(projects);
        IProject prj;
        for (Iterator iter = list.iterator(); iter.hasNext();) {
            prj = (IProject) iter.next();
            if (prj.isEnabled())
                cleanedList.add(prj);
        }
        result = (IProject[]) cleanedList.toArray(new IProject[cleanedList
                .size()]);

        return result;
    }
}
