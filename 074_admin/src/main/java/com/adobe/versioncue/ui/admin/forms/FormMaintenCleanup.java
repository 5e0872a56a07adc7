/*
 * Holds the choices for a revision cleanup of one project, either by a cut-off date, by a revision
 * count, or both. The date moves between two forms: setDate parses "day.month.year" text into the
 * revdate Calendar and sets dateInvalid, while getDate builds that text from revdate when no text
 * has been stored. reset returns every field to its default, and validate then reports a date that
 * could not be parsed or lies in the future.
 */
package com.adobe.versioncue.ui.admin.forms;

import com.adobe.versioncue.ui.admin.AdminConstants;
import com.adobe.versioncue.ui.forms.AbstractValidatorForm;
import com.adobe.versioncue.ui.utils.UIActionError;

import java.util.Calendar;
import java.util.Date;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.Globals;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;

/**
 * Cleanup form for tab Maintenance/Cleanup
 */
public class FormMaintenCleanup extends AbstractValidatorForm implements AdminConstants
{
	private String projectname = "";
	private boolean byDate; //date
	private Calendar revdate = Calendar.getInstance(); //date
	private String date = null; //date
	private boolean dateInvalid; //date
	private boolean byNumber; //rev count
	private int revisionCount; // rev count

	public FormMaintenCleanup()
	{
		super();
		// Clears the time-of-day fields of revdate, which otherwise start at the current time;
		// milliseconds are left as they are.
		revdate.clear(Calendar.HOUR_OF_DAY);
		revdate.clear(Calendar.MINUTE);
		revdate.clear(Calendar.SECOND);
	}
	
	public String getProjectname()
	{
		return this.projectname;
	}
	
	public boolean isByDate()
	{
		return this.byDate;
	}
	
	public Date getRevDate()
	{
		// Returns null instead of throwing if revdate is null.
		return this.revdate == null ? null :this.revdate.getTime();
	}
	
	public String getDate()
	{
        // Builds and caches the text from revdate only once, with the month made one-based and no
        // zero padding. For example, DAY_OF_MONTH 5 and MONTH 2 give a string starting "5.3.".
        if (date == null)
        {
            int t1 = revdate.get(Calendar.DAY_OF_MONTH);
            date = String.valueOf(t1);
            t1 = revdate.get(Calendar.MONTH) + 1;
            date += ".";
            date += t1;
            date += ".";
            t1 = revdate.get(Calendar.YEAR);
            date += t1;
        }
        
		return this.date;
	}
	
	public boolean isByNumber()
	{
		return this.byNumber;
	}
	
	public int getRevisionCount()
	{
		return this.revisionCount;
	}
	
	public void setProjectname(String name)
	{
		this.projectname = name;
	}
	
	public void setByDate(boolean d)
	{
		this.byDate = d;
	}
		
	public void setDate(String d1) //date
	{
		// Expects day.month.year; a missing part or a non-number marks the date as invalid and
		// leaves revdate as it was. The month is made zero-based for Calendar, and the time of
		// day is left as it was.
		this.date = d1;
		try
		{
			StringTokenizer st = new StringTokenizer(d1, ".");
			int day = Integer.parseInt(st.nextToken());
			int month = Integer.parseInt(st.nextToken()) - 1;
			int year = Integer.parseInt(st.nextToken());
			
			this.revdate.set(year, month, day);
			this.dateInvalid = false;
		}
		catch (NumberFormatException e)
		{
			this.dateInvalid = true;
		}
		catch (NoSuchElementException e)
		{
			this.dateInvalid = true;
		}
	}
	
	public void setByNumber(boolean n)
	{
		this.byNumber = n;
	}

	public void setRevisionCount(int count)
	{
		this.revisionCount = count;
	}
	
	/* To reset/initialize the Form */
	public void reset(ActionMapping mapping, HttpServletRequest request) {
		super.reset(mapping, request);
		
		this.byDate = false;
		this.byNumber = false;
		this.projectname = "";
		
		// Setting date to null makes the next getDate rebuild the text from the new revdate.
		this.date = null; //date
		this.dateInvalid = false;
		// A fresh Calendar holds the current time of day, because the constructor's clearing of
		// the time fields is not repeated here.
		this.revdate = Calendar.getInstance();
		this.revisionCount = 1;
	}

	/*
	 * Validates the Date
	 */
	public void validate(ActionMapping mapping, ActionErrors errors, HttpServletRequest request) 
	{
	    Calendar now = Calendar.getInstance();
		// An unparseable date is only an error when cleanup by date is selected.
		if (byDate && dateInvalid)
		{
			errors.add("date", new UIActionError("formPrefs.dateerror"));
			request.getSession().setAttribute(Globals.ERROR_KEY, errors);
		}
		// Runs whatever byDate is, comparing the full revdate, including its time fields, against
		// now. Both checks add under the "date" key and also put the errors into the session under
		// Globals.ERROR_KEY.
		if (now.before(revdate))
        {
			errors.add("date", new UIActionError("formPrefs.dateerror"));
            request.getSession().setAttribute(Globals.ERROR_KEY, errors);    
        }
	}
}
