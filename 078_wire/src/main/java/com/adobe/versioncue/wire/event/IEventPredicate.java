/*
 * Decides for each sender whether a fired event is delivered to it; true means send.
 */
package com.adobe.versioncue.wire.event;

public interface IEventPredicate {

    public boolean predicate(IEventCommSender sender);
}
