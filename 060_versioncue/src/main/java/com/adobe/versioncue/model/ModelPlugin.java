package com.adobe.versioncue.model;

import com.adobe.versioncue.internal.boot.ComponentAdapter;

/**
 * Component plugin that wraps the model component.
 *
 */
public class ModelPlugin extends ComponentAdapter
{
	/**
	 * Each plugin constructs its own Model, which also becomes the Model singleton.
	 */
	public ModelPlugin()
	{
		super(new Model());
	}
}
