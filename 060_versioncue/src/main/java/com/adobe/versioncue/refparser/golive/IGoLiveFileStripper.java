package com.adobe.versioncue.refparser.golive;

import com.adobe.versioncue.model.asset.IMimeType;

import java.util.Map;

/**
 * Stripper for files.
 */
public interface IGoLiveFileStripper {

    /**
     * Option that causes to remove special characters aka entity encoding.
     */
    public static final String STRIP_SCPECIALS     = "stripSpecial";

    /**
     * Option that causes to remove html comments.
     */
    public static final String STRIP_COMMENTS      = "stripComments";

    /**
     * Option that causes to remove unused spaces.
     */
    public static final String STRIP_SPACES        = "stripSpaces";

    /**
     * Option that causes to remove line feeds (a.e. \n, \r).
     */
    public static final String STRIP_LINE_FEEDS    = "stripLineFeeds";

    /**
     * Option where the stripper should also work on media files.
     */
    public static final String STRIP_MEDIA_FILES   = "stripMediaFiles";

    /**
     * Option to flatten script lib files into single header.js.
     */
    public static final String FLATTEN_SCRIPT_LIB = "flattenScriptLib";

    /**
     * Returns the mimetypes that are supported.
     *
     * @return  The mimetypes that are supported.
     * @throws GoLiveParserException Thrown if strip operation fails.
     */
    public String[] getSupportedMimeTypes() throws GoLiveParserException;

    /**
     * Perform strip operation. Any options that aren't supported or of the
     * wrong type are simply ignored.
     *
     * @param filePath      The file to perform strip operation on.
     * @param mimetype      The mimetype for the file.
     * @param stripOptions  The options to use for the stripping.
     * @throws GoLiveParserException Thrown if strip operation fails.
     */
    public void stripFile(String filePath, IMimeType mimetype, Map stripOptions) throws GoLiveParserException;

    /**
     * Returns the options that are supported.
     *
     * @return  The options that are supported.
     */
    public String[] getSupportedOptions();

}
