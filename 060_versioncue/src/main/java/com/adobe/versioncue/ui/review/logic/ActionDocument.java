/*
 * Dispatches the actions of a document's revision list. The revision picked by the form's
 * "selected" index is looked up first. "review", "edit", "stop" and "delete" differ only in the
 * review action string they set on it before passing it through the session to the review edit
 * view. "select" and "open" form a pair: the first stores the revision chosen by the document
 * index, and the second builds a redirect to open it. "view" moves to that revision's comments,
 * and unmatched actions return to the document list.
 */
package com.adobe.versioncue.ui.review.logic;

import com.adobe.versioncue.ui.actions.AbstractAction;
import com.adobe.versioncue.ui.review.ReviewConstants;
import com.adobe.versioncue.ui.review.forms.FormComments;
import com.adobe.versioncue.ui.review.forms.FormDocument;
import com.adobe.versioncue.ui.review.forms.FormReviewEdit;
import com.adobe.versioncue.ui.utils.Helper;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * This class is responsible for actions in the revision list of a document. The
 * "selected" property of the form identifies the revision the action applies to.
 */
public class ActionDocument extends AbstractAction implements ReviewConstants { 
    /** Executes the actions for the revision list view.
     * 
     * @throws <code>Exception</code> if an exception occurs.
     * @see org.apache.struts.action.Action#execute
     */
    public ActionForward execute(final ActionMapping mapping, final ActionForm form,
                                 final ActionErrors errors,
                                 final HttpServletRequest request, final HttpServletResponse response) throws Exception {

        FormDocument formDocument = (FormDocument) form;
        // The lookup runs before dispatch, so it happens for every action, even those that never
        // use formReview.
        FormReviewEdit formReview = formDocument.getFormRevision(formDocument.getSelected());
       
        if ("review".equals(formDocument.getAction())) {
            // All four edit branches store the same object under "formReviewEdit" and differ only
            // in the review action string set on it.
            formReview.setReviewAction("start");
            request.getSession().setAttribute("formReviewEdit", formReview);
            return mapping.findForward("review_edit_f");
        }
        if ("edit".equals(formDocument.getAction())) {
            formReview.setReviewAction("edit");
            request.getSession().setAttribute("formReviewEdit", formReview);
            return mapping.findForward("review_edit_f");
        }
        if ("stop".equals(formDocument.getAction())) {
            formReview.setReviewAction("stop");
            request.getSession().setAttribute("formReviewEdit", formReview);
            return mapping.findForward("review_edit_f");
        }
        if ("delete".equals(formDocument.getAction())) {
            formReview.setReviewAction("delete");
            request.getSession().setAttribute("formReviewEdit", formReview);
            return mapping.findForward("review_edit_f");
        }
        if ("select".equals(formDocument.getAction())) {
            // "select" does not use the revision from getSelected; it looks one up by
            // getDocumentIndex instead.
            formReview = formDocument.getFormRevision(formDocument.getDocumentIndex());
            request.getSession().setAttribute("reviewToOpen", formReview);
            // The "openReview" flag is set here and cleared by "open", marking an open that is
            // pending between requests.
            request.getSession().setAttribute("openReview", Boolean.TRUE);
            return mapping.findForward("revision_list_f");
        }
        if ("open".equals(formDocument.getAction())) {
            request.getSession().removeAttribute("openReview");
            // Uses the revision stored by "select". Unlike the comment list, which passes true,
            // the last argument here is whether the user takes part in the review, and no comment
            // or page is given.
            formReview = (FormReviewEdit) Helper.useAttribute(request, "reviewToOpen", FormReviewEdit.class);
            return new ActionForward("", FormDocument.getAcrobatForward(response,
                    formReview.getRevision(), null, 0, formReview.isUserParticipates()),
                    true);
        }
        if ("view".equals(formDocument.getAction())) {
            FormComments formComments = formReview.getFormComments();
            // The revision's comment form is put in the session under "formComments", replacing
            // any earlier one, before the comment view is shown.
            request.getSession().setAttribute("formComments", formComments);
            return mapping.findForward("comments_f");
        } else if ("sort".equals(formDocument.getAction())) {
            Helper.actionSort(request, form, errors);
            return mapping.findForward("revision_list_f");
        } else if ("start".equals(formDocument.getAction())) {
            formDocument.firstPage();
            return mapping.findForward("revision_list_f");
        } else if ("end".equals(formDocument.getAction())) {
            formDocument.lastPage();
            return mapping.findForward("revision_list_f");
        } else if ("previous".equals(formDocument.getAction())) {
            formDocument.previousPage();
            return mapping.findForward("revision_list_f");
        } else if ("next".equals(formDocument.getAction())) {
            formDocument.nextPage();
            return mapping.findForward("revision_list_f");
        } else if ("update".equals(formDocument.getAction())) {
            // "update" here only returns to the first page; it does not change the sort order.
            formDocument.firstPage();
            return mapping.findForward("revision_list_f");
        }
        
        // Unmatched or null actions return to the document list.
        return mapping.findForward("document_list_f");
    }
}
