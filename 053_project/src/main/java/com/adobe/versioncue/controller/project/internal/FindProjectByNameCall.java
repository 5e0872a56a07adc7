/*
 * Looks up a single project by name through ProjectFactory and returns it, or null when none is
 * found. The rights check applies only to a found project, so a missing name returns null without
 * any check.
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

class FindProjectByNameCall extends ProjectControllerCall {
    FindProjectByNameCall() {
        super("projectRead", "fktname_findbyname", true);
    }

    protected void validateParameter(IControllerParams controllerparams)
            throws IllegalArgumentException {
        // Only the params type is validated here. The name itself is not checked for null.
        checkInstanceOf(controllerparams,
                findProjectParamsClass == null ? (findProjectParamsClass = loadClass("com.adobe.versioncue.controller.project.api.parameter.IFindProjectParams"))
                : findProjectParamsClass);
    }

    protected Object executeItem(IProcessContext ctx, IProgressMonitor monitor,
            IControllerParams params) throws ModelException, BauhausException {
        String name = ((IFindProjectParams) params).getProjectName();
        monitor.beginTask(null, 1000);
        try {

            IProject foundProject = ProjectFactory.findByName(ctx, name);
            // A null result skips checkProjectFunctionRight and is returned as is, so callers must
            // handle null rather than an exception.
            if (foundProject != null) {
                checkProjectFunctionRight(ctx, foundProject);
            }
            return foundProject;
        } finally {
            monitor.done();
        }
    }

    static Class findProjectParamsClass;

    /**
     * Resolves a class by name for findProjectParamsClass. A missing class is rethrown as
     * NoClassDefFoundError with the lookup failure as its cause.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

}
