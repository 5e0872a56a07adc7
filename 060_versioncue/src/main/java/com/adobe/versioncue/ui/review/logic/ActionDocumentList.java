/*
 * Dispatches the actions of the document overview list. "select" stores the document at the form's
 * document index in the session and moves to the revision list, and "search" leaves for the search
 * view. Sorting, paging and "update" change the form's list state and then fall through to
 * redisplay the document list, which is also where unmatched actions end.
 */
package com.adobe.versioncue.ui.review.logic;

import com.adobe.versioncue.ui.actions.AbstractAction;
import com.adobe.versioncue.ui.review.ReviewConstants;
import com.adobe.versioncue.ui.review.forms.FormDocument;
import com.adobe.versioncue.ui.review.forms.FormDocumentList;
import com.adobe.versioncue.ui.utils.GenericComparator;
import com.adobe.versioncue.ui.utils.Helper;
import com.adobe.versioncue.ui.utils.UISortedList;

import java.util.Comparator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * This class is responsible for actions in the document overview.
 */
public class ActionDocumentList extends AbstractAction implements ReviewConstants {
    /** Executes the actions for the document list view.
     * 
     * @throws <code>Exception</code> if an exception occurs.
     * @see org.apache.struts.action.Action#execute
     */
    public ActionForward execute(final ActionMapping mapping, final ActionForm form,
                                 final ActionErrors errors,
                                 final HttpServletRequest request, final HttpServletResponse response) throws Exception {
        
        FormDocumentList formDocumentList = (FormDocumentList) form;
        
        if ("select".equals(formDocumentList.getAction())) {
            // The document at the form's document index is stored under "formDocument" before
            // control moves to the revision list.
            FormDocument formDocument = (FormDocument) formDocumentList.getDocumentList().get(formDocumentList.getDocumentIndex());
            request.getSession().setAttribute("formDocument", formDocument);
            return mapping.findForward("revision_list_f");
        }
        if ("search".equals(formDocumentList.getAction())) {
            return mapping.findForward("search_f");
        }
        // Unlike the two branches above, sorting and paging return nothing themselves; they all
        // fall through to the final forward.
        if ("sort".equals(formDocumentList.getAction())) {
            Helper.actionSort(request, form, errors);
        } else if ("start".equals(formDocumentList.getAction())) {
            formDocumentList.firstPage();
            
        } else if ("end".equals(formDocumentList.getAction())) {
            formDocumentList.lastPage();
            
        } else if ("previous".equals(formDocumentList.getAction())) {
            formDocumentList.previousPage();
            
        } else if ("next".equals(formDocumentList.getAction())) {
            formDocumentList.nextPage();
            
        } else if ("update".equals(formDocumentList.getAction())) {
            // The cast assumes the form's document list is a UISortedList; its comparator is
            // replaced in place on that same list.
            UISortedList list = (UISortedList) formDocumentList.getDocumentList();
            // a list sorted by project name falls back to sorting by document name
            if ("projectName".equals(list.getSortField())) {
                Comparator comparator = new GenericComparator(FormDocument.class, "name");
                list.setComparator(comparator);
            }
            // After any change of comparator, paging restarts at the first page.
            formDocumentList.firstPage();
        }
        
        return mapping.findForward("document_list_f");
    }
}
