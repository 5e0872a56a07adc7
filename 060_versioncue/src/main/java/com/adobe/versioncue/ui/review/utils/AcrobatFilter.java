package com.adobe.versioncue.ui.review.utils;

import com.adobe.versioncue.core.BauhausRuntimeException;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.Globals;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;

/**
 * Lets a request through only when its docId and verNum parameters both parse as ints. Otherwise
 * it sends the client to the login page with an error.
 */
public class AcrobatFilter implements Filter {
	public void init(FilterConfig filterConfig) throws ServletException {

	}

	public void doFilter(ServletRequest req, ServletResponse resp,
			FilterChain filterChain) throws IOException, ServletException {
		HttpServletRequest request = (HttpServletRequest) req;
		HttpServletResponse response = (HttpServletResponse) resp;
		try {
			// On false a redirect has already been sent, so the chain must not run and write to
			// the response.
			if (checkParameters(request, response)) {
				filterChain.doFilter(req, resp);
			}
		} catch (BauhausRuntimeException e) {
			redirect(request, response, "forward.sys", e.getStatus()
					.getMessage());
		} catch (Exception e) {
			// Any other failure is logged. If the response is already committed it is rethrown;
			// otherwise it lands on the login page, with the generic document error and no message
			// argument.
			request.getSession().getServletContext().log("Request failed", e);
			if (response.isCommitted()) {
				throw new ServletException(e);
			}
			redirect(request, response, "errors.acrobatDocument",null);
		}
	}

	private boolean checkParameters(HttpServletRequest request,
			HttpServletResponse response) throws IOException {
		String uri = request.getRequestURI();
		String docId = request.getParameter("docId");
		try {
			// parseInt also throws on null, so a missing parameter redirects too. Only the format
			// is checked and the value is discarded.
			Integer.parseInt(docId);
		} catch (NumberFormatException e) {
			// redirect to login page
			this.redirect(request, response, "errors.acrobatDocument", uri);
			return false;
		}
		String verNum = request.getParameter("verNum");
		try {
			Integer.parseInt(verNum);
		} catch (NumberFormatException e) {
			// redirect to login page
			this.redirect(request, response, "errors.acrobatDocument", uri);
			return false;
		}
		return true;
	}

	private void redirect(HttpServletRequest request,
			HttpServletResponse response, String errorKey,String message) throws IOException {

		// Pass the error to the login page; we'll display it there.
		ActionErrors errors = new ActionErrors();
		errors.add("acrobat", new ActionError(errorKey,message));
		// The errors go in the session rather than the request because sendRedirect starts a new
		// request, and request attributes would be lost.
		request.getSession().setAttribute(Globals.ERROR_KEY, errors);
		response.sendRedirect("/review/login/init.do");
	}

	public void destroy() {

	}
}
