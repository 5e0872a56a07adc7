package com.adobe.drive.biz.versioncue.api.service.param;

import com.adobe.drive.data.model.metadata.ICustomParameter;

/**
 * global-reentrant
 */
abstract class ContainsCustomPropertiesParameter
    implements IServiceParameter
{

    /**
     * The base validate() checks nothing, so customParameter may be null for any subclass.
     * Subclass checks are the only ones that run.
     */
    private ICustomParameter customParameter;
    
    private String appName;

    /**
     * @param customParameter The custom parameters.
     */
    public ContainsCustomPropertiesParameter(ICustomParameter customParameter)
    {
        // With this constructor appName stays null.
        this.customParameter = customParameter;
    }
    
    /**
     * @param customParameter The custom parameters.
     * @param appName Application name
     */
    public ContainsCustomPropertiesParameter(ICustomParameter customParameter, String appName)
    {
        this.customParameter = customParameter;
        this.appName = appName;
    }
    
    /**
     * @see com.adobe.drive.biz.versioncue.api.service.param.IServiceParameter#validate()
     */
    public void validate() throws IllegalArgumentException
    {

    }

    public ICustomParameter getCustomParameter()
    {
        return this.customParameter;
    }
    
    /**
     * @return The human readable application name for debugging
     */
    public String getAppName()
    {
    	// Returns null when the one-argument constructor was used.
    	return this.appName;
    }
}
