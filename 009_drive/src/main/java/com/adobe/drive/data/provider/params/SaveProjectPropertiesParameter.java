/*
 * Bundles a project with new info text, a shared flag and a custom parameter for a provider call
 * that saves project properties. validate requires only the project.
 */
package com.adobe.drive.data.provider.params;

import com.adobe.drive.data.model.asset.IProject;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.drive.data.provider.core.CallContract;
import com.adobe.drive.data.provider.core.IProviderCallParameter;

/**
* Saves updated Information about the Project.
*/
public class SaveProjectPropertiesParameter implements IProviderCallParameter
{

	private IProject project;

	private String infoText;

	/**
	 * This is a boxed Boolean, so null is a third value besides true and false. A caller that
	 * unboxes isShared() into a boolean gets a NullPointerException when it is null.
	 */
	private Boolean isShared;

	private ICustomParameter customParameter;

	public SaveProjectPropertiesParameter(IProject project, String infoText,
			Boolean isShared, ICustomParameter customParameter)
	{
		this.project = project;
		this.infoText = infoText;
		this.isShared = isShared;
		this.customParameter = customParameter;
	}

	public IProject getProject()
	{
		return project;
	}

	public String getInfoText()
	{
		return infoText;
	}

	public Boolean isShared()
	{
		return isShared;
	}

	public ICustomParameter getCustomParameter()
	{
		return customParameter;
	}

	/**
	 * infoText, isShared and customParameter may all be null. Only project goes through
	 * CallContract.checkNotNull.
	 */
	public void validate() throws IllegalArgumentException
	{
		CallContract.checkNotNull(project, "project != null");
	}

}
