package com.adobe.versioncue.ui.admin.forms;

import com.adobe.versioncue.model.backup.IBackupExecution;
import com.adobe.versioncue.ui.admin.AdminConstants;
import com.adobe.versioncue.ui.forms.AbstractValidatorForm;
import com.adobe.versioncue.ui.utils.Helper;

import java.util.Date;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

/**
 * Form for editing backup execution related information.
 * 
 */
public class FormBackupExecution extends AbstractValidatorForm implements AdminConstants
{
	/**
	 * Holds one backup execution for display and for choosing the options of a new run; the
	 * execution object is kept in execution, and the other fields are set separately.
	 */
	private int id;
	private String name;
	private String projectName;
	private int projectId;
	private long diskUsage;
    private long assetCount;
    private long containerCount;
	private String info;
	private Date creationDate;
	private String creationUser;
	
	
	/**
	 * These defaults hold only for a newly built form; reset() sets all five option flags to false
	 * before request parameters are applied.
	 */
	private boolean optionContent = true;
	private boolean optionRevisions = true;
	private boolean optionMetadata = true;
	private boolean optionUsers = true;
	private boolean optionCompressed = false;
	
	private boolean checked;
	
	private IBackupExecution execution;
    
	private String proposedFilename;
	
	
	/**
	 * @return Returns the date.
	 */
	public Date getCreationDate()
	{
		return this.creationDate;
	}
	
	public String getCreationUser()
	{
		return creationUser;
	}

	/**
	 * @return Returns the diskUsage.
	 */
	public long getDiskUsage()
	{
		return this.diskUsage;
	}
	
	/**
	 * @return The disk usage as human readable string
	 */
	public String getDiskUsageHR()
	{
		// Uses the locale Struts keeps in the session under its locale key, so the size text
		// follows the user's language; getSession() must return a session here.
		Locale locUI = (Locale) getSession().getAttribute("org.apache.struts.action.LOCALE");
		return Helper.getHRFileSize(locUI, diskUsage);
	}

	/**
	 * @return Returns the info.
	 */
	public String getInfo()
	{
		return this.info;
	}
	
	/**
	 * @return Returns the name.
	 */
	public String getName()
	{
		return this.name;
	}

	/**
	 * @return Returns the optionContent.
	 */
	public boolean isOptionContent()
	{
		return this.optionContent;
	}
	
	/**
	 * @return Returns the optionMetadata.
	 */
	public boolean isOptionMetadata()
	{
		return this.optionMetadata;
	}
	
	/**
	 * @return Returns the optionRevisions.
	 */
	public boolean isOptionRevisions()
	{
		return this.optionRevisions;
	}
	
	/**
	 * @return Returns the optionUsers.
	 */
	public boolean isOptionUsers()
	{
		return this.optionUsers;
	}
	
	/**
	 * @return Returns the project name.
	 */
	public String getProjectName()
	{
		return this.projectName;
	}
	
	
	/**
	 * @param date
	 *           The date to set.
	 */
	public void setCreationDate(Date date)
	{
		this.creationDate = date;
	}
	
	/**
	 * Sets the creator of the backup
	 * @param creator The display name of the user
	 */
	public void setCreationUser(String creator)
	{
		this.creationUser = creator;
	}

	/**
	 * @param diskUsage
	 *           The diskUsage to set.
	 */
	public void setDiskUsage(long diskUsage)
	{
		this.diskUsage = diskUsage;
	}
	
	/**
	 * @param info
	 *           The info to set.
	 */
	public void setInfo(String info)
	{
		this.info = info;
	}
	
	/**
	 * @param name
	 *           The name to set.
	 */
	public void setName(String name)
	{
		this.name = name;
	}
	
	/**
	 * @param optionContent
	 *           The optionContent to set.
	 */
	public void setOptionContent(boolean optionContent)
	{
		this.optionContent = optionContent;
	}
	
	/**
	 * @param optionMetadata
	 *           The optionMetadata to set.
	 */
	public void setOptionMetadata(boolean optionMetadata)
	{
		this.optionMetadata = optionMetadata;
	}
	
	/**
	 * @param optionRevisions
	 *           The optionRevisions to set.
	 */
	public void setOptionRevisions(boolean optionRevisions)
	{
		this.optionRevisions = optionRevisions;
	}
	
	/**
	 * @param optionUsers
	 *           The optionUsers to set.
	 */
	public void setOptionUsers(boolean optionUsers)
	{
		this.optionUsers = optionUsers;
	}
	
	/**
	 * @param projectName
	 *           The project name to set.
	 */
	public void setProjectName(String projectName)
	{
		this.projectName = projectName;
	}
	
	public boolean isChecked()
	{
		return checked;
	}
	
	public void setChecked(boolean checked)
	{
		this.checked = checked;
	}
	
	public Object clone() throws CloneNotSupportedException
	{
	   // Public so code outside the class hierarchy can copy the form; the copy is whatever
	   // super.clone() returns, and CloneNotSupportedException still reaches the caller.
	   return super.clone();
	}
   

	/**
	 * Resets the values to their default.
	 * 
	 * @param mapping
	 *           The mapping used to select this instance.
	 * @param request
	 *           The servlet request we are processing.
	 */
	public void reset(ActionMapping mapping, HttpServletRequest request)
	{   
		// Browsers send nothing for an unticked checkbox, so each option flag is cleared here and
		// only boxes present in the request become true again. checked, id and the descriptive
		// fields are left as they are.
		setOptionCompressed(false);
		setOptionContent(false);
		setOptionMetadata(false);
		setOptionRevisions(false);
		setOptionUsers(false);
	}
	
	public int getId(){
		return id;
	}
	
	public void setId(int executionId){
		this.id = executionId;
	}

    public boolean isOptionCompressed()
    {
        return optionCompressed;
    }

    public void setOptionCompressed(boolean optionCompressed)
    {
        this.optionCompressed = optionCompressed;
    }

    public long getAssetCount()
    {
        return assetCount;
    }

    public long getContainerCount()
    {
        return containerCount;
    }

    public void setAssetCount(long assetCount)
    {
        this.assetCount = assetCount;
    }

    public void setContainerCount(long containerCount)
    {
        this.containerCount = containerCount;
    }

    public int getProjectId()
    {
        return projectId;
    }

    public void setProjectId(int project_id)
    {
        this.projectId = project_id;
    }

    public String getProposedFilename()
    {
        return proposedFilename;
    }

    public void setProposedFilename(final String proposedFilename)
    {
        this.proposedFilename = proposedFilename;
    }

    public IBackupExecution getExecution()
    {
        return execution;
    }

    public void setExecution(final IBackupExecution execution)
    {
        this.execution = execution;
    }
}
