package com.adobe.versioncue.tomcat;

import java.io.IOException;
import java.io.PrintWriter;

import org.apache.catalina.HttpResponse;
import org.apache.catalina.Request;
import org.apache.catalina.Response;
import org.apache.catalina.util.RequestUtil;

/**
 * Error report valve of the server's host: an error response without a
 * body of its own gets a short page with the status code and message,
 * without the servlet container's version or a stack trace.
 */
public class ErrorReportValve extends org.apache.catalina.valves.ErrorReportValve
{
	protected void report(Request request, Response response, Throwable throwable) throws IOException
	{
		if (!(response instanceof HttpResponse))
			return;
		HttpResponse hresponse = (HttpResponse) response;
		int status = hresponse.getStatus();
		// Only errors, and only those the application has not written a body for.
		if (status < 400 || response.getContentCount() > 0)
			return;
		String message = hresponse.getMessage();
		PrintWriter writer = response.getReporter();
		if (writer == null)
			return;
		response.getResponse().setContentType("text/html");
		writer.write("<html><head><title>" + status + "</title></head><body><h1>HTTP " + status + "</h1>");
		if (message != null)
			writer.write("<p>" + RequestUtil.filter(message) + "</p>");
		writer.write("</body></html>");
	}

}
