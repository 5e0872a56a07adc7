/*
 * Builds the SOAP project object from a model project by letting the asset converter fill the
 * inherited asset fields, then copying the project's info text, shared flag and id string on top.
 * The one-argument form creates a fresh SProject and hands it to the two-argument form.
 */
package com.adobe.versioncue.soap.project.version1.serialize;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.soap.asset.version1.serialize.SAssetConverter;
import com.adobe.versioncue.soap.base.converter.IConverterRequestContainer;
import com.adobe.versioncue.soap.base.converter.ISoapConverter;

/**
 * It can convert a IProject instance to a SProject instance.
 */
public class SProjectConverter extends SAssetConverter implements ISoapConverter {

  /**
   * {@inheritDoc}
   */
  public Object convert(Object toConv, IStatus status, IConverterRequestContainer requestContainer)
      throws BauhausException {
    return convert(toConv, new SProject(), status, requestContainer);
  }

  /**
   * Fills the given SProject with the data of the given IProject.
   */
  public Object convert(Object toConv, SProject objectToSerialize, IStatus status,
      IConverterRequestContainer requestContainer) throws BauhausException {

    // The cast throws ClassCastException if toConv is not an IProject.
    IProject theModelObject = (IProject) toConv;
    // Run first so the project-specific fields below are added to an object that already carries
    // the asset data.
    super.convert(toConv, objectToSerialize, status, requestContainer);

    objectToSerialize.setInfotext(theModelObject.getInfoText());
    objectToSerialize.setShared(theModelObject.isShared());
    // getId() must not return null here, or toString throws a NullPointerException.
    objectToSerialize.setDefaultsiteid(theModelObject.getId().toString());
    return objectToSerialize;
  }
}
