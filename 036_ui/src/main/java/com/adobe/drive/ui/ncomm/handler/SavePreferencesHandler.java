/*
 * Handles a save-preferences request by reading the log level and cache size from the deserialized
 * request parameters and writing them into the preferences from the bound preferences service. It
 * then saves those preferences and returns an XML result document serialized as a UTF-8 string.
 * The preferences service must be bound before handle runs, and bind and unbind hold at most one
 * service at a time.
 */
package com.adobe.drive.ui.ncomm.handler;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.core.preferences.IPreferences;
import com.adobe.csi.core.preferences.IPreferencesService;
import com.adobe.csi.core.preferences.PreferencesException;
import com.adobe.csi.ncomm.IExtensionInvocationHandler;

import java.io.ByteArrayOutputStream;
import java.util.Map;

import javax.xml.transform.sax.TransformerHandler;

public class SavePreferencesHandler extends AbstractUIInvocationHandler implements IExtensionInvocationHandler
{

	private static final long serialVersionUID = -7981316243137616786L;

	private static Logger logger = Logger.getLogger(SavePreferencesHandler.class);

	private IPreferencesService preferencesService;

	/*
	 * (non-Javadoc)
	 * @see
	 * com.adobe.csi.ncomm.IExtensionInvocationHandler#handle(java.lang.String, java.lang.String)
	 */
	public String handle(String extensionId, String request) throws Exception {
		Map<String, String> params = this.deserializeRequest(request);
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		TransformerHandler transformerHandler = this.getTransformerHandler(baos);
		
		transformerHandler.startDocument();
		
		try {
			// Stays null when cache_size is missing or not a whole number, because Integer.valueOf
			// throws NumberFormatException for null input too, so the stored cache size is then
			// left unchanged.
			Integer cacheSize = null;
			try {
				cacheSize = Integer.valueOf(params.get("cache_size"));
			}
			catch (NumberFormatException e) {
			}
			IPreferences preferences = this.preferencesService.getPreferences();
			// The log level is written on every request, even when the parameter is absent.
			preferences.setValue("log_level", params.get("log_level"));
			if (cacheSize != null) {
				preferences.setValue("cache_size", cacheSize.intValue());
			}
			this.preferencesService.savePreferences(preferences);
			StatusUtil.writeOkResult(transformerHandler);
		} catch (PreferencesException e) {
			// A preferences failure becomes a status result with its message and numeric error
			// code; any other exception leaves handle without ending the document.
			StatusUtil.writeStatusResult(transformerHandler, e.getMessage(), e.getErrorCode().getErrorCode());
			logger.error("save preferences failed", e);
		}
		
		transformerHandler.endDocument();

		String result = baos.toString("UTF-8");
		return result;
	}

	/**
	 * Keeps the first service bound and ignores later binds until unbind clears the field.
	 */
	protected void bindPreferencesService(IPreferencesService preferencesService) {
		if (this.preferencesService == null) {
			this.preferencesService = preferencesService;
		}
	}

	protected void unbindPreferencesService(IPreferencesService preferencesService) {
		// Clears the field only when the same instance is unbound, so unbinding another service
		// leaves the current one in place.
		if (this.preferencesService == preferencesService) {
			this.preferencesService = null;
		}
	}

}
