package com.adobe.drive.connector.api.recipe;

/**
 * Container for XMP data and metadata
 */
public class XMPData
{
    private String content;
    
    /**
     * Package-private. Filled from XMP content by UpdateRecipe.createXMPData.
     */
    XMPData(String content)
    {
        this.content = content;
    }
    
    public String getContent()
    {
        return this.content;
    }
}
