/*
 * Finds rendition processors among the extensions registered under the processor interface name
 * and runs a job on one of them. execute filters the processors by the job's recipe through
 * isRecipeSupported and hands the job to the first match. Every lookup asks the component manager
 * again; nothing is cached.
 */
package com.adobe.versioncue.rendition.internal;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.boot.component.ComponentManagerFactory;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.rendition.IRecipe;
import com.adobe.versioncue.rendition.IRenditionJob;
import com.adobe.versioncue.rendition.IRenditionProcessor;
import com.adobe.versioncue.rendition.IRenditionResult;
import com.adobe.versioncue.rendition.IRenditioner;

import java.util.ArrayList;
import java.util.List;

/**
 * Renditioner implementation
 * 
 */
public class Renditioner implements IRenditioner {

	public IRenditionResult execute(final IRenditionJob job)
			throws BauhausException {
		final IRenditionProcessor[] processor = getRenditionProcessors(job
				.getRecipe());
		// An empty match list becomes a checked exception whose message includes the recipe's
		// toString.
		if (processor.length == 0) {
			throw new BauhausException(new Status(
					"com.adobe.versioncue.rendition", //$NON-NLS-1$
					4, 1800,
					"No processor found for "//$NON-NLS-1$
							+ job.getRecipe().toString()));
		}
		// When several processors match, the first in the order the extensions were returned wins.
		return processor[0].execute(job);
	}

	public IRenditionProcessor[] getRenditionProcessors() {
		try {
			final Object[] extension = ComponentManagerFactory.getInstance()
					.getExtensions(IRenditionProcessor.class.getName());
			final IRenditionProcessor[] renditonProcessors = new IRenditionProcessor[extension.length];
			for (int i = 0; i < extension.length; i++) {
				// An extension that does not implement the processor interface throws
				// ClassCastException here.
				renditonProcessors[i] = (IRenditionProcessor) extension[i];
			}
			return renditonProcessors;
		} catch (ComponentException ce) {
			// This overload declares no checked exceptions, so the ComponentException is wrapped
			// in a runtime exception.
			throw new BauhausRuntimeException(ce);
		}
	}

	public IRenditionProcessor[] getRenditionProcessors(
			final IRecipe filterRecipe) throws BauhausException {
		final List matchingProcessors = new ArrayList();

		final IRenditionProcessor[] allProcessors = getRenditionProcessors();
		for (int i = 0; i < allProcessors.length; i++) {
			if (allProcessors[i].isRecipeSupported(filterRecipe)) {
				matchingProcessors.add(allProcessors[i]);
			}
		}

		return (IRenditionProcessor[]) matchingProcessors
				.toArray(new IRenditionProcessor[matchingProcessors.size()]);
	}
}
