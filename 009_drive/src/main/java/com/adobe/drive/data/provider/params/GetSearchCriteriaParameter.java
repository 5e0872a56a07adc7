/*
 * Carries the project for a search-criteria call, plus the custom parameter inherited from
 * ContainsCustomParameter.
 */
package com.adobe.drive.data.provider.params;

import com.adobe.drive.data.model.asset.IProject;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.drive.data.provider.core.CallContract;

public class GetSearchCriteriaParameter extends ContainsCustomParameter {

	private final IProject project;

	public GetSearchCriteriaParameter(IProject project,
			ICustomParameter customParameter) {
		super(customParameter);
		this.project = project;
	}

	/**
	 * Requires project through CallContract.checkNotNull and leaves the custom parameter
	 * unchecked. Subclasses inherit this check.
	 */
	public void validate() throws IllegalArgumentException {
		CallContract.checkNotNull(project, "project");
	}

	public IProject getProject() {
		return project;
	}

}
