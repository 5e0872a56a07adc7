package com.adobe.versioncue.utils;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * LazyLists postpones the creation until the Object is needed.
 *
 */
public class LazyList {

    /**
     * Default initial capacity of the list.
     */
    private static final int INITIAL_SIZE = 5;
    /**
     * Capacity used only when the backing list is first created.
     */
    private int                  initialSize;
    /**
     * This is the data - it will be null if no data was added to it.
     */
    private List                  data;

    /**
     * default constructor.
     */
    public LazyList() {
        setUp(INITIAL_SIZE);

    }

    /**
     * Constructor.
     *
     * @param initialSize the initial capacity of the list once it is created
     */
    public LazyList(int initialSize) {
        setUp(initialSize);

    }

    /**
     * Sets the initial capacity used when the internal List is created.
     * @param size the initial size (may be exceeded later).
     */
    protected void setUp(int size) {
        // Calling this after the list exists does not change that list.
        this.initialSize = size;
    }

    /**
     * Adds an element; null elements are ignored.
     *
     * @param element the element to add
     */
    @SuppressWarnings("unchecked")
    public void add(Object element) {
        // Null is dropped, so adding only nulls leaves getList returning null.
        if(element == null){
            return;
        }
        if (data == null) {
            // Created on the first non-null add.
            data = new ArrayList<Object>(initialSize);
        }
        data.add(element);

    }

    /**
     * Gets the list.
     *
     * @return the list, or null if nothing was added
     */
    public List getList() {
        // Returns the backing list itself, so changes made through it show up here.
        return data;
    }

    /**
     * Gets the list, never null.
     *
     * @return the list, or a new empty list if nothing was added
     */
    public List getListNonNull() {
        if (data != null) {
            return data;
        }
        // A fresh list on every call that is never stored; adding to it does not change this
        // LazyList.
        return new ArrayList<Object>();

    }

    /**
     * Adds all elements into the list the new elements.
     *
     * @param listToAdd the elements to add
     */
    @SuppressWarnings("unchecked")
    public void addAll(List listToAdd) {
        if (data == null) {
            // When empty, this adopts the passed list itself as storage, so later adds also change
            // the caller's list. A null argument keeps data null. Nulls inside listToAdd are kept,
            // unlike in add.
            data = listToAdd;
        } else {
            if (listToAdd != null) {
                data.addAll(listToAdd);
            }
        }
    }

    /**
     * Adds all elements of the given LazyList.
     *
     * @param listToAdd the list whose elements are added
     */
    public void addAll(LazyList listToAdd) {
        if (listToAdd != null) {
            // If this list is still empty, both LazyLists then share one backing list. An empty
            // source passes null, which changes nothing.
            addAll(listToAdd.getList());
        }
    }

}
