// Stand-in for the maker's host service (not served): a plain IPublisher that notifies, in the calling
// thread, every IObserverSynchron registered under the key. An observer service names its keys in the
// property "observerkey", a comma-separated list.
package com.adobe.csi.core.observer;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class Publisher implements IPublisher
{
    public static final String OBSERVER_KEY = "observerkey";

    private final Map<String, List<IObserverSynchron>> observers =
        new java.util.concurrent.ConcurrentHashMap<String, List<IObserverSynchron>>();

    public void addObserver(IObserverSynchron observer, Map<String, ?> properties)
    {
        for (String key : keys(properties))
        {
            List<IObserverSynchron> list = observers.get(key);
            if (list == null)
            {
                list = new CopyOnWriteArrayList<IObserverSynchron>();
                observers.put(key, list);
            }
            list.add(observer);
        }
    }

    public void removeObserver(IObserverSynchron observer, Map<String, ?> properties)
    {
        for (String key : keys(properties))
        {
            List<IObserverSynchron> list = observers.get(key);
            if (list != null)
                list.remove(observer);
        }
    }

    /** Notifies the observers of the key in turn; returns the last answer that is not null. */
    public Object notify(String key, Object data)
    {
        Object result = null;
        List<IObserverSynchron> list = observers.get(key);
        if (list != null)
        {
            for (IObserverSynchron observer : list)
            {
                Object answer = observer.notify(key, data);
                if (answer != null)
                    result = answer;
            }
        }
        return result;
    }

    private static String[] keys(Map<String, ?> properties)
    {
        Object value = properties == null ? null : properties.get(OBSERVER_KEY);
        return value == null ? new String[0] : value.toString().trim().split("\\s*,\\s*");
    }
}
