/*
 * Offers every Command enum constant to the client as a context command, labelled in the request's
 * locale.
 */
package com.adobe.drive.connector.adep;

import com.adobe.csi.core.logging.Level;
import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.connector.adep.cqdam.Command;
import com.adobe.drive.connector.adep.cqdam.CqDamService;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.handler.IGetContextCommandsHandler;
import com.adobe.drive.connector.api.request.GetContextCommandsRequest;
import com.adobe.drive.connector.api.response.GetContextCommandsResponse;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.model.command.ContextCommandInfo;

import java.util.ResourceBundle;

/**
 * GetContextCommands Handler
 */
public class GetContextCommandsHandler extends BaseHandler implements IGetContextCommandsHandler {

    /** Class logger */
    static final Logger log = Logger.getLogger(GetContextCommandsHandler.class);

	public GetContextCommandsHandler(CqDamService cqDamService) {
		super(cqDamService);
	}

	/**
     * {@inheritDoc}
     */
    @Override
    public void execute(IProgressMonitor monitor, GetContextCommandsRequest request,
            GetContextCommandsResponse response) throws RemoteHandlerException {
		if (log.isLogging(Level.DEBUG)) {
			log.debug("execute with: " + cqDamService);
		}
		// localize commands 
		String locale = request.GetLocale();
		ResourceBundle labels = cqDamService.getLabels(locale);
		// Each entry uses the constant's name as its identifier and its display label is looked up
		// under the key from command.id(). A key missing from the bundle makes
		// ResourceBundle.getString throw MissingResourceException out of execute.
		for (Command command : Command.values()) {
			response.addCommand(new ContextCommandInfo(command.name(), labels.getString(command.id())));
		}
	}
}
