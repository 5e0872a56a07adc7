/*
 * Returns the mapping's "init" forward as the destination once a review user logs off.
 */
package com.adobe.versioncue.ui.review.logic;

import com.adobe.versioncue.ui.actions.AbstractActionLogoff;
import com.adobe.versioncue.ui.review.ReviewConstants;

import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Return to the login page.
 */
public class ActionLogoff extends AbstractActionLogoff implements ReviewConstants {
	public ActionForward afterLogoff(final ActionMapping mapping) {
		return mapping.findForward("init");
	}
}
