/*
 * Holds the search criteria for a list of reviews: a project name, document search text, a state
 * filter and a page size, each with a getter and setter for the form framework.
 */
package com.adobe.versioncue.ui.review.forms;

import com.adobe.versioncue.ui.forms.AbstractValidatorForm;
import com.adobe.versioncue.ui.review.ReviewConstants;

public class FormSearch extends AbstractValidatorForm implements 
        ReviewConstants
{
    
    /**
     * The default value stands for all projects, as its inline note states.
     */
    private String projectName = "//all//"; // default value: show all projects

    private String searchDocument;
    
    /**
     * Starts with the MYREVIEWS filter until a request sets another.
     */
    private String stateFilter = "MYREVIEWS";
    
    /**
     * Starts at 0 until a request sets a page size.
     */
    private int itemsPerPage = 0;
    
    public int getItemsPerPage()
    {
        return itemsPerPage;
    }

    public void setItemsPerPage(int itemsPerPage)
    {
        this.itemsPerPage = itemsPerPage;
    }

    public String getProjectName()
    {
        return this.projectName;
    }

    public void setProjectName(String projectName)
    {
        this.projectName = projectName;
    }

    public String getSearchDocument()
    {
        return this.searchDocument;
    }

    public void setSearchDocument(String searchDocument)
    {
        this.searchDocument = searchDocument;
    }

    public String getStateFilter()
    {
        return stateFilter;
    }

    public void setStateFilter(String stateFilter)
    {
        this.stateFilter = stateFilter;
    }
}
