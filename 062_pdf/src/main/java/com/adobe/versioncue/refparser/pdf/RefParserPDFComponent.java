package com.adobe.versioncue.refparser.pdf;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.boot.component.ComponentManagerFactory;
import com.adobe.versioncue.boot.component.IComponentDesc;
import com.adobe.versioncue.core.components.AbstractComponent;
import com.adobe.versioncue.refparser.nativeparser.INativeParserFactory;

/**
 * Component responsible for starting the PDF reference content parser
 * extension.
 */
public class RefParserPDFComponent extends AbstractComponent
{
	/** the component id */
	public static final String ID = "com.adobe.versioncue.refparser.pdf";

	/** the component singleton instance */
	private static RefParserPDFComponent instance;
	
	/**
	 * Returns the component singleton instance, creating it if needed.
	 */
	public static RefParserPDFComponent getInstance()
	{
		// If a component object was already constructed, its constructor has set instance, so that
		// object is returned rather than a new one.
		if (instance == null)
			instance = new RefParserPDFComponent();
		return instance;
	}
	
	/**
	 * Default constructor; registers this object as the component singleton
	 * instance. Use <code>getInstance()</code> to get that instance.
	 */
	public RefParserPDFComponent()
	{
		// The most recently constructed object always replaces the singleton.
		instance = this;
	}

	// ==> IComponent methods
	
	/* (non-Javadoc)
	 * @see com.adobe.versioncue.boot.component.IComponent#startup(com.adobe.versioncue.boot.component.IComponentDesc)
	 */
	public void startup(final IComponentDesc desc) throws ComponentException
	{
		// The factory settings below are set only after the superclass startup returns; if it
		// throws, neither is set.
		super.startup(desc);

		// initialize the factory
		RefParserPDFFactory.setComponentPath(desc.getPath());
		
		// get the factory extension and set the parser factory
		final INativeParserFactory parserFactory = (INativeParserFactory)ComponentManagerFactory.getInstance().getExtension(INativeParserFactory.class);
		// Both settings must be in place before RefParserPDFFactory.getInstance is first called,
		// since the pool is built from them only once.
		RefParserPDFFactory.setParserFactory(parserFactory);
	}

}
