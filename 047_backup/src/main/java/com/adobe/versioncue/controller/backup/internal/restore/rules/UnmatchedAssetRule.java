/*
 * Logs a warning with the digester's current match path when an element it is registered for
 * begins, leaving the stack and the parsed objects unchanged.
 */
package com.adobe.versioncue.controller.backup.internal.restore.rules;

import com.adobe.versioncue.controller.backup.internal.BackupControllerComponent;

import org.apache.commons.digester.Rule;
import org.xml.sax.Attributes;

/**
 * Rule that logs a warning when something does not match
 */
public class UnmatchedAssetRule extends Rule
{
  public void begin( String namespace, String element, Attributes attributes )
      throws Exception
  {
    String msg = "Unmatched element: " + getDigester().getMatch();
    BackupControllerComponent
        .getInstance().getLog().warning( this, msg );
  }
}
