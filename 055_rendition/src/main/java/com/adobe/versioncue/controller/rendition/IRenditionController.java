package com.adobe.versioncue.controller.rendition;

import com.adobe.versioncue.controller.core.IController;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.asset.IAssetContainer;
import com.adobe.versioncue.model.asset.IAssetVersion;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * The pdf rendition controller provides the functionality to create new pdf
 * renditions of an asset.
 */
public interface IRenditionController extends IController {

	/**
	 * @param context
	 *            Context for the current process that is using the API.
	 * @param monitor
	 *            Progress monitor centralizing cancellation services for the
	 *            current process.
	 * @param assetVersion
	 *            source asset version of the rendition
	 * @param target
	 *            target container for the result.
	 * @param name
	 *            name of the rendition
	 * @param generationInstructions
	 *            instructions for the rendition generation process. null as
	 *            value is allowed. See options in
	 *            IRenditionGenerationInstruction.
	 * @return the asset version of the created rendition
	 * @throws BauhausException
	 */
	public IAssetVersion createRendition(IProcessContext context,
			IProgressMonitor monitor, final IAssetVersion assetVersion,
			final IAssetContainer target, final String name,
			final IRenditionGenerationInstruction generationInstructions)
			throws BauhausException;
}
