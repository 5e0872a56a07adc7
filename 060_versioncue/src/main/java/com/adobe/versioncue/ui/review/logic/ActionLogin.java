/*
 * Completes a review login. A non-null user is wrapped as a review user and stored in the session.
 * The browser is then redirected to the form's redirect URL when that URL is present and local,
 * and sent to the home view otherwise.
 */
package com.adobe.versioncue.ui.review.logic;

import com.adobe.review.ReviewUser;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.ui.actions.AbstractActionLogin;
import com.adobe.versioncue.ui.forms.FormLogin;
import com.adobe.versioncue.ui.internal.review.VCReviewUser;
import com.adobe.versioncue.ui.review.ReviewConstants;
import com.adobe.versioncue.ui.review.forms.FormReviewLogin;

import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * This class is responsible to authenticate <code>FormReviewLogin</code> and to navigate to the
 * home view. 
 */
public class ActionLogin extends AbstractActionLogin implements ReviewConstants {
   
	protected ActionForward afterLogin(final ActionMapping mapping, final FormLogin form, final HttpSession session,
                                       final IUser user)
	{
		if (user != null) {
            ReviewUser reviewUser = new VCReviewUser(user);
            // The review user is stored under BEAN_REVIEW_USER from ReviewConstants, so later
            // requests in the session can read it.
            session.setAttribute(BEAN_REVIEW_USER, reviewUser);

            if (user != null) {
                // The cast assumes the login form is a FormReviewLogin.
                String redirectUrl = ((FormReviewLogin) form).getRedirectUrl();
                if (redirectUrl != null && redirectUrl.length() > 0 && isLocalUrl(redirectUrl)) {
                    // The login form is removed from the session only on this redirect path.
                    session.removeAttribute("formReviewLogin");
                    return new ActionForward("", redirectUrl, true);
                }
            }
        }

   		// Reached for a null user, or for a missing, empty or non-local redirect URL.
   		ActionForward actionForward = mapping.findForward("home");
        
	    return actionForward;
	}

	/**
	 * Returns <code>true</code> if the given URL stays within this application, i.e. it has
	 * neither a scheme nor a host of its own.
	 */
	private static boolean isLocalUrl(final String url) {
		// The first pass rejects a control character, DEL or backslash anywhere in the URL.
		for (int i = 0; i < url.length(); i++) {
			char c = url.charAt(i);
			if (c < 0x20 || c == 0x7f || c == '\\') {
				return false;
			}
		}
		// A leading "//" names a host with no scheme, so "//host/x" is rejected.
		if (url.startsWith("//")) {
			return false;
		}
		for (int i = 0; i < url.length(); i++) {
			char c = url.charAt(i);
			if (c == '/' || c == '?' || c == '#') {
				break;
			}
			if (c == ':') {
				return false;
			}
		}
		// An empty string also returns true here; afterLogin checks the length before calling.
		return true;
	}
}
