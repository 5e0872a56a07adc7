/*
 * JSP body tag that replaces a stylesheet URL in its body with a language-specific variant when
 * that file exists on disk. doAfterBody appends an underscore and the language of the session's
 * Struts locale to the name. It then checks the web application's real file system for the
 * localized file. Results, including fallbacks to the unlocalized file, are cached per session in
 * a map keyed by URL plus suffix, so the file check runs once per URL and language.
 */
package com.adobe.versioncue.ui.taglib;

import com.adobe.versioncue.ui.UIComponent;
import com.adobe.versioncue.ui.UIConstants;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * Custom JSP taglib that outputs the localized variant of a stylesheet url.
 */
public class TagLocStyles extends BodyTagSupport implements UIConstants
{
    private static final String EXTENSION_CSS = ".css";
    /**
     * Matches a body that ends in .css and captures the part before the extension; any other body
     * is written out unchanged.
     */
    private static final Pattern STYLE_PATTERN = Pattern.compile("(.+)\\" + EXTENSION_CSS);

    public int doAfterBody()
    throws JspException
    {
        BodyContent bodyContent = getBodyContent();
        String orgString = bodyContent.getString();
        String locString = orgString;
        String locCssURL = null;

        // extract the needed elements
        Locale locale = (Locale)pageContext.getSession().getAttribute("org.apache.struts.action.LOCALE");
        // The session must hold a Struts locale. Example: language de gives the suffix _de.
        String suffix = '_' + locale.getLanguage();

        // look up a previously resolved url
        if ((locCssURL = getCachedStylePath(locString + suffix)) != null)
            locString = locCssURL;
        else
        {
            Matcher matcher = STYLE_PATTERN.matcher(locString);
            if(matcher.matches())
            {
                String ressString = matcher.group(1);

                // build the real path

                // first let the caller path disappear
                String appStr = ((HttpServletRequest)pageContext.getRequest()).getContextPath();
                // Example: context /app and body /app/css/main.css give resource /css/main,
                // checked on disk as main_de.css. If found, /app/css/main_de.css is written and
                // cached under /app/css/main.css_de.
                String ressFile = ressString.startsWith(appStr)
                        ? ressString.substring(appStr.length(), ressString.length()) : ressString;

                // second let the pageContext figure out the absolute path
                String ressPath = pageContext.getServletContext().getRealPath(ressFile);

                File styleFile = new File(ressPath + suffix + EXTENSION_CSS);
                if (styleFile.exists())
                {
                    locString = ressString + suffix + EXTENSION_CSS;
                    addCachedStylePath(ressString + EXTENSION_CSS + suffix, locString);
                }
                else
                {
                    // fall back to the unlocalized style file
                    styleFile = new File (ressPath + EXTENSION_CSS);
                    // When neither file exists nothing is cached, so the check repeats on every
                    // render and the original URL is written.
                    if (styleFile.exists())
                        addCachedStylePath(locString + suffix, locString);
                    else
                        UIComponent.getCLog().error(this, "Cannot find the styles file'" + styleFile.getAbsolutePath() + "'!");
                }
            }
        }
        bodyContent.clearBody();

        try 
        {
            JspWriter out = getPreviousOut();
            out.print(locString);
        } 
        catch (IOException e)
        {
            UIComponent.getCLog().error(this, "Exception in TagLocStyles!", e);
            throw new JspException("Exception in TagLocStyles: " + e);
        }
          
        // Returning SKIP_BODY means the body is processed once per tag.
        return(javax.servlet.jsp.tagext.Tag.SKIP_BODY);
    }
    
    private String getCachedStylePath(String orgPath)
    {
        Map dataCache = (Map)pageContext.getSession().getAttribute("StyleUriCache");
        return(dataCache != null) ? (String)dataCache.get(orgPath) : null;            
    }
    
    private void addCachedStylePath(String orgUri, String locUri)
    {
        Map dataCache = (Map)pageContext.getSession().getAttribute("StyleUriCache");
        if (dataCache == null)
        {
            // The cache map is created on the first store and kept in the session from then on.
            dataCache = new HashMap(3);
            pageContext.getSession().setAttribute("StyleUriCache", dataCache);
        }
        dataCache.put(orgUri, locUri);
    }
}
