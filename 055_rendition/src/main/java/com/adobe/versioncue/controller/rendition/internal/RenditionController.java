/*
 * Implements createRendition by packing its four arguments into an anonymous
 * ICreateRenditionParams and passing them, with the context and monitor, to a new
 * RenditionControllerCall. The result of the call's execute is cast to IAssetVersion and returned.
 * No checks or work happen in this class, so every rule on the arguments is up to the call object.
 */
package com.adobe.versioncue.controller.rendition.internal;

import com.adobe.versioncue.controller.rendition.IRenditionController;
import com.adobe.versioncue.controller.rendition.IRenditionGenerationInstruction;
import com.adobe.versioncue.controller.rendition.parameter.ICreateRenditionParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.asset.IAssetContainer;
import com.adobe.versioncue.model.asset.IAssetVersion;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Internal pdf rendition controller which provides the functionality to create
 * PDF renditions.
 * <p>
 * This class performs only API conversions and calls the Rendition Controller
 * call.
 * 
 * 
 */
public class RenditionController implements
		com.adobe.versioncue.controller.rendition.IRenditionController {

	/**
	 * @see IRenditionController#createRendition(IProcessContext,
	 *      IProgressMonitor, IAssetVersion, IAssetContainer, String,
	 *      IRenditionGenerationInstruction)
	 */
	public IAssetVersion createRendition(IProcessContext context,
			IProgressMonitor monitor,
			final com.adobe.versioncue.model.asset.IAssetVersion source,
			final com.adobe.versioncue.model.asset.IAssetContainer target,
			final java.lang.String name,
			final com.adobe.versioncue.controller.rendition.IRenditionGenerationInstruction generationInstructions)
			throws com.adobe.versioncue.core.BauhausException {
		// The anonymous params object captures the final arguments, so each getter returns the
		// caller's value exactly as given, including a null generationInstructions, which the
		// interface allows.
		ICreateRenditionParams params = new ICreateRenditionParams() {
			public IRenditionGenerationInstruction getGenerationInstructions() {
				return generationInstructions;
			}

			public String getName() {
				return name;
			}

			public IAssetVersion getSource() {
				return source;
			}

			public IAssetContainer getTarget() {
				return target;
			}
		};
		// A new call object is made per request; its constructor passes RenditionComponent's
		// single instance, which exists only after the component has been constructed.
		return (IAssetVersion) new RenditionControllerCall().execute(context,
				monitor, params);
	}

}
