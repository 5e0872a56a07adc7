/*
 * Base class for the manager calls in this component. Subclasses implement executeItem and use
 * these helpers to turn SOAP project and asset objects into model objects and to fetch the
 * encoding controller and the main controller from ControllerCore. Each controller lookup resolves
 * its interface Class by name once and caches it in a static field. A ComponentException from the
 * lookup is wrapped in a BauhausException, so callers handle a single checked exception type.
 * Lookups pass NULLPROGRESS rather than the caller's monitor.
 */
package com.adobe.versioncue.soap.golive.component;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.controller.golive.IGoLiveController;
import com.adobe.versioncue.controller.golive.encoding.IGLEncodingController;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.progress.ProgressMonitorFactory;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.asset.utils.SoapUtils;
import com.adobe.versioncue.soap.base.managercall.AbstractManagerCall;
import com.adobe.versioncue.soap.project.isobject.ISProject;

import org.eclipse.core.runtime.IProgressMonitor;

public abstract class GLManagerCall extends AbstractManagerCall
{
    /**
     * Delegates to SoapUtils with the shared null monitor and returns its result unchanged, so
     * SoapUtils decides what happens when no project matches.
     */
    public IProject findProject(IProcessContext context, ISProject extProject) throws BauhausException
    {
        IProject project = SoapUtils.
            findProject(context, NULLPROGRESS, extProject);
        return project;
    }
    
    /**
     * Resolves the whole array in one SoapUtils call; the final false is passed through as is. The
     * publish calls cast their ISAsset2 arrays to ISAsset[] before they call this.
     */
    public IAsset[] findAssets(IProcessContext context, ISAsset[] extAssets) throws BauhausException
    {
        IAsset[] assets = SoapUtils.findAssets(context, NULLPROGRESS, extAssets, false);
        return assets;
    }
    
    protected IGLEncodingController getGLEncodingController() throws BauhausException
    {
        try
        {
            ControllerCore core = ControllerCore.getInstance();
            // The ternary fills the static cache on the first call and reuses it afterwards; two
            // concurrent first calls would both resolve the same name, which gives the same Class.
            IGLEncodingController controller = (IGLEncodingController)core.getController(
                    iGLEncodingControllerClass == null ?
                            (iGLEncodingControllerClass = classForName( "com.adobe.versioncue.controller.golive.encoding.IGLEncodingController" )) :
                                iGLEncodingControllerClass);
            return controller;
        }
        catch(ComponentException e)
        {
            // The cause is kept, so the original lookup failure stays visible inside the
            // BauhausException.
            throw new BauhausException(e);
        }
    }
    
    protected IGoLiveController getGoLiveController() throws BauhausException
    {
        try
        {
            ControllerCore core = ControllerCore.getInstance();
            // Uses the same lazy caching as getGLEncodingController, stored in
            // goLiveControllerClass.
            IGoLiveController controller = (IGoLiveController)core.getController(
                    goLiveControllerClass == null ?
                            (goLiveControllerClass = classForName( "com.adobe.versioncue.controller.golive.IGoLiveController" )) :
                                goLiveControllerClass);
            return controller;
        }
        catch(ComponentException e)
        {
            throw new BauhausException(e);
        }
    }

    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            // A missing class is rethrown as an unchecked NoClassDefFoundError, with the
            // ClassNotFoundException as its cause; initCause returns Throwable, so the cast is
            // needed.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
    
    /**
     * Shared by every subclass, so helper lookups do not report into the caller's progress
     * monitor.
     */
    protected final static IProgressMonitor NULLPROGRESS = ProgressMonitorFactory.getNullProgressMonitor();
    // controller interfaces, resolved lazily by name on first use
    static Class iGLEncodingControllerClass; static Class goLiveControllerClass;
}
