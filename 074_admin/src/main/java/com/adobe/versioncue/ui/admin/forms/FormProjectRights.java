package com.adobe.versioncue.ui.admin.forms;

import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IProject;

import java.util.Date;

/**
 * User and assigned rights for ONE project.
 */
public class FormProjectRights extends FormRights
{
    private String name;
    private Date creationDate;
    private IProject project;

    
	/**
	 * Construct form-object
	 * @param prj link project-object (core)
	 * @param admin true if this user has administration role, false otherwise 
	 */
    public FormProjectRights( IProject prj, boolean admin ) throws ModelException
    {
        // A null project gives id 0 and leaves name, date and project null.
        super( prj != null ? prj.getId().intValue() : 0
                ,admin );
        if (prj != null)
        {
            project = prj;
            this.name = prj.getName();
            this.creationDate = prj.getCreationDate();
			this.setAuthRequired(prj.isAuthorizationRequired());
        }
    }
    
    public String getName()
    {
        return name;
    }
    
    /**
     * Equality uses the name only, consistent with hashCode. The argument must be a
     * FormProjectRights, and a null name makes both methods throw.
     */
    public boolean equals( Object arg1 )
    {
        return this.getName().equals(((FormProjectRights)arg1).getName());
    }
    
    public int hashCode()
    {
        return this.getName().hashCode();
    }

	/**
	 * Get creationDate
	 * @return creationDate
	 */
	public Date getCreationDate()
	{
		return this.creationDate;
	}
	
	/** 
	 * Get link to project-object (useful to access other values)
	 * @return project-core-object
	 */
	public IProject getProject()
	{
		return this.project;
	}
}
