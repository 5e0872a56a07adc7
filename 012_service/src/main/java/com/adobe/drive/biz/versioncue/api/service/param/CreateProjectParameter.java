package com.adobe.drive.biz.versioncue.api.service.param;

import com.adobe.drive.data.model.metadata.ICustomParameter;

/**
 * global-reentrant
 */
public final class CreateProjectParameter
    extends ContainsCustomPropertiesParameter
{

    private String serverGuid;

    private String projectName;

    private String infoText;

    /**
     * @param projectName The name of the project to be created.
     * @param serverGuid The guid of the server.
     * @param infoText Info text for the project.
     * @param customParameter The custom parameters.
     */
    public CreateProjectParameter(String projectName, String serverGuid, String infoText,
                                  ICustomParameter customParameter)
    {
        // No appName is passed, so getAppName() returns null.
        super(customParameter);
        this.projectName = projectName;
        this.serverGuid = serverGuid;
        this.infoText = infoText;
    }

    /**
     * @see com.adobe.drive.biz.versioncue.api.service.param.ContainsCustomPropertiesParameter#validate()
     */
    @Override
    public void validate() throws IllegalArgumentException
    {
        super.validate();
        // projectName is checked before serverGuid, so when both are null the message names
        // projectName.
        CallContract.checkNotNull(this.projectName, "projectName");
        // Empty strings pass, since only null is rejected. infoText is not checked and may be
        // null.
        CallContract.checkNotNull(this.serverGuid, "serverGuid");        
    }

    public String getServerGuid()
    {
        return this.serverGuid;
    }

    public String getProjectName()
    {
        return this.projectName;
    }
    
    public String getInfoText(){
    	return this.infoText;
    }

}
