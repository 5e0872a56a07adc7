/*
 * Returns the projects that ProjectFactory.findByNameLike yields for the given name, but only once
 * the caller passes the project function right check for each one. When nothing is found, the
 * result is null rather than an empty array.
 */
package com.adobe.versioncue.controller.project.internal;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.controller.project.api.parameter.IFindProjectParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.asset.ProjectFactory;

import org.eclipse.core.runtime.IProgressMonitor;

class FindProjectByNameLikeCall extends ProjectControllerCall {

    FindProjectByNameLikeCall() {
        super("projectRead", "fktname_findbynamelike", true);
    }

    protected void validateParameter(IControllerParams controllerparams)
            throws IllegalArgumentException {
        checkInstanceOf(controllerparams,
                findProjectParamsClass == null ? (findProjectParamsClass = loadClass("com.adobe.versioncue.controller.project.api.parameter.IFindProjectParams"))
                : findProjectParamsClass);
    }

    protected Object executeItem(IProcessContext ctx, IProgressMonitor monitor,
            IControllerParams params) throws ModelException, BauhausException {
        String name = ((IFindProjectParams) params).getProjectName();
        monitor.beginTask(null, 1000);
        try {
            IProject[] projects = ProjectFactory.findByNameLike(ctx, name);
            // An empty result is turned into null, so callers get null both for no match and for a
            // null from the factory. For example, a query that matches nothing returns null.
            if (projects != null && projects.length == 0) {
                projects = null;
            }
            if (projects != null) {
                // Each project is checked in order, and the first failing check throws, so the
                // caller never receives a partial list.
                for (int i = 0; i < projects.length; i++) {
                    checkProjectFunctionRight(ctx, projects[i]);
                }
            }

            return projects;
        } finally {
            monitor.done();
        }
    }

    static Class findProjectParamsClass;

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

}
