/*
 * Handles the confirmation view that lists the comments chosen for deletion. "delete" has the
 * FormCommentsDelete delete its list and then returns to the comment list. Sorting, paging and
 * "update" keep the user on the confirmation view, and any unmatched action also returns to the
 * comment list.
 */
package com.adobe.versioncue.ui.review.logic;

import com.adobe.versioncue.ui.actions.AbstractAction;
import com.adobe.versioncue.ui.review.ReviewConstants;
import com.adobe.versioncue.ui.review.forms.FormCommentsDelete;
import com.adobe.versioncue.ui.utils.Helper;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * This class is responsible for actions in the list of comments to delete.
 */
public class ActionCommentsDelete extends AbstractAction implements ReviewConstants {

    /** 
     * Executes the actions for the comments delete view.
     * 
     * @throws <code>Exception</code> if an exception occurs.
     * @see org.apache.struts.action.Action#execute
     */
    public ActionForward execute(final ActionMapping mapping, final ActionForm form,
                                 final ActionErrors errors,
                                 final HttpServletRequest request, final HttpServletResponse response) throws Exception {

        FormCommentsDelete formDelete = (FormCommentsDelete) form;

        // The delete branch has no return of its own; after deleteComments runs, control falls
        // through to the final forward to "comments_f".
        if ("delete".equals(formDelete.getAction()))
            formDelete.deleteComments(formDelete.getCommentList(), errors);
        else if ("update".equals(formDelete.getAction()))
            return mapping.findForward("comments_delete_f");
        else if ("sort".equals(formDelete.getAction())) {
            // Sorting the confirmation list redisplays the confirmation view rather than the
            // comment list.
            Helper.actionSort(request, formDelete, errors);
            return mapping.findForward("comments_delete_f");
        } else if ("start".equals(formDelete.getAction())) {
            // The paging branches move the confirmation list's page and redisplay the same view.
            formDelete.firstPage();
            return mapping.findForward("comments_delete_f");
        } else if ("end".equals(formDelete.getAction())) {
            formDelete.lastPage();
            return mapping.findForward("comments_delete_f");
        } else if ("previous".equals(formDelete.getAction())) {
            formDelete.previousPage();
            return mapping.findForward("comments_delete_f");
        } else if ("next".equals(formDelete.getAction())) {
            formDelete.nextPage();
            return mapping.findForward("comments_delete_f");
        }
        
        // Reached after a delete and for any unmatched action, including a null action.
        return mapping.findForward("comments_f");
    }    
}
