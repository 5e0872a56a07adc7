/*
 * JSP body tag that passes its body text through the response's encodeURL, which can add the
 * session id to a URL, and prints the result to the enclosing writer.
 */
package com.adobe.versioncue.ui.taglib;

import com.adobe.versioncue.ui.UIComponent;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * Finds a string and Rewrites the URL.
 */
public class TagRewrite extends BodyTagSupport 
{
    public int doAfterBody()
    throws JspException
    {
        BodyContent bodyContent = getBodyContent();
        String body = bodyContent.getString();
        bodyContent.clearBody();

        // here we need some encoding
        HttpServletResponse response = (HttpServletResponse)pageContext.getResponse();
        body = response.encodeURL(body);
        try 
        {
            JspWriter out = getPreviousOut();
            out.print(body);
        } 
        catch (IOException e)
        {
            UIComponent.getCLog().error(this, "Exception in TagRewrite!", e);
            throw new JspException("Exception in TagRewrite: " + e);
        }
        // Returning SKIP_BODY means the body is processed once per tag; an IOException while
        // printing is logged and rethrown as JspException.
        return(javax.servlet.jsp.tagext.Tag.SKIP_BODY);
    }
}
