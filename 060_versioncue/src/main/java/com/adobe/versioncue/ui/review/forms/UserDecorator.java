/*
 * Wraps a user as a checkbox entry for the review forms and adds the modification date of that
 * user's review comment. getValue and setValue turn the checked state into a request string and
 * back, and getMailValue builds a percent-encoded mail recipient from the wrapped user.
 */
package com.adobe.versioncue.ui.review.forms;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.utils.unicode.Unicode;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.ui.utils.ProcessContextFilter;
import com.adobe.versioncue.ui.utils.StatusVisitors;

import java.io.UnsupportedEncodingException;
import java.util.Date;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;

public class UserDecorator extends CheckboxDecorator
{
    /**
     * Null unless passed to the three-argument constructor; FormReviewEdit passes null for users
     * without a comment.
     */
    private Date modificationDate;

    /**
     * Instantiates a new user decorator
     * 
     * @param content
     *            The enclosed user object.
     */
    public UserDecorator(Object content)
    {
        super(content);
    }

    /**
     * Instantiates a new user decorator
     * 
     * @param content
     *            The enclosed user object.
     * @param checked
     *            The selected flag.
     */
    public UserDecorator(Object content, boolean checked)
    {
        super(content, checked);
    }

    /**
     * Instantiates a new user decorator
     * 
     * @param content
     *            The enclosed user object.
     * @param checked
     *            The selected flag.
     * @param modificationDate
     *            The modification date of the user's review comment.
     */
    public UserDecorator(Object content, boolean checked, Date modificationDate)
    {
        super(content, checked);
        this.modificationDate = modificationDate;
    }

    public String getValue()
    {
        // Renders the checked state as the string true or false.
        return String.valueOf(isChecked());
    }

    public void setValue(String value)
    {
        // Any non-empty string checks the box, and null or empty unchecks it; for example, on and
        // false both check it.
        setChecked((value != null) && (value.length() > 0));
    }


    /**
     * Returns on when the content is not an IUser, when the user has no e-mail, or when reading
     * the user fails. Otherwise it builds the display name and address as Name <address> and
     * percent-encodes that in UTF-8. A BauhausException is stored under the Struts error key in
     * the session instead of being thrown.
     */
    public String getMailValue() throws UnsupportedEncodingException
    {
        String value = "on";

        try
        {
            if (getContent() instanceof IUser)
            {
                final IUser user = (IUser) getContent();

                if ((user.getEmail() != null) && (user.getEmail().length() > 0))
                {
                    value = user.getDisplayname() + " <" + user.getEmail() + ">";
                    value = Unicode.getUTF8PercentEncoded(value);
                }
            }
        }
        catch (BauhausException e)
        {
            ActionErrors errors = new ActionErrors();
            errors.add("review", new ActionError("forward.sys", StatusVisitors
                    .createFirstErrorMessageFromStatus(e.getStatus())));
            ProcessContextFilter.getSession().setAttribute(
                    org.apache.struts.Globals.ERROR_KEY, errors);
        }
        
        return value;
    }

    public String getDisplayname() throws ModelException
    {
        // Casts the content to IUser, so a decorator around any other type throws
        // ClassCastException.
        return ((IUser) getContent()).getDisplayname();
    }

    public String getEmail() throws ModelException
    {
        return ((IUser) getContent()).getEmail();
    }

    public Date getModificationDate()
    {
        return modificationDate;
    }
}
