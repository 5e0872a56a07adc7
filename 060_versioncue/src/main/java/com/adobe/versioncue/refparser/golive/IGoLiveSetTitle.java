package com.adobe.versioncue.refparser.golive;

/**
 * Power Reference Parser interface to set title.
 */
public interface IGoLiveSetTitle {

    /**
     * Sets the page title.
     * @param filePath   The file whose page title is set.
     * @param title The new page title.
     * @throws GoLiveParserException Thrown if set title fails.
     */
    public void setPageTitle(String filePath, String title) throws GoLiveParserException;

}
