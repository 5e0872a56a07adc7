package com.adobe.versioncue.refparser.pdf;

import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.core.utils.uri.URIEncoding;
import com.adobe.versioncue.refparser.nativeparser.INativeParser;
import com.adobe.versioncue.refparser.nativeparser.INativeParserFactory;
import com.adobe.versioncue.refparser.nativeparser.NativeParserException;

import java.io.File;
import java.io.UnsupportedEncodingException;

import org.eclipse.core.runtime.Platform;

/**
 * 
 * Static factory that creates and holds the native PDF parser pool.
 * 
 */
public final class RefParserPDFFactory
{
	/** the configuration property that defines the pool size */
	private static final String PROPERTY_POOLSIZE = "poolsize";

	/** the mime types managed by the PDF reference parser */
	private static final String[] MIMETYPES =
	new String[] { "application/pdf", "application/x-pdf" };

	/** maximum number of requests per parser */
	private static final int MAX_REQUESTS = 0;

	/** path to the native parser library */
	private static final String PDF_LIBRARY_PATH = "res";

	/** name of the native parser library */
	private static final String PDF_LIBRARY_NAME = "PDFParser";

	/** name of the native debug parser library */
	private static final String PDF_DEBUG_LIBRARY_NAME = "PDFParser_d";
	
	/** the parser factory extension */
	private static INativeParserFactory parserFactory = null;
	
	/** the component path */
	private static String componentPath = null;
	
	/**
	 * Private constructor; this class only has static members.
	 */
	private RefParserPDFFactory()
	{
	}

	/** the native parser pool, created on first use */
	private static INativeParser instance = null;

	/**
	 * Create the native parser pool on the first call and return it.
	 */
	public static synchronized INativeParser getInstance() throws NativeParserException
	{
		// Synchronized so only one pool is built; after that, changes to the path, factory or pool
		// size have no effect.
		if (instance == null)
		{
			try
			{
				// get the pool size and create the native parser pool
				final RefParserPDFComponent component = RefParserPDFComponent.getInstance();
				// 1 is passed as the default pool size.
				final int poolsize = component.getConfigPropertyAsInt(PROPERTY_POOLSIZE, 1);
				// The library path is componentPath/res/<os>/PDFParser, e.g.
				// .../res/win32/PDFParser; a null componentPath gives the relative path
				// res/<os>/PDFParser.
				File pathlib = new File(componentPath, PDF_LIBRARY_PATH);
				pathlib = new File(pathlib, Platform.getOS());
				pathlib = new File(pathlib, PDF_LIBRARY_NAME);
				// A null parserFactory throws NullPointerException here; if creation throws,
				// instance stays null and the next call tries again.
				instance = parserFactory.createNativeParser(
						PDF_LIBRARY_NAME,
						MIMETYPES,
						poolsize,
						pathlib.toString(),
						null,
						new String[] { "-NComm_RunLoop" },
						MAX_REQUESTS,
						new URIEncoding("UTF-8", true),
						false);
			}
			catch (UnsupportedEncodingException e)
			{
				// The encoding failure is rethrown unchecked, so callers only declare
				// NativeParserException.
				final Status status = new Status(
						RefParserPDFComponent.ID,
						4,
						-1,
						"UTF-8 encoding not known");
				throw new BauhausRuntimeException(status);
			}
		}
		return instance;
	}
	
	/**
	 * Create an instance of the native parser that uses the debug library.
	 * 
	 * @param debugPort the port number of the debug parser.
	 * @return an instance of the native debug parser.
	 * @throws NativeParserException if there is an error in parser.
	 */
	public static INativeParser getDebugInstance(final int debugPort) throws NativeParserException
	{
		// Not cached or synchronized: every call creates a new debug parser.
		try
		{
			File pathlib = new File(componentPath, PDF_LIBRARY_PATH);
			pathlib = new File(pathlib, Platform.getOS());
			// The debug library sits next to the release one, e.g. .../res/<os>/PDFParser_d.
			pathlib = new File(pathlib, PDF_DEBUG_LIBRARY_NAME);

			return parserFactory.createNativeParserDebug(
					RefParserPDFComponent.ID,
					MIMETYPES,
					pathlib.toString(),
					null,
					null,
					MAX_REQUESTS,
					new URIEncoding("UTF-8", true),
					false,
					debugPort);
		}
		catch (UnsupportedEncodingException e)
		{
			final Status status = new Status(
					RefParserPDFComponent.ID,
					4,
					-1,
					"UTF-8 encoding not known");
			throw new BauhausRuntimeException(status);
		}
	}
	
	/**
	 * Set the component path.
	 * @param componentPath the component path.
	 */
	public static void setComponentPath(String componentPath)
	{
		// Read only when a parser is created, so it must be set before the first getInstance call.
		RefParserPDFFactory.componentPath = componentPath;
	}
	
	/**
	 * @param parserFactory The parserFactory to set.
	 */
	public static void setParserFactory(INativeParserFactory parserFactory)
	{
		RefParserPDFFactory.parserFactory = parserFactory;
	}
}
