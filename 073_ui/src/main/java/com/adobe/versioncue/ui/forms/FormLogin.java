/*
 * Carries the user name and password of a login request as bean properties; the setters store any
 * value unchecked, including null or empty text.
 */
package com.adobe.versioncue.ui.forms;

/**
 * Login form: the user name and password checked by AbstractActionLogin.
 */
public class FormLogin extends AbstractValidatorForm
{
    private String username;
    private String password;

    public String getUsername()
    {
        return username;
    }

    public void setUsername(String username)
    {
        this.username = username;
    }

    public String getPassword()
    {
        return password;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }
}
