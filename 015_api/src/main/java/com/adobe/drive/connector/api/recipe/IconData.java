/*
 * Wraps the icons passed to UpdateRecipe.createIconData in a list that callers see only as an
 * Iterable.
 */
package com.adobe.drive.connector.api.recipe;

import com.adobe.drive.model.property.Icon;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Container for icon data and metadata
 */
public class IconData
{

    private List<Icon> iconList;

    IconData(Icon... icons)
    {
        // A null varargs array becomes an empty list, so getIcons never returns null.
        if (icons != null)
            iconList = Arrays.asList(icons);
        else
            iconList = Collections.emptyList();
    }

    public Iterable<Icon> getIcons()
    {
        return iconList;
    }
}
