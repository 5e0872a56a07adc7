/*
 * Configures the shared RequestFilter for the review web app by supplying the exact URLs, the URL
 * prefixes and the login page that its base class asks for, plus a pre-authorization hook. The
 * hook acts only on Acrobat annotation requests and FetchPDF requests. When the session is logged
 * in, it wraps the session's current user as a review user and clears the pending redirect.
 * Otherwise it stores the requested path in the login form and redirects to the login page.
 */
package com.adobe.versioncue.ui.review.utils;

import com.adobe.review.ReviewUser;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.ui.UIConstants;
import com.adobe.versioncue.ui.internal.review.VCReviewUser;
import com.adobe.versioncue.ui.review.ReviewConstants;
import com.adobe.versioncue.ui.review.forms.FormReviewLogin;
import com.adobe.versioncue.ui.utils.Helper;
import com.adobe.versioncue.ui.utils.RequestFilter;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ReviewFilter extends RequestFilter {
	private static final String[] ACCEPTED_URLS = { 
		"/review", 
		"/review/",
		"/review/errorpage.do",
		"/review/favicon.ico",
		"/review/index.jsp",
		"/review/login/actionLogin.do",
		"/review/login/exception.jsp",
		"/review/login/header.jsp",
		"/review/login/init.do",
		"/review/login/login.do",
		"/review/login/login.jsp",
		"/review/login/no_navigation.jsp",
		"/review/home/help.do",
		"/review/home/help_f.do",
		"/review/home/help.jsp",
		"/review/home/help_top.jsp",
		"/review/Driver" };

	/**
	 * /review/Driver is in both this list and the exact list, so it is accepted with or without a
	 * suffix.
	 */
	private static final String[] ACCEPTED_URLPREFIXES = { 
		"/review/img/",
		"/review/acrobat/feeds/",
		"/review/web/images/",
		"/review/acrobat/services/",
		"/review/acrobat/misc/FetchPDF/",
		"/review/Driver",
		"/review/inv/",
		"/review/style/"
	};
	public static final String LOGIN_PAGE = "/review/login/init.do";

	public void doFilter(ServletRequest req, ServletResponse resp,
			FilterChain chain) throws IOException, ServletException {
		super.doFilter(req, resp, chain);
	}

	protected boolean beforeAuthorizationCheck(HttpServletRequest request, HttpServletResponse response) throws IOException {
		String uri = request.getRequestURI();
		if (uri.equals("/review/acrobat/Annotate.fdf")
				|| uri.startsWith("/review/acrobat/misc/FetchPDF/")) {
			// Acrobat requests need a logged-in user; otherwise redirect to the login page
			FormReviewLogin formLogin = (FormReviewLogin) Helper.useAttribute(
					request, "formReviewLogin",FormReviewLogin.class);

			if (checkLogin(request)) {
				// assume the user has been logged in from the standard page.
				// Let's also get the user and set it in the session.
				IUser loginUser = (IUser) request.getSession().getAttribute(
						UIConstants.DATA_CURRENT_USER);
				ReviewUser reviewUser = new VCReviewUser(loginUser);
				request.getSession().setAttribute(
						ReviewConstants.BEAN_REVIEW_USER, reviewUser);

				// Clears any redirect target left by an earlier bounce to the login page.
				formLogin.setRedirectUrl(null);
				return true;
			}

			// Strips the /review context so the stored path is relative to the app. For
			// /review/acrobat/Annotate.fdf?docId=5&verNum=2 the saved redirect becomes
			// /acrobat/Annotate.fdf?docId=5&verNum=2. Other query parameters are dropped, and
			// docId and verNum are kept only when both are present.
			uri = uri.substring("/review".length());
			String docId = request.getParameter("docId");
			String verNum = request.getParameter("verNum");
			if (docId != null && verNum != null) {
				uri += "?docId=" + docId + "&verNum=" + verNum;
			}
			formLogin.setRedirectUrl(uri);
			response.sendRedirect(getLoginPage());
			return false;
		} else {
			return true;
		}
	}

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
