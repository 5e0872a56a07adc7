/*
 * Specializes the upload content call for adding content. Parameters must pass the parent's checks
 * and also implement IAddContentParamsInternal, and every request is handed to one AddContentCall
 * held by this instance.
 */
package com.adobe.versioncue.controller.asset.internal.calls;

import com.adobe.versioncue.controller.asset.api.parameter.IAddContentParamsInternal;
import com.adobe.versioncue.controller.core.AbstractControllerCall;
import com.adobe.versioncue.controller.core.IControllerParams;

public class UploadContentCallAdd extends UploadContentCall
{
	/**
	 * Created once per instance and reused for every request.
	 */
	private AbstractControllerCall	call	= new AddContentCall();

    @Override
    protected void validateParameter(IControllerParams parameter)
        throws IllegalArgumentException
    {
        super.validateParameter(parameter);
        checkInstanceOf(parameter, IAddContentParamsInternal.class);
    }
    
	@Override
	protected AbstractControllerCall getControllerCall(IControllerParams params)
	{
		// The params argument is ignored, so the same call is returned every time.
		return call;
	}
}
