/*
 * Boot adapter that constructs the access-control component, which thereby becomes its static
 * instance.
 */
package com.adobe.versioncue.accesscontrol;

import com.adobe.versioncue.internal.boot.ComponentAdapter;

public class AccessControlComponentPlugin extends ComponentAdapter
{
	public AccessControlComponentPlugin()
	{
		super( new AccessControlComponent() );
	}
}
