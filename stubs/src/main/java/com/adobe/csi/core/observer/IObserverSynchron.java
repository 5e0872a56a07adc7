// Stand-in for the maker's infrastructure library (not served): an observer that the publisher notifies
// synchronously for the keys it is registered under.
package com.adobe.csi.core.observer;

public interface IObserverSynchron
{
    Object notify(String key, Object data);
}
