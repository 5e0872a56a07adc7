package com.adobe.versioncue.controller.rendition;

/**
 * Instruction interface for the rendition generation process.
 * 
 */
public interface IRenditionGenerationInstruction {
	/**
	 * PDF rendition.
	 */
	public static final String PDF = "pdf";
}
