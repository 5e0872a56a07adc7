package com.adobe.versioncue.ui.review.forms;

import com.adobe.review.ReviewComments;
import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.controller.review.IReviewController;
import com.adobe.versioncue.controller.review.ReviewControllerException;
import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.core.progress.ProgressMonitorFactory;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.ui.forms.AbstractValidatorForm;
import com.adobe.versioncue.ui.utils.StatusVisitors;
import com.adobe.versioncue.ui.utils.UIPaginatedList;
import com.adobe.versioncue.ui.utils.UISortedList;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;

/**
 * The multi comment deletion dialog
 */
public class FormCommentsDelete extends AbstractValidatorForm {
    /**
     * list of comments to delete 
     */
    private UIPaginatedList commentList = null;
    /**
     * form containing the comments
     */
    private FormReviewEdit formReview;

    /**
     * constructor
     */
    public FormCommentsDelete() {
    }

    /**
     * constructor
     * @param aFormReview the review form
     * @param aCommentList the comment list
     */
    public FormCommentsDelete(final FormReviewEdit aFormReview,
                              final UIPaginatedList aCommentList) {
        formReview = aFormReview;
        commentList = aCommentList;
    }

    /**
     * resets the form
     *
     * @param mapping The mapping used to select this instance
     * @param request The servlet request we are processing
     */
    public void reset(final ActionMapping mapping,
                      final HttpServletRequest request) {
        // Only the comments on the visible page are reset, because the iteration goes through
        // getCommentList.
        final Iterator it = getCommentList().iterator();
        while (it.hasNext()) {
            final FormComment formComment = (FormComment) it.next();
            formComment.reset(mapping, request);
        }
    }

    /**
     * @return Returns the comments.
     */
    public synchronized UISortedList getCommentList() {
        // Renumbers the visible items so each FormComment's index equals its position on the
        // current page. getFormComment and reset depend on this numbering, so an index taken
        // before a page change points at a different comment afterwards.
        final UISortedList plist = commentList.getVisibleItems();
        for (int i = 0; i < plist.size(); i++) {
            final FormComment formComment = (FormComment) plist.get(i);
            formComment.setIndex(i);
        }
        return plist;
    }                                                  

    /**
     * @return Amount of comments
     */
    public int getCommentListSize() {
        // Counts every comment in the list, not just those on the visible page.
        return commentList.size();
    }
    
    /**
     * @param index number of comment
     * @return Returns the FormComment.
     */
    public FormComment getFormComment(final int index) {
        return (FormComment) getCommentList().get(index);
    }

    /**
     * Goes through the list of comments marked for deletion and if any annotations were used
     * from the to be deleted comments the XFDF files are updated and the comments deleted.
     *
     * @param commentsToDelete comments to delete
     * @param errors list of errors
     */
    public void deleteComments(final List commentsToDelete, final ActionErrors errors) {
        // Map<ReviewComments, IUser>
        final Map userComment = new HashMap();
        Iterator it = commentsToDelete.iterator();
        while (it.hasNext()) {
            final FormComment fc = (FormComment) it.next();
            // Every comment is deleted here, before any XFDF is read in the second loop.
            fc.delete();
            final ReviewComments rc = fc.getReviewComments();
            // Several deleted comments can share one ReviewComments. The map keeps one entry per
            // ReviewComments, so each is stored once, with the user of the first comment seen for
            // it.
            if (!userComment.containsKey(rc)) {
                userComment.put(rc, fc.getUser());
            }
        }

        // The first failure ends the loop, so any ReviewComments after it are not stored. The
        // error is reported under the "commentList" property.
        try {
            it = userComment.keySet().iterator();
            while (it.hasNext()) {
                final ReviewComments rc = (ReviewComments) it.next();
                final InputStream in = rc.getXFDFInputStream();

                // Copies the whole XFDF into memory in 64 KB reads, stopping when read returns 0
                // or -1.
                byte[] buff = new byte[1024 * 64];
                final ByteArrayOutputStream os = new ByteArrayOutputStream();
                int len;
                try {
                    while((len = in.read(buff)) > 0) {
                        os.write(buff, 0, len);
                    }
                } finally {
                    in.close();
                }
                final IUser user = (IUser) userComment.get(rc);
                // The bytes are stored against the revision of the owning review form, with the
                // user recorded for this ReviewComments. No progress is reported.
                getReviewCtl().storeComments(getContext(), ProgressMonitorFactory.getNullProgressMonitor(), getFormReview().getRevision(), user, os.toByteArray());
            }
        } catch(ReviewControllerException e) {
            errors.add("commentList", new ActionError("forward.sys", StatusVisitors.createFirstErrorMessageFromStatus(e.getStatus())));
        } catch(IOException e) {
            errors.add("commentList", new ActionError("forward.sys", e.getMessage()));
        }
    }

    /**
     * @return The document name
     *
     * @throws ModelException in case of an error
     */
    public String getDocumentName() throws ModelException {
        // Without a review form, as after the no-argument constructor, both names are empty
        // strings rather than null.
        return formReview != null ? formReview.getRevision().getName() : "";
    }

    /**
     * @return The project name
     *
     * @throws ModelException in case of an error
     */
    public String getProjectName() throws ModelException {
        return formReview != null ? formReview.getRevision().getProject().getName() : "";
    }

    /**
     * @return the form review
     */
    public FormReviewEdit getFormReview() {
        return formReview;
    }


    public int getItemsPerPage() {
        return commentList.getItemsPerPage();
    }

    public void setItemsPerPage(final int newItemsPerPage) {
        commentList.setItemsPerPage(newItemsPerPage);
    }

    public void firstPage() {
        commentList.firstPage();
    }

    public boolean isFirstPage() {
        return commentList.isFirstPage();
    }

    public void lastPage() {
        commentList.lastPage();
    }

    public boolean isLastPage() {
        return commentList.isLastPage();
    }

    public void previousPage() {
        commentList.previousPage();
    }

    public boolean isPreviousPage() {
        return commentList.isPreviousPage();
    }

    public void nextPage() {
        commentList.nextPage();
    }

    public boolean isNextPage() {
        return commentList.isNextPage();
    }

    public int getFirstIndex() {
        return commentList.getFirstIndex();
    }

    public int getLastIndex() {
        return commentList.getLastIndex();
    }

    /**
     * gets the controller for the review
     *
     * @return the controller for reviews
     */
    protected IReviewController getReviewCtl() {
        // The controller is looked up again on every call. A ComponentException becomes the
        // unchecked BauhausRuntimeException.
        try {
            final ControllerCore cc = ControllerCore.getInstance();
            return (IReviewController) cc.getController(com.adobe.versioncue.controller.review.IReviewController.class);
        } catch (ComponentException ce) {
            throw new BauhausRuntimeException(ce);
        }
    }
}
