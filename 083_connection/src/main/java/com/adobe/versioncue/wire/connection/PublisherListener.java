/*
 * Forwards the binding and unbinding of an IPublisher to the single ConnectionFactoryImpl instance
 * that the connection factory also uses.
 */
package com.adobe.versioncue.wire.connection;

import com.adobe.csi.core.observer.IPublisher;
import com.adobe.versioncue.wire.connection.multiplexer.ConnectionFactoryImpl;

public class PublisherListener {

    public void setPublisher(IPublisher publisher) {
        ConnectionFactoryImpl.getInstance().setPublisher(publisher);
    }

    public void unsetPublisher(IPublisher publisher) {
        ConnectionFactoryImpl.getInstance().unsetPublisher(publisher);
    }

}
