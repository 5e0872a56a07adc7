package com.adobe.versioncue.rendition.internal;

import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.rendition.IRenditionJob;
import com.adobe.versioncue.rendition.IRenditionResult;
import com.adobe.versioncue.utils.content.IContentInput;

/**
 * Implementation of IRenditionResult.
 * 
 */
public class RenditionResult implements IRenditionResult {

	/**
	 * the rendered content
	 */
	private IContentInput renditionData;

	/**
	 * the status of this request
	 */
	private IStatus status;

	/**
	 * the original job
	 */
	private IRenditionJob renditionJob;

	/**
	 * interpreted ProcessorValues
	 */
	private Object processorValues;

	/**
	 * 
	 * @param renditionData
	 *            the rendered content - must be an successful status, otherwise
	 *            the output will not be valid
	 * @param status
	 *            the status of this request, must not be null
	 * @param job
	 *            the original request, must not be null
	 * @param processorValues
	 *            interpreted ProcessorValues
	 */
	public RenditionResult(final IContentInput renditionData,
			final IStatus status, final IRenditionJob job,
			final Object processorValues) {
		// Status and job must be set. Rendition data and processor values may be null, and the
		// data is only meaningful when the status is ok.
		assert status != null : "status != null"; //$NON-NLS-1$
		assert job != null : "renditionJob != null"; //$NON-NLS-1$

		this.renditionData = renditionData;
		this.status = status;
		this.renditionJob = job;
		this.processorValues = processorValues;
	}

	/**
	 * May be null or incomplete when the status reports failure; check getStatus first.
	 */
	public IContentInput getRendition() {
		return renditionData;
	}

	public IStatus getStatus() {
		return status;
	}

	public IRenditionJob getRenditionJob() {
		return renditionJob;
	}

	/**
	 * @return interpreted ProcessorValues
	 */
	public Object getProcessorValues() {
		return processorValues;
	}
}
