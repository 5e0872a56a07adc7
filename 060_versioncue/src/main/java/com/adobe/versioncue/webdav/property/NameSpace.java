package com.adobe.versioncue.webdav.property;

/**
 * <p>Title: NameSpace.java </p>
 * <p>Description: All XML elements are represented to be in the default namespace
 * "DAV:".  This class allows for more elements of different namespaces. </p>
 * 
 *
 */
public class NameSpace
{
    private String nameSpace = null;

    /**
     * With no argument the namespace is "DAV:".
     */
    public NameSpace(){
    	//Setting default namespace
    	this.nameSpace = "DAV:";
    }

    /**
     * A null argument is stored as is; the "DAV:" default is not applied.
     */
    public NameSpace(String nameSpace){
    	this.nameSpace  = nameSpace;
    }

    public void setNameSpace (String namespace)
    {
        this.nameSpace = namespace;
    }

    public String getNameSpace ()
    {
        return (this.nameSpace);
    }
}
