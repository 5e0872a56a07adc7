package com.adobe.versioncue.ui.admin.forms;

import com.adobe.versioncue.model.backup.IBackupExecution;
import com.adobe.versioncue.ui.admin.AdminConstants;
import com.adobe.versioncue.ui.forms.AbstractValidatorForm;
import com.adobe.versioncue.ui.utils.Helper;

import java.util.Date;
import java.util.Locale;

/**
 * Restore-Forms for Tab Maintenance/Restore tab, 2nd,3rd part
 */
public class FormMaintenRestore extends AbstractValidatorForm implements AdminConstants
{	
	private int id;
	private String name;
	private long diskUsage;
	/**
	 * Defaults until set: the moment the form was built, and an empty user name.
	 */
	private Date creationDate = new Date();
	private String creationUser = "";
	private boolean checked;
	private String info;
	
	/**
	 * Kept by reference next to the display fields, which are set separately and are not derived
	 * from it.
	 */
	private IBackupExecution backupExecution;
	
	/**
	 * @return Returns the checked.
	 */
	public boolean isChecked()
	{
		return this.checked;
	}
	
	/**
	 * @return Returns the date.
	 */
	public Date getCreationDate()
	{
		return this.creationDate;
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
	 * @return Returns the name.
	 */
	public String getName()
	{
		return this.name;
	}
	
	
	
	/**
	 * @param checked
	 *           The checked to set.
	 */
	public void setChecked(boolean checked)
	{
		this.checked = checked;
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
	 * @param diskUsage
	 *           The diskUsage to set.
	 */
	public void setDiskUsage(long diskUsage)
	{
		this.diskUsage = diskUsage;
	}
	
	/**
	 * @param name
	 *           The name to set.
	 */
	public void setName(String name)
	{
		this.name = name;
	}

	public String getInfo(){
		return this.info;
	}
	
	public void setInfo(String info){
		this.info = info;
	}
	
	public int getId(){
		return this.id;
	}
	
	public void setId(int id){
		this.id = id;
	}

	public IBackupExecution getBackupExecution(){
		return this.backupExecution;
	}
	
	public void setBackupExecution(IBackupExecution execution){
		this.backupExecution = execution;
	}

    public String getCreationUser() {
        return creationUser;
    }

    public void setCreationUser(final String creationUser) {
        this.creationUser = creationUser;
    }
}
