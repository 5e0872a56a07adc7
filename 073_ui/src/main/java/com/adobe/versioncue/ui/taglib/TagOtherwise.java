/*
 * Reports the negation of the inherited TagWhen condition result, under the name Otherwise-Tag.
 */
package com.adobe.versioncue.ui.taglib;

public class TagOtherwise extends TagWhen
{
    protected String getName()	{	return ("Otherwise-Tag");	}

    protected boolean getConditionResult()
    {
        return !super.getConditionResult();
    }
}
