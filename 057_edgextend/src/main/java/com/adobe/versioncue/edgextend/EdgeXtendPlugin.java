/*
 * Hands a new EdgeXtend component, which thereby becomes the static instance, to the adapter.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.internal.boot.ComponentAdapter;

public class EdgeXtendPlugin extends ComponentAdapter
{

	public EdgeXtendPlugin()
	{
		super(new EdgeXtend());
	}
}
