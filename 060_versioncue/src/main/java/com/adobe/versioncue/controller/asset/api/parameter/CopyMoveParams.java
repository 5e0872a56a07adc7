/*
 * Holds the arguments of a copy or move call and hands them back through the ICopyMoveParams
 * getters. Both constructors store their arguments as given, and every getter returns its field
 * directly with no validation or defaulting. The predicate is set only by the seven-argument
 * constructor and stays null otherwise.
 */
package com.adobe.versioncue.controller.asset.api.parameter;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.model.IPredicate;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetContainer;

public class CopyMoveParams implements ICopyMoveParams {
  private IAsset sourceAsset;
  private IAssetContainer destinationAsset;
  private String newDestinationName;
  /**
   * The lock ident arrays are stored by reference, so later changes the caller makes to these
   * arrays are visible through the getters.
   */
  private String[] sourceLockIdent;
  private String[] destinationLockIdent;
  private boolean overwrite;
  private IPredicate predicate;

  public CopyMoveParams(IAsset sourceAsset, IAssetContainer destinationAsset, String newDestinationName, String[] sourceLockIdent, String[] destinationLockIdent, boolean overwrite) {

    this.destinationLockIdent = destinationLockIdent;
    this.newDestinationName = newDestinationName;
    this.overwrite = overwrite;
    this.sourceLockIdent = sourceLockIdent;
    this.destinationAsset = destinationAsset;
    this.sourceAsset = sourceAsset;
  }

  /**
   * Use this constructor if you want to specify a predicate
   */
  public CopyMoveParams(IAsset sourceAsset, IAssetContainer destinationAsset, String newDestinationName, String[] sourceLockIdent, String[] destinationLockIdent, boolean overwrite, IPredicate predicate) {
    // Reuses the six-argument constructor for the shared fields, then adds the predicate on top.
    this(sourceAsset, destinationAsset, newDestinationName, sourceLockIdent, destinationLockIdent, overwrite);
    this.predicate = predicate;
  }

  /**
   * Declared to throw BauhausException to satisfy the interface, but it only returns the stored
   * field.
   */
  public IAsset getSourceAsset() throws BauhausException {
    return sourceAsset;
  }

  public IAssetContainer getDestinationAsset() throws BauhausException {
    return destinationAsset;
  }

  public String[] getDestinationLockIdent() {
    return destinationLockIdent;
  }

  public String getNewDestinationName() {
    return newDestinationName;
  }

  public boolean isOverwrite() {
    return overwrite;
  }

  public String[] getSourceLockIdent() {
    return sourceLockIdent;
  }

  /**
   * Returns null when the object was built with the six-argument constructor.
   */
  public IPredicate getPredicate() {
    return predicate;
  }
}
