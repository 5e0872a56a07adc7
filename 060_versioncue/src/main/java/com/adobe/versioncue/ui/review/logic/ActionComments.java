/*
 * Dispatches the comment list view by the form's action string. Paging, sorting and "update"
 * redisplay the list. "select" and "open" are a two-step pair: the first remembers the first
 * checked comment in the session, and the second opens the review document at that comment.
 * "delete" gathers the checked comments into a separate confirmation form. The session attributes
 * "openReview", "firstSelected" and "formCommentsDelete" carry state between requests, and
 * unmatched actions return to the revision list.
 */
package com.adobe.versioncue.ui.review.logic;

import com.adobe.versioncue.ui.actions.AbstractAction;
import com.adobe.versioncue.ui.review.ReviewConstants;
import com.adobe.versioncue.ui.review.forms.FormComment;
import com.adobe.versioncue.ui.review.forms.FormComments;
import com.adobe.versioncue.ui.review.forms.FormCommentsDelete;
import com.adobe.versioncue.ui.review.forms.FormDocument;
import com.adobe.versioncue.ui.utils.Helper;
import com.adobe.versioncue.ui.utils.UIActionError;
import com.adobe.versioncue.ui.utils.UIPaginatedList;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * This class is responsible for actions in the comments list.
 */
public class ActionComments extends AbstractAction implements ReviewConstants {

    /** 
     * Executes the actions for the comments view.
     * 
     * @throws <code>Exception</code> if an exception occurs.
     * @see org.apache.struts.action.Action#execute
     */
    public ActionForward execute(final ActionMapping mapping, final ActionForm form,
                                 final ActionErrors errors,
                                 final HttpServletRequest request, final HttpServletResponse response) throws Exception {

        // The cast assumes Struts bound a FormComments to this mapping; any other form type throws
        // ClassCastException.
        FormComments formComments = (FormComments) form;

        // "update" only redisplays the list; the form already holds the state submitted with the
        // request.
        if ("update".equals(formComments.getAction()))
            return mapping.findForward("comments_f");
        if ("select".equals(formComments.getAction())) {
                // The "openReview" flag is set here and removed by "open", so it marks an open
                // that is pending between the two requests.
                request.getSession().setAttribute("openReview", Boolean.TRUE);
            // The value stored may be null when nothing is checked; "open" then takes its branch
            // that opens without a comment.
            FormComment comment = findFirstSelected(formComments.getCommentList());
            request.getSession().setAttribute("firstSelected", comment);
            return mapping.findForward("comments_f");
        }
        if ("open".equals(formComments.getAction())) {
            request.getSession().removeAttribute("openReview");
            // Reads the comment saved by an earlier "select"; if there is none, the else branch
            // opens the review's revision at page 0 with no comment id.
            FormComment formComment = (FormComment) request.getSession().getAttribute("firstSelected");
            if (formComment != null)
                return new ActionForward("", FormDocument.getAcrobatForward(response,
                    formComment.getRevision(), formComment.getComment().getId(),
                    formComment.getDocPage(), true),
                                         true);
            else {
                // open without comment
                return new ActionForward("", FormDocument.getAcrobatForward(response,
                    formComments.getFormReview().getRevision(), null, 0, true), true);
            }
        }
        if ("delete".equals(formComments.getAction())) {
            // A HashSet holds each FormComment only once, even if the tree walk reaches it more
            // than once.
            Set commentsToDelete = new HashSet(); 
            for (Iterator it = formComments.getCommentList().iterator(); it.hasNext(); ) {
                FormComment comment = (FormComment) it.next(); 
                // Each top-level comment starts with forceDelete false, so only comments that are
                // checked themselves, at any reply depth, end up in the set.
                collectCommentsToDelete(commentsToDelete, comment, false);
            }
            
            if (commentsToDelete.size() > 0) {
                // The delete list reuses the comment list's comparator, so the confirmation view
                // sorts its entries the same way.
                UIPaginatedList deleteComments = new UIPaginatedList(formComments.getCommentList().getComparator());
                deleteComments.addAll(commentsToDelete);
                
                FormCommentsDelete formDelete = new FormCommentsDelete(formComments.getFormReview(), deleteComments);
                // The confirmation form is passed on through the session under
                // "formCommentsDelete" to the view reached by the forward below.
                request.getSession().setAttribute("formCommentsDelete", formDelete);
                
                return mapping.findForward("comments_delete_f");
            } else {
                // With nothing checked, an error keyed to "commentList" is added and the same list
                // is shown again.
                errors.add("commentList", new UIActionError("errors.formCommentsDelete"));
                return mapping.findForward("comments_f");
            }
        }
        if ("sort".equals(formComments.getAction())) {
            Helper.actionSort(request, formComments, errors);
            return mapping.findForward("comments_f");
        }

        //  for paginator
        if ("start".equals(formComments.getAction())) {
            // Each paging branch moves the form's current page and then redisplays the same list.
            formComments.firstPage();
            return mapping.findForward("comments_f");
        }
        if ("end".equals(formComments.getAction())) {
            formComments.lastPage();
            return mapping.findForward("comments_f");
        }
        if ("previous".equals(formComments.getAction())) {
            formComments.previousPage();
            return mapping.findForward("comments_f");
        }
        if ("next".equals(formComments.getAction())) {
            formComments.nextPage();
            return mapping.findForward("comments_f");
        }
        
        // Any action not matched above, including a null action, leads back to the revision list.
        return mapping.findForward("revision_list_f");
    }
    
    /**
     * Walks a comment and its replies depth-first and adds each node that is checked or forced.
     * After a node is added, forceDelete is reset, so its replies are added only when they are
     * checked themselves. For example, a checked parent with an unchecked reply adds only the
     * parent.
     */
    private void collectCommentsToDelete(Set commentsToDelete, FormComment comment, 
                                         boolean forceDelete) {
        if (comment.isChecked() || forceDelete) {
            // have a selected node/delete
            commentsToDelete.add(comment);
            forceDelete = false;
        }
        for (Iterator it = comment.getReplies().iterator(); it.hasNext(); ) {
            FormComment reply = (FormComment) it.next(); 
            collectCommentsToDelete(commentsToDelete, reply, forceDelete);
        }
    }
    
    /**
     * Pre-order depth-first search: a comment is tested before its replies, and its replies are
     * searched before the next sibling. For example, top-level A with a checked reply A1, followed
     * by a checked top-level B, returns A1. Returns null when no comment in the tree is checked.
     */
    private FormComment findFirstSelected(List comments) {
        for (Iterator it = comments.iterator(); it.hasNext(); ) {
            FormComment comment = (FormComment) it.next(); 
            if (comment.isChecked() )
                return comment;
            FormComment selected = findFirstSelected(comment.getReplies());
            if (selected != null)
                return selected;
        }
        return null;
    }
}
