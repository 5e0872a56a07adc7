/*
 * Specializes the upload content call for saving content. Parameters must pass the parent's checks
 * and also implement ISaveContentParamsInternal, and the delegate call is looked up for each
 * request from the parameter's unlock and lock-overwrite flags.
 */
package com.adobe.versioncue.controller.asset.internal.calls;

import com.adobe.versioncue.controller.asset.api.parameter.ISaveContentParamsInternal;
import com.adobe.versioncue.controller.asset.internal.calls.transaction.SaveContentListCall;
import com.adobe.versioncue.controller.core.AbstractControllerCall;
import com.adobe.versioncue.controller.core.IControllerParams;

public class UploadContentCallSave extends UploadContentCall
{
	public UploadContentCallSave()
	{
	}

    @Override
    protected void validateParameter(IControllerParams parameter)
        throws IllegalArgumentException
    {
        super.validateParameter(parameter);
        // The cast in getControllerCall relies on this type check.
        checkInstanceOf(parameter, ISaveContentParamsInternal.class);
    }
    
	@Override
	protected AbstractControllerCall getControllerCall(IControllerParams params)
	{
		ISaveContentParamsInternal param = (ISaveContentParamsInternal) params;

		// The choice depends only on the two flags, isDoUnlock and isOverwriteLocks.
		return SaveContentListCall.getControllerCall(
            param.isDoUnlock(),
            param.isOverwriteLocks());
	}
}
