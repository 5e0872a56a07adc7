package com.adobe.versioncue.ui.admin.actions;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.ui.admin.AdminConstants;
import com.adobe.versioncue.ui.admin.forms.FormProjectWizard;
import com.adobe.versioncue.ui.admin.forms.FormUserRights;
import com.adobe.versioncue.ui.forms.AbstractValidatorForm;
import com.adobe.versioncue.ui.utils.Helper;
import com.adobe.versioncue.ui.utils.ServerInfo;

import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Project Wizard action with user's data modification ability.
 * 
 */
public class ActionWizardData extends AdminLastingAction implements AdminConstants
{

    /**
	 * Project wizard execution. User data to project rights merging.
	 * 
	 */
	public String execute(final IProcessContext context,
	                      final IProgressMonitor progress,
			                  final ActionMapping      mapping,
			                  final ActionForm         form,
			                  final ActionErrors       errors,
			                  final HttpSession        session,
			                  final Map                requestParameters)
	                          throws Exception
	{
	    // Returns the next page path instead of a forward. Each branch picks a path by the wizard
	    // action.
	    FormProjectWizard wizard = (FormProjectWizard) form;

		if ("continue".equals(wizard.getAction()))
		{
            ServerInfo serverInfo = (ServerInfo) Helper.useAttribute(session, "serverInfo", ServerInfo.class);
            IUser currentUser = serverInfo.getCurrentUserObj();
            // With no current user, userId stays 0, so only a rights entry with id 0 matches
            // below.
            int userId = 0;
            if (currentUser != null)
            {
            	userId = currentUser.getId();
            }
            Iterator i = wizard.getUserRights().iterator();
            while (i.hasNext())
            {
	            FormUserRights rights = (FormUserRights) i.next();
	            // System admins always get start-review and publish rights, whatever was entered.
	            if (rights.isRoleSystemAdmin())
	            {
	            	rights.setStartReviewRight(true);
	            	rights.setPublishRight(true);
	            }
	            // The current user gets all privileges.
	            if (rights.getId() == userId)
	            	rights.setPrivileges(3);
            }
            return "/admin/projects/wizard_users_f.do";
		}
		else if ("finish".equals(wizard.getAction()))
		{
		    // Only finish creates the project. It passes the bookmarked project page to return to.
		    String lastPage = getBookmark("projectPage");
		    return ActionWizardFinish.createProject(progress, errors, session, wizard, lastPage);
		}
		else if ("back".equals(wizard.getAction()))
		{
			return "/admin/projects/wizard_projects_f.do";
		}
		else if ("reload".equals(wizard.getAction()))
		{
			String lastPage = getBookmark("projectPage");
			// Reload re-shows the bookmarked project page.
			return "/admin/projects/" + lastPage + ".do";
		}
		else
		{
			// A missing or unknown action goes to the quit page.
			return "/admin/projects/wizard_quit_f.do";
		}
	}

	
	/**
	 * Overriding the parent method
	 * @return The action name String
	 */
	protected String getActionName()
	{
	   return "UI Create/Import New Project";
	}
	

	/**
	 * Overriding the parent method
	 * @return The error key word.
	 */
	protected String getErrorKeyword()
	{
	   return "name";
	}	
	
	
	/**
	 * Returns key of the project candybar message string.	 
	 * @param session The servlet session object
	 * @param actionForm The current form context
	 * @return Key of the string for the project candybar message
	 */
	public String getCandybarMessageKey(final HttpSession session, final ActionForm actionForm)
	{
		FormProjectWizard wizard = (FormProjectWizard) actionForm;
		// Type 1 uses the new-project message; every other type uses the second message.
		return wizard.getProjectType() == 1 ? "Txt.Candybar.NewProject" : "Txt.Candybar.NewProject2";
	}
	
	
	/**
	 * Overriding the parent method
	 * @param session The servlet session object
	 * @param actionForm The current form context
	 * @return Boolean
	 */
	protected boolean isCancelSupport(final HttpSession session, final ActionForm actionForm)
	{
		// Cancel is offered only while finishing, the step that creates the project.
		return "finish".equals(((AbstractValidatorForm) actionForm).getAction());
	}


	/**
	 * Overriding the parent method
	 * @return The cancel URL String
	 */
	protected String getCancelUrl()
	{
		// Cancel returns to the "lastPage" bookmark, not the "projectPage" bookmark used by finish
		// and reload.
		String lastPage = getBookmark("lastPage");
		return "/admin/projects/" + lastPage + ".do";
	}	
}
