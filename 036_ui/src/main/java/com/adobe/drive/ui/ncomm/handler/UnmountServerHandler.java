/*
 * Handles an unmount request by parsing the numeric id parameter and asking the bound mount
 * service to unmount that id. It returns an XML result document serialized as a UTF-8 string. The
 * mount service must be bound through bindMountService first.
 */
package com.adobe.drive.ui.ncomm.handler;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.ncomm.IExtensionInvocationHandler;
import com.adobe.drive.biz.filesystem.mount.IMountService;
import com.adobe.drive.data.model.DriveException;

import java.io.ByteArrayOutputStream;
import java.util.Map;

import javax.xml.transform.sax.TransformerHandler;

public class UnmountServerHandler extends AbstractUIInvocationHandler implements IExtensionInvocationHandler
{
	private static final long serialVersionUID = -4034914304736979404L;

	private static Logger logger = Logger.getLogger(UnmountServerHandler.class);

	private IMountService mountService;

	/*
	 * (non-Javadoc)
	 * @see
	 * com.adobe.csi.ncomm.IExtensionInvocationHandler#handle(java.lang.String, java.lang.String)
	 */
	public String handle(String extensionId, String request) throws Exception {
		Map<String, String> params = this.deserializeRequest(request);
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		TransformerHandler transformerHandler = this.getTransformerHandler(baos);
		
		transformerHandler.startDocument();

		try {
			// A missing or non-numeric id throws NumberFormatException here, and the outer catch
			// only logs it, so the returned document then holds no result element.
			int id = Integer.parseInt(params.get("id"));
			try {
				mountService.unmount(id);
				StatusUtil.writeOkResult(transformerHandler);
			}
			catch (DriveException e) {
				// Drive errors reach the caller as a status result carrying their message and
				// numeric error code.
				StatusUtil.writeStatusResult(transformerHandler, e.getMessage(), e.getErrorCode().getErrorCode());
				logger.error("unmounting server failed", e);
			}
		} catch (Exception e) {
			// Any other failure, including an exception from the unmount call itself that is not a
			// DriveException, is only logged.
			logger.error("unmounting server failed", e);
		}

		transformerHandler.endDocument();

		String result = baos.toString("UTF-8");
		return result;
	}
	
	protected void bindMountService(IMountService mountService) {
		// Keeps the first bound mount service, and unbind clears it only for that same instance.
		if (this.mountService == null) {
			this.mountService = mountService;
		}
	}

	protected void unbindMountService(IMountService mountService) {
		if (this.mountService == mountService) {
			this.mountService = null;
		}
	}
	
}
