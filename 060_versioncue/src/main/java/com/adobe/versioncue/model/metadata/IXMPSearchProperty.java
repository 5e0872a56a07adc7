package com.adobe.versioncue.model.metadata;

import com.adobe.versioncue.model.IModelObjectProperty;
import com.adobe.versioncue.model.ModelException;

/**
 * Interface for a search property of XMP metadata.
 */
public interface IXMPSearchProperty extends IModelObjectProperty
{
   /**
    * Get the metadata the property is linked to.
    * 
    * @throws ModelException
    *            General model exception.
    */
   public IXMPMetadata getMetadata() throws ModelException;

   /**
    * Set the metadata the property is linked to.
    * 
    * @throws ModelException
    *            General model exception.
    */
   public void setMetadata(IXMPMetadata xmlData) throws ModelException;
}
