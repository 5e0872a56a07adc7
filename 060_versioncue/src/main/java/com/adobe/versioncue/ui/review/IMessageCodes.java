/*
 * Names message keys for the review UI; each constant holds a dotted lookup key rather than the
 * message text itself.
 */
package com.adobe.versioncue.ui.review;

public interface IMessageCodes {

	public static final String FORMLOGIN_ERROR = "formLogin.error";
	public static final String FORMLOGIN_ERROR2 = "formLogin.error2";
	public static final String FORWARD = "forward.sys";
	public static final String START_EMAILSUBJECT = "start.emailSubject";
	public static final String START_EMAILMESSAGE = "start.emailMessage";
	public static final String START_EMAILMESSAGE2 = "start.emailMessage2";
	public static final String DAYSUFFIX_SYS = "daysuffix.sys";
	public static final String MONTHSUFFIX_SYS = "monthsuffix.sys";
	public static final String YEARSUFFIX_SYS = "yearsuffix.sys";
	public static final String ERRORS_FORMCOMMENTSDELETE = "errors.formCommentsDelete";
	/**
	 * These two keys name the separate reasons why a user may not add comments: a passed deadline
	 * and missing permissions.
	 */
	public static final String VCREVIEW_REASON_FOR_USER_NOT_ALLOWED_TO_ADD_COMMENTS_DEADLINE = "vcreview.deadline";
	public static final String VCREVIEW_REASON_FOR_USER_NOT_ALLOWED_TO_ADD_COMMENTS_PERMISSIONS = "vcreview.permissions";
	public static final String VCCONNECTION_WELCOME = "vcconnection.welcome";
	public static final String VCCOMMENTSTORE_UNABLE_TO_FIND_VERSION = "vccommentstore.unableToFindVersion";
}
