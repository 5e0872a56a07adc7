package com.adobe.versioncue.ui.forms;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.ui.utils.ExtActionMapping;
import com.adobe.versioncue.ui.utils.ProcessContextFilter;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.validator.ValidatorForm;

/**
 * Validator form with hooks before and after the default validation.
 */
public abstract class AbstractValidatorForm extends ValidatorForm 
{
    private String action = null;
    private String pageid = null;
    private String bookmark = null;

    // the method can be overriden in order to get access to the error data when
    // the default errors are empty
    // the evaluation can be enhanced inside this method, but should not create
    // additional errors entries, since on calling input page the errors are displayed
    public void validate(ActionMapping mapping, ActionErrors errors, HttpServletRequest request)
    {
        // by default, no action is performed
    }

    /**
     * Final, so subclasses extend validation only through the hooks. This ServletRequest variant
     * skips the hooks and does not store errors in the session.
     */
    public final ActionErrors validate(ActionMapping mapping, ServletRequest request)
    {
        return super.validate(mapping, request);
    }

    /**
     * Order: the beforeValidation gate, Struts validation, storing the errors in the session,
     * extra validation only when no errors were found, then afterValidation may change the input
     * page.
     */
    public final ActionErrors validate(ActionMapping mapping, HttpServletRequest request)
    {
        // When beforeValidation returns false, validation is skipped entirely. An empty error set
        // is returned and the session error entry is left as it was.
        if (this.beforeValidation())
        {
            ActionErrors errors = super.validate(mapping, request);
            // store the error settings in the session
            request.getSession().setAttribute(org.apache.struts.Globals.ERROR_KEY, 
                                              errors);
            // now some more validation
            if (errors.isEmpty())
                this.validate(mapping, errors, request);
            
            // A non-null result replaces the input page shown on errors, but only for an
            // ExtActionMapping; other mappings keep their configured input.
            String inputpage = afterValidation(errors);
            if (inputpage != null)
            {
                if (mapping instanceof ExtActionMapping)
                   mapping.setInput(inputpage);
            }
            return(errors);
        }                
        else
            return(new ActionErrors());
    }

    protected boolean beforeValidation()
    {
        return(true);
    }

    protected String afterValidation(ActionErrors errors)
    {
        return(null);
    }

    /**
     * Reads the errors that validate stored under the global Struts key in the session, so it
     * reflects the last form validated in that session.
     */
    public boolean isErrors()
    {
        ActionErrors errors = (ActionErrors)this.getSession().getAttribute(org.apache.struts.Globals.ERROR_KEY);
        return((errors != null) && (errors.size() > 0));
    }

    /**
     * Get the bookmark used for this form.
     */
    public String getBookmark()
    {
        return(bookmark);
    }

    /**
     * Get the PageId used for this form.
     */
    public String getPageid()
    {
        return(pageid);
    }

    /**
     * Set the bookmark.
     */
    public void setBookmark(String bookmark)
    {
        this.bookmark = bookmark;
    }

    /**
     * Set the page id.
     */
    public void setPageid(String pageid)
    {
        this.pageid = pageid;
    }

    /**
     * Get the action used for this form.
     */
    public String getAction()
    {
        return(action);
    }

    /**
     * Set the action used for this form.
     */
    public void setAction(String action)
    {
        this.action = action;
    }

    /**
     * Get the session associated with this form.
     */
    public HttpSession getSession()
    {
        // Session and context come from ProcessContextFilter rather than from a request argument.
        return ProcessContextFilter.getSession();
    }
    
    public IProcessContext getContext()
    {
        return ProcessContextFilter.getContext();
    }
}
