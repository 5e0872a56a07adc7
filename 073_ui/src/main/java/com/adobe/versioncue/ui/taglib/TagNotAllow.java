/*
 * Negates the TagAllow permission decision, so a denial becomes a true condition.
 */
package com.adobe.versioncue.ui.taglib;

import javax.servlet.jsp.JspException;

public class TagNotAllow extends TagAllow 
{
    protected boolean evaluateCondition()
    throws JspException
    {
        return !super.evaluateCondition();
    }
}
