/*
 * Answers a UI request for the progress of moving the cache folder. It reads the move job's status
 * inside a persistence transaction and writes it as an XML string. While the job runs, the result
 * element holds an "Ok" status and a progress work of 0. Once the job finishes in FINISHED state,
 * work becomes 100 and a preferences element carries the new cache location. Any other finished
 * state reports the job's error message and code instead. Both injected services must be bound
 * before handle is called.
 */
package com.adobe.drive.ui.ncomm.handler;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.ncomm.IExtensionInvocationHandler;
import com.adobe.drive.core.jobs.JobStatus;
import com.adobe.drive.data.manager.ICacheManager;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.persistence.api.IPersistenceRunner;
import com.adobe.drive.data.persistence.api.PersistenceCallableAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.InvocationTargetException;

import javax.xml.transform.sax.TransformerHandler;

import org.xml.sax.helpers.AttributesImpl;

/**
 * Get the status of the asynch handler for moving the cache folder
 * 
 */
public class MoveCacheStatusHandler extends AbstractUIInvocationHandler implements IExtensionInvocationHandler {
	private static final long serialVersionUID = 7330071167472511574L;
	private static Logger logger = Logger.getLogger(MoveCacheStatusHandler.class);
	
	/**
	 * Set by bindPersistenceRunner and cleared by unbindPersistenceRunner; the status lookup runs
	 * through it.
	 */
	private IPersistenceRunner persistenceService;
	 
	private ICacheManager cacheManager;
	
	@Override
	public String handle(String extensionId, String request) throws Exception {
		// The document is built in memory, with startDocument before the try and endDocument after
		// it, so both the success path and the failure path end the document; the bytes are
		// decoded as UTF-8 on return.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		TransformerHandler transformerHandler = getTransformerHandler(baos); 
		transformerHandler.startDocument();
		
		try {
			
			JobStatus status = persistenceService.runWithTransaction(new PersistenceCallableAdapter<JobStatus>() {

						@Override
						public JobStatus run() throws InvocationTargetException {
							return cacheManager.getMoveCacheFolderStatus();
						}
				
			});	
			AttributesImpl attributes = new AttributesImpl();
			transformerHandler.startElement("", "", "result", attributes);
					
			// An unfinished job always reports a fixed work of 0, not partial progress.
			if (!status.isFinished()) {
				StatusUtil.writeStatus(transformerHandler, "Ok", 0);
				attributes.clear();
				attributes.addAttribute("", "", "work", null, "0");
				
				transformerHandler.startElement("", "", "progress", attributes);				
				transformerHandler.endElement("", "", "progress");
							
			} else if (status.getState() == JobStatus.State.FINISHED) {
					
				StatusUtil.writeStatus(transformerHandler, "Ok", 0);
				attributes.clear();
				attributes.addAttribute("", "", "work", null, "100");
				
				transformerHandler.startElement("", "", "progress", attributes);				
				transformerHandler.endElement("", "", "progress");
				attributes.clear();
				
				// The finished job's result is cast to File, and its canonical path (relative
				// segments resolved) becomes the cacheLocation attribute.
				attributes.addAttribute("", "", "cacheLocation", null, ((File) status.getResult()).getCanonicalPath());
				transformerHandler.startElement("", "", "preferences", attributes);
				transformerHandler.endElement("", "", "preferences");
			} else {		
				// Reached when the job is finished but its state is not FINISHED; the job's
				// throwable supplies the message and numeric error code.
				DriveException e = (DriveException)status.getThrowable();
				StatusUtil.writeStatus(transformerHandler, e.getMessage(), e.getErrorCode().getErrorCode());
			}			
			transformerHandler.endElement("", "", "result");
		} catch (InvocationTargetException e) {
			// A failure inside the transaction arrives wrapped, and its cause gives the message
			// and code; on this path no result element was opened, so the status is written
			// directly into the document.
			DriveException ex = (DriveException)e.getCause();
			StatusUtil.writeStatus(transformerHandler, ex.getMessage(), ex.getErrorCode().getErrorCode());
			logger.error(ex.getMessage());
		}

		transformerHandler.endDocument();
		
		return baos.toString("UTF-8");
	}
	
	
	/**
	 * Only the first runner offered is kept; later ones are ignored until the bound one is
	 * unbound.
	 */
	protected void bindPersistenceRunner(IPersistenceRunner persistenceService) {
		if (this.persistenceService == null) {
			this.persistenceService = persistenceService;
		}
	}
	
	/**
	 * Clears the field only when this exact instance is unbound, so unbinding a different runner
	 * leaves the current one in place.
	 */
	protected void unbindPersistenceRunner(IPersistenceRunner persistenceService) {
		if (this.persistenceService == persistenceService) {
			this.persistenceService = null;
		}
	}
	
	/**
	 * Same first-wins rule as bindPersistenceRunner.
	 */
	protected void bindCacheManager(ICacheManager cacheManager) {
		if (this.cacheManager == null) {
			this.cacheManager = cacheManager;
		}
	}
	
	protected void unbindCacheManager(ICacheManager cacheManager) {
		if (this.cacheManager == cacheManager) {
			this.cacheManager = null;
		}
	}
	
	
	
	
}
