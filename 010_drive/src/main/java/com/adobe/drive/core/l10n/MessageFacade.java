package com.adobe.drive.core.l10n;

import com.adobe.csi.core.logging.Logger;

import java.util.Locale;
import java.util.Map;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

/**
 * Helper class combining local and backend resource bundles.
 * 
 */
public class MessageFacade {

	private ILocalizationService localizationService;

	private static final Logger LOGGER = Logger
			.getLogger(MessageFacade.class);

	private Messages messages;
	


	private static final String LOC_SERVICE_ID = "com.adobe.drive.core.l10n.ILocalizationService";

	private BundleContext bundleContext;

	/**
	 * Instantiates a new message facade with a {@link ILocalizationService}
	 * 
	 * @param localizationService
	 */
	public MessageFacade(final ILocalizationService localizationService,
			final ClassLoader clazzLoader, final String baseName) {
		// No system base name, so ".sys" keys have no local bundle.
		this(localizationService, clazzLoader, baseName, null);

	}

	/**
	 * Instantiates a new message
	 * facade passing the parameters of an {@link ILocalizationService}. If the
	 * passed {@link ILocalizationService} is <code>null</code> and a
	 * {@link BundleContext} has been set via
	 * {@link #setGetLocServiceDirect(BundleContext)}, this facade gets the
	 * service directly out of the OSGi context.
	 * 
	 * @param localizationService
	 * @param clazzLoader
	 * @param baseName
	 * @param sysBaseName
	 */
	public MessageFacade(final ILocalizationService localizationService,
			final ClassLoader clazzLoader, final String baseName,
			final String sysBaseName) {
		this.localizationService = localizationService;
		// Without either base name, messages stays null. Lookups then go straight to the service,
		// and getAllRawMessages throws NullPointerException.
		if (baseName != null || sysBaseName != null) {
			messages = new Messages(clazzLoader, baseName, sysBaseName);
		}
	}
	
	

	/**
	 * Returns a localized message.
	 * 
	 * @param locale
	 * @param messageId
	 * @return the localized message
	 */
	public String getMessage(final Locale locale, final IMessageId messageId) {
		return getMessageInternal(locale, messageId, null);
	}

	/**
	 * Returns a localized message.
	 * 
	 * @param locale
	 * @param messageId
	 * @return the localized message
	 */
	public String getMessage(final Locale locale, final IMessageId messageId,
			final Object[] variableValues) {
		return getMessageInternal(locale, messageId, variableValues);
	}
	
	
	/**
	 * Set to "get" the Localization Service directly out of the OSGi
	 * context via the {@link BundleContext}
	 * 
	 * @param theBundleContext
	 */
	public void setGetLocServiceDirect(final BundleContext theBundleContext) {
		// Consulted only when no service was passed to the constructor.
		this.bundleContext = theBundleContext;
	}
	

	/**
	 * Returns all raw messages of the local resource bundles.
	 * 
	 * @param locale
	 * @return map of message ids to messages
	 */
	public Map<String, String> getAllRawMessages(final Locale locale) {
		return messages.getMessages(locale);
	}
	
	
	// >>>---- private -------------------------------------------------------
	
	private String getMessageInternal(final Locale locale,
			final IMessageId messageId, final Object[] variableValues) {
		String msg = null;

		// Check against _our_ resource bundle which is given to us
		// by the client that uses the MessageFactory
		if (messages != null) {
			// Passing false makes a missing local key yield null instead of placeholder text, so
			// the service fallback below can run.
			msg = messages.getMessage(locale, messageId, variableValues, false);
		}

		// if message id was found in our own resource return message string
		if (msg != null) {
			return msg;
		}
		
		// If was initialized with a Service
		if (localizationService != null) { 
			// An injected service takes precedence over the bundle context lookup.
			msg = localizationService.getMessage(locale, messageId,
					variableValues);
		} else if (bundleContext != null) {
			// If not present, we try a "dynamic getLocalizationService()"
			ServiceReference serviceReference = bundleContext
					.getServiceReference(LOC_SERVICE_ID);
			// If no service is registered, msg stays null and null is returned.
			if (serviceReference != null) {
				// The service is fetched on every call and released right after use, so the facade
				// never keeps a reference to it. This local variable hides the field.
				final ILocalizationService localizationService = (ILocalizationService) bundleContext
						.getService(serviceReference);

				msg = localizationService.getMessage(locale, messageId,
						variableValues);
				
				bundleContext.ungetService(serviceReference);
			}

		} else {
			// This error text is returned as the message only when neither a service nor a bundle
			// context was supplied.
			msg = "Error: " + LOC_SERVICE_ID + " not available";
			LOGGER.error(msg);
		}
		
		return msg;
	}

	
}
