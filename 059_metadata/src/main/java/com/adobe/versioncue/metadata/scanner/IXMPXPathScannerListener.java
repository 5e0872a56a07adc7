/*
 * Callback interface that receives IXMPXPath reports and has begin, end and fragment hooks; the
 * reporting calls can throw ModelException.
 */
package com.adobe.versioncue.metadata.scanner;

import com.adobe.versioncue.model.ModelException;

public interface IXMPXPathScannerListener {
  void begin() throws ModelException ;
  void report(IXMPXPath xpath) throws ModelException ;
  String getFragment();
  void end() throws ModelException ;
}
