package com.adobe.versioncue.ui.review.logic;

import com.adobe.versioncue.ui.review.ReviewConstants;
import com.adobe.versioncue.ui.review.forms.FormReviewLogin;
import com.adobe.versioncue.ui.utils.Helper;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Display the initial (login) page. 
 */
public class ActionInit extends Action implements ReviewConstants {
 
	/** 
	 * Initialize the login form.
	 * 
	 * @param mapping The ActionMapping used to select this instance.
	 * @param form The optional ActionForm bean for this request.
	 * @param request The HTTP Request we are processing.
	 * @param response The HTTP Response we are processing.
	 * @return <code>ActionForward</code> Describes where and how control should 
	 * be forwarded
	 * @throws <code>Exception</code> if an exception occurs.
	 * @see org.apache.struts.action.Action#execute
	 */
	public ActionForward execute(
		final ActionMapping mapping,
		final ActionForm form,
		final HttpServletRequest request,
		final HttpServletResponse response)
		throws Exception {
        
	    // expire the session cookie.
		Cookie cookie = new Cookie("JSESSIONID", null); 
		// Max age 0 makes the browser delete the cookie; it is sent for path "/" and again for an
		// empty path, because a cookie is only replaced when its path matches.
		cookie.setPath("/");
		cookie.setMaxAge(0);
		response.addCookie(cookie);
		cookie.setPath("");
		response.addCookie(cookie);

        // Clears the password on the session's login form so the rendered login page carries none.
        FormReviewLogin formLogin = (FormReviewLogin) Helper.useAttribute(request, "formReviewLogin", FormReviewLogin.class);
		formLogin.setPassword(null);
		
	   	return mapping.findForward("login");
	}
}
