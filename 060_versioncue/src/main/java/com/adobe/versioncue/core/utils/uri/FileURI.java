package com.adobe.versioncue.core.utils.uri;

/**
 * A <code>file:</code> URI: its path names a file or folder of a local
 * file system.
 */
public class FileURI extends URI
{
    FileURI (String scheme, String authority, Path path, String query, String fragment)
    {
        super(scheme, authority, path, null, query, fragment);
    }
}
