package com.adobe.versioncue.ui.review.forms;

import com.adobe.versioncue.ui.forms.FormLogin;

/**
 * Login form of the review area. It also keeps the URL of the Acrobat request that was sent to
 * the login page, so the login can return there.
 */
public class FormReviewLogin extends FormLogin
{
    private String redirectUrl;

    public String getRedirectUrl()
    {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl)
    {
        this.redirectUrl = redirectUrl;
    }
}
