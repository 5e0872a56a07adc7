/*
 * Base for long-running admin actions. It supplies the admin home page, the error page and the
 * candybar forward name, and turns cancel off unless a subclass such as ActionWizardFinish
 * overrides isCancelSupport.
 */
package com.adobe.versioncue.ui.admin.actions;

import com.adobe.versioncue.ui.actions.AbstractLastingAction;
import com.adobe.versioncue.ui.admin.AdminConstants;

import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;

public abstract class AdminLastingAction extends AbstractLastingAction
 implements AdminConstants {

	protected String getForwardHome() {
		return "/admin/home/home.do";
	}

	protected String getErrorPageUrl() {
		return "/admin/home/errorpage.do";
	}

	public String getForwardCandybar() {
		return "candybar_f";
	}
	
	protected boolean isCancelSupport(HttpSession ss, ActionForm form) {
		return false;
	}
}
