package com.adobe.versioncue.webapp;

import com.adobe.versioncue.core.IProcessContext;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface IRequestHandlerContainer 
{
	/**
	 * Serves a request within a process context and returns a boolean result.
	 */
	boolean service( IProcessContext pContext, HttpServletRequest request, HttpServletResponse response );

    void unbind();
}
