/*
 * Checks whether the server to migrate from can be reached, stores the numeric status on the form
 * and turns it into a status message. The migration options page is then shown in every case. A
 * BauhausException from the check becomes a general error whose text is the first message of the
 * exception's status, built by StatusVisitors.
 */
package com.adobe.versioncue.ui.admin.actions;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.ui.actions.AbstractAction;
import com.adobe.versioncue.ui.admin.AdminConstants;
import com.adobe.versioncue.ui.admin.forms.FormMigration;
import com.adobe.versioncue.ui.utils.StatusVisitors;
import com.adobe.versioncue.ui.utils.UIActionError;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ActionMigration extends AbstractAction implements AdminConstants {

	/**
	 * Checks the status of the server to migrate from and reports it.
	 */
	public ActionForward execute( ActionMapping mapping, ActionForm form, ActionErrors errors,
			HttpServletRequest request, HttpServletResponse response ) throws Exception
	{
		FormMigration formMigration = (FormMigration) form;
		
		try{
			int	nStatus	=	formMigration.checkBauhausStatus();
			formMigration.setBauhausStatus( nStatus );
			// Status 0 reports the server as unreachable and 1 as online; any other value is
			// stored on the form but adds no message.
			if( nStatus == 0 ){
				errors.add("status", new UIActionError( "Adv.Migration.ServerUnreachable") );
			}
			else if( nStatus == 1 ){
				errors.add("status", new UIActionError( "Adv.Migration.ServerOnline"));
			}
		}
		catch ( BauhausException e ){
            errors.add( "error", new ActionError( "forward.sys", StatusVisitors.createFirstErrorMessageFromStatus( e.getStatus() ) ) );
		}
        
		// Reached both after a normal check and after the exception, so the options page renders
		// with whatever errors were added.
		return	mapping.findForward( "migration_options_f" );
	}
}
