package com.adobe.versioncue.rendition.internal;

import com.adobe.versioncue.rendition.IRecipe;

/**
 * Implementation of IRecipe.
 *
 */
public class Recipe extends ProcessorRecipe implements IRecipe {

	/**
	 * Used to decide which recipes are appropriate to this source content.
	 * Required.
	 */
	private String sourceMimeType;

	/**
	 * @see ProcessorRecipe
	 * 
	 * @param renditionType
	 * @param renditionProcessorId
	 * @param sourceMimeType
	 * @param renditionMimeType
	 * @param renditionProcessorInstructions
	 *            definition for the mime Type specifies the required Map
	 *            classes.
	 */
	public Recipe(final String renditionType,
			final String renditionProcessorId, final String sourceMimeType,
			final String renditionMimeType,
			final Object renditionProcessorInstructions) {
		// Java requires the super call first, so the parent's type, id and mime checks run before
		// the source type check.
		super(renditionType, renditionProcessorId, renditionMimeType,
				renditionProcessorInstructions);
		// The source type is what a recipe is matched against, so it must not be null; checked
		// only when assertions are enabled.
		assert (sourceMimeType != null) : "sourceMimeType != null"; //$NON-NLS-1$

		this.sourceMimeType = sourceMimeType;
	}

	public String getSourceMimeType() {
		return sourceMimeType;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		return super.toString() + " sourceMimeType: " + sourceMimeType; //$NON-NLS-1$
	}
}
