/*
 * Loads the stored content of an asset version, after project and access checks, and returns the
 * same version object. An IOException from loading is rewrapped as a BauhausException carrying a
 * Status. The progress monitor is closed in a finally block whether loading succeeds or fails.
 */
package com.adobe.versioncue.controller.asset.internal.calls;

import com.adobe.versioncue.controller.asset.api.AssetControllerComponent;
import com.adobe.versioncue.controller.asset.api.parameter.IGetContentParams;
import com.adobe.versioncue.controller.asset.internal.AssetControllerCall;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAssetVersion;

import java.io.IOException;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * The call to load the content of an asset version. The version is returned
 * after its content has been fetched.
 */
public class GetContentCall extends AssetControllerCall {

    public GetContentCall() {
        super(AssetControllerComponent.getComponent(), true, "getContent", "fktname_get_content");	
    }

    /* (non-Javadoc)
     * @see com.adobe.versioncue.controller.core.ControllerCall#validateParameter(com.adobe.versioncue.controller.core.IControllerParams)
     */
    protected void validateParameter(IControllerParams parameter) throws IllegalArgumentException {
        checkInstanceOf(parameter, getContentParamsClass != null ? getContentParamsClass : (getContentParamsClass = classForName("com.adobe.versioncue.controller.asset.api.parameter.IGetContentParams")));
        try {
            checkNotNull(((IGetContentParams) parameter).getAssetVersion(), "AssetVersion");
        } catch ( BauhausException b ) {
            // ignored
        }
    }

    /**
     * {@inheritDoc}
     */
    protected Object executeItem(IProcessContext context, IProgressMonitor progressMonitor, IControllerParams param) throws BauhausException {
        IAssetVersion version = ((IGetContentParams) param).getAssetVersion();
	    // The progress monitor is opened here and closed in the finally block below, even when a
	    // check or the load throws.
	    progressMonitor.beginTask(null, 1000);
        try {
            checkProjectFunctionRight(context, version.getProject());
            checkAssetAccess(context, version, 4);
            // The return value is discarded. The call is made for its side effect on the version,
            // which is what the method returns.
            version.getContent();
        } catch (ModelException m) {
            throw m;
        } catch (IOException io) {
            // The Status carries the IO message and the original exception as its cause.
            throw new BauhausException( new Status( "com.adobe.versioncue.controller.asset", 4,
                4, io.getMessage(), io ) );
        } finally {
            progressMonitor.done();
        }

        return version;
    }

    /**
     * Loads the class with the given name, failing with a NoClassDefFoundError if it is missing.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

    /**
     * Cached Class object, loaded by classForName on first use.
     */
    static Class getContentParamsClass;

}
