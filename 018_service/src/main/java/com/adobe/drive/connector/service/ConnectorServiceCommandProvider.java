package com.adobe.drive.connector.service;

import org.eclipse.osgi.framework.console.CommandInterpreter;
import org.eclipse.osgi.framework.console.CommandProvider;

/**
 * Commands available for the Connector Service
 */
public class ConnectorServiceCommandProvider implements CommandProvider {

    private static final String HELP_TEXT =
        "---Adobe Drive Connector Service Commands---\n" +
        "\tcsstat - Displays registered and initialized remote handler factories\n";

    /**
     * Help text for commands
     *
     * @return Help text
     */
    public String getHelp() {
        return HELP_TEXT;
    }

    /**
     * Displays what remote handler factories are registered and which ones
     * are initialized
     *
     * @param interpreter Command interpreter
     */
    public void _csstat(CommandInterpreter interpreter) {

        // This is null until the DS component has been constructed. Once set, it is never cleared.
        ConnectorServiceFactory serviceFactory = ConnectorServiceFactory.getInstance();

        if(serviceFactory != null) {

            interpreter.println(serviceFactory.getPrintableStatus());
        }
        else {

            interpreter.println("Adobe Drive Connector Service not started yet.");
        }
    }
}
