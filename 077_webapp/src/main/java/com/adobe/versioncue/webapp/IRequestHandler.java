/*
 * Contract for handling HTTP requests: serving one with a process context, and reporting supported
 * methods and its path.
 */
package com.adobe.versioncue.webapp;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.utils.uri.Path;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface IRequestHandler
{
   void service( IProcessContext pContext, HttpServletRequest request, HttpServletResponse response );
   
   boolean isMethodSupported( String method );

   Path getRegisteredPath();
}
