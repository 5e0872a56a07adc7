/*
 * JSP tag that prints the value for its key from the designs resource bundle of the visitor's
 * design. The design name comes from a cookie named design, with default when there is none, and
 * is used as the language of a Locale. That Locale and the loaded bundle are both cached in the
 * session, so the design resolved by the first tag in a session applies to all later tags.
 */
package com.adobe.versioncue.ui.taglib;

import com.adobe.versioncue.ui.UIComponent;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Custom JSP taglib that outputs properties from the "designs" properties file.
 */
public class TagDesign extends TagSupport 
{
    /**
     * Bundle key whose value is written; set from the tag attribute.
     */
    private String key;
    
    /**
     * Process the start tag.
     *
     * @exception JspException if a JSP exception has occurred
     */
    public int doStartTag() 
    throws JspException 
    {
        try
        {
            ResourceBundle bundle = getDesignBundle(this.getDesign());
            if (bundle != null)
            {
                // getString throws MissingResourceException for an unknown key, which the catch
                // below logs and rethrows as JspException.
                String localeString = bundle.getString(key);
                
                JspWriter out = pageContext.getOut();
                // An empty value or a missing writer writes nothing and only logs an error.
                if ((out != null) && (localeString != null) && (localeString.length() > 0))
                {
                    out.write(localeString);
                }
                else
                    UIComponent.getCLog().error(this, "Error in TagDesign!");
            }
            else
                UIComponent.getCLog().error(this, "The ResourceBundle for design '" + this.getDesign().getLanguage() + "' could not be initialized!");
            return(javax.servlet.jsp.tagext.Tag.SKIP_BODY);
        } 
        catch (Exception e) 
        {
            UIComponent.getCLog().error(this, "Exception in TagDesign!", e);
            throw new JspException("Exception in TagDesign: " + e.getMessage());
        }
    }

    private ResourceBundle getDesignBundle(Locale design)
    {
        // Once stored, the session bundle is reused without looking at the design again, so a
        // later change of the design cookie has no effect within the session.
        ResourceBundle bundle = (ResourceBundle)pageContext.getSession().getAttribute("designBundle");
        if (bundle == null)
        {
            bundle = ResourceBundle.getBundle(
                         "com.adobe.versioncue.ui.designs.designs", 
                         design);
            pageContext.getSession().setAttribute("designBundle", 
                                                  bundle);
        }
        return(bundle);
    }

    private Locale getDesign()
    {
        Locale design = (Locale)pageContext.getSession().getAttribute("design");
        if (design == null)
        {
            design = this.getDesignFromCookie();
            pageContext.getSession().setAttribute("design", design);
        }
        return(design);
    }
    
    private Locale getDesignFromCookie()
    {
        String designName = "default";

        // A non-HTTP request offers no cookies, so the design stays default.
        if (this.pageContext.getRequest() instanceof HttpServletRequest)
        {
            HttpServletRequest request = (HttpServletRequest)this.pageContext.getRequest();
            Cookie cookies[] = request.getCookies();
            if (cookies != null)
            {
                for (int i = 0; i < cookies.length; i++)
                {
                    Cookie cookie =  cookies[i];
                    // The first cookie named design wins. Example: the value dark gives new
                    // Locale("dark", ""), so the bundle lookup looks for a designs_dark variant
                    // before the base file.
                    if (cookie.getName().equals("design"))
                    {
                        designName = cookie.getValue();
                        break;
                    }
                }   
            }       
        }   
        return(new Locale(designName, ""));
    }
    

    /**
     * Get the key.
     */
    public String getKey()
    {
        return key;
    }
    
    /**
     * Set the key.
     */
    public void setKey(String key)
    {
        this.key = key;
    }
}
