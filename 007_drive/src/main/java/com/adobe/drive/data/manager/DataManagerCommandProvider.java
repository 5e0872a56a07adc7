/*
 * Adds an lsp command to the OSGi console that prints each ping worker description from
 * ServerOnlineStateManager, one line per worker.
 */
package com.adobe.drive.data.manager;

import com.adobe.drive.internal.data.manager.ServerOnlineStateManager;

import java.util.List;

import org.eclipse.osgi.framework.console.CommandInterpreter;
import org.eclipse.osgi.framework.console.CommandProvider;

public class DataManagerCommandProvider implements CommandProvider {

	@Override
	public String getHelp() {
		return "---Adobe Drive Data Manager Service Commands---\n" +
						"\tlsp - list all ping workers\n";
	}
	
	/**
	 * The console maps a command to a public method named with a leading underscore, so renaming
	 * this method changes the command.
	 */
	public void _lsp(CommandInterpreter ci) {
		List<String> infos = ServerOnlineStateManager.getAllPingWorkerInfo();
		// An empty list prints only this placeholder, since the loop below then prints nothing.
		if(infos.size() == 0){
			ci.println("no ping worker.");
		}
		for(String info : infos){
			ci.println(info);
		}
	}

}
