// Stand-in for the maker's infrastructure library (not served): the service that hands an event key and
// its data on to the observers registered under that key.
package com.adobe.csi.core.observer;

public interface IPublisher
{
    Object notify(String key, Object data);
}
