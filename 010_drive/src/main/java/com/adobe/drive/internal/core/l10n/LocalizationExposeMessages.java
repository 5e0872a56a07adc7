/*
 * Provides the core message bundle for localized message lookups.
 */
package com.adobe.drive.internal.core.l10n;

import com.adobe.drive.core.l10n.ILocalizationExposeMessagesService;
import com.adobe.drive.core.l10n.Messages;

import java.util.Locale;

public class LocalizationExposeMessages implements ILocalizationExposeMessagesService {

    public Messages getMessages(Locale locale) {
        // The locale is ignored; each call builds a new Messages over one fixed bundle, loaded
        // through this class's loader.
        Messages message = new Messages(this.getClass().getClassLoader(), "com.adobe.drive.core.messages.messages", null);
        return message;
    }
}
