package com.adobe.versioncue.controller.link;

import com.adobe.versioncue.internal.boot.ComponentAdapter;

public class LinkComponentPlugin extends ComponentAdapter
{

	public LinkComponentPlugin()
	{
		// Each plugin constructs its own LinkComponent, which then becomes
		// LinkComponent.getInstance().
		super(new LinkComponent());
	}
}
