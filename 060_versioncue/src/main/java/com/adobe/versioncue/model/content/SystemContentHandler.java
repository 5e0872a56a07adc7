package com.adobe.versioncue.model.content;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.core.utils.IWriteInfo;
import com.adobe.versioncue.model.Model;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.events.EventTransaction;
import com.adobe.versioncue.model.asynchronous.AsynchronousHandler;
import com.adobe.versioncue.utils.content.ContentType;
import com.adobe.versioncue.utils.content.IContentHandler;
import com.adobe.versioncue.utils.content.IContentInput;

import java.io.IOException;
import java.io.InputStream;

/**
 * A systemContentHandler wraps an existing contentHandler so that
 * the content items not longer dependend on the IAsset object.
 * @see IAssetIdGenerator
 *
 */
public class SystemContentHandler implements ISystemContentHandler {

	private IContentHandler contentHandlerDelegate;
	private Class contentIdGeneratorClass;

	/**
	 * Lazily created by getInstance from configuration, or set directly by init.
	 */
	private static ISystemContentHandler instance = null;
	private static final String CONTENT_HANDLER_CLASS_KEY = "contentHandler";
	private static final String ID_GENERATOR_CLASS_KEY = "contentHandlerModelIdGenerator";
	/**
	 * Constructor
	 * @param delegate contentHandler to use
	 * @param idGeneratorClass idGenerator class to use
	 */
	protected SystemContentHandler(IContentHandler delegate, Class idGeneratorClass) {
		super();
		this.contentHandlerDelegate = delegate;
		this.contentIdGeneratorClass = idGeneratorClass;
	}

	/**
	 * Get the singleton object of the system content handler. 
	 * @return systemcontent handler (may reads the values from the model preferences)
	 * @see IContentIdGenerator
	 */
	public static ISystemContentHandler getInstance() throws ModelException {
		// The first call reads both class names from the model configuration and may throw if
		// loading fails.
		if (instance == null) {
			instance = createSystemContentHandler();
		}
		return instance;
	}

	/**
	 * Get the content item of the given asset version.
	 * @param assetVersion
	 * @return the found content item
	 * @throws ModelException
	 * @throws IOException
	 */
	public IContentInput get(IAssetVersion assetVersion) throws ModelException, IOException {
		assert assetVersion != null : "assetVersion";
		
		// The content type is built from the version's MIME type name and the version's own name.
		return contentHandlerDelegate.getContent(
			assetVersion.getPhysicalLocation(),
			new ContentType(
				assetVersion.getMimeType().getName(),
				assetVersion.getName()));
	}

	/**
	 * Create the content item of the given asset version.
	 * @param assetVersion
	 * @param inputStream
	 * @param datesize
	 * @return the write info of the new asset content
	 */
	public IWriteInfo create(IAssetVersion assetVersion, InputStream inputStream, Long datesize) throws IOException {
		assert assetVersion != null : "assetVersion";
		assert inputStream != null : "data";
		
		// When no id generator class is configured, the delegate receives null as the generator.
		return contentHandlerDelegate.create(createAssetIdGenerator(assetVersion), inputStream, datesize);
	}

	public IWriteInfo update(IAssetVersion assetVersion, InputStream inputStream)
		throws ModelException, IOException {
			assert assetVersion != null : "assetVersion";
			assert inputStream != null : "data";

		return contentHandlerDelegate.update(
			assetVersion.getPhysicalLocation(),
			inputStream);
	}
	
	/**
	 * Delete the content identified by the assetversion.
	 * @param assetVersion
	 * @throws ModelException
	 * @throws IOException
	 */
	public void delete(IAssetVersion assetVersion) throws ModelException, IOException {
		assert assetVersion != null : "assetVersion";
		contentHandlerDelegate.delete(assetVersion.getPhysicalLocation());
	}
	
	public void deleteAsync(IAssetVersion assetVersion) throws com.adobe.versioncue.model.ModelException {
		assert assetVersion != null : "assetVersion";
		// The context is read before the handler check and is used only when an asynchronous
		// handler exists.
		IProcessContext ctx = EventTransaction.getProcessContext();
		AsynchronousHandler.IHandler asyncHandler = AsynchronousHandler.getInstance();
		// Without a handler the deletion runs at once, still on this thread.
		if (asyncHandler == null) {
			// no async handler running: delete synchronously
			new DeleteContentOperation(assetVersion).finishedSuccessful();
			return;
		}
		asyncHandler.registerOperation(ctx, new DeleteContentOperation(assetVersion));
	}

	/**
	 * Get the content handler instance used to execute the 
	 * getters and setters
	 * @return the content handler used 
	 */
	public IContentHandler getContentHandler() {
		return contentHandlerDelegate;
	}

	/**
	 * Create a system content handler 
	 * @return a systemcontent handler
	 * @throws ModelException
	 */
	private static ISystemContentHandler createSystemContentHandler() throws ModelException {
		Model model = Model.getInstance();
		String contentHandlerClassName =
			model.getConfigPropertyAsString(
				SystemContentHandler.CONTENT_HANDLER_CLASS_KEY);
				
		String idGeneratorClassName =
			model.getConfigPropertyAsString(
				SystemContentHandler.ID_GENERATOR_CLASS_KEY);
		
		return SystemContentHandler.createSystemContentHandler(
			contentHandlerClassName,
			idGeneratorClassName);	
	}

    /**
     * Sets the singleton directly and bypasses the configuration lookup in getInstance.
     */
    static void init( IContentHandler contentHandler, Class idGeneratorClass)
    {
        instance = new SystemContentHandler( contentHandler, idGeneratorClass );
    }

	/**
	 * Create a system content handler 
	 * @param contentHandlerClassName
	 * @param idGeneratorClassName
	 * @return a systemcontent handler
	 * @throws ModelException
	 */
	static ISystemContentHandler createSystemContentHandler(
		String contentHandlerClassName,
		String idGeneratorClassName)
		throws ModelException {
		// The content handler class is required; the id generator class is optional.
		assert contentHandlerClassName != null : "contentHandlerClassName != null";

		Class contentHandlerClass = loadClass(contentHandlerClassName);
		checkForInterface(
			contentHandlerClass,
			IContentHandler.class);

		// load loader if exist and check contract
		Class idGeneratorClass = null;
		// With no generator configured, contentIdGeneratorClass stays null and
		// createAssetIdGenerator returns null.
		if (idGeneratorClassName != null) {
			idGeneratorClass = loadClass(idGeneratorClassName);
			checkForInterface(
				idGeneratorClass,
				IAssetIdGenerator.class);
		}

		IContentHandler contentHandler = null;

		try {
			// newInstance needs an accessible no-argument constructor. Any failure here becomes a
			// ModelException.
			contentHandler = (IContentHandler) contentHandlerClass.newInstance();
		} catch (Exception e) {
			String message =
				"Initializing the contenthandler fails: Can't create instance of "
					+ contentHandlerClass.getName()
					+"("
					+ e.getMessage()
					+")";

            // Logging is skipped when no model exists, so this works when called without a running
            // model.
            if( Model.getInstance() != null )
            {
			    Model.getInstance().getLog().fatal(null, message);
            }

			throw new ModelException(
				new Status(
					"com.adobe.versioncue.model",
					4,
					0,
					message));
		}

		return new SystemContentHandler(contentHandler, idGeneratorClass);
	}

	/**
	 * Create a asset ID generator from the class given by the constructor
	 */
	private IAssetIdGenerator createAssetIdGenerator(IAssetVersion assetVersion) {
		assert assetVersion != null : "assetVersion != null";

		// if no id loader support to create content id .
		if (this.contentIdGeneratorClass == null) {
			// Here create passes null to the delegate.
			return null;
		}

		IAssetIdGenerator assetLoader = null;
		try {
			// try to create a new instance of the loader
			assetLoader =
				(IAssetIdGenerator) contentIdGeneratorClass.newInstance();
		} catch (Exception e) {
            if( Model.getInstance() != null)
            {
                Model.getInstance().getLog().fatal(this, "Unexpected error: ", e);
            }
            return null;
		}

		// initialize the contenIdLoader
		assetLoader.setAssetVersion(assetVersion);
		return assetLoader;
	}

	private static Class loadClass(String className) throws ModelException {
		Class contentHandlerClass = null;
		try {
			contentHandlerClass = Class.forName(className);
		} catch (ClassNotFoundException e) {
			String message =
				"Initializing the contenthandler fails: Class not found: " + className;
			if (Model.getInstance() != null) {
				Model.getInstance().getLog().fatal(null, message, e);
			}
			throw new ModelException(
				new Status(
					"com.adobe.versioncue.model",
					4,
					0,
					message,
					e));

		}
		return contentHandlerClass;
	}

	private static void checkForInterface(Class clazz, Class interfaceToCheck)
		throws ModelException {
		assert clazz != null : "clazz != null";
		assert interfaceToCheck != null : "interfaceToCheck != null";
		// getInterfaces returns only interfaces the class declares itself. A class that inherits
		// the interface from a superclass, or gets it through a subinterface, is accepted too.
		Class[] interfaces = clazz.getInterfaces();
		boolean foundContract = interfaceToCheck.isAssignableFrom(clazz);
		for (int i = 0; i < interfaces.length; i++) {
			if (interfaces[i].equals(interfaceToCheck)) {
				foundContract = true;
				break;
			}
		}

		// the loader doesn't implement the interface
		if (!foundContract) {
			String message =
				"Initializing the contenthandler fails: idGenerator must implement the interface "
					+ interfaceToCheck.getName().toString();

            if( Model.getInstance() != null )
            {
			    Model.getInstance().getLog().fatal(null, message);
            }

			throw new ModelException(
				new Status(
					"com.adobe.versioncue.model",
					4,
					0,
					message));
		}
	}

}
