package com.adobe.drive.internal.ncomm.filesystem;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.ncomm.IRequestHandler;
import com.adobe.drive.biz.filesystem.Errno;
import com.adobe.drive.biz.filesystem.FileSystemException;
import com.adobe.drive.biz.filesystem.IFileSystemService;
import com.adobe.drive.core.tracing.Trace;
import com.adobe.drive.data.persistence.api.IPersistenceRunner;
import com.adobe.drive.model.context.Context;
import com.adobe.drive.model.context.IProcessInfo;
import com.adobe.drive.processinfo.ProcessManager;
import com.adobe.versioncue.nativecomm.NativeCommException;
import com.adobe.versioncue.nativecomm.ServiceCallException;
import com.adobe.versioncue.nativecomm.host.IRequest;
import com.adobe.versioncue.nativecomm.msg.NCMap;

import java.util.concurrent.Callable;

/**
 *  Abstract NCOMM request handler for the New Filesystem service.
 *  Tasks of this handler:
 *     - get current process id and pass it to context 
 *     - convert FileSystemException into ServiceCallException
 *         - error: errno of the FileSystemException
 *         - errWhy: message from FileSystemException
 *     - basic traces before and after the request processing
 *     
 */
public abstract class AbstractHandler implements IRequestHandler {
	public static final String BUNDLE_ID = "com.adobe.drive.ncomm.filesystem";
	
	private static final Logger LOGGER = Logger.getLogger(AbstractHandler.class);
	
	protected static final boolean DO_LOG = Boolean.getBoolean("adfs.logncommfs");  
	
    IPersistenceRunner persistenceService;
    
    IFileSystemService fileSystemService;
	
	public void handle(final IRequest request) throws NativeCommException {
		try {
			int pid = request.params().getInt("pid");
			IProcessInfo info = ProcessManager.getInfo(pid);
			handleWithContext(request, info);
		} catch (FileSystemException e) {
			if( e.getErrno()!=Errno.ENOENT && e.getErrno()!=Errno.ENOATTR && !e.getMessage().contains("BLACKLIST")  )
				LOGGER.error(e.getMessage(), e);
			Errno err = e.getErrno();
			throw new ServiceCallException(request.call(), err.toString(), e.getMessage() );
		} finally {
			if (persistenceService.currentUnitOfWork() != null) {
                LOGGER.fatal("### UnitOfWork present after completion of "+request.call()+"###");
                persistenceService.currentUnitOfWork().rollback();
            }
            if (persistenceService.hasSession()) {
            	persistenceService.currentSession().release();
            }
		}
	}
    
	/**
     * OSGi injection method for a file system service , 
     * called when a new file system service is available
     * 
     * @param fileSystemService
     */
    protected void setFileSystemService(IFileSystemService fileSystemService) {
        if (this.fileSystemService == null) {
            this.fileSystemService = fileSystemService;
        }
    }

    /**
     * OSGi injection method that unsets the file system service when a file system service is going down
     */
    protected void unsetFileSystemService(IFileSystemService fileSystemService) {
        if (this.fileSystemService == fileSystemService) {
        	this.fileSystemService = null;
        }
    }
	
	 /** Used by OSGI to set the reference to the persistence Manager service
     *
     * @param persistenceService  The reference to the persistence manager
     */
    protected void setPersistenceRunner( IPersistenceRunner persistenceService ) {
        if( this.persistenceService == null ) 
        	this.persistenceService = persistenceService;
    }
    
    /** Used by OSGI to unset the reference to the persistence manager service
     *
     * @param persistenceService  The reference to the persistence manager
     */
    protected void unsetPersistenceRunner( IPersistenceRunner persistenceService ) {
        if( this.persistenceService == persistenceService ) 
        	this.persistenceService = null;
    }
	
	/**
	 * Template method - handles the specific call 
	 * 
	 * @param req
	 * 
	 * @throws FileSystemException
	 * @throws NativeCommException
	 */
	protected abstract void handleRequest(IRequest req) throws FileSystemException, NativeCommException;
	
	/**
	 * Basic trace for request processing
	 * @param logger
	 * @param method
	 * @param params
	 */
	protected static void traceRequest(Logger logger, String method, NCMap params) {
		// Trace the request
		if( Trace.getDebugOption(BUNDLE_ID+"/trace/"+method, false) || 
			Trace.getDebugOption(BUNDLE_ID+"/trace/"+"ALL", false) ) {
			trace(logger, "Request", method, params);
		}		
	}
	
	/**
	 * Basic trace for response processing
	 * @param logger
	 * @param method
	 * @param params
	 */
	protected static void traceResponse(Logger logger, String method, NCMap params) {
		if( Trace.getDebugOption(BUNDLE_ID+"/trace/"+method, false) || 
				Trace.getDebugOption(BUNDLE_ID+"/trace/"+"ALL", false) ) {
			trace(logger, "Response", method, params);
		}
	}
	
	private static void trace(Logger logger, String reqResp, String method, NCMap params) {
		StringBuilder buffer = new StringBuilder();
		buffer.append(reqResp).append(" - ").append(method).append(":\n").append(params);

		logger.trace(buffer);
	}
	
	private void handleWithContext(final IRequest request, final IProcessInfo info) throws FileSystemException, NativeCommException {
		try {
			Context.run(new Callable<Object>() {
				public Object call() throws Exception {
					handleRequest(request);
					return null; // Callable requires a return value
				}
			}, info);
		} catch (FileSystemException fse) {
			throw fse;
		} catch (NativeCommException ne) {
			throw ne;
		} catch (Exception e) {
			// Callable#call() is declared to throw Exception, so wrap anything else
			throw new RuntimeException(e);
		}
	}
}
