package com.adobe.drive.ifs;

import com.adobe.drive.biz.filesystem.FileSystemException;

import java.util.concurrent.Callable;

/**
 * A callable operation.
 */
public interface IJob extends Callable<IResponse>{

	/**
	 * The request under process
	 * @return the request
	 */
	public IRequest getRequest();
	
	/**
	 * The task to execute to compute the result
	 * @return the result
	 * @throws FileSystemException if an error occurs executing the operation
	 */
	public IResponse call() throws FileSystemException;
}
