package com.adobe.versioncue.model.accesscontrol;

import com.adobe.versioncue.model.IModelObject;
import com.adobe.versioncue.model.ModelException;

/**
 * Role names are passed to RoleFactory unchanged, with no Unicode.normalized step, unlike user and
 * group names.
 */
public interface IRole extends IModelObject {

    /* Predefined Role names */
	String SYSTEM_ADMINISTRATOR = "System Administrator";
	/**
	 * Matching is by exact string, so these constants must stay spelled exactly as stored.
	 */
	String PROJECT_ADMINISTRATOR = "Project Administrator";

	/**
	 * @exclude
	 */
	String PUBLISHER = "Publisher";

	/**
	 * @exclude
	 */
	String USER = "User";

	/**
	 * @exclude
	 */
	String PROJECT_CREATOR = "Project Creator";

	/**
	 * @exclude
	 */
	String REVIEW_INITIATOR = "Review Initiator";

	/**
     * The (unique) role name.
     *
     * @returns the role name
     */
    String getName() throws ModelException;
    
    /**
     * @exclude this is an internal API
     */
    IFunction getFunction(String component, String name) throws ModelException;
    
    /**
     * @exclude this is an internal API
     */
    IFunction[] getFunctions() throws ModelException;
}
