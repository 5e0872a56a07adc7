/*
 * Base for the asset list calls. It binds a per-item controller call and a result array type to
 * the asset controller component. It also gives subclasses a helper that resets the change list
 * handler of every wrapped parameter, which the add and delete list calls use on retry.
 */
package com.adobe.versioncue.controller.asset.internal.calls.transaction;

import com.adobe.versioncue.controller.asset.api.AssetControllerComponent;
import com.adobe.versioncue.controller.asset.api.parameter.IChangeListParamsInternal;
import com.adobe.versioncue.controller.core.AbstractControllerCall;
import com.adobe.versioncue.controller.core.ControllerListCall;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.ModelException;

public abstract class AssetControllerListCall extends ControllerListCall
{
    public AssetControllerListCall(AbstractControllerCall callInstance,
        Class resultType)
    {
        // Subclasses choose only the per-item call and the result type, and the component is
        // always the asset controller's.
        super(callInstance, AssetControllerComponent.getComponent(), resultType);
    }

    protected void resetChangeListHandler(IProcessContext context, IControllerParams item) throws ModelException
    {
        IControllerParams[] ctlParams = getWrappedParams(item);

        // This checks the array's runtime type. An array whose element type is not
        // IChangeListParamsInternal is rejected even if each element implements it, and so is
        // null.
        if(!(ctlParams instanceof IChangeListParamsInternal[]))
        {
            throw new IllegalArgumentException("wrapped parameter must implement IChangeListParamsInternal");
        }

        IChangeListParamsInternal[] params = (IChangeListParamsInternal[]) ctlParams;

        // An empty array skips both the debug log and the loop.
        if (params.length > 0)
        {
            AssetControllerComponent.getComponent().getLog().debug(this, "Reset ChangeListHandler");
            for (int i = 0; i < params.length; i++)
            {
                params[i].getChangeListHandler().reset();
            }
        }
    }

}
