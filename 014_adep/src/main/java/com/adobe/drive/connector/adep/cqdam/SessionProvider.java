package com.adobe.drive.connector.adep.cqdam;

import com.adobe.drive.connector.api.exception.RemoteHandlerException;

import javax.jcr.Session;

/**
 * If you wish to use alternate pooling to get a new {@link Session}
 */
public interface SessionProvider {

	Session borrowSession() throws RemoteHandlerException;

	/**
	 * A session taken from borrowSession should be handed back here.
	 */
	void returnSession(Session session);

}
