/*
 * Base Struts action that wraps each request. It records page bookmarks from the form or the
 * request, then runs the subclass's execute with an errors object, or queues a background job for
 * lasting actions. When the mapping validates, it stores the errors in the session. It then clears
 * the form's page id and bookmark and issues a new transaction number for existing sessions.
 * getBookmark later looks a bookmark up in the map held by the session bound to the current
 * thread.
 */
package com.adobe.versioncue.ui.actions;

import com.adobe.versioncue.ui.UIConstants;
import com.adobe.versioncue.ui.forms.AbstractValidatorForm;
import com.adobe.versioncue.ui.utils.ProcessContextFilter;
import com.adobe.versioncue.ui.utils.TransactionNumber;

import java.util.Hashtable;
import java.util.Map;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public abstract class AbstractAction extends Action implements UIConstants {

    abstract public ActionForward execute(ActionMapping mapping,
            ActionForm form, ActionErrors errors, HttpServletRequest request,
            HttpServletResponse response) throws Exception;
    
	/**
	 * Bookmarks are recorded before execute, so the page is registered even when the action fails;
	 * the form is reset afterwards, so its page id and bookmark don't stay on the form after this
	 * request.
	 */
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
	    setBookmark(request, form);
		ActionForward forward = null;
		ActionErrors errors = new ActionErrors();
		if(!(this instanceof AbstractLastingAction)){
		    forward = execute(mapping, form, errors, request, response);
		    // If an action with an input attribute reports any error, the input value is used as a
		    // forward name and replaces the subclass's result.
		    if(errors.size() != 0 && mapping.getInput() != null) {
		        forward = mapping.findForward(mapping.getInput());
		    }
		} else {
		    AbstractLastingAction lastingAction = (AbstractLastingAction)this;    
		    forward = lastingAction.executeThreadAction(mapping, form, errors, request, response);
		}
		if ( mapping.getValidate() ) {
			// Errors are stored in the session rather than the request under the Struts key, so
			// they outlive this request; an empty errors object also replaces earlier ones.
			request.getSession().setAttribute( org.apache.struts.Globals.ERROR_KEY, errors );
		}
		resetForm(form);
		createTan(request.getSession());
		return forward;
	}

    /**
     * Form values win. Request parameters are used only when the form is not an
     * AbstractValidatorForm or its bookmark is null, and then both pageId and bookmark come from
     * the request. A comma-separated list maps each name to the same page: bookmark "a,b" with
     * pageid "p5" stores a→p5 and b→p5, overwriting older entries.
     */
    private void setBookmark(HttpServletRequest request, ActionForm form) {
        String pageId = null;
        String bookmarkexpr = null;
        if(form instanceof AbstractValidatorForm) {
            AbstractValidatorForm avform = (AbstractValidatorForm)form;
            pageId = avform.getPageid();
            bookmarkexpr = avform.getBookmark();
        } 
        if(bookmarkexpr == null) {
            pageId = request.getParameter(PARAMETER_PAGEID);
            bookmarkexpr = request.getParameter(PARAMETER_BOOKMARK);
        } 
        if(bookmarkexpr != null && bookmarkexpr.length() > 0 && pageId != null && pageId.length() > 0) {
            Map bookmarks = (Map)request.getSession().getAttribute(DATA_BOOKMARKS);
            // The Hashtable is created on the first bookmark and stays in the session for later
            // requests.
            if(bookmarks == null){ 
                bookmarks = new Hashtable();
                request.getSession().setAttribute(DATA_BOOKMARKS, bookmarks);
            }
            StringTokenizer t = new StringTokenizer(bookmarkexpr, ",");
            while(t.hasMoreTokens()) {
                String bookmark = t.nextToken();
                bookmarks.put(bookmark, pageId);
            }
        }
    }

    private void resetForm(ActionForm form) {
        if(form instanceof AbstractValidatorForm) {
            AbstractValidatorForm avform = (AbstractValidatorForm)form;
            avform.setPageid(null);
            avform.setBookmark(null);
        }
    }

    private void createTan(HttpSession session) {
		// A session that is new in this request gets no transaction number here.
		if (!session.isNew()) {
			TransactionNumber.createTAN();
		}
    }

	/**
	 * Reads from the session bound to the current thread by ProcessContextFilter, not from a
	 * request, so it also works inside a UIJob. Returns null when no bookmark map exists yet or
	 * the name is unknown.
	 */
	protected String getBookmark(String bookmark) {
		String forward = null;
		HttpSession s = ProcessContextFilter.getSession();
		Map bookmarks = (Map)s.getAttribute(DATA_BOOKMARKS);
		if(bookmarks != null) {
			forward = (String) bookmarks.get(bookmark);
		}
		return forward;
	}
}
