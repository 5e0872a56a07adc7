/*
 * Handles the page shown after a finished migration: "sort" re-sorts a result list and reloads the
 * page, and any other action ends the wizard.
 */
package com.adobe.versioncue.ui.admin.actions;

import com.adobe.versioncue.ui.actions.AbstractAction;
import com.adobe.versioncue.ui.admin.AdminConstants;
import com.adobe.versioncue.ui.admin.forms.FormMigration;
import com.adobe.versioncue.ui.utils.Helper;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ActionMigrationSuccess extends AbstractAction implements
		AdminConstants {

	/**
	 * Sorts the result lists or leaves the finished migration.
	 */
	@Override
	public ActionForward
		execute(
				ActionMapping mapping,
				ActionForm form,
				ActionErrors errors,
				HttpServletRequest request,
				HttpServletResponse response)
		throws Exception
	{
		
		FormMigration formMigration = (FormMigration) form;
		if( "sort".equals( formMigration.getAction() ) ){
		
			Helper.actionSort( request, form, errors );
			return mapping.findForward(	"migration_success_f" );
		}
		else{
		
			// The form holding the migration results leaves the session only here, on exit;
			// sorting keeps it, so the reloaded page still has its lists.
			request.getSession().removeAttribute( "formMigration" );
		
			return mapping.findForward( "advanced_f");
		}
	}
}
