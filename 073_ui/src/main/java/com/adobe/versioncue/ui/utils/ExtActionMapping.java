package com.adobe.versioncue.ui.utils;

import org.apache.struts.action.ActionMapping;

/**
 * This class is only the extended version of struts ActionMapping. To store
 * modified properties on the mapping. We use getInput() for getting the modified
 * name.
 *
 * @see org.apache.struts.action.ActionMapping
 * @see com.adobe.versioncue.ui.taglib.TagConditionRule
 */
public class ExtActionMapping extends ActionMapping {
    /** Modified value of getInput(). */
    private String customInput = null;

    /**
     * Returns the modified getInput()-value.
     * @return the custom input name, or <code>null</code> if none was set.
     */
    public String getInput() {
        // Never falls back to the superclass value, so this is null until setInput is called.
        return customInput;
    }

    /**
     * Sets the modified getInput()-value.
     * @param input name of the custom input name.
     */
    public void setInput(String input) {
        // Overrides the inherited setter, so every input value set on this mapping is kept here.
        customInput = input;
    }
}
