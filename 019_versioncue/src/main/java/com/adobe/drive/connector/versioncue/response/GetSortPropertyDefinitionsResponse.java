/*
 * Collects sort property definitions for a response, wrapping each added definition in an Item and
 * handing them out in the order they were added.
 */
package com.adobe.drive.connector.versioncue.response;

import com.adobe.drive.connector.api.recipe.RemoteResponse;
import com.adobe.drive.model.search.SortPropertyDefinition;

import java.util.ArrayList;
import java.util.List;

public class GetSortPropertyDefinitionsResponse extends RemoteResponse {

    private List<Item> items = new ArrayList<Item>();

    /**
     * Returns the backing list itself rather than a copy, typed as Iterable so callers only
     * iterate it.
     */
    public Iterable<Item> items() {
        return this.items;
    }

    public void add(SortPropertyDefinition spd) {
        // Each call appends a new Item, so duplicate or null definitions are kept as separate
        // entries.
        this.items.add(new Item(spd));
    }

    public static class Item {

        private SortPropertyDefinition sortPropertyDefinition;

        public SortPropertyDefinition getSortPropertyDefinition() {
            return this.sortPropertyDefinition;
        }

        public Item(SortPropertyDefinition spd) {
            this.sortPropertyDefinition = spd;
        }
    }
}
