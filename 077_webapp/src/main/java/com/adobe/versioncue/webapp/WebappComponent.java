package com.adobe.versioncue.webapp;

import com.adobe.versioncue.core.components.AbstractComponent;
import com.adobe.versioncue.core.l10n.Message;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

/**
 * Web application component for VersionCue.
 *
 */
public class WebappComponent extends AbstractComponent
{
	public static final String ID = "com.adobe.versioncue.webapp"; 
	private static WebappComponent instance;

    /**
     * The Constructor.
     */
    public WebappComponent()
    {
        // Each construction replaces the static instance; getInstance returns null before the
        // first one.
        instance = this;
    }

    /**
     * The singleton component instance.
     * 
     * @return Returns the instance.
     */
    public static final WebappComponent getInstance()
    {
        return instance;
    }
    
	/**
	 * Returns the best matching locale from the request's Accept-Language request header.<br>.
	 * 
	 * @return the best matching locale.
     */
	public static Locale getLocale(HttpServletRequest request)
	{
		// Without the header, getLocale would report the server default, so null lets Message
		// choose its own fallback.
		if (request.getHeader("accept-language") != null)
			return Message.getCheckedLocale(request.getLocale());
		else
			return Message.getCheckedLocale(null);
	}
}
