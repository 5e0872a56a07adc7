/*
 * Builds one ReviewInfo per review element and registers it with the import. begin pushes an empty
 * ReviewInfo for child rules to fill. end pops it and adds it to the ProjectImport at the stack
 * root.
 */
package com.adobe.versioncue.controller.backup.internal.restore.rules;

import com.adobe.versioncue.controller.backup.internal.ProjectImport;
import com.adobe.versioncue.controller.backup.internal.restore.dataobjects.ReviewInfo;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.Rule;
import org.xml.sax.Attributes;

/**
 * Rule for creating ReviewInfo objects
 */
public class ReviewInfoRule extends Rule {

	/**
	 * This field hides the digester that Rule normally holds, so the instance passed to the
	 * constructor must be the one running the parse.
	 */
	private final Digester digester;
	
	/**
	 * Review info rule
	 * @param digester
	 */
	public ReviewInfoRule(final Digester digester) {
		this.digester = digester;
	}
	
	public void begin(final String namespace, String trash, final Attributes attributes) throws Exception {
		ReviewInfo reviewInfo = new ReviewInfo();
		digester.push(reviewInfo);
	}
	
	public void end(final String namespace, String trash) throws Exception {
		final ReviewInfo reviewInfo = (ReviewInfo) digester.pop();
		ProjectImport projectImport = (ProjectImport) digester.getRoot();
		projectImport.addReview(reviewInfo);
	}

}
