package com.adobe.versioncue.ui.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;

/**
 * This class is an array list that keeps its elements sorted
 * using the supplied comparator (or natural order if not specified).
 * The add(int, Object), addAll(int, Collection) and set(int, Object)
 * methods cannot be used as the index would destroy the sort order.
 * If the default comparator is used all added non-null elements must
 * be 'Comparable'. Null elements are always inserted at index 0.
 * It should be noted that this list <b>does not</b> ensure that there
 * are no duplicates - only that they are contiguous.
 * 
 */
public class SortedList extends ArrayList
{
    public static final int DEFAULT_CAPACITY = 10;
    
    private Comparator comparator;
    private boolean sort = false;
    
    public SortedList(Comparator comparator)
    {
        this.comparator = comparator;
    }

    public SortedList(int initialCapacity)
    {
        super(initialCapacity);
        comparator = getDefaultComparator();
    }
    
    public SortedList()
    {
        this(DEFAULT_CAPACITY);
    }

    public SortedList(Collection collection)
    {
        super((int) Math.min(collection.size() * 110L / 100L, Integer.MAX_VALUE));
        comparator = getDefaultComparator();
        addAll(collection);
    }
    
    /*
     * Methods that are not supported (optional).
     */
    
    public void add(int index, Object element)
    {
        throw new UnsupportedOperationException(
            "Method 'add(int, Object)' is not supported, "+
            "please use 'add(Object)' instead!"
        );
    }
    
    /*
     * Overrides (optional).
     */
    
    public boolean add(Object o)
    {
        if (o != null)
        {
            int pos = Collections.binarySearch(this, o, comparator);
            if (pos >= 0)
            {
                // exists already
                super.add(pos, o);
            }
            else
            {
                // not found, insert into correct position
                super.add((-pos)-1, o);
            }
        }
        else
        {
            // null items must be place at index 0
            super.add(0, null);
        }
        return true;
    }
    
    public boolean addAll(Collection c)
    {
        boolean result = super.addAll(c);
        if (result)
        {
            // we just appended and we don't know anything about the index ...
            synchronized (this)
            {
                sort = true;
                Collections.sort(this, comparator);
                sort = false;
            }
        }
        return result;
    }
    
    public boolean addAll(int index, Collection c)
    {
        throw new UnsupportedOperationException(
            "Method 'addAll(int, Collection)' is not supported, "+
            "please use 'addAll(Collection)' instead!"
        );
    }
    
    public int indexOf(Object o)
    {
        int pos = Collections.binarySearch(this, o, comparator);
        if (pos >= 0)
        {
            // within range, but could be somewhere in the middle of all duplicates
            // -> search the lowest index
            while (pos > 0 && comparator.compare(get(pos -1), o) == 0)
                pos--;
            return pos;
        }
        else 
        {
            return -1;
        }
    }
    
    public int lastIndexOf(Object o)
    {
        int pos = Collections.binarySearch(this, o, comparator);
        if (pos >= 0)
        {
            // within range, but could be somewhere in the middle of all duplicates
            // -> search the highes index
            while (pos < size()-1 && comparator.compare(get(pos+1), o) == 0)
                pos++;
            return pos;
        }
        else
        {
            return -1;
        }
    }
    
    public Object set(int index, Object element)
    {
        if (!sort)
        {
            throw new UnsupportedOperationException(
                "Method 'set(int, Object)' is not supported, "+
                "please use 'remove(Object) -> add(Object)' instead!"
            );
        }
        else
        {
            // only allowed while sorting
            return super.set(index, element);
        }
    }
    
    public boolean remove(Object o)
    {
        int pos = indexOf(o);
        if (pos >= 0)
        {
            remove(pos);
            return true;
        }
        else
        {
            return false;
        }
    }
    
    /*
     * New methods.
     */
    
    /**
     * Set the comparator used to sort the list. Set it to null
     * if you want to switch back to the default order 
     * (= natural order).
     */
    public synchronized void setComparator(Comparator comparator)
    {
        if (comparator != null)
        {
            this.comparator = comparator;
        }
        else
        {
            this.comparator = getDefaultComparator();
        }
        
        sort = true;
        Collections.sort(this, this.comparator);
        sort = false;
    }
    
    public Comparator getComparator()
    {
        return comparator;
    }
 
    /*
     * Private methods.
     */
    
    private Comparator getDefaultComparator()
    {
        return new Comparator() // default: natural order
        {
            public int compare(Object o1, Object o2)
            {
                // null first then Comparable sort
                if (o1 == null)
                {
                    if (o2 == null) 
                        return 0;
                    else 
                        return -1;
                }
                if (o2 == null)
                    return 1;
                return ((Comparable)o1).compareTo(o2);
            }
        };
    }
}
