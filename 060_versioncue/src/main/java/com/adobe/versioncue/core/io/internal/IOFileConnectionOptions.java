/*
 * Options for the 'file' scheme carry no serialized state: streaming them yields an empty string
 * and parsing ignores its input.
 */
package com.adobe.versioncue.core.io.internal;

import com.adobe.versioncue.core.io.IIOFileConnectionOptions;
import com.adobe.versioncue.core.io.IOConnectionOptions;

public class IOFileConnectionOptions extends IOConnectionOptions implements IIOFileConnectionOptions
{
    public String getSupportedType() {return "file"; }

    public String streamToString()
    {
        return "";
    }

    public void initFromString( String optionsStream )
    {
    }
}
