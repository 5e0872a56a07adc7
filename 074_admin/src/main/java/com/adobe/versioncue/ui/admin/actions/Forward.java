/*
 * Resets the session before forwarding to the local "forward" target. Every attribute whose name
 * is not in the except set is removed, and then the general status message of DataInfo is cleared.
 */
package com.adobe.versioncue.ui.admin.actions;

import com.adobe.versioncue.ui.actions.AbstractAction;
import com.adobe.versioncue.ui.admin.AdminConstants;
import com.adobe.versioncue.ui.admin.data.DataInfo;
import com.adobe.versioncue.ui.utils.Helper;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class Forward extends AbstractAction implements AdminConstants {

	/**
	 * Names of session attributes that survive the reset, such as the locale, the current user and
	 * the server info. The set is static and refilled by each constructor call; HashSet ignores
	 * the repeated adds.
	 */
	private static Set except = new HashSet();

	public Forward() {
		except.add("org.apache.struts.action.LOCALE");
		except.add(DATA_CURRENT_USER);
		except.add("design");
		except.add("isLocalMode");
		except.add("dataInfo");
		except.add("serverInfo");
		except.add("dataBookmarks");
		except.add("sessionClient");
		except.add("StyleUriCache");
	}

	public ActionForward execute(ActionMapping mapping, ActionForm form,
			ActionErrors errors, HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		HttpSession session = request.getSession();
		// The names are copied into a list first, so attributes can be removed while looping
		// instead of walking the session's live enumeration.
		List attrs = Collections.list(session.getAttributeNames());
		Iterator it = attrs.iterator();
		while (it.hasNext()) {
			String attribute = (String) it.next();
			if (!except.contains(attribute)) {
				session.removeAttribute(attribute);
			}
		}
		// dataInfo is one of the kept names, so the sweep above does not remove it; its general
		// status message is cleared afterwards.
		DataInfo dataInfo = (DataInfo) Helper.useAttribute(request, "dataInfo",
				DataInfo.class);
		dataInfo.setGeneralStatusMessage("");
		
		return mapping.findForward("forward");
	}
}
