/*
 * Hands a newly constructed collection controller component, which thereby becomes the static
 * instance, to the component adapter base.
 */
package com.adobe.versioncue.controller.collection;

import com.adobe.versioncue.internal.boot.ComponentAdapter;

public class CollectionControllerComponentPlugin extends ComponentAdapter
{

	public CollectionControllerComponentPlugin()
	{
		super(new CollectionControllerComponent());
	}
}
