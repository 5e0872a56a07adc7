/*
 * Opens the local folder of a server's active mount point in the platform file browser, for the
 * server whose numeric id arrives in the "id" request parameter. The server lookup and the launch
 * run inside one persistence transaction. Afterwards an XML result is written: either an ok
 * result, or the message and error code of the DriveException that failed. A missing server, a
 * server with no active mount point, or an operating system other than Mac OS X or Windows
 * launches nothing but still yields an ok result.
 */
package com.adobe.drive.ui.ncomm.handler;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.ncomm.IExtensionInvocationHandler;
import com.adobe.drive.data.manager.IMountManager;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.IServer;
import com.adobe.drive.data.model.ServerFactory;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.persistence.api.IPersistenceRunner;
import com.adobe.drive.data.persistence.api.PersistenceRunnableAdapter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

import javax.xml.transform.sax.TransformerHandler;

public class OpenVolumeHandler extends AbstractUIInvocationHandler implements IExtensionInvocationHandler {

	private static final long serialVersionUID = 5968108743087189885L;
	private static Logger logger = Logger.getLogger(OpenVolumeHandler.class);
	private IPersistenceRunner persistenceService;
	private IMountManager mountManager;
	
	@SuppressWarnings("boxing")
	@Override
	public String handle(String extensionId, String request) throws Exception {
		Map<String, String> params = deserializeRequest(request);
		// A missing or non-numeric id makes parseInt throw NumberFormatException, which leaves
		// handle before any document is started.
		final int id = Integer.parseInt(params.get("id"));
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		TransformerHandler transformerHandler = getTransformerHandler(baos);
		transformerHandler.startDocument();
		
		try {
			persistenceService.runWithTransaction(new PersistenceRunnableAdapter() {
				@Override
				public void run() throws InvocationTargetException {
					try {
						IServer server = ServerFactory.findServerById(id);
						if (server != null) {
							IMountPoint mountPoint = mountManager.getActiveMountPoint(server.getGuid());
							if (mountPoint != null) {
								String path = mountPoint.getLocalPath().toString(false);
								String os = System.getProperty("os.name");
								// Only the exact name "Mac OS X" uses open; any name starting with
								// "Windows" uses explorer; on every other system nothing is
								// launched.
								if (os.equals("Mac OS X")) {
									// Passing an argument array gives the path to the command as
									// one argument, so spaces in it need no quoting; the process
									// is started and not waited for.
									Runtime.getRuntime().exec(new String[] {"open", path});
								} else if (os.startsWith("Windows")) {
									// The first character of the path is dropped before it goes to
									// explorer, so a path such as "/X/y" reaches it as "X/y".
									Runtime.getRuntime().exec(new String[] {"explorer", path.substring(1)});
								}
							}
						}
					} catch (ModelException e) {
						// Checked failures are wrapped in InvocationTargetException so they can
						// leave run, which may only throw that type.
						throw new InvocationTargetException(e);
					} catch (DriveException e) {
						throw new InvocationTargetException(e);
					} catch (IOException e) {
						// A failure to launch the browser becomes a DriveException with
						// MOUNTPOINT_OPEN_FAILED, so the handler's catch can read an error code
						// from it.
						throw new InvocationTargetException(new DriveException(ErrorCodeEnum.MOUNTPOINT_OPEN_FAILED, e));
					}
				}				
			});
			StatusUtil.writeOkResult(transformerHandler);
		} catch (InvocationTargetException e) {
			// The cause is cast to DriveException to take its message and numeric error code for
			// the status result.
			DriveException ex = (DriveException)e.getCause();
			StatusUtil.writeStatusResult(transformerHandler, ex.getMessage(), ex.getErrorCode().getErrorCode());
			logger.error(ex.getMessage());
		}
		
		transformerHandler.endDocument();
		
		return baos.toString("UTF-8");
	}

	/**
	 * Only the first runner offered is kept; unbind clears it only for the same instance.
	 */
	protected void bindPersistenceRunner(IPersistenceRunner persistenceService) {
		if (this.persistenceService == null) {
			this.persistenceService = persistenceService;
		}
	}
	
	protected void unbindPersistenceRunner(IPersistenceRunner persistenceService) {
		if (this.persistenceService == persistenceService) {
			this.persistenceService = null;
		}
	}

	/**
	 * Same first-wins bind and same-instance unbind rule as the persistence runner.
	 */
	protected void bindMountManager(IMountManager mountManager) {
		if (this.mountManager == null) {
			this.mountManager = mountManager;
		}
	}

	protected void unbindMountManager(IMountManager mountManager) {
		if (this.mountManager == mountManager) {
			this.mountManager = null;
		}
	}
}
