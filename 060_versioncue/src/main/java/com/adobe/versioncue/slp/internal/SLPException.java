package com.adobe.versioncue.slp.internal;

import com.adobe.versioncue.slp.internal.msg.ISLPErrorMessage;
import com.adobe.versioncue.slp.internal.msg.ISLPMessage;
import com.adobe.versioncue.slp.internal.msg.SLPAttrReply;
import com.adobe.versioncue.slp.internal.msg.SLPServiceAck;
import com.adobe.versioncue.slp.internal.msg.SLPServiceReply;
import com.adobe.versioncue.slp.internal.msg.SLPSrvTypeReply;

/**
 * Exception indicating a failural in the SLP workflow.
 */
public class SLPException extends Exception implements ISLPConstants {

	private int slpError;

	private ISLPErrorMessage errorResponse;

	public SLPException() {
		// An error code of 0 means no specific SLP error.
		this(0);
	}

	/**
	 * @param error
	 */
	public SLPException(int error) {
		this(error, null, null);
	}

	/**
	 * @param message
	 */
	public SLPException(String message) {
		this(0, message, null);
	}

	/**
	 * @param message
	 */
	public SLPException(int error, String message) {
		this(error, message, null);
	}

	/**
	 * @param erroneousMsg
	 */
	public SLPException(ISLPMessage erroneousMsg) {
		this(erroneousMsg, null);
	}

	/**
	 * @param erroneousMsg
	 * @param message
	 */
	public SLPException(ISLPMessage erroneousMsg, String message) {
		// A message without an explicit code is reported as a parse error.
		this(erroneousMsg, ISLPConstants.ERROR_PARSE_ERROR, message);
	}

	/**
	 * @param erroneousMsg
	 * @param error
	 */
	public SLPException(ISLPMessage erroneousMsg, int error) {
		this(erroneousMsg, error, null);
	}

	/**
	 * @param erroneousMsg
	 * @param error
	 */
	public SLPException(ISLPMessage erroneousMsg, int error, String msg) {
		// The error reply is built in a static helper because it must exist before the delegated
		// constructor runs.
		this(error, msg, createErrorResponse(erroneousMsg, error));
	}

	/**
	 * @param error
	 * @param response
	 */
	public SLPException(int error, String message, ISLPErrorMessage response) {
		super(message);
		slpError = error;
		errorResponse = response;
	}

	/**
	 * @return Returns the errorResponse.
	 */
	public ISLPErrorMessage getErrorResponse() {
		return errorResponse;
	}

	public boolean hasResponse() {
		// When false, the request type has no defined reply and nothing should be sent back.
		return errorResponse != null;
	}

	/**
	 * @return Returns the slpError.
	 */
	public int getSLPError() {
		return slpError;
	}

	/**
	 * Creates an error response for the given message.
	 * 
	 * @param incoming the incoming message.
	 * @param error the error value.
	 * @return the error response or <code>null</code>, if there is no response possible.
	 */
	protected static ISLPErrorMessage createErrorResponse(ISLPMessage incoming, int error) {
		// incoming must not be null; its type picks the matching reply type that carries the error
		// code.
		ISLPErrorMessage slpm;
		switch (incoming.getType()) {
			case ISLPConstants.TYPE_ATTR_RQST :
				slpm = new SLPAttrReply(error);
				break;
			case ISLPConstants.TYPE_SRV_RQST :
				slpm = new SLPServiceReply(error);
				break;
			case ISLPConstants.TYPE_SRV_TYPE_RQST :
				slpm = new SLPSrvTypeReply(error);
				break;
			case ISLPConstants.TYPE_SRV_REG :
				slpm = new SLPServiceAck(error);
				break;
			// Other message types have no error reply, so the sender gets no answer.
			default :
				slpm = null;
		}
		if (slpm != null)
			SLPUtil.prepareResponse(incoming, slpm);
		return slpm;
	}
}
