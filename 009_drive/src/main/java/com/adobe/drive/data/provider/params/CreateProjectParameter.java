/*
 * Collects what a provider needs to create a project: the mount point it goes under, its name and
 * namespace, an info text, a shared flag and a custom parameter. The constructor sets every value
 * once and the getters read them back. validate checks only the values the call cannot do without.
 */
package com.adobe.drive.data.provider.params;

import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.drive.data.provider.core.CallContract;
import com.adobe.drive.data.provider.core.IProviderCallParameter;

/**
* Create Project Parameter
*/
public class CreateProjectParameter implements IProviderCallParameter
{
	private IMountPoint mountPoint;

	private String name;

	private String namespace;

	private String infoText;

	private boolean isShared;

	private ICustomParameter customParameter;

	public CreateProjectParameter(IMountPoint mountPoint, String name,
			String namespace, String infoText, boolean isShared,
			ICustomParameter customParameter)
	{
		this.mountPoint = mountPoint;
		this.name = name;
		this.namespace = namespace;
		this.infoText = infoText;
		this.isShared = isShared;
		this.customParameter = customParameter;
	}

	public IMountPoint getMountPoint()
	{
		return mountPoint;
	}

	public String getName()
	{
		return name;
	}

	public String getNamespace()
	{
		return namespace;
	}

	public String getInfoText()
	{
		return infoText;
	}

	public boolean isShared()
	{
		return isShared;
	}

	public ICustomParameter getCustomParameter()
	{
		return customParameter;
	}

	/**
	 * mountPoint, name and namespace each go through CallContract.checkNotNull with the label
	 * strings shown. infoText and customParameter are not checked and may be null.
	 */
	public void validate() throws IllegalArgumentException
	{
		CallContract.checkNotNull(mountPoint, "mountPoint != null");
		CallContract.checkNotNull(name, "name != null");
		CallContract.checkNotNull(namespace, "namespace != null");
	}
}
