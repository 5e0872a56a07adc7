/*
 * Wraps one review comment, reply or status note as a Struts form bean, copying its page, icon,
 * subject, content and date once at construction. Instances form a tree: addReply and
 * addStatusNote set the child's parent and note type, and getCheckboxName walks up that chain to
 * build a nested property path. The reply and status-note lists use a GenericComparator on
 * modificationDate. Their getters renumber each child's index to its current position before
 * returning, so checkbox names follow list order. The root of the tree keeps the deepest reply
 * level reported through setMaxIndentLevel.
 */
package com.adobe.versioncue.ui.review.forms;

import com.adobe.review.ReviewComments;
import com.adobe.review.comment.Comment;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.ui.forms.AbstractValidatorForm;
import com.adobe.versioncue.ui.review.ReviewConstants;
import com.adobe.versioncue.ui.utils.GenericComparator;
import com.adobe.versioncue.ui.utils.UISortedList;

import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

public class FormComment extends AbstractValidatorForm implements ReviewConstants  {
	//***************CLASS CONSTANTS***************

	//Note types
	public static final int NOTE_COMMENT = 0;
	/**
	 * Note type decides how getCheckboxName prefixes a child's name; NOTE_COMMENT, the default,
	 * gives a top-level name with no parent part.
	 */
	public static final int NOTE_REPLY = 1;
	public static final int NOTE_STATUS = 2;

	//***************CLASS VARIABLES***************

	private static Pattern patternContent = Pattern.compile("(<[^>]*>)*([^<]*)");

	//***************INSTANCE VARIABLES***************

	//Parent comment
	private FormComment parent = null;

	//Access to related objects
	private IAssetVersion revision;
	private ReviewComments reviewComments;
	private Comment comment;
	private IUser user;

	//Values from object
	private boolean checked;	//not mapped
	/**
	 * One-based page: the comment's getPage() plus one, so page 0 is stored as 1.
	 */
	private int docPage;
	private String image;
	private String imageAlt;
	private String subject;
	private String content;
	/**
	 * Only the first run of text after any leading tags, so markup and later text runs are
	 * dropped.
	 */
	private String strippedContent;
	private Date modificationDate;
	/**
	 * Only the root's value changes; setMaxIndentLevel on a child forwards to its parent.
	 */
	private int maxIndentLevel = 0; //max indent level of sub comments

	//Comment subtypes
	private List statusNotes = null;
	/**
	 * Both lists are created in the no-arg constructor, which the full constructor calls first, so
	 * they are never null.
	 */
	private List replies = null;

	//From form context
	private int index = 0;
	/**
	 * Set to NOTE_REPLY or NOTE_STATUS by the parent's addReply or addStatusNote; stays
	 * NOTE_COMMENT for top-level items.
	 */
	private int noteType = NOTE_COMMENT;

	//***************CONSTRUCTORS***************

	public FormComment() {
		// One comparator instance is shared by both child lists.
		GenericComparator gc = new GenericComparator(getClass(), "modificationDate");
		replies = new UISortedList(gc);
		statusNotes = new UISortedList(gc);
	}

	public FormComment(IAssetVersion revision, ReviewComments reviewComments, Comment comment, IUser user) {
		this();
		this.comment = comment;
		this.revision = revision;
		this.reviewComments = reviewComments;
		this.comment = comment;
		this.user = user;
		// Stored as getPage() plus one, so page 0 becomes 1.
		this.docPage = comment.getPage() + 1;
		this.image = comment.getIcon();
		this.imageAlt = comment.getSubtypeName();
		this.subject = comment.getSubject();
		this.content = comment.getDefaultContents();
		// content must be non-null here, because Pattern.matcher rejects null.
		this.strippedContent = stripHtmlComment(content);
		this.modificationDate = comment.getModificationDate();
	}

	/**
	 * The pattern can match an empty string at position 0, so find() succeeds even on input with
	 * no tags and returns the leading text.
	 */
	private String stripHtmlComment(String htmlContent) {
		Matcher m = patternContent.matcher(htmlContent);
		if (m.find()) {
			return m.group(2);
		}
		return "";
	}

	//***************METHODS***************

	public void reset(ActionMapping mapping, HttpServletRequest request) {
		// Clears the flag before Struts fills the form from the request, so a box that is not
		// submitted ends up unchecked.
		checked = false;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public String getCheckboxName() {
		String checkboxName;
		// Top-level index 2 gives "formComment[2]", its reply 0 gives
		// "formComment[2].formReply[0]", and that reply's status note 1 adds ".formStatusNote[1]";
		// reply and status types need parent set.
		if (noteType == NOTE_STATUS)
			checkboxName = parent.getCheckboxName() + ".formStatusNote[" + index + "]";
		else if (noteType == NOTE_REPLY)
			checkboxName = parent.getCheckboxName() + ".formReply[" + index + "]";
		else
			checkboxName =  "formComment[" + index + "]";
		return checkboxName;
	}

	public Date getModificationDate() {
		return modificationDate;
	}

	public int getDocPage() {
		return docPage;
	}

	public double getPageSortOrder() {
		// Adds 1/y to the page so items on one page order by vertical position; page 3 with y 200
		// gives 3.005. A y of 0 adds nothing.
		double y = comment.getPoint().getY();
		return getDocPage() + (y != 0 ? 1/y : 0);
	}

	public String getImageAlt() {
		return imageAlt;
	}

	public String getSubject() {
		return subject;
	}

	public String getUserName() throws ModelException {
		return user.getDisplayname();
	}

	public String getContent() {
		return content;
	}

	public String getStrippedContent() {
		return strippedContent;
	}

	public String getCommentImage() {
		// Without an icon a spacer image path is returned, so the image source is never built from
		// null.
		if (image != null)
			return "/review/web/images/" + image;
		else
			return "/review/web/images/spacer.gif";
	}

	public void delete() {
		// Deletes from the ReviewComments given at construction, which is the comment owner's own
		// set.
		reviewComments.deleteComment(comment);
	}

	public ReviewComments getReviewComments() {
		return reviewComments;
	}

	public IUser getUser() {
		return user;
	}

	public List getReplies() {
		//Keep each reply's form index in sync with its list position
		for (int i =0; i < replies.size(); i++) {
			FormComment formComment = (FormComment)replies.get(i);
			formComment.setIndex(i);
		}
		return replies;
	}

	public FormComment getFormReply(int i) {
		// Goes through getReplies so indices are renumbered before lookup.
		return (FormComment)getReplies().get(i);
	}

	public int getReplyCount() {
		return getReplies().size();
	}

	public List getStatusNotes() {
		//Keep each status note's form index in sync with its list position
		for (int i = 0; i < statusNotes.size(); i++) {
			FormComment formComment = (FormComment)statusNotes.get(i);
			formComment.setIndex(i);
		}
		return statusNotes;
	}

	public FormComment getFormStatusNote(int i) {
		return (FormComment)getStatusNotes().get(i);
	}

	public Comment getComment() {
		return comment;
	}

	public void addReply(FormComment formReply) {
		// Reports this child's depth to the root; adding a reply under a level-1 reply records 2
		// if larger than the current maximum.
		this.setMaxIndentLevel(this.getIndentLevel() + 1);
		formReply.setParent(this);
		formReply.setNoteType(NOTE_REPLY);
		replies.add(formReply);
	}

	public void addStatusNote(FormComment formStatusNote) {
		formStatusNote.setParent(this);
		formStatusNote.setNoteType(NOTE_STATUS);
		statusNotes.add(formStatusNote);
	}

	public void setNoteType(int type) {
		this.noteType = type;
	}

	public int getNoteType() {
		return noteType;
	}

	/**
	 * Counts parents up the chain: a root is 0 and its direct reply is 1.
	 */
	public int getIndentLevel() {
		int result = 0;
		if (parent != null)
			return parent.getIndentLevel()+1;

		return result;
	}

	private void setMaxIndentLevel(int indentLevel) 	{
		// Forwards the value until the root is reached, where only a larger level replaces the
		// stored maximum.
		if (parent != null) {
			parent.setMaxIndentLevel(indentLevel);
		} else {
			maxIndentLevel = maxIndentLevel < indentLevel ? indentLevel : maxIndentLevel;
		}
	}

	public int getMaxIndentLevel() {
		return maxIndentLevel;
	}

	public FormComment getParent() {
		return parent;
	}

	public void setParent(FormComment parent) {
		this.parent = parent;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getAcrobatUrl() throws ModelException {
		// Builds the forward from the revision, this comment's id and its one-based page, then
		// prefixes "/review".
		return "/review" +
			FormDocument.getAcrobatForward(null, revision,
				getComment().getId(), getDocPage(), true);
	}

	public IAssetVersion getRevision() {
		return revision;
	}
}
