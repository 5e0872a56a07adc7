/*
 * Shared string and number constants for the review web application: session attribute names, form
 * names, forward names, action names, request parameters and the application's context path.
 */
package com.adobe.versioncue.ui.review;

import com.adobe.versioncue.ui.internal.review.VCReviewUser;

public interface ReviewConstants {

	/**
	 * Matches the session attribute key VCAuthenticator uses to cache a VCReviewUser; it changes
	 * if that class is renamed or moved.
	 */
	public static final String BEAN_REVIEW_USER = VCReviewUser.class.getName();

	public static final String BEAN_OPENREVIEW = "openReview";
	public static final String BEAN_REVIEWTOOPEN = "reviewToOpen";
	public static final String BEAN_INVITATIONMAILURL = "invitationMailUrl";
	public static final String BEAN_FIRSTSELECTED = "firstSelected";

	/**
	 * Holds the same key the Struts framework uses for the session locale, so the value must stay
	 * exactly as written.
	 */
	public static final String LOCALE = "org.apache.struts.action.LOCALE";

	// forms
	public static final String FORM_LOGIN = "formReviewLogin";
	public static final String FORM_DOCUMENT_LIST = "formDocumentList";
	public static final String FORM_DOCUMENT = "formDocument";
	public static final String FORM_REVIEW_EDIT = "formReviewEdit";
	public static final String FORM_COMMENTS = "formComments";
	public static final String FORM_COMMENTS_DELETE = "formCommentsDelete";

	// forwards
	public static final String FW_INIT = "init";
	/**
	 * Forward names have plain and "_F" variants; both must exist in the application's forward
	 * configuration.
	 */
	public static final String FW_LOGIN = "login";
	public static final String FW_HOME = "home";
	public static final String FW_DOCUMENTLIST = "document_list";
	public static final String FW_DOCUMENTLIST_F = "document_list_f";
	public static final String FW_REVISIONLIST = "revision_list";
	public static final String FW_REVISIONLIST_F = "revision_list_f";
	public static final String FW_REVIEW_EDIT = "review_edit";
	public static final String FW_REVIEW_EDIT_F = "review_edit_f";
	public static final String FW_REVIEW_EDIT2_F = "review_edit2_f";
	public static final String FW_COMMENTS = "comments";
	public static final String FW_COMMENTS_F = "comments_f";
	public static final String FW_COMMENTS_DELETE_F = "comments_delete_f";
	public static final String FW_SEARCH = "search";
	public static final String FW_SEARCH_F = "search_f";
	
	// actions
	public static final String ACTION_ADD = "add";
	/**
	 * Action names are short lowercase words that request handling compares against.
	 */
	public static final String ACTION_CANCEL = "cancel";
	public static final String ACTION_CLEAR = "clear";
	public static final String ACTION_DELETE = "delete";
	public static final String ACTION_EDIT = "edit";
	public static final String ACTION_END = "end";
	public static final String ACTION_FOLD = "fold";
	public static final String ACTION_START = "start";
	public static final String ACTION_REVIEW = "review";
	public static final String ACTION_OPEN = "open";
	public static final String ACTION_NEXT = "next";
	public static final String ACTION_PREVIOUS = "previous";
	public static final String ACTION_RESET = "reset";
	public static final String ACTION_STOP = "stop";
	public static final String ACTION_SAVE = "save";
	public static final String ACTION_SEARCH = "search";
	public static final String ACTION_SELECT = "select";
	public static final String ACTION_UPDATE = "update";
	public static final String ACTION_VIEW = "view";

	/**
	 * The context path the review application is mounted under, as returned by
	 * ReviewWebApplication.getPath.
	 */
	public static final String WEBAPP_PATH = "/review";
	
	public static final String BOOKMARK_SHOWCOMMENTS = "showComments";
	
	public static final String BOOKMARK_SHOWDETAILS = "showDetails";
	
	public static final String REDIRECT_URL = "redirectUrl";

	//form select
	public static final int	NO_RECENT_DOCUMENTS = 3;
	
	//request
	public static final String PARAM_STATEFILTER = "statefilter";
	/**
	 * SELECTED_ALL uses slashes, which keeps it apart from ordinary selection values.
	 */
	public static final String PARAM_PAGE = "page";
	public static final String SELECTED_ALL = "//all//";
	public static final String MYREVIEWS = "MYREVIEWS"; 

	/**
	 * These keys name where the lists of form items are stored.
	 */
	public static final String FORM_DOCUMENT_ITEMS = "FormDocumentItems";
	public static final String FORM_DOCUMENT_LIST_ITEMS = "FormDocumentListItems";
	public static final String FORM_COMMENTS_ITEMS = "FormCommentsItems";

	public static final String MAIL_ENCODING = "mailEncoding";
	public static final String MAIL_ESCAPING = "mailEscaping";
	
	/**
	 * Names a setting flag, not a value; the flag's value is read elsewhere.
	 */
	public static final String USE_UTF8_FOR_UNSUPPORTED_BROWSERS = "useUTF8forUnsupportedBrowsers";
}
