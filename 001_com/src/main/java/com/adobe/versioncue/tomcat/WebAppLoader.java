package com.adobe.versioncue.tomcat;

import org.apache.catalina.loader.WebappLoader;

/**
 * Loader of a web application contributed by a plug-in: the web application
 * class loader gets the plug-in's class loader as its parent, so servlets
 * find the classes of the contributing bundle.
 */
public class WebAppLoader extends WebappLoader
{
	public WebAppLoader(ClassLoader parent)
	{
		super(parent);
	}
}
