package com.adobe.drive.ifs;

import java.io.IOException;

/**
 * A RequestHandler knows what to do with a Request/Response pair for a given command.
 */
public interface IHandler {

	/**
	 * Returns the command that this RequestHandler supports.
	 * @return the command
	 */
	Command getCommand();
	
	/**
	 * Create a job to handle the specified request.
	 * @param c the connection
	 * @param req the request
	 * @return a job
	 * @throws IOException if something fail to create the job
	 */
	IJob createJob(IConnection c, IRequest req) throws IOException;
	
}
