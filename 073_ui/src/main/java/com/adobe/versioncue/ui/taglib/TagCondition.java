package com.adobe.versioncue.ui.taglib;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * Base for conditional body tags. The condition is evaluated once at the start tag, the body is
 * always buffered, and it is written only at the end tag when allowed.
 */
public abstract class TagCondition extends BodyTagSupport 
{

    /**
     * The result of evaluation.
     */
    private boolean conditionResult;
    
    /**
     * Denotes if this tag contains body tags that are correcly processed
     */
    private boolean hasBodyTags;
    
     /**
     * Determine the condition result.
     *
     * @exception JspException if a JSP exception has occurred
     */
    public int doStartTag() throws JspException 
    {
        // Reset on each use, because body content may set it through setHasBodyTags while being
        // evaluated.
        hasBodyTags = false;
        
        conditionResult = evaluateCondition();
        // The body is always evaluated into a buffer; suppression happens by not writing that
        // buffer in doEndTag.
        return javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_BUFFERED;
    }


    /**
     * Write out the buffered body only if the condition is true or body tags are present.
     *
     * @exception JspException if a JSP exception has occurred
     */
    public int doEndTag() throws JspException 
    {
        // Write out the bodycontent if evaluated to true
        if ( conditionResult || hasBodyTags ) 
        {
            BodyContent bc = getBodyContent();
            try 
            {
                // An IOException here is ignored, and the buffer is cleared either way.
                bc.writeOut(getPreviousOut());
            }
            catch (IOException ex) 
            {}
            
            bc.clearBody();
        }
        
        return 0;
    }
    
    protected abstract boolean evaluateCondition()
    throws JspException;

    protected boolean getConditionResult()
    {
        return conditionResult;
    }
    
    protected void setHasBodyTags( boolean newHasBodyTags )
    {
        hasBodyTags = newHasBodyTags;
    }    
}
