/*
 * Keeps each newly constructed component in a static field; getInstance returns null until one
 * exists.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.core.components.AbstractComponent;

public class EdgeXtend extends AbstractComponent
{
	private static EdgeXtend instance;

	public static EdgeXtend getInstance()
	{
		return instance;
	}

	public EdgeXtend()
	{
		instance = this;
	}
}
