/*
 * Struts exception handler that stores the thrown exception in the session under exception and
 * forwards to the errorpage forward of the failing mapping.
 */
package com.adobe.versioncue.ui.actions;

import com.adobe.versioncue.ui.UIConstants;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ExceptionHandler;
import org.apache.struts.config.ExceptionConfig;

public class ActionException extends ExceptionHandler implements UIConstants
{
    public ActionForward execute(Exception ex,
                                 ExceptionConfig ae,
                                 ActionMapping mapping,
                                 ActionForm formInstance,
                                 HttpServletRequest request,
                                 HttpServletResponse response)
    {
        // Kept in the session rather than the request, so the error page can still read it on a
        // later request.
        request.getSession().setAttribute("exception", ex);
        return mapping.findForward("errorpage");
    }
}
