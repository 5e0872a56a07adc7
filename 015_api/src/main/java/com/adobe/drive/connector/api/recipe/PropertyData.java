package com.adobe.drive.connector.api.recipe;

import java.util.Map;

/**
 * Container for asset or version properties
 */
public class PropertyData
{
    private Map<String, Object> properties;

    /**
     * Package-private. Filled by UpdateRecipe.createPropertyData and createVersionPropertyData.
     */
    PropertyData(Map<String, Object> properties)
    {
        this.properties = properties;
    }

    public Map<String, Object> getProperties()
    {
        return this.properties;
    }
}
