/*
 * Handles the home view. "search" goes straight to the search view. Otherwise, an optional
 * "statefilter" request parameter is applied to the document list form in the session, and then
 * the document list is shown. Without the parameter, the list's filter is left unchanged.
 */
package com.adobe.versioncue.ui.review.logic;

import com.adobe.versioncue.ui.actions.AbstractAction;
import com.adobe.versioncue.ui.review.ReviewConstants;
import com.adobe.versioncue.ui.review.forms.FormDocumentList;
import com.adobe.versioncue.ui.utils.Helper;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * This class is responsible for actions in the home view.
 */
public class ActionHome extends AbstractAction implements ReviewConstants {
    /** 
     * Executes the actions for the home view.
     * 
     * @throws <code>Exception</code> if an exception occurs.
     * @see org.apache.struts.action.Action#execute
     */
    public ActionForward execute(final ActionMapping mapping, final ActionForm form,
                                 final ActionErrors errors,
                                 final HttpServletRequest request, final HttpServletResponse response) throws Exception {
        FormDocumentList formReviewList = (FormDocumentList) form;

        if ("search".equals(formReviewList.getAction())) {
            return mapping.findForward("search");
        }
        
        String stateFilter = request.getParameter("statefilter");
        if (stateFilter != null) {
            // The filter is set on the "formDocumentList" session attribute obtained through
            // Helper.useAttribute, not on the form passed to this action.
            FormDocumentList formList = (FormDocumentList) Helper.useAttribute(request, "formDocumentList", FormDocumentList.class );
            formList.setStateFilter(stateFilter);
        }
        
        // This forward and the search forward above use names without the "_f" suffix seen in the
        // other review actions.
        return mapping.findForward("document_list");
    }
}
