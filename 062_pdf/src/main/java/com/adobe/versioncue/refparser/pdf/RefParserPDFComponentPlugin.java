/*
 * Wraps a new PDF reference parser component in a ComponentAdapter for the boot layer.
 */
package com.adobe.versioncue.refparser.pdf;

import com.adobe.versioncue.internal.boot.ComponentAdapter;

public class RefParserPDFComponentPlugin extends ComponentAdapter
{
	public RefParserPDFComponentPlugin()
	{
		// Constructing the component also makes it the singleton that getInstance returns.
		super(new RefParserPDFComponent());
	}
}
