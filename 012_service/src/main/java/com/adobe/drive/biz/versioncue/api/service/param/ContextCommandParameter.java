/*
 * Bundles a command id, the target asset identities and a map of interaction results for a context
 * command call; validate requires both the asset array and the command id to be non-null.
 */
package com.adobe.drive.biz.versioncue.api.service.param;

import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.metadata.ICustomParameter;

import java.util.Map;

/**
 * global-reentrant
 */
public class ContextCommandParameter
    extends ContainsAssetsParameter
{

    private final String commandId;

    private final Map<String, Object> interactionResults;

    public ContextCommandParameter(String commandId, AssetIdentity[] assetIdentities,
                                   Map<String, Object> interactionResults, ICustomParameter customParameter)
    {
        // The two-argument base constructor leaves the application name null.
        super(assetIdentities, customParameter);
        this.commandId = commandId;
        this.interactionResults = interactionResults;
    }

    /**
     * @see com.adobe.drive.biz.versioncue.api.service.param.IServiceParameter#validate()
     */
    @Override
    public void validate() throws IllegalArgumentException
    {
        super.validate();
        // interactionResults is never checked, so callers of getInteractionResults must handle a
        // null map.
        CallContract.checkNotNull(this.commandId, "commandId");

    }

    public String getCommandId()
    {
        return this.commandId;
    }

    public Map<String, Object> getInteractionResults()
    {
        return this.interactionResults;
    }

}
