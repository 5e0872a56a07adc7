/*
 * Final step of the migration wizard, run as a long-lasting admin action with a progress monitor;
 * it returns the URL of the next page rather than a forward. "continue" runs the migration and
 * picks the success or confirm page by whether errors were added. "back" returns to the users or
 * projects page, "sort" re-sorts a list named by request parameters, and anything else quits. The
 * overrides supply the action name, error keyword, candybar message key and cancel URL to the
 * AdminLastingAction base.
 */
package com.adobe.versioncue.ui.admin.actions;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.ui.admin.AdminConstants;
import com.adobe.versioncue.ui.admin.forms.FormMigration;
import com.adobe.versioncue.ui.utils.Helper;

import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;
import org.eclipse.core.runtime.IProgressMonitor;

public class ActionMigrationConfirm extends AdminLastingAction implements
		AdminConstants {

	/*
	 * @see com.adobe.versioncue.ui.admin.actions.AdminLastingAction
	 * #execute(com.adobe.versioncue.core.IProcessContext,
	 * org.eclipse.core.runtime.IProgressMonitor, org.apache.struts.action.ActionMapping,
	 * org.apache.struts.action.ActionForm, org.apache.struts.action.ActionErrors,
	 * javax.servlet.http.HttpSession, java.util.Map)
	 */
	@Override
	public String
		execute(
			IProcessContext pCtx,
			IProgressMonitor monitor,
			ActionMapping mapping,
			ActionForm form,
			ActionErrors errors,
			HttpSession session,
			Map requestParameters)
		throws Exception
	{
		FormMigration formMigration = (FormMigration) form;
		if ("continue".equals(formMigration.getAction())){
			formMigration.migrate(monitor, errors);
			// migrate reports problems only through errors, so an empty collection is read as
			// success; a failed run reloads the confirm page, where the errors are shown.
			if (errors.isEmpty())
				return "/admin/migration/migration_success_f.do";
			else{
				return "/admin/migration/migration_confirm_f.do"; 
			}
		}else if("back".equals(formMigration.getAction())){
			// Back leads to the users page only when the form holds at least one user, matching
			// the forward path that skips the users page when none were collected.
			if (formMigration.getUserListSize() > 0)
				return "/admin/migration/migration_users_f.do";
			else return "/admin/migration/migration_projects_f.do";
		}else if("sort".equals(formMigration.getAction())){
			// "list" names the list to sort and "sortBy" the field to compare on; a missing key
			// gives null, which is passed on to actionSort.
			String propList = (String) requestParameters.get("list");
			String compareField = (String) requestParameters.get("sortBy");
			Helper.actionSort(session, propList, compareField, formMigration, errors);
			return "/admin/migration/migration_confirm_f.do";
		}
		// Any other action, including a null one, ends on the quit page.
		return "/admin/migration/migration_quit_f.do";

	}

	@Override
	protected String getActionName() {

		return "UI Migration from VC1";
	}

	@Override
	protected String getErrorKeyword() {

		return "name";
	}

	@Override
	public String getCandybarMessageKey(HttpSession session, ActionForm form) {

		return "Txt.Candybar.Migration";
	}

	@Override
	protected String getCancelUrl() {

		// A cancelled run returns to the confirm page.
		return "/admin/migration/migration_confirm_f.do";
	}

}
