package com.adobe.drive.biz.versioncue.api.service.param;

import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.drive.model.property.PropertyDefinition;

import java.util.Map;

/**
 * global-reentrant
 */
public final class AddAssetPropertiesParameter
    extends ContainsAssetParameter
{
    /**
     * The map is stored by reference, not copied, so later changes the caller makes to it show
     * through getProperties().
     */
    private final Map<String, Object> properties;

    private final Map<String, PropertyDefinition> propertyDefinitons;

    private int versionNumber;

    /**
     * @param assetIdentity The asset identity whose properties are to be added.
     * @param versionNumber the versionNumber of the asset.
     * @param properties The properties to be added.
     * @param propertyDefinitons The property definitions.
     * @param appName A human readable application name for debugging.
     * @param customParameter The custom parameters.
     */
    public AddAssetPropertiesParameter(AssetIdentity assetIdentity, int versionNumber, Map<String, Object> properties,
                                       Map<String, PropertyDefinition> propertyDefinitons, String appName,
                                       ICustomParameter customParameter)
    {
        // The appName goes to the base for debugging. validate() in the base rejects a null asset
        // identity.
        super(assetIdentity, customParameter, appName);
        this.properties = properties;
        this.propertyDefinitons = propertyDefinitons;
        this.versionNumber = versionNumber;
    }
    
    /**
     * @see com.adobe.drive.biz.versioncue.api.service.param.ContainsAssetParameter#validate()
     */
    @Override
    public void validate() throws IllegalArgumentException
    {
        // The base check runs first, so a null asset identity is reported before a null properties
        // or definitions map.
        super.validate();
        // Only null is rejected; an empty properties map passes validation.
        CallContract.checkNotNull(properties, "properties");
        CallContract.checkNotNull(propertyDefinitons, "propertyDefinitions");
    }

    public Map<String, Object> getProperties()
    {
        return properties;
    }

    public Map<String, PropertyDefinition> getPropertyDefinitions()
    {
        return propertyDefinitons;
    }

    /**
     * validate() does not check versionNumber, so any int, including zero or a negative value, is
     * accepted.
     */
    public int gerVersionNumber()
    {
        return versionNumber;
    }
}
