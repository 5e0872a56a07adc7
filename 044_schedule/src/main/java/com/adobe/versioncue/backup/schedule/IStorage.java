package com.adobe.versioncue.backup.schedule;

/**
 * Key/value storage.
 */
public interface IStorage {

    /**
     * Removes all key/value pairs currently stored.
     */
    public boolean flush();

    /**
     * Stores the element and binds it to the specified key.
     * 
     * @param key
     *            The key.
     * @param value
     *            The value bound to the key.
     * @return The previous bound object.
     */
    public Object put(Object key, Object value);

    /**
     * Returns the value bound to the specified key.
     * 
     * @param key
     *            The key that allows access to the requested value.
     * @return The value bound to the specified key.
     */
    public Object get(Object key);

    /**
     * Returns all values contained in this storage.
     * 
     * @return All values.
     */
    public Object[] getAllValues();

    /**
     * Returns all keys for values contained in this storage.
     * 
     * @return All keys.
     */
    public Object[] getAllKeys();

}
