package com.adobe.drive.ifs;

/**
 * The RequestHandlerRegistry
 *
 */
public interface IHandlerRegistry {
	
	/**
	 * Get the handler for a specified command.
	 * This method never return null. If a handler is not found a handler is returned whose createJob throws an IOException.
	 * @param cmd the command
	 * @return the handler for the command
	 */
	IHandler getHandler(Command cmd);

}
