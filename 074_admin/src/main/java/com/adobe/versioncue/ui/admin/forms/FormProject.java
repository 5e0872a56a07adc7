package com.adobe.versioncue.ui.admin.forms;

import com.adobe.versioncue.backup.schedule.ITaskScheduleCalendar;
import com.adobe.versioncue.backup.schedule.ScheduleInterval;
import com.adobe.versioncue.backup.schedule.TaskScheduleCalendarFactory;
import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.controller.backup.IBackupController;
import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.controller.project.IProjectController;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.core.OperationCanceledException;
import com.adobe.versioncue.core.progress.ProgressMonitorFactory;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.backup.IBackup;
import com.adobe.versioncue.ui.admin.AdminConstants;
import com.adobe.versioncue.ui.admin.data.DataProject;
import com.adobe.versioncue.ui.forms.AbstractValidatorForm;
import com.adobe.versioncue.ui.utils.ActionErrorCancel;
import com.adobe.versioncue.ui.utils.GenericComparator;
import com.adobe.versioncue.ui.utils.Helper;
import com.adobe.versioncue.ui.utils.ProcessContextFilter;
import com.adobe.versioncue.ui.utils.StatusVisitors;
import com.adobe.versioncue.ui.utils.TransactionNumber;
import com.adobe.versioncue.ui.utils.UISortedList;

import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;

/**
 * Form-Bean for the project details.<br>
 */

public class FormProject extends AbstractValidatorForm implements AdminConstants, Cloneable
{
    /**
     * Initial sort field for the user rights list.
     */
    private static final String DEFAULT_COMPAREFIELD = "displayName";       // sortfield for default sorting

	/**
	 * Access identifier for the core-project
	 */
	private int id = 0;

	/**
	 * Name of the project
	 */
	private String name;
	
	/**
	 * Creation date of the project
	 */
	private Date creationDate = new Date();
	
	/**
	 * User who created the project
	 */
	private String creationUser;
	
	/**
	 * Date of last modification
	 */
	private Date modDate;

	/**
	 * Name of the user who modified
	 */
	private String modUser;
	
	/**
	 * Name of the owner
	 */
	private String owner;
	
	/**
	 * if sharing should be enabled
	 */
	private boolean sharing = true;
    
    /**
     * indicates if authorization is turned on or off
     */
    private boolean authRequired = false;
    
    /**
     * indicates if locking has to protected by user authentication
     */
    private boolean lockProtection = false;
    
    /**
     * indicates if this project is new (not saved yet to core)
     */
    private boolean isNew = true; 
    
    /**
     * indicates if this project is a duplicate of another one
     */
    private boolean duplicate = false;
    
    /**
     * indicates if informations are only viewable
     */
    private boolean adminView = false;
	    
// ---------------- ELEMENTS FROM EXPANSION MODEL ---------    
    /**
	 * name of last opened tab (users or backups) 
	 */
	private String showTab = "user";
	
// ----------------- ELEMENTS FROM USER RIGHTS ---------
    
    /**
     * List of formular informations for displaying assigned users 
     */
    private UISortedList userRights = null;
    
// ----------------- ELEMENTS FROM BACKUP CONFIG ---------
    
    /**
     * List of formular informations for displaying configured backups
     */
    private UISortedList backupconfigList = null;
	
// ------------------ NOT VALIDATABLE CONTENT    
    /**
     * Marker to indicate if this entry is checked (=selected) or not
     */
    private boolean checked = false;
    
    /**
     * Disk usage of the project 
     */
    private long diskUsage;
    
    /**
     * Info for this project
     */
    private String info;
    
    /**
     * name of this project before saving
     */
    private String nameOld;
     
    /**
     * Link to project-object 
     */
    private IProject project = null;
	                
    /**
	 * Index of a document, for access of a special document (detail-view of doc) 
	 */
	private int documentIndex = 0;
	
	/**
	 * Clone the formular-object (shallow copy)
	 * @return shallow copy of this object
	 */
	public Object clone() throws CloneNotSupportedException
    {
        // Shallow copy: the clone shares both lists and the cached project with this form.
        return super.clone();
    }

	/**
	 * Reset all form´s objects for new use (set defaults)
	 */
	public void reset(ActionMapping mapping, HttpServletRequest request)
	{
	    super.reset(mapping, request);
	    // The user tab can only be active when authorization is on, so the rights rows reset only
	    // in that case. Unchecked checkboxes are not submitted, so each row must be cleared before
	    // the request is populated.
	    if ((authRequired) && ("user".equals(getShowTab())))
        {
            // reset project rights
            Iterator iter = getUserRights().iterator();
            while (iter.hasNext())
            {
                FormRights rights = (FormRights)iter.next();
                rights.reset(mapping, request);
            }
        }
	    else if ("backupconf".equals(getShowTab()))
	    {
            // set backup checkbox to false
            Iterator iter = getBackupconfigList().iterator();
            while (iter.hasNext())
            {
                FormBackupconfig formBackup = (FormBackupconfig)iter.next();
                // Backup selections start unchecked so that only boxes sent with this request end
                // up selected.
                formBackup.setChecked(false);
            }
	    }
	    
        // In the read-only admin view, all three project options start false on every reset.
        if (adminView)
        {
            // disable all options
            sharing = false;
            authRequired = false;
            lockProtection = false;
        }
	    
	}
	
	/**
	 * Check indicator if checks are needed before validation
	 * @return true if all validation should run to the end, false otherwise
	 */
	protected boolean beforeValidation()
	{
		// With no action, validation runs fully. The delete, cancel, reset, reload and sort
		// actions return false, so they skip the remaining checks.
		return ((this.getAction() == null) ||
				(this.getAction().length() <= 0) || 
                ((!getAction().equals("delete")) && (!getAction().equals("cancel")) && 
                 (!getAction().equals("reset")) && (!getAction().equals("reload")) && 
                 (!getAction().equals("sort"))));
	}
	
	/**
	 * Get creation date
	 * @return creation date
	 */
	public Date getCreationDate()
	{
		return creationDate;
	}
		
	/**
	 * Get creation user
	 * @return creation user
	 */
	public String getCreationUser()
	{
		return creationUser;
	}
	
	/**
	 * Get disk usage of the project
	 * @return disk usage
	 */
	public long getDiskUsage()
	{
		return diskUsage;
	}
	
	/**
	 * Get disk usage of the project, human readable
	 * @return disk usage of the project, human readable
	 */
	public String getDiskUsageHR()
	{
		// Formatted with the locale of the current request context.
		return Helper.getHRFileSize(ProcessContextFilter.getLocale(),diskUsage);
	}

	/**
	 * Get info-field of the project
	 * @return info of project
	 */
	public String getInfo()
	{
		return info;
	}
		
	/**
	 * Get modification date of the project
	 * @return modification date
	 */
	public Date getModDate()
	{
		return modDate;
	}
		
	/**
	 * Get modification user
	 * @return modification user
	 */
	public String getModUser()
	{
		return modUser;
	}
	
	/**
	 * Get name of the project
	 * @return name of the project
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * Get project-owner 
	 * @return project owner
	 */
	public String getOwner()
	{
		return owner;
	}
		
	/**
	 * Check if sharing is enabled
	 * @return true if sharing is enabled, false otherwise
	 */
	public boolean isSharing()
	{
		return sharing;
	}

	/**
	 * Set creation date
	 * @param date creation date
	 */
	public void setCreationDate(Date date)
	{
		creationDate = date;
	}
		
	/**
	 * Set creation user
	 * @param user user who created project
	 */
	public void setCreationUser(String user)
	{
		creationUser = user;
	}
	
	/**
	 * Set disk usage of project
	 * @param usage file-system usage of project
	 */
	public void setDiskUsage(long usage)
	{
		diskUsage = usage;
	}
	
	/**
	 * Set info-field of project
	 * @param value info to project
	 */
	public void setInfo(String value)
	{
		info = value;
	}
		
	/**
	 * Set modification date of project
	 * @param date modification date
	 */
	public void setModDate(Date date)
	{
		modDate = date;
	}
		
	/** 
	 * Set modification user
	 * @param user modification user
	 */
	public void setModUser(String user)
	{
		modUser = user;
	}
		
	/**
	 * Set project-name
	 * @param value name of project
	 */
	public void setName(String value)
	{
		name = value;
	}

	/** 
	 * Set owner of project
	 * @param user project-owner
	 */
	public void setOwner(String user)
	{
		owner = user;
	}
		
	/**
	 * Set sharing functionality of project
	 * @param available true if sharing should work, false otherwise
	 */
	public void setSharing(boolean available)
	{
		sharing = available;
	}

	/**
	 * Check if project is new
	 * @return true if project is new, false otherwise
	 */
	public boolean isNew()
	{
		return isNew;
	}
		
	/**
	 * Indicate if project is new or not
	 * @param b true if project is new, false otherwise
	 */
	public void setIsNew(boolean b)
	{
		isNew = b;
	}
			
	/**
	 * Indicate if this project is selected or not (e.g. for delete operation)
	 * @return true if project is selected, false otherwise
	 */
	public boolean isChecked()
	{
		return checked;
	}
				
	/**
	 * Set indicator if project is selected or not (e.g. for delete operation)
	 * @param b selection indicator
	 */
	public void setChecked(boolean b)
	{
		checked = b;
	}
					
	/**
	 * Check if this project requires authorization for access
	 * @return true if authorization is needed, false otherwise
	 */
	public boolean isAuthRequired()
	{
		return authRequired;
	}
				
	/**
	 * Indicate if this project requires authorization for access
	 * @param b true if authorization is needed, false otherwise
	 */
	public void setAuthRequired(boolean b)
	{
		authRequired = b;
	}

	/**
	 * Check if locking of assets is protected by user authentication
	 * @return the lockProtection
	 */
	public boolean isLockProtection()
	{
		return lockProtection;
	}

	/**
	 * Set indicator to protect locking of assets by user authentication
	 * @param b the lockProtection to set
	 */
	public void setLockProtection(boolean b)
	{
		this.lockProtection = b;
	}

	/**
	 * Get access identifier of project
	 * @return access identifier of project
	 */
	public int getId()
	{
		return id;
	}
				
	/**
	 * Set access identifier of project
	 * @param i direct access identifier of project
	 */
	public void setId(int i)
	{
		this.id = i;
	}

	/**
	 * Check if this project is a duplicate of another one
	 * @return true it this project is a duplicate, false otherwise
	 */
	public boolean isDuplicate()
	{
		return duplicate;
	}

	/**
	 * Set value for the indicator if this project is a duplicate of another one
	 * @param b true it this project is a duplicate, false otherwise
	 */
	public void setDuplicate(boolean b)
	{
		duplicate = b;
	}
		
	/**
	 * Get name of last visited tab
	 * @return showTab name of last visited tab
	 */
	public String getShowTab()
	{
	    // The stored tab only matters when authorization is required. Duplicates always open on
	    // "user", and without authorization the result is always "backupconf".
	    if (this.isAuthRequired())
	        return !isDuplicate()?showTab:"user";
	        
        // if authorization is not selected show backup
        return ("backupconf");
    }

	/**
	 * Set last visited tab
	 * @param showTab name of last visited tab
	 */
	public void setShowTab(String showTab)
	{
		this.showTab = showTab;
	}

    /**
     * Get URL for saving/duplícating project
     * @return project-URL
     */
	public String getActionUrl()
    {
        // Chooses the duplicate action only while the duplicate flag is set.
        if (this.duplicate)
            return "/projects/actionDuplicate";
        else
            return "/projects/actionSave";
    }

	/**
	 * Set project details to read-only mode
	 * @param b read-only mode if true
	 */
	public void setAdminView(boolean b)
	{
		this.adminView = b;
	}

    /**
     * Get old name of project. The new name is useful for identification of the current object<br>
     * and the old name for taking this information from backend
     * @return old name of project
     */
	public String getNameOld()
    {
        return nameOld;
    }
	
	/**
	 * Set old name of project
	 * @param name name of project as before a save-action
	 */
	public void setNameOld(String name)
    {
        this.nameOld = name;
    }

    /**
     * Get a list of assigned user rights
     * @return list with users and associated rights
     */
    public synchronized List getUserRights()
    {
        // Lazily built list, sorted by display name. When the stored transaction number is stale,
        // the list is rebuilt from the session's DataProject, and the checkbox states already
        // entered are carried over by user name. Within one transaction, repeated calls return the
        // same cached list.
        if (userRights == null)
        {
            Comparator comp =
                new GenericComparator(FormUserRights.class, DEFAULT_COMPAREFIELD);
            userRights = new UISortedList(comp);
        }
        
        //check if our tan is the same as the current one
        //
        if (!TransactionNumber.isUpToDate( userRights.getTan() ))
        {
            //store the old forms, because they contain the information about the checkboxes
            //
            ActionErrors err = new ActionErrors();
            Map oldUserRights = new HashMap();
            Iterator iter = userRights.iterator();
            FormUserRights formU=null;                   
            while ( iter.hasNext() )
            {
                formU = (FormUserRights)iter.next();
                // Keyed by user name, so if two old entries share a name, only the last one's
                // states are restored.
                oldUserRights.put( formU.getName(), formU );
            }

            // clear list
            userRights.clear();
                        
            // get the new user rights!
            DataProject dataProject = (DataProject)Helper.useAttribute(this.getSession(), "dataProject",
            													DataProject.class );
            List users = dataProject.getUserRights(this, err);
            iter = users.iterator();         
            while ( iter.hasNext() )
            {
                formU = (FormUserRights)iter.next();              
                //restore the checkbox-states from the old objects
                FormUserRights old = (FormUserRights) oldUserRights.get( formU.getName() );
                if (old != null)
                {   
                    // Only privileges and the publish and start-review flags are copied back.
                    // Users not in the old list keep the values DataProject returned.
                    formU.setPrivileges( old.getPrivileges() );
                    formU.setPublishRight( old.isPublishRight() );
                    formU.setStartReviewRight( old.isStartReviewRight() );
                }
                //add to the list
                userRights.add( formU );
            }       
            //set the tan-number, so we can store compare again later          
            userRights.setTan( TransactionNumber.getTAN() );

        }
        return userRights;
    }
	    
	/**
	 * Reset list of users
	 */
	public void resetUserRights()
	{
	    // The list is cleared but its transaction number is kept. Until the number changes,
	    // getUserRights returns this empty list instead of reloading.
	    if (this.userRights != null)
	        this.userRights.clear();
	}
		
	/**
	 * Get a list of assigned user rights (the users have access to this project)
	 * @param index index of list value
	 * @return rights for user of the given index
	 */
	public synchronized FormUserRights getFormUserRights(int index)
	{
        // Reads the field directly, so the list is not refreshed here. An index at or past the end
        // yields a blank placeholder instead of an exception, so submitted rows beyond the list
        // can still be populated.
        if (index < userRights.size())
            return (FormUserRights)userRights.get(index);
		return new FormUserRights(0, null, null, null, false);
	}
    
    /**
     * Sort the user list by the given field name
     * @return name of the field for sorting (sort user list)
     */
    public String getSortField()
    {
        // Picks the rights or backup comparator by the current tab. Both must be GenericComparator
        // instances for the cast to succeed.
        final GenericComparator comparator =
            ("user".equals(this.getShowTab())) ? (GenericComparator)userRights.getComparator(): (GenericComparator)backupconfigList.getComparator();

        return comparator.getCompareField();
    }

        
     /**
     * Get project-core-object. If the project is not found return null
     * @return project-core-object
     */
    public IProject getProject() 
    {
        // The project is looked up only while the cached field is null. A failed lookup leaves it
        // null, so the caller gets null and the next call tries again.
        try
        {
            if (this.project == null)
            	project = getProjectCtl().findProjectByID(ProcessContextFilter.getContext(), ProgressMonitorFactory.getNullProgressMonitor(),this.id);
        }
        catch (BauhausException e)
        {
            // nothing
        }
        return project;
    }
	
	/**
	 * Get comparator for handling the sort-modus
	 * @return access for comparator
	 */
		public Comparator getRightsComparator()
    {
        return userRights.getComparator();
    }

	/**
	 * Get a list of assigned backup configurations
	 * @return list with backup configurations for this project
	 */
    public synchronized List getBackupconfigList()
    {
        // Same refresh scheme as getUserRights, sorted by "name". Checked states survive a reload
        // by backup id rather than by name.
        if (backupconfigList == null)
        {
            Comparator comp = new GenericComparator(FormBackupconfig.class,"name");
            backupconfigList = new UISortedList(comp);
        }
        
        //check if our tan is the same as the current one
        //
        if (!TransactionNumber.isUpToDate( backupconfigList.getTan() ))
        {
            // save old checkbox states
            Set ids = backupconfigList.getCheckedItems();
            
            backupconfigList.clear();
            
            ActionErrors errors = new ActionErrors();
            
            // create a backupinfo-object and add to the list
            try
            {
                // if this is a "new" project it´s id is not set
                if (this.getId() != 0)
                {
                    // Creating the backup-Forms objects
                    IBackup backupList[] = getBackupCtl().findBackups(this.getContext(),2, getId());
					
					for (int i=0; i < backupList.length;i++)
					{
						IBackup backup = backupList[i];
						// Schedule information is fetched once per backup, so a reload costs one
						// controller call per entry.
						FormBackupconfig formBackupconfig = new FormBackupconfig(this.getProject(),
																				 backup,
																				 getBackupCtl().getScheduleInformationForBackup(getContext(), backup));
							// restore the checkbox-states from the old objects
							if (ids.contains(formBackupconfig.getId()))
						{
							formBackupconfig.setChecked(true);
						}
								
						backupconfigList.add(formBackupconfig);					
					}                            
                }
            }
            catch (BauhausException e)
            {
                errors.add("backupconfigList", new ActionError("forward.sys", 
                                               StatusVisitors.createFirstErrorMessageFromStatus(e.getStatus())));
            }
            
            if (errors.size() > 0)
            {
                // Errors are stored under the Struts error key in the session so the page can show
                // them. The transaction number is still set below, so a failed load is not retried
                // within the same transaction.
                getSession().setAttribute("org.apache.struts.action.ERROR", errors);
            }
            
            //set the tan-number, so we can store compare again later          
            backupconfigList.setTan( TransactionNumber.getTAN() );
        }
        return backupconfigList;
    }
	    
	/**
	 * Get object for given id
	 * @param index direct access id
	 * @return object for the given id
	 */
	public FormBackupconfig getFormBackupconfig(int index)
	{
		// Unlike getFormUserRights, an index out of range throws. This call may also trigger a
		// reload.
		return (FormBackupconfig)getBackupconfigList().get(index);
	}
		
    /**
     * Save the given backup configuration
     * @param formBackup current backup configuration
     * @param errors collects errors of the save operation
     */
    public void saveBackupconfig(FormBackupconfig formBackup, ActionErrors errors)
    {

		Map settings = new TreeMap();
        settings.put("includeMetadata", new Boolean(formBackup.isOptionMetadata()));
        settings.put("includeRevisions", new Boolean (formBackup.isOptionRevisions()));
        settings.put("includeUser", new Boolean(formBackup.isOptionUsers()));
        settings.put("name",formBackup.getName());
        settings.put("comment",formBackup.getInfo());
        
        // When all backups are kept, "keepBackups" is left out of the settings rather than given a
        // value.
        if (!formBackup.getKeepAllBackups())
        	settings.put("keepBackups", new Integer(formBackup.getKeepBackups()));
        		
		try
		{
			final IBackup theBackup;
			// An existing backup is updated only if the form is not new and still holds a backup.
			// Otherwise a new one is created and its id is written back to the form.
			if (!formBackup.isNew() && formBackup.getBackup() != null)
			{
				// then there is one already and just needs to be updated.
				theBackup = formBackup.getBackup();
				getBackupCtl().saveProjectBackup(getContext(), ProgressMonitorFactory.getNullProgressMonitor(), theBackup,settings);
			}
			else
			{
				// if there wasn't one already, create it.
				theBackup = getBackupCtl().createProjectBackup(getContext(), ProgressMonitorFactory.getNullProgressMonitor(),formBackup.getProject(),settings);
				formBackup.setId(theBackup.getId());
			}
			// This runs after the save or create so the backup exists. Its failures are reported
			// under "name", just like save failures.
			updateScheduleCalendar(formBackup, theBackup);
		}
		catch (OperationCanceledException e)
		{
			// A cancelled operation is reported with the cancel variant of the error, not a plain
			// one.
			errors.add("name", new ActionErrorCancel("forward.sys",
								   StatusVisitors.createFirstErrorMessageFromStatus(e.getStatus())));
		}
		catch (BauhausException e)
		{
			errors.add("name", new ActionError("forward.sys",
								   StatusVisitors.createFirstErrorMessageFromStatus(e.getStatus())));
		}

    }

	/**
	 * Update the schedule settings of the (backup)task
	 */
	private void updateScheduleCalendar(FormBackupconfig formBackup, IBackup backup) throws BauhausException
	{
		ScheduleInterval sInterval = null;  
	
		Map options = new HashMap();
		
		// Codes 2, 3 and 4 select daily, weekly and monthly. Any other value, including 0, means
		// no schedule.
		switch (formBackup.getScheduleInterval())
		{
			case 2:
				sInterval = ScheduleInterval.INTERVAL_DAILY;
			break;
			case 4:
						sInterval = ScheduleInterval.INTERVAL_MONTHLY;                    	
				break;
			case 3:
				sInterval = ScheduleInterval.INTERVAL_WEEKLY;
			break;
			default:
				sInterval = ScheduleInterval.INTERVAL_UNDEF;
			break;			
		}

		if (!sInterval.equals(ScheduleInterval.INTERVAL_UNDEF))
		{
			// Schedule stuff
			// convert the schedule parameters to generic boxes
			options.put(TaskScheduleCalendarFactory.OPTION_SCHEDULE_INTERVAL, sInterval);
			// Every schedule field is passed whatever the interval. The hour is taken in 24-hour
			// form.
			options.put(TaskScheduleCalendarFactory.OPTION_ACTIVE, new Boolean(formBackup.isActive()));
			options.put(TaskScheduleCalendarFactory.OPTION_DAY, new Integer(formBackup.getDay()));
			options.put(TaskScheduleCalendarFactory.OPTION_DAYMASK, new Integer(formBackup.getDayMask()));
			options.put(TaskScheduleCalendarFactory.OPTION_HOUR, new Integer(formBackup.getHour24()));
			options.put(TaskScheduleCalendarFactory.OPTION_MINUTE, new Integer(formBackup.getMinute()));
			options.put(TaskScheduleCalendarFactory.OPTION_INTERVAL, new Integer(formBackup.getInterval()));
	
			ITaskScheduleCalendar taskCalendar = new TaskScheduleCalendarFactory().create(options);
			
			getBackupCtl().setScheduleInformationForBackup(getContext(),backup, taskCalendar);

		}
		else
		{
			// With no interval, any existing schedule for the backup is removed.
			getBackupCtl().deleteScheduleInformationForBackup(getContext(),backup);
		}	
	}
	

    
    /**
     * Get index of selected document (which one has to be changed)
     * @return index of document to modify
     */
    public int getDocumentIndex()
    {
        return documentIndex;
    }
    
    /**
     * Set index of selected document (which one has to be changed)
     * @param index direct access for the indexed document
     */
    public void setDocumentIndex(int index)
    {
        this.documentIndex = index;
    }    
    
	/**
	 * Get controller for project
	 * @return controller for project
	 */
	protected IProjectController getProjectCtl()
	{
		// The controller is looked up on every call, not cached. A lookup failure surfaces as the
		// unchecked BauhausRuntimeException.
		try
			{
				final ControllerCore core = ControllerCore.getInstance();
			return (IProjectController)core.getController(IProjectController.class);
			}
			catch (ComponentException e)
			{
				throw new BauhausRuntimeException(e);
			}
		}

	/**
	 * Get controller for backups
	 * @return controller for backups
	 */
	protected IBackupController getBackupCtl()
	{
		// Looked up on every call like getProjectCtl, with failures wrapped the same way.
		try
			{
				final ControllerCore core = ControllerCore.getInstance();
			return (IBackupController)core.getController(IBackupController.class);
			}
			catch (ComponentException e)
			{
				throw new BauhausRuntimeException(e);
			}
		}

}
