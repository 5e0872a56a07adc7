package com.adobe.versioncue.ui.utils;

import java.util.Comparator;

/**
 * Sorted list that provides page-wise access to its items.
 */

public class UIPaginatedList extends UISortedList {

	 /** List this one was derived from */
	 private SortedList inheritedList = null;

    /** All visible items, sorted */
    private UIPaginatedList visibleItems = null;

    /** Offset of the current page. */
    private int offset = 0;

    /** Set size of the current page (number of page items). */
    private int itemsPerPage = 0;
    
    /**
     * Default constructor.
     */
     public UIPaginatedList(Comparator comparator) {
        super(comparator);
     }
    
    /** Constructor to get a new list inheriting from another one */
    private UIPaginatedList(SortedList inheritedList) {
        // Used only for the page view, which points back to its source list so comparator changes
        // reach it.
        super(inheritedList.getComparator());
        this.inheritedList = inheritedList;
    }

    /**
     * Gets the items of a single page.
     */
    public synchronized UIPaginatedList getVisibleItems() {
        // visible Items not yet defined
        if ( visibleItems == null ) {
            visibleItems = new UIPaginatedList(this);
        }
        // The page is rebuilt only when the session TAN has changed. Moving the offset alone has
        // no effect until a new TAN is created.
        if ( ! TransactionNumber.isUpToDate(visibleItems.getTan()) ) {
            // Invalidate all data for recreating
            visibleItems.clear();
            // adjust offset if list has shrinked beyond current
            // page
            if ( offset >= this.size() ) {
                // For example, with 25 items, 10 per page and offset 30, the offset becomes 15.
                offset = Math.max(this.size() - itemsPerPage, 0);
            }
            // create pointers to all items of this page
            int last = itemsPerPage > 0 ? 
                Math.min(offset + itemsPerPage, size()) : 
                size();
            for (int i = offset; i < last; i++) {
                visibleItems.add(this.get(i));
            }
        	// Stamping the current TAN keeps the page cached until the next TAN is created.
        	visibleItems.setTan(TransactionNumber.getTAN());
        }
        return visibleItems;
    }
    
    public synchronized void setComparator(Comparator comparator) {
        super.setComparator(comparator);
        // propagate comparator to inherited list
        if(inheritedList != null) {
            // Keeps the source list and its page view sorted the same way.
            inheritedList.setComparator(comparator);
        }
    }   

    /**
     * Jumps to the first page.
     */
    public void firstPage() {
        offset = 0;
    }
    
    /**
     * @return true if the first page is currently active.
     */
    public boolean isFirstPage() {
        return offset == 0;
    }
    
    /**
     * Jumps to the last page, so that it ends with the last item.
     */
    public void lastPage() {
        if(itemsPerPage > 0) {
            // For example, 25 items at 10 per page gives offset 15, so the last page shows the
            // final 10 items.
            final int newOffset = size() - itemsPerPage;
            offset = newOffset >= 0 ? newOffset : 0;
        }
        else {
            offset = 0;
        }
    }

    /**
     * @return <code>true</code> if the last page is currently active.
     */
    public boolean isLastPage() {
        // When paging is off, the single page is always the last.
        return itemsPerPage > 0 ? offset + itemsPerPage >= size() : true;  
    }
    
    /**
     * Jumps to the previous page.
     */
    public void previousPage() {
        final int newOffset = offset - itemsPerPage;
        offset = newOffset >= 0 ? newOffset : 0;
    }
    
    /**
     * @return <code>true</code> if a previous page is available.
     */
    public boolean isPreviousPage() {
        return offset > 0;  
    }

    /**
     * Jumps to the next page.
     */
    public void nextPage() {
        final int newOffset = offset + itemsPerPage;
        // The offset stays put if the next page would start past the end, which includes when
        // itemsPerPage is 0.
        offset = newOffset < size() ? newOffset : offset;
    }
    
    /**
     * @return <code>true</code> if a next page is available.
     */
    public boolean isNextPage() {
        return itemsPerPage > 0 ? offset + itemsPerPage < size() : false;  
    }

    /**
     * Gets the index of the first element on the page.
     *
     * @return the index of the first element on the page.
     */
    public int getFirstIndex() {
        // Both indices are 1-based and inclusive. For offset 10, 10 per page and 25 items, this
        // gives 11 to 20.
        return size() > 0 ? offset + 1 : 0;
    }

    /**
     * Gets the index of the last element on the page.
     *
     * @return the index of the last element on the page.
     */
    public int getLastIndex() {
        return itemsPerPage > 0 ? Math.min(offset + itemsPerPage, size()) : size();  
    }
    

    /** Returns the number of items on a page */
    public int getItemsPerPage() {
        return itemsPerPage;
    }

    /** Set the number of items on a page to a new value */
    public void setItemsPerPage(int itemsPerPage) {
        // Negative values are ignored. 0 turns paging off.
        if(itemsPerPage >= 0) {
            this.itemsPerPage = itemsPerPage;
        }
    }
}
