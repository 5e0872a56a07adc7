/*
 * Base for logoff actions: execute drops the client's registration from RequestFilter, invalidates
 * the HTTP session, then lets the subclass choose the next page through afterLogoff.
 */
package com.adobe.versioncue.ui.actions;

import com.adobe.versioncue.ui.utils.RequestFilter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public abstract class AbstractActionLogoff extends AbstractAction {
	
	public ActionForward execute(ActionMapping mapping, ActionForm form, ActionErrors errors,
							 	 HttpServletRequest request, HttpServletResponse response) throws Exception {
		logoff(request);
		ActionForward forward = afterLogoff(mapping);
		return forward;
	}
	
	
	abstract public ActionForward afterLogoff( ActionMapping mapping );
	
	//wylogowanie uzytkownika
	private void logoff( HttpServletRequest request ) {
		// The registration is removed by client address with a null session argument, before the
		// session is invalidated.
		RequestFilter.removeClientSession(request.getRemoteAddr(), null);
		// After this the session can't be used, so afterLogoff receives only the mapping.
		request.getSession().invalidate();
	}
	
}
