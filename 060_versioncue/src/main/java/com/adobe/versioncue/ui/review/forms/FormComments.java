/*
 * Holds the paged list of comments shown for one review revision, rebuilt lazily whenever
 * TransactionNumber reports the cached list out of date. A rebuild fetches each reviewer's comment
 * data through the review controller and merges all of them into one ReviewComments tree. It then
 * wraps each root comment, reply and latest status note in a FormComment, optionally filtered to
 * one user. Checked comment ids are collected before the list is cleared and reapplied to the new
 * items. The user list is refreshed first in a rebuild, because userIds, which holds both the
 * filter and comment owners, is filled from it. Paging methods call updateCommentList before
 * touching commentList.
 */
package com.adobe.versioncue.ui.review.forms;

import com.adobe.review.ReviewComments;
import com.adobe.review.comment.Comment;
import com.adobe.review.comment.StatusNote;
import com.adobe.review.exception.ReviewException;
import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.controller.review.IReviewController;
import com.adobe.versioncue.controller.review.ReviewControllerException;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.core.progress.ProgressMonitorFactory;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.review.IReviewComment;
import com.adobe.versioncue.ui.forms.AbstractValidatorForm;
import com.adobe.versioncue.ui.review.ReviewConstants;
import com.adobe.versioncue.ui.utils.GenericComparator;
import com.adobe.versioncue.ui.utils.Helper;
import com.adobe.versioncue.ui.utils.ProcessContextFilter;
import com.adobe.versioncue.ui.utils.ServerInfo;
import com.adobe.versioncue.ui.utils.StatusVisitors;
import com.adobe.versioncue.ui.utils.TransactionNumber;
import com.adobe.versioncue.ui.utils.UIPaginatedList;
import com.adobe.versioncue.ui.utils.UISortedList;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;

public class FormComments extends AbstractValidatorForm implements ReviewConstants {
	//Static data
	private static final String ALL_USERS = "//all//";
	/**
	 * Page size used when the session property FormCommentsItems is not set.
	 */
	private static final int DEFAULT_ITEMSPERPAGE = 10;

	//Sub objects
	private FormReviewEdit formReview;

	//Properties
	private Map userIds = new HashMap();
	/**
	 * Either ALL_USERS or a numeric user id, which updateCommentList parses with new Integer.
	 */
	private String userId = ALL_USERS;
	private UISortedList userList;
	/**
	 * Null until the first updateCommentList; holds only top-level FormComments, with replies
	 * nested inside them.
	 */
	private UIPaginatedList commentList = null;
	private String commentRef = null;

	public FormComments() {
	}

	public FormComments(FormReviewEdit formReview) {
		this.formReview = formReview;
	}

	public void reset(ActionMapping mapping, HttpServletRequest request) {
		// Clears checked on the top-level comments of the visible page; getCommentList may rebuild
		// the list first.
		for (Iterator it = getCommentList().iterator(); it.hasNext();) {
			FormComment formComment = (FormComment)it.next();
			formComment.reset(mapping, request);
		}
	}

	public synchronized UISortedList getCommentList() {
		// Returns only the current page's items, each renumbered to its page position, so
		// "formComment[i]" and getFormComment(i) refer to the same item.
		updateCommentList();

		//Update the form index of the visible items
		UISortedList visibleItems = commentList.getVisibleItems();
		for (int i =0; i < visibleItems.size(); i++) {
			FormComment formComment = (FormComment)visibleItems.get(i);
			formComment.setIndex(i);
		}

		return visibleItems;
	}

	private synchronized void updateCommentList() {

		if (commentList == null) {
			// Orders by page, then by vertical position, as computed in
			// FormComment.getPageSortOrder.
			GenericComparator gc = new GenericComparator(FormComment.class, "pageSortOrder");
			commentList = new UIPaginatedList(gc);
			//Access default number of items from server properties
			ServerInfo serverInfo = (ServerInfo) Helper.useAttribute(getSession(), "serverInfo", ServerInfo.class);
			// Starts with the per-session page size saved by setItemsPerPage, or 10.
			commentList.setItemsPerPage(serverInfo.getSessionPropertyInt("FormCommentsItems", DEFAULT_ITEMSPERPAGE));
		}

		// Rebuilds only when the number stamped at the last rebuild is no longer current; a new
		// list is always rebuilt.
		if (!TransactionNumber.isUpToDate(commentList.getTan())) {
			ActionErrors errors = new ActionErrors();
			try {

				//collect currently checked comments
				Set checked = new HashSet();
				// Must run before clear(), which drops the old FormComments and their checked
				// flags; replies are searched recursively.
				collectCheckedComments(commentList, checked);

				//reload the comment list
				commentList.clear();
				// Refreshes userIds, which both the filter lookup below and addComment depend on.
				getUserList();

				if (formReview.getReview() != null) {
					if (ALL_USERS.equals(getUserId())) {
						addCommentsForUser(checked, null, errors);
					} else {
						// The id string is boxed as an Integer to match the keys of userIds.
						IUser user = (IUser)userIds.get(new Integer(getUserId()));
						// An id with no known user leaves the list empty.
						if (user != null)
							addCommentsForUser(checked, user, errors);
					}
				}

			} catch (ModelException e) {
				errors.add("commentList", new ActionError("forward.sys", StatusVisitors.createFirstErrorMessageFromStatus(e.getStatus())));
			}

			// Errors go into the session under the Struts error key so the next rendered page can
			// show them.
			if (errors.size() > 0)
				getSession().setAttribute("org.apache.struts.action.ERROR", errors);

			// Stamped even after errors, so a failed load is not retried until the transaction
			// number changes.
			commentList.setTan(TransactionNumber.getTAN());
		}
	}

	private void collectCheckedComments(List commentReplyList, Set checked) {
		for (Iterator it = commentReplyList.iterator(); it.hasNext();) {
			FormComment formComment = (FormComment)it.next();
			if (formComment.isChecked())
				checked.add(formComment.getComment().getId());
			collectCheckedComments(formComment.getReplies(), checked);
		}
	}

	public int getCommentListSize() {
		updateCommentList();
		return commentList.size();
	}

	public FormComment getFormComment(int index) {
		return (FormComment)getCommentList().get(index);
	}

	private void addCommentsForUser(Set checked, IUser filteredUser, ActionErrors errors) {
		//Consolidate all comments from all users into one tree
		try {
			Map userComments = new HashMap();
			// Fills userComments as user to that user's ReviewComments, which each FormComment
			// later uses for delete().
			ReviewComments allComments = createCommentsTree(userComments);

			//Build common list of root comments with replies
			for (Iterator it = allComments.getRootComments().iterator(); it.hasNext();) {
				Comment comment = (Comment)it.next();
				addComment(comment, null, checked, userComments, filteredUser);
			}
		} catch (BauhausException e) {
			errors.add("commentList", new ActionError("forward.sys", StatusVisitors.createFirstErrorMessageFromStatus(e.getStatus())));
		} catch (ReviewException e) {
			errors.add("commentList", new ActionError("forward.sys", e.getMessage()));
		}

	}

	/**
	 * Recursive: if a comment fails the filter its FormComment stays null, yet its replies are
	 * still visited with a null parent. Filtering on user B, a root by A with a reply by B puts
	 * B's reply at top level.
	 */
	private void addComment(Comment comment, FormComment parent, Set checked, Map userComments, IUser filteredUser) throws ModelException {
		// The owner id was stamped as a string in createCommentsTree.
		Integer ownerId = new Integer(comment.getOwnerId());
		IUser user = (IUser)userIds.get(ownerId);
		FormComment formComment = null;

		//If no user filter is specified or matched, add to list, otherwise
		//skip to reply comment list
		if (filteredUser == null || filteredUser.equals(user)) {
			IAssetVersion assetVersion = getFormReview().getRevision();
			ReviewComments reviewComments = (ReviewComments)userComments.get(user);
			formComment = new FormComment(assetVersion, reviewComments, comment, user);
			formComment.setChecked(checked.contains(comment.getId()));

			if (parent != null)
				parent.addReply(formComment);
			else
				commentList.add(formComment);

			// Keeps one status note per owner and state model; later visits overwrite earlier
			// ones.
			Map statusNoteMap = new HashMap();
			for (Iterator itStatus = comment.getStatusNotes().iterator(); itStatus.hasNext();) {
				StatusNote note = (StatusNote)itStatus.next();
				getStatusNotes(note, statusNoteMap);
			}

			for (Iterator itStatus = statusNoteMap.values().iterator(); itStatus.hasNext();) {
				StatusNote statusNote = (StatusNote)itStatus.next();
				// Notes whose state model is "Marked" are not listed.
				if (!"Marked".equals(statusNote.getStateModel())) {
					// The status-note form is built with the commented item's user, not the note's
					// owner.
					FormComment formStatusNote = new FormComment(assetVersion, reviewComments, statusNote, user);
					formComment.addStatusNote(formStatusNote);
				}
			}
		}

		// Replies are visited whether or not this comment passed the filter.
		for (Iterator it = comment.getReplies().iterator(); it.hasNext();) {
			Comment reply = (Comment)it.next();
			addComment(reply, formComment, checked, userComments, filteredUser);
		}
	}

	/**
	 * Recursively visit all nested comments and note the last associated status
	 * note mapped by comment owner and status type.
	 */
	private void getStatusNotes(StatusNote comment, Map statusNoteMap) throws ModelException {
		// Key is owner, "#", state model; replies visited later replace earlier notes with the
		// same key.
		statusNoteMap.put(comment.getOwner() + "#" + comment.getStateModel(), comment);
		for (Iterator replyIterator = comment.getReplies().iterator(); replyIterator.hasNext();) {
			StatusNote reply = (StatusNote)replyIterator.next();
			getStatusNotes(reply, statusNoteMap);
		}
	}

	private ReviewComments createCommentsTree(Map userComments) throws ReviewException, BauhausException {
		// One IReviewComment per reviewer; each carries that user's stored comment data.
		IReviewComment[] reviewComments = formReview.getReview().getComments();
		ReviewComments allComments = new ReviewComments();

		//Consolidate all comments from all users into one tree
		for (int i = 0; i < reviewComments.length; i++) {
			IReviewComment reviewComment = reviewComments[i];
			IUser user = reviewComment.getUser();
			ReviewComments rc = getReviewComments(reviewComment);
			userComments.put(user, rc);

			//merge all comments of this user into the common tree
			List comments = rc.getComments();
			for (Iterator it = comments.iterator(); it.hasNext();) {
				Comment comment = (Comment)it.next();
				// Each comment is tagged with its user's id so addComment can find the user in
				// userIds.
				comment.setOwnerId(String.valueOf(user.getId()));
				allComments.addComment(comment);
			}
		}
		return allComments;
	}

	/**
	 * Lazily built and reloaded only when its transaction number is out of date, in the same way
	 * as the comment list.
	 */
	public synchronized List getUserList() throws ModelException {
		//List of all users with visible comments on the asset
		if (userList == null) {
			GenericComparator gc = new GenericComparator(IUser.class, "displayname");
			userList = new UISortedList(gc);
		}

		if (!TransactionNumber.isUpToDate(userList.getTan())) {
			userList.clear();
			try {
				IUser[] users = getReviewCtl().getUsersWithVisibleComments(getContext(), ProgressMonitorFactory.getNullProgressMonitor(), getFormReview().getRevision());
				IUser currentUser = (IUser)ProcessContextFilter.getContext().getAttribute(IUser.class.getName());

				for (int i = 0; i < users.length; i++ ) {
					// In private mode a user is listed only if it is the current user, or every
					// user is listed when the current user owns the review.
					if (!getFormReview().isPrivateMode() || currentUser.equals(users[i])|| currentUser.equals(getFormReview().getReview().getOwner())) {
						IUser user = users[i];
						userList.add(user);
						userIds.put(user.getId(), user);
					}
				}
			} catch (ReviewControllerException e) {
				ActionErrors errors = new ActionErrors();
				errors.add("commentList", new ActionError("forward.sys", StatusVisitors.createFirstErrorMessageFromStatus(e.getStatus())));
				// A controller failure replaces any errors already in the session and leaves the
				// list as loaded so far.
				getSession().setAttribute("org.apache.struts.action.ERROR", errors);
			}
			userList.setTan(TransactionNumber.getTAN());
		}

		return userList;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getDocumentName() throws ModelException {
		// Without a review form the name is empty.
		return formReview != null ? formReview.getRevision().getName() : "";
	}

	public String getProjectName() throws ModelException {
		return formReview != null ? formReview.getRevision().getProject().getName() : "";
	}

	public FormReviewEdit getFormReview() {
		return formReview;
	}

	public int getItemsPerPage() {
		updateCommentList();
		return commentList.getItemsPerPage();
	}

	public void setItemsPerPage(int itemsPerPage) {
		// Saves the size in the session property read when the list is created, so a new list
		// keeps it.
		updateCommentList();
		ServerInfo serverInfo = (ServerInfo) Helper.useAttribute(getSession(), "serverInfo", ServerInfo.class);
		serverInfo.setSessionPropertyInt("FormCommentsItems", itemsPerPage);
		commentList.setItemsPerPage(itemsPerPage);
	}

	public void firstPage() {
		// Each paging call refreshes first so it moves through current data.
		updateCommentList();
		commentList.firstPage();
	}

	public boolean isFirstPage() {
		updateCommentList();
		return commentList.isFirstPage();
	}

	public void lastPage() {
		updateCommentList();
		commentList.lastPage();
	}

	public boolean isLastPage() {
		updateCommentList();
		return commentList.isLastPage();
	}

	public void previousPage() {
		updateCommentList();
		commentList.previousPage();
	}

	public boolean isPreviousPage() {
		updateCommentList();
		return commentList.isPreviousPage();
	}

	public void nextPage() {
		updateCommentList();
		commentList.nextPage();
	}

	public boolean isNextPage() {
		updateCommentList();
		return commentList.isNextPage();
	}

	public int getFirstIndex() {
		updateCommentList();
		return commentList.getFirstIndex();
	}

	public int getLastIndex() {
		updateCommentList();
		return commentList.getLastIndex();
	}

	protected IReviewController getReviewCtl() {
		try {
			// The controller is looked up on each call; a ComponentException is rethrown
			// unchecked.
			ControllerCore instance = ControllerCore.getInstance();
			return (IReviewController)instance.getController(IReviewController.class);
		} catch (ComponentException e) {
			throw new BauhausRuntimeException(e);
		}
	}

	private ReviewComments getReviewComments(IReviewComment reviewComment) throws ReviewException, BauhausException {
		byte reviewData[] = getReviewCtl().retrieveComments(getContext(), ProgressMonitorFactory.getNullProgressMonitor(), reviewComment.getReview().getReviewedDocument(), reviewComment.getUser());
		// Empty data gives an empty ReviewComments instead of parsing an empty stream.
		if (reviewData.length == 0)
			return new ReviewComments();
		else
			return new ReviewComments(new ByteArrayInputStream(reviewData));
	}

	public String getCommentRef() {
		return commentRef;
	}

	public void setCommentRef(String commentRef) {
		this.commentRef = commentRef;
	}
}
