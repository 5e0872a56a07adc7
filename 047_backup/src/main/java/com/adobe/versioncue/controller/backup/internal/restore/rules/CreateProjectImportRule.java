package com.adobe.versioncue.controller.backup.internal.restore.rules;

import com.adobe.versioncue.controller.backup.internal.ProjectImport;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;

import org.apache.commons.digester.Rule;
import org.xml.sax.Attributes;

/**
 * Creates and pushes onto the xml digesting stack a <code>ProjectImport</code>.
 * 
 */
public class CreateProjectImportRule extends Rule {

	/** The future owner of the project. */
	private final IUser owner;

	/** Creates an instance of the rule. */
	public CreateProjectImportRule(final IUser owner) {
		this.owner = owner;
	}

	public void begin(String namespace, String element, Attributes attributes)
			throws ModelException {
		final ProjectImport projectImport = new ProjectImport();
		projectImport.setOwner(this.owner);
		this.getDigester().push(projectImport);
	}
}
