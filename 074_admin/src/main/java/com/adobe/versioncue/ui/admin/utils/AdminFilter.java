package com.adobe.versioncue.ui.admin.utils;

import com.adobe.versioncue.ui.utils.RequestFilter;

/**
 * Supplies the base RequestFilter with the admin area's login page and the URLs and URL prefixes
 * that are served without a login.
 */
public class AdminFilter extends RequestFilter {
	private static final String[] ACCEPTED_URLS = {
		"/admin",
		"/admin/",
		"/admin/index.jsp",
		"/admin/login/actionLogin.do",
		"/admin/login/init.do",
		"/admin/login/login.do",
		"/admin/login/login.jsp",
		"/admin/home/errorpage.do" };

	private static final String[] ACCEPTED_URLPREFIXES = {
		"/admin/img/",
		"/admin/style/" };

	public static final String LOGIN_PAGE = "/admin/login/init.do";

	protected String[] getAcceptedUrlPrefixes() {
		return ACCEPTED_URLPREFIXES;
	}

	protected String[] getAcceptedUrls() {
		return ACCEPTED_URLS;
	}

	protected String getLoginPage() {
		return LOGIN_PAGE;
	}
}
