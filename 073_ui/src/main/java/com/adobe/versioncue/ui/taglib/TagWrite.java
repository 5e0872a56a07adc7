package com.adobe.versioncue.ui.taglib;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

import org.apache.struts.taglib.bean.WriteTag;
import org.apache.struts.util.RequestUtils;
import org.apache.struts.util.ResponseUtils;

/**
 * Tag class for placing the &lt;wbr&gt; html-tag, on such text, that contains
 * characters where a text wrap can happen.<br>
 * <br>
 * This tag disadvantage is it is only capable to show string text.
 */
public class TagWrite extends WriteTag
{
    /** Length limits passed on when inserting the soft line breaks. */
    private int maxLength, maxSegment;
    /** The characters after which a soft line break is allowed. */
    private String wbrChars = "/\\,.-;:@";
    /** The replacement string for a cut off filename. */
    private String abbr = "...";
    /**
     * This method does the actual HTML processing. If required it inserts &lt;wbr&gt; tags at positions where the output of the browser might wrap
     *
     * @return the result of the processing. Currently SKIP_BODY is only returned as no body content needs to be processed.
     */
    public int doStartTag() throws JspException
    {
        // Every path returns SKIP_BODY, because the tag writes its own text and never evaluates a
        // body.
        int         result = SKIP_BODY;
        Object      value;
        String      text;
        String      agent;

        /*
         * No need to check a bean name for validity, if it is
         * not used at runtime
         */
        if (this.ignore &&
            RequestUtils.lookup(this.pageContext,
                                this.name,
                                this.scope) == null)
        {
            // With ignore set, a missing bean writes nothing instead of letting the property
            // lookup below fail.
            return (result);
        }

        value = RequestUtils.lookup(this.pageContext,
                                    this.name,
                                    this.property,
                                    this.scope);
        if (value == null)
        {
            // A null property value also writes nothing.
            return (result);
        }
        text = this.formatValue(value);
        String jsBreak = null;
        agent = ((HttpServletRequest) pageContext.getRequest()).getHeader("user-agent");
        // Matches "safari" anywhere in the user-agent header, in any case; for all other agents
        // jsBreak stays null.
        if (agent != null && (agent.toLowerCase()).lastIndexOf("safari") >= 0) {
            jsBreak = "<img src=\"/admin/img/space.gif\" width=\"0\" height=\"0\" alt=\"\" border=\"0\">";
        }
        // maxLength and maxSegment stay 0 unless the page sets them; all limits and break markup
        // are passed through unchanged.
        text = TagUtils.insertWbrs(text,
                                   this.maxLength,
                                   this.maxSegment,
                                   this.wbrChars,
                                   this.abbr,
                                   jsBreak);

        // Print this value to our output writer
        ResponseUtils.write(this.pageContext, text);
        return result;
    }

    /**
     * Sets the maximum length of the output.
     * @param maxLength the maximum number of characters.
     */
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    /**
     * Sets the maximum length of a segment of the filename.
     * @param maxSegment the maximum number of characters.
     */
    public void setMaxSegment(int maxSegment) {
        this.maxSegment = maxSegment;
    }

    /**
     * Sets the characters of a a filename after which a soft wrapping can
     * occur and a <wbr> gets inserted in the HTML output.
     * @param wbrChars the soft wrapping breakpoints.
     */
    public void setWbrChars(String wbrChars) {
        this.wbrChars = wbrChars;
    }

    /**
     * Sets the abbreviation string to be inserted into the HTML output.
     * @param abbr the abbreviation string.
     */
    public void setAbbr(String abbr) {
        this.abbr = abbr;
    }
}
