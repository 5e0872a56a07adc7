package com.adobe.versioncue.rendition.internal;

import com.adobe.versioncue.rendition.IRecipe;
import com.adobe.versioncue.rendition.IRenditionJob;
import com.adobe.versioncue.utils.content.IContentInput;
import com.adobe.versioncue.utils.content.IContentOutput;

/**
 * Renditioning request implementation
 * 
 */
public class RenditionJob implements IRenditionJob {

	/**
	 * the source content (upon which the rendering is to be performed), not
	 * null.
	 */
	private IContentInput sourceContent;

	/**
	 * the desired output target for the results, defaults to the caller
	 */
	private IContentOutput renditionOutputTarget;

	/**
	 * the different types to render
	 */
	private IRecipe recipe;

	/**
	 * @param sourceContent
	 *            the source content (upon which the rendering is to be
	 *            performed), not null.
	 * @param recipe
	 *            the recipe to render with, not null
	 * @param renditionOutputTarget
	 *            the desired path for the results, defaults to the caller
	 */
	public RenditionJob(final IContentInput sourceContent,
			final IContentOutput renditionOutputTarget, final IRecipe recipe) {
		// Source and recipe are required, but the output target may be null to mean the default
		// output. These checks only run with assertions enabled.
		assert sourceContent != null : "sourceContent != null"; //$NON-NLS-1$
		assert recipe != null : "recipe != null"; //$NON-NLS-1$
		this.sourceContent = sourceContent;
		this.renditionOutputTarget = renditionOutputTarget;
		this.recipe = recipe;
	}

	public IContentInput getSourceContent() {
		return sourceContent;
	}

	public IContentOutput getRenditionOutputTarget() {
		return renditionOutputTarget;
	}

	public IRecipe getRecipe() {
		return recipe;
	}
}
