package com.adobe.drive.ui.ncomm.handler;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.core.preferences.IPreferences;
import com.adobe.csi.core.preferences.IPreferencesService;
import com.adobe.csi.core.preferences.PreferencesException;
import com.adobe.csi.ncomm.IExtensionInvocationHandler;

import java.io.ByteArrayOutputStream;

import javax.xml.transform.sax.TransformerHandler;

import org.xml.sax.helpers.AttributesImpl;

/**
 * <p>
 * Get the preferences handler, response the work of preferences data, and write the data as XML;
 * </p>
 * <p>
 * The xml expression looks like this:
 * 
 * <pre>
 * &lt;result&gt;
 *     &lt;preferences cacheLocation=&quot;10&quot; cacheSize=&quot;104384&quot; logLevel=&quot;INFO&quot; logFileLocation=&quot;C:\TEST\&quot;
 *     enableAutoCheckIn=&quot;true&quot;&gt;&lt;/preferences&gt;
 * &lt;/result&gt;
 * </pre>
 * 
 * </p>
 * 
 */
public class GetPreferencesHandler extends AbstractUIInvocationHandler implements
    IExtensionInvocationHandler {
    /**
     * Serial ID.
     */
    private static final long serialVersionUID = -7981316243137616786L;

    private static Logger logger = Logger.getLogger(GetPreferencesHandler.class);

    private IPreferencesService preferencesService;

    /**
     * Get the preferences data. This method will get the cache_location, cache_size, log_level and so on. All the
     * data will be written into the XML response.
     */
    @Override
    public String handle(String extensionId, String request) throws Exception {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        TransformerHandler transformerHandler = getTransformerHandler(baos);
        transformerHandler.startDocument();

        IPreferences preferences = null;
        try {
            // If reading the preferences throws PreferencesException, <result> is never opened and
            // the status output written in the catch takes its place. Other exceptions propagate
            // out of handle.
            preferences = preferencesService.getPreferences();

            AttributesImpl attributes = new AttributesImpl();
            transformerHandler.startElement("", "", "result", attributes);//$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$

            // This is the same object just passed for <result>. Clearing it keeps the preferences
            // element starting from an empty set.
            attributes.clear();
            // Preference keys are snake case and attributes camel case; log_location maps to
            // logFileLocation.
            attributes.addAttribute("", "", "cacheLocation", null, //$NON-NLS-1$//$NON-NLS-2$
                preferences.getString("cache_location"));//$NON-NLS-1$
            // The int becomes its decimal text and the boolean below becomes "true" or "false".
            attributes.addAttribute("", "", "cacheSize", null, //$NON-NLS-1$//$NON-NLS-2$
                String.valueOf(preferences.getInt("cache_size")));//$NON-NLS-1$
            attributes.addAttribute("", "", "logLevel", null, preferences.getString("log_level") //$NON-NLS-1$//$NON-NLS-2$
                );
            attributes.addAttribute("", "", "logFileLocation", null, preferences.getString("log_location") //$NON-NLS-1$//$NON-NLS-2$
                );
            attributes.addAttribute("", "", "enableAutoCheckIn", null, //$NON-NLS-1$//$NON-NLS-2$
                String.valueOf(preferences.getBoolean("enable_auto_checkin")));//$NON-NLS-1$
            attributes.addAttribute("", "", "autoCheckInComments", null, preferences.getString("auto_checkin_comments") //$NON-NLS-1$//$NON-NLS-2$
                );
            transformerHandler.startElement("", "", "preferences", attributes);//$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$

            transformerHandler.endElement("", "", "preferences");//$NON-NLS-1$//$NON-NLS-2$
            transformerHandler.endElement("", "", "result");//$NON-NLS-1$//$NON-NLS-2$
        } catch (PreferencesException preferencesGetFailed) {
            // The exception's message and numeric error code are written into the response, then
            // the failure is logged.
            StatusUtil.writeStatusResult(transformerHandler, preferencesGetFailed.getMessage(),
                preferencesGetFailed.getErrorCode().getErrorCode());
            logger.error("get preferences failed", preferencesGetFailed);//$NON-NLS-1$
        }
        // Both the success and the failure path end the document here.
        transformerHandler.endDocument();

        return baos.toString("UTF-8");//$NON-NLS-1$
    }

    /**
     * This method is The dependency injection of the preferences service.
     * 
     * @param preferencesService
     *            The dependency injected service.
     */
    protected void bindPreferencesService(IPreferencesService preferencesService) {
        // Keeps the first bound service and ignores later binds until that instance is unbound.
        if (this.preferencesService == null) {
            this.preferencesService = preferencesService;
        }
    }

    /**
     * This method is The dependency injection of the preferences service.
     * 
     * @param preferencesService
     *            The dependency injected service.
     */
    protected void unbindPreferencesService(IPreferencesService preferencesService) {
        // Clears the field only for the instance currently held.
        if (this.preferencesService == preferencesService) {
            this.preferencesService = null;
        }
    }

}
