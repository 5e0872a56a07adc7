/*
 * Resolves localized message text by handing the lookup to a message provider that OSGi bind
 * callbacks register. The bind and unbind callbacks add and remove providers in a synchronized
 * set, and each lookup reads from that set. getMessage picks the first provider through
 * getService, asks it for a Messages object for the locale, and formats the message id with
 * optional parameters. At least one provider must be bound before any lookup. Activation and
 * deactivation only print to standard output.
 */
package com.adobe.drive.internal.core.l10n;

import com.adobe.drive.core.l10n.ILocalizationExposeMessagesService;
import com.adobe.drive.core.l10n.ILocalizationService;
import com.adobe.drive.core.l10n.IMessageId;
import com.adobe.drive.core.l10n.Messages;

import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.osgi.service.component.ComponentContext;

public class LocalizationServiceHandler implements ILocalizationService {

    /**
     * The synchronized wrapper makes add, remove and toArray each atomic against one another.
     */
    private Set<ILocalizationExposeMessagesService> messageExposeService = Collections.synchronizedSet(new HashSet<ILocalizationExposeMessagesService>());

    public String getMessage(Locale locale, IMessageId messageId) {
        // Delegates with a null parameter array.
        return getMessage(locale, messageId, null);
    }

    public String getMessage(Locale locale, IMessageId messageId, Object[] parameter) {
        ILocalizationExposeMessagesService locService = getService();
        Messages messages = locService.getMessages(locale);
        String text = messages.getMessage(locale, messageId, parameter, true);
        return text;
    }

    public ILocalizationExposeMessagesService getService() {
        //Use the first service
        Object[] array = messageExposeService.toArray();
        // toArray takes a snapshot of the set; with no provider bound, index 0 throws, and with
        // several, HashSet iteration order decides which one is used.
        return (ILocalizationExposeMessagesService) array[0];
    }

    //----------------------------------------------------------------------
    // Service Life Cycle methods.
    //----------------------------------------------------------------------

    protected void activate(ComponentContext context) {
        System.out.println("activate");
    }

    protected void deactivate(ComponentContext context) {
        System.out.println("deactivate");
    }

    //----------------------------------------------------------------------
    // ILocalizationExposeMessages services binding callback methods.
    //----------------------------------------------------------------------

    protected void addLocalizationExposeMessagesService(ILocalizationExposeMessagesService provider) {
        assert messageExposeService != null : "messssageExposeService != null";
        messageExposeService.add(provider);
    }

    protected void removeLocalizationExposeMessagesService(ILocalizationExposeMessagesService provider) {
        assert messageExposeService != null : "messageExposeService != null";
        messageExposeService.remove(provider);
    }
}
