package com.adobe.versioncue.controller.rendition.internal;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.controller.asset.api.IAssetController;
import com.adobe.versioncue.controller.core.AbstractControllerCall;
import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.controller.rendition.IRenditionGenerationInstruction;
import com.adobe.versioncue.controller.rendition.RenditionException;
import com.adobe.versioncue.controller.rendition.parameter.ICreateRenditionParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.progress.ProgressMonitorFactory;
import com.adobe.versioncue.core.utils.uri.Path;
import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.model.asset.IAssetContainer;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IFile;
import com.adobe.versioncue.model.asset.IFileContainer;
import com.adobe.versioncue.model.internal.WrapManager;

import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Controller call that stores a produced stream as a PDF file in the target container. In this
 * class makeRendition returns null, so a stream only exists where it is overridden.
 */
public class RenditionControllerCall extends AbstractControllerCall {
	/**
	 * Supported source file suffixes.
	 * 
	 */
	final private Set supportedSuffixSet = new HashSet();

	{
		// Entries are lowercase and have no dot, the form extractExtension returns. HashSet
		// lookups are case-sensitive.
		supportedSuffixSet.add("doc");
		supportedSuffixSet.add("xls");
		supportedSuffixSet.add("ppt");
		supportedSuffixSet.add("ps");
		supportedSuffixSet.add("eps");
		supportedSuffixSet.add("rtf");
		supportedSuffixSet.add("txt");
		supportedSuffixSet.add("ascii");
		supportedSuffixSet.add("tif");
		supportedSuffixSet.add("jpg");
		supportedSuffixSet.add("bmp");
		supportedSuffixSet.add("gif");
		supportedSuffixSet.add("psd");
		supportedSuffixSet.add("wpd");
		supportedSuffixSet.add("vsd");
		supportedSuffixSet.add("mpp");
		supportedSuffixSet.add("dwg");

		supportedSuffixSet.add("pdf");
	}

	/**
	 * Creates a rendition controller call.
	 */
	public RenditionControllerCall() {
		// RenditionComponent must already be constructed, or a null component is passed to the
		// base call.
		super(RenditionComponent.getInstance(), false);
	}

	/**
	 * Check existence of source(IAssetVersion for version Controller call).
	 * 
	 * @see com.adobe.versioncue.controller.core.AbstractControllerCall#validateParameter(com.adobe.versioncue.controller.core.IControllerParams)
	 */
	protected void validateParameter(final IControllerParams parameter)
			throws IllegalArgumentException {
		// Rejects parameters of any other type before the casts below. The interface class is
		// loaded once by name and cached.
		checkInstanceOf(parameter, createRenditionParamsClass == null ? (createRenditionParamsClass = loadClass("com.adobe.versioncue.controller.rendition.parameter.ICreateRenditionParams"))
				: createRenditionParamsClass);
		checkNotNull(
				((ICreateRenditionParams) parameter).getSource(),
				"Source");
		checkNotNull(
				((ICreateRenditionParams) parameter).getTarget(),
				"Target");
		checkNotNull(((ICreateRenditionParams) parameter).getName(),
				"Name");
	}

	/**
	 * Performs the rendition creation process
	 * 
	 * @param iProcessContext
	 * @param iProgressMonitor
	 *            monitor.beginTask(LOC) for feed Back
	 * @param iControllerParams
	 *            source_instr as IAssetVersion and name_instr as String
	 * @return IAssetVersion the new asset version of the created rendition
	 * @throws BauhausException
	 */
	protected Object executeItem(final IProcessContext context,
			final IProgressMonitor monitor,
			final IControllerParams controllerParams) throws BauhausException {
		ICreateRenditionParams param= (ICreateRenditionParams) controllerParams;
		IAssetVersion sourceAsset = param.getSource();
		// Assumes the target is an IFileContainer. Any other container fails here with
		// ClassCastException.
		IFileContainer targetContainer = (IFileContainer) param.getTarget();
		// The source is normalized before the access checks, so the checks and the rendition use
		// the normalized object.
		sourceAsset = (IAssetVersion) WrapManager.getInstance().normalizeObject(
				sourceAsset);
		String targetName = param.getName();

		// Begin monitor
		monitor.beginTask("progress_create_rendition", 10000);
		// Total work is 10000. Half is reported once a stream exists, and half goes to the
		// sub-monitor while content is added. The finally block calls done() on every exit,
		// including the null return and exceptions.
		try {
			// Access and the project function right are checked before any rendition work begins.
			checkAssetAccess(context, sourceAsset, 4);
			checkProjectFunctionRight(context, sourceAsset.getProject());

			InputStream renditionStream = makeRendition(sourceAsset);

			/*
			 * Add contents
			 */
			if (renditionStream == null) {
				// No stream means no rendition. It returns null and the target container is left
				// untouched.
				return null;
			}

			monitor.worked(5000);

			URI targetURI = targetContainer.getURI();
			Path path = targetURI.getPath();
			// The new file's path is the container's path with the given name appended. The result
			// replaces only the path part of the container URI.
			path = path.append(targetName);

			// Add new contents to the asset
			String loc = RenditionComponent.getInstance().getLocMessage(
					context.getClientLocale(), "convert",
					new Object[] { sourceAsset.getName() });
			// Stored with MIME type application/pdf and a localised message naming the source.
			// getHead yields the head version of the file just added.
			IAssetVersion ret = ((IFile) getAssetController().addContent(context,
					ProgressMonitorFactory.createSubMonitor(monitor, 5000),
					targetContainer, null, loc, targetURI.replacePath(path),
					renditionStream, null, "application/pdf", null, true, true,
					null)).getHead();
			return ret;

		} finally {
			monitor.done();
		}
	}

	/**
	 * Returns the function right constant.
	 * 
	 * @return Constant to check the function right of the current call.
	 */
	protected String getFunctionRight() {
		// Must match IRenditionControllerCodes.FunctionRight.CREATE_RENDITION.
		return "createRendition";
	}

	/**
	 * Returns the name of the function right constant.
	 * 
	 * @see com.adobe.versioncue.controller.core.AbstractControllerCall#getFunctionNameLoc(com.adobe.versioncue.core.IProcessContext)
	 */
	protected String getFunctionNameLoc(final IProcessContext context) {
		return RenditionComponent.getInstance().getLocMessage(
				context.getClientLocale(), getFunctionNameLocId());
	}

	/**
	 * Returns the localization id for the function name of this controller.
	 * 
	 * @see com.adobe.versioncue.controller.core.AbstractControllerCall#getFunctionNameLocId()
	 */
	protected String getFunctionNameLocId() {
		// Must match IRenditionControllerCodes.LocFunctionName.CREATE_RENDITION.
		return "fktname_create_rendition";
	}

	// internal api against controller

	protected IAssetController getAssetController() throws BauhausException {
		try {
			final ControllerCore controllerCore = ControllerCore.getInstance();
			// The asset controller is looked up by interface and its class is cached. A
			// ComponentException becomes a checked BauhausException.
			return (IAssetController) controllerCore.getController(assetControllerClass == null ? (assetControllerClass = loadClass("com.adobe.versioncue.controller.asset.api.IAssetController"))
					: assetControllerClass);
		} catch (ComponentException e) {
			throw new BauhausException(e);
		}
	}

	static Class createRenditionParamsClass;

	static Class assetControllerClass;

	/**
	 * make the rendition method. This base implementation produces no
	 * rendition.
	 * 
	 * @param inputAsset
	 * @return InputStream to content of the rendered file
	 * @throws RenditionException
	 * 
	 */
	public InputStream makeRendition(final IAssetVersion inputAsset)
			throws RenditionException {
		return null;
	}

	/**
	 * Helper fxn to extract extension
	 * 
	 * @param fName
	 * @return the text after the last dot, or an empty string
	 */
	protected String extractExtension(final String fName) {
		String extName = "";
		// Splits at the last dot: "a.tar.gz" gives "gz", "name." gives "", and a name with no dot
		// gives "". A null name throws NullPointerException.
		int dotPos = fName.lastIndexOf(".");
		if (dotPos != -1)
			extName = fName.substring(dotPos + 1);

		return extName;
	}

	/**
	 * Holder for params
	 * 
	 */
	public static class Params {
		private IAssetVersion source;
		private IAssetContainer target;
		private String name;
		private IRenditionGenerationInstruction generationInstructions;

		public Params(final IAssetVersion source,
				final IAssetContainer target, final String name,
				final IRenditionGenerationInstruction generationInstructions) {

			this.source = source;
			this.target = target;
			this.name = name;
			this.generationInstructions = generationInstructions;
		}

		private IRenditionGenerationInstruction getGenerationInstructions() {
			return generationInstructions;
		}

		private String getName() {
			return name;
		}

		private IAssetVersion getSource() {
			return source;
		}

		private IAssetContainer getTarget() {
			return target;
		}

	}

	static Class loadClass(String class_) {
		try {
			return Class.forName(class_);
		} catch (ClassNotFoundException e) {
			// A missing class is fatal. It is reported as NoClassDefFoundError with the original
			// exception as its cause.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}
}
