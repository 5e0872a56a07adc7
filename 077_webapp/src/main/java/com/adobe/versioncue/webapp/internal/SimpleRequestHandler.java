/*
 * Answers requests with a fixed orange "Hello World" HTML page and keeps a list of accepted HTTP
 * method names, which starts with GET only. The container calls isMethodSupported before service,
 * and addSupportedHTTPMethod can widen the list.
 */
package com.adobe.versioncue.webapp.internal;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.components.AbstractComponent;
import com.adobe.versioncue.core.utils.uri.Path;
import com.adobe.versioncue.webapp.IRequestHandler;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Request handler serving a simple test page.
 */
public class SimpleRequestHandler extends AbstractComponent
        implements IRequestHandler
{
    
    private Path registeredPath;
    private List supportedHTTPMethods;

    public SimpleRequestHandler()
    {
        registeredPath = Path.newInstance("/helloworld");
        supportedHTTPMethods = new ArrayList();
        supportedHTTPMethods.add("GET");
    }

    public boolean isMethodSupported(String httpMethodName)
    {
        assert(httpMethodName != null): "httpMethodName";
        
        // List.contains compares exactly and is case-sensitive, so "get" does not match "GET".
        return supportedHTTPMethods.contains(httpMethodName);
    }

    public Path getRegisteredPath()
    {
        return registeredPath;
    }
    
    public void addSupportedHTTPMethod(String httpMethod)
    {
        assert(httpMethod != null): "httpMethod may not be null";

        // Duplicates are not filtered; adding GET again leaves two entries, and contains still
        // reports a single match.
        synchronized (supportedHTTPMethods)
        {
            supportedHTTPMethods.add(httpMethod);
        }
    }

    public void service(IProcessContext context, HttpServletRequest request, HttpServletResponse response)
    {
        assert(request != null): "request may not be null";
        assert(response != null): "response may not be null";

        try
        {
            // An IOException from getWriter or printing ends the method silently, with nothing
            // written.
            PrintWriter writer = response.getWriter();
            response.setStatus(200);
            response.setContentType("text/html");

            // construct test page
            StringBuffer responseString = new StringBuffer(128);
            // The page is static; neither the context nor the request is read.
            responseString.append("<html><head>").append("<title>Testpage</title>").append("</head><body bgcolor=\"#ff8000\">").append("<center><h1>Hello World</h1>").append("</center></body></html>");

            // send a simple message back to the caller
            writer.print(responseString.toString());
        }
        catch (IOException e)
        {
            // Nothing to do
        }
    }
}
