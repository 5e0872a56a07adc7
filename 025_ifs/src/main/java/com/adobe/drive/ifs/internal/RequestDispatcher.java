/*
 * Runs each job on one worker thread, so jobs run one at a time in the order they were submitted,
 * and writes each job's response back to the connection of the job's request. If the job fails,
 * the failure becomes an error response. If writing the response fails, that failure goes to the
 * connection's exception handler.
 */
package com.adobe.drive.ifs.internal;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.biz.filesystem.FileSystemException;
import com.adobe.drive.ifs.IConnection;
import com.adobe.drive.ifs.IJob;
import com.adobe.drive.ifs.IRequest;
import com.adobe.drive.ifs.IResponse;
import com.adobe.drive.ifs.response.Response;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class RequestDispatcher implements ThreadFactory
{
	private static final Logger LOGGER = Logger.getLogger(RequestDispatcher.class);
	private static final AtomicInteger COUNT = new AtomicInteger();
	/**
	 * The executor uses this object as its thread factory, so its worker is the named daemon
	 * thread that newThread creates.
	 */
	private ExecutorService exe = Executors.newSingleThreadExecutor(this);
	public void dispatch(final IJob job)
	{
		Runnable r = new Runnable()
		{
			public void run()
			{
				IResponse res;
				IRequest req = job.getRequest();
				IConnection con = req.getConnection();
				try
				{
					try
					{
						res = job.execute();
					}
					catch (FileSystemException fse)
					{
						// A FileSystemException keeps its own errno in the response, while any
						// other Throwable below gets a fixed negative status code.
						logException(fse);
						res = new Response(req,fse.getErrno());
					}
					catch (Throwable e)
					{
						logException(e);
						res = new Response(req,-1073741661);
					}

					
					// Reached after success and after either failure, so the client gets a reply
					// unless writing it throws.
					con.writeResponse(res);
				}
				catch (IOException ioe)
				{
					con.handleException(ioe);
				}
				catch (Throwable t)
				{
					con.handleException(t);
				}
			}
			private void logException(Throwable e)
			{
				String msg = e.getMessage();
				// A null message is logged too; only messages starting with "BLACKLIST" are left
				// out of the log.
				if (msg == null || !msg.startsWith("BLACKLIST"))
				{//ignore blacklist exceptions
					LOGGER.fatal("NASTY Runtime exception for Request: "+job.getRequest().getCommand(), e);
				}
			}
		};
		// The returned Future is dropped; the runnable catches every Throwable itself, so the
		// Future carries no failure.
		exe.submit(r);
	}
	
	public Thread newThread(Runnable r)
	{
		// COUNT is static, so thread numbers are shared by all dispatcher instances and start at
		// 1.
		Thread t = new Thread(r,"IFSDispatcher-"+COUNT.incrementAndGet());
		t.setDaemon(true);
		return t;
	}
}
