package com.adobe.versioncue.internal.boot.component;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;

/**
 * Is designed as a regular <code>ArrayList</code> whose entries <u>are always</u>
 * internally sorted by the defined <code>Comparator</code>. If this
 * <code>Comparator</code> is <u>inconsistent</u> this <code>List</code> cannot
 * guarantee to work correctly!
 *
 * The implementation is not intended to guarantee any other
 * behaviour and/or performance.
 *
 * @see java.util.ArrayList
 */
@SuppressWarnings("unchecked")
public class SortedList extends ArrayList
{
    /**
     * Initial size of the list
     */
    public static final int DEFAULT_CAPACITY = 10;

    /**
     * A null stored through the Comparator constructor is kept as is; only setComparator swaps
     * null for the default.
     */
    private Comparator comparator;
    /**
     * True only while Collections.sort runs. The sort may write elements back through set(), which
     * is otherwise rejected.
     */
    private boolean sort = false;

    /**
     * Constructs an empty list using default initial size and increment.
     * Use <code>setComparator()</code> to set the actual <code>Comparator</code>.
     */
    public SortedList()
    {
        this(DEFAULT_CAPACITY);
    }

    /**
     * Constructs an empty list using an initial size of specified initial size
     * and an increment size of 10.
     * Use <code>setComparator()</code> to set the actual <code>Comparator</code>.
     * @param initialCapacity the initial size of the list
     */
    public SortedList(int initialCapacity)
    {
        super(initialCapacity);
        this.comparator = getDefaultComparator();
    }

    /**
     * Constructs an empty list sorted by the given <code>Comparator</code>.
     * @param comparator the <code>Comparator</code> to sort the
     *        <code>SortedList</code>
     */
    public SortedList(Comparator comparator)
    {
        this.comparator = comparator;
    }

    /**
     * Constructs a new list with a copy of all entries from the specified
     * <code>collection</code>.
     * Use <code>setComparator()</code> to set the actual <code>Comparator</code>.
     * @param collection the collection to get the list date from
     */
    public SortedList(Collection collection)
    {
        // Capacity leaves 10% headroom, e.g. 200 elements reserve 220. The long arithmetic and the
        // cap at Integer.MAX_VALUE avoid int overflow for very large sources.
        super((int)Math.min(((long)collection.size()*110L)/100, (long)Integer.MAX_VALUE));
        this.comparator = getDefaultComparator();
        // addAll appends and then re-sorts, so elements from the source collection do not need to
        // be in order.
        this.addAll(collection);
    }

    /**
     * The signature of this method is overridden to prevent
     * any external use, because the <code>SortedList</code>
     * determines the position of the object itself, so any
     * external position based setting can lead to
     * <code>IndexOutOfBoundsException</code>s!
     *
     * Calling this method will always result in the throwing
     * of an <code>UnsupportedOperationException</code>!
     *
     * @param element the <code>Object</code> to add to the list
     * @param index the position where the object has to be add
     * @throws java.lang.UnsupportedOperationException
     */
    public void add(int index, Object element)
    {
        throw new UnsupportedOperationException(
            "Method 'add(int, Object)' is not supported, please use 'add(Object)' instead!");
    }

    /**
     * Adds the specified <code>Object</code> to this list.
     *
     * @param o the <code>Object</code> to add to the list
     */
    public boolean add(Object o)
    {
        // null skips the comparator and always goes to the front, which matches the default
        // comparator's ordering of null as smallest.
        if(o!=null)
        {
            // When no equal element exists, binarySearch returns -(insertion point)-1, so -pos-1
            // recovers the slot, e.g. -3 gives index 2. When an equal element is found, the new
            // element goes in front of that match, so insertion order among equal elements is not
            // kept.
            int pos = Collections.binarySearch(this, o, this.comparator);
            if(pos>=0)
                super.add(pos, o);
            else
                super.add(-pos-1, o);
        }
        else
            super.add(0, null);

        return true;
    }

    /**
     * Adds the collection data to this list.
     * @param c the collection containing the <code>Object</code>s to add
     * to the list
     */
    public boolean addAll(Collection c)
    {
        boolean result = super.addAll(c);
        if(result)
        {
            // Locks the same monitor as setComparator, so the two re-sorts cannot interleave on
            // the sort flag.
            synchronized(this)
            {
                this.sort = true;
                Collections.sort(this, this.comparator);
                this.sort = false;
            }
        }
        return result;
    }

    /**
     * The signature of this method is overridden to prevent
     * any external use, because the <code>SortedList</code>
     * determines the position of the object itself, so any
     * external position based setting can lead to
     * <code>IndexOutOfBoundsException</code>s!
     *
     * Calling this method will always result in the throwing
     * of an <code>UnsupportedOperationException</code>!
     *
     * @param index the position where the <code>Collection c</code> has to be
     * stored
     * @param c the <code>Collection</code> to add to the list
     * @throws java.lang.UnsupportedOperationException
     */
    public boolean addAll(int index, Collection c)
    {
        throw new UnsupportedOperationException(
            "Method 'addAll(int, Collection)' is not supported, please " +
            "use 'addAll(Collection)' instead!");
    }

    /**
     * Returns the index of the first occurrence of the specified element in
     * this list, or -1 if this list does not contain the element.
     *
     * @param o the object the index has to be returned
     * @return the index
     */
    public int indexOf(Object o)
    {
        int pos = Collections.binarySearch(this, o, this.comparator);
        if(pos>=0)
        {
            // binarySearch may land on any of several equal elements, so this walks left to the
            // first one. Equality means the comparator returns 0, not equals().
            while((pos>0)&&(this.comparator.compare(this.get(pos-1), o)==0))
                pos--;
            return pos;
        }

        return -1;
    }

    /**
     * Returns the index of the last occurrence of the specified element in
     * this list, or -1 if this list does not contain the element.
     *
     * @param o the object the index has to be returned
     * @return the index
     */
    public int lastIndexOf(Object o)
    {
        int pos = Collections.binarySearch(this, o, this.comparator);
        if(pos>=0)
        {
            // Mirrors indexOf by walking right to the last element the comparator treats as equal.
            while((pos<(this.size()-1))&&(this.comparator.compare(this.get(pos+1), o)==0))
                pos++;
            return pos;
        }

        return -1;
    }

    /**
     * Replaces the element at the specified position in this list with
     * the specified element. This is only allowed while the list is being
     * resorted; otherwise an <code>UnsupportedOperationException</code>
     * is thrown, as the <code>SortedList</code> determines the position itself.
     *
     * @param index the position to which the object has to be set
     * @param element the <code>Object</code> to change the value to
     */
    public Object set(int index, Object element)
    {
    	// Only the internal re-sort may place elements by index.
    	if( !this.sort )
    		throw new UnsupportedOperationException(
    			"Method 'set(int, Object)' is not supported, please " +
    			"use 'remove(Object) -> add(Object)' instead!");
    	
    	return super.set( index, element );
    }

    /**
     * Removes the specified element to this list.
     *
     * @param o the <code>Object</code> to remove from the list
     * @return <b>true</b> if the object was there, <b>false</b> else
     */
    public boolean remove(Object o)
    {
        int pos = this.indexOf(o);
        if(pos>=0)
        {
            // Removes the first element that the comparator reports as equal, which may differ
            // from an element equal by equals().
            this.remove(pos);
            return true;
        }

        return false;
    }

    /**
     * Specifies the <code>Comparator</code> for sorting the <code>SortedList</code>.
     * @param comparator the <code>Comparator</code> to sort the <code>SortedList
     * </code>
     */
    public synchronized void setComparator(Comparator comparator)
    {
        // A null argument restores the default comparator, followed by a full re-sort.
        if(comparator!=null)
            this.comparator = comparator;
        else
            this.comparator = this.getDefaultComparator();

        this.sort = true;
        Collections.sort(this, this.comparator);
        this.sort = false;
    }

    /**
     * Returns the <code>Comparator</code> which is used for sorting the
     * <code>SortedList</code>.
     * @return the <code>Comparator</code>
     */
    public Comparator getComparator()
    {
        return this.comparator;
    }

    /*
     * E.g. used in <code>setComparator()</code>. Creates a Comparator which 
     * simply checks for java.util.Comparable compatibility. If that is not 
     * fulfilled it retrieves a <code>ClassCastException</code>.
     *
     * @return DefaultComparator
     */
    private Comparator getDefaultComparator() {
        // Nulls order first. Non-null elements must be Comparable, otherwise a ClassCastException
        // is thrown.
        return new Comparator() {
            public int compare(final Object o1, final Object o2) {
                if (o1 == null) {
                    if (o2 == null) {
                        return 0;
                    }
                    return -1;
                }
                if (o2 == null) {
                    return 1;
                }
                return ((Comparable)o1).compareTo(o2);
            }
        };
    }
}
