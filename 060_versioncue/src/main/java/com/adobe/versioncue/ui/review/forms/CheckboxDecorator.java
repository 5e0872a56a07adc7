package com.adobe.versioncue.ui.review.forms;

/**
 * Wraps an object shown in a list with the state of its checkbox.
 */
public class CheckboxDecorator
{
    private final Object content;
    private boolean checked;

    /**
     * @param content The enclosed object; its checkbox starts unchecked.
     */
    public CheckboxDecorator(Object content)
    {
        this(content, false);
    }

    /**
     * @param content The enclosed object.
     * @param checked The selected flag.
     */
    public CheckboxDecorator(Object content, boolean checked)
    {
        this.content = content;
        this.checked = checked;
    }

    public Object getContent()
    {
        return content;
    }

    public boolean isChecked()
    {
        return checked;
    }

    public void setChecked(boolean checked)
    {
        this.checked = checked;
    }
}
