package com.adobe.versioncue.ui.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Tag class for checking a user condition. Handles (not)Allow-Tag to allow
 * or disallow data to be shown under certain conditions.<br>
 */
public class TagWhen extends TagSupport {
    /** (not)Allow-Tag as parent tag. */
    private TagCondition tagCondition;

    /**
     * Returns the name of the tag.
     *
     * @return name of tag.
     */
    protected String getName() {
        return "When-Tag";
    }

    /**
     * Includes the body if the condition of the enclosing (not)Allow-Tag holds.
     */
    public int doStartTag() throws JspException {
        // Searches the enclosing tags for the nearest TagCondition; its class object is resolved
        // once and then cached in the static field.
        this.tagCondition =
            (TagCondition)this.findAncestorWithClass(this,
                                         tagConditionClass == null ? (tagConditionClass = classForName("com.adobe.versioncue.ui.taglib.TagCondition")) : tagConditionClass);

        if (this.tagCondition != null) {
            // Tells the parent that it has When-type children before this tag's own result is
            // evaluated.
            this.tagCondition.setHasBodyTags(true);
            return (this.getConditionResult() ? EVAL_BODY_INCLUDE : SKIP_BODY);
        } else {
            // A When-Tag with no enclosing TagCondition is a page error, not a silent skip.
            throw new JspException(getName() +
                                   " has to be located inside an (not)Allow-Tag!");
        }
    }

    /**
     * Returns the conditional result to the (not)Allow-tag.
     * @return boolean of the condition.
     */
    protected boolean getConditionResult() {
        return this.tagCondition.getConditionResult();
    }

    /** Cached class object of the parent tag type. */
    static Class tagConditionClass;
    static Class classForName(String className) {
        try {
            try {
                return Class.forName(className);
            } catch (ClassNotFoundException e) {
                // A missing class becomes a NoClassDefFoundError that keeps the original exception
                // as its cause.
                throw new NoClassDefFoundError().initCause(e);
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked generic cast lets any Throwable leave without a throws clause; the return
        // type only lets callers write "throw rethrow(t)".
        throw (T) thrown;
    }
}
