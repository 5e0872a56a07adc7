/*
 * Base for connection options that holds the create-root-path flag and the global options. It
 * supplies helpers that write values as key=value/ pairs and read them back from a parsed map.
 * convertToMap splits a stream into that map, and extractType reads its type entry so a factory
 * can pick the subclass that parses the rest.
 */
package com.adobe.versioncue.core.io;

import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

public abstract class IOConnectionOptions implements IIOConnectionOptions {
  private static final String TRUE = "true";
  private static final String FALSE = "false";

  private boolean createRootPath = false;
  private IIOGlobalConnectionOptions globalOptions;

  public IOConnectionOptions() {
  }

  @Override
  public IIOGlobalConnectionOptions getGlobalOptions() {
    return globalOptions;
  }

  @Override
  public void setGlobalOptions(IIOGlobalConnectionOptions globalOptions) {
    this.globalOptions = globalOptions;
  }

  @Override
  public boolean createRootPath() {
    return createRootPath;
  }

  @Override
  public void setCreateRootPath(boolean createRootPath) {
    this.createRootPath = createRootPath;
  }


  /**
   * Appends "key=value/", e.g. "type" and "file" give "type=file/"; for convertToMap to read it
   * back as one pair, the value must contain neither '/' nor '='.
   */
  protected void writeString(StringBuffer out, String key, String value) {
    out.append(key);
    out.append(IKey.VALUE_DELIMITER);
    out.append(value);
    out.append(IKey.PAIR_DELIMITER);
  }

  protected void writeBoolean(StringBuffer out, String key, boolean value) {
    out.append(key);
    out.append(IKey.VALUE_DELIMITER);
    out.append(value ? TRUE : FALSE);
    out.append(IKey.PAIR_DELIMITER);
  }

  /**
   * A String counts as true only when it equals "true" exactly, so "TRUE" or "yes" give false; a
   * missing key gives defValue.
   */
  protected boolean getBooleanValue(Map options, String key, boolean defValue) {

    Object value = options.get(key);

    if (null != value) {

      if (value instanceof String) {
        return value.equals(TRUE);
      } else {
        assert (value instanceof Boolean) : "Boolean expected for " + key;
        return ((Boolean) value).booleanValue();
      }
    } else {
      return (defValue);
    }
  }

  /**
   * Returns null when the key is absent.
   */
  protected String getStringValue(Map options, String key) {

    String s = null;

    Object value = options.get(key);

    if (null != value) {
      assert (value instanceof String) : "String expected for " + key;
      s = (String) value;
    }

    return (s);
  }

  /**
   * Returns -1 when the key is absent; a non-numeric String throws NumberFormatException.
   */
  protected int getIntegerValue(Map options, String key) {

    int i = -1;

    Object value = options.get(key);

    if (null != value) {

      if (value instanceof String) {
        i = Integer.parseInt((String) value);
      } else {
        assert (value instanceof Integer) : "Integer expected for " + key;
        i = ((Integer) value).intValue();
      }
    }

    return (i);
  }

  public Map convertToMap(String initStream) {
    Map keyValuesPairs = new HashMap();

    // StringTokenizer skips empty tokens, so "type=file//a=b/" yields exactly two pairs.
    StringTokenizer keyValueList = new StringTokenizer(initStream, IKey.PAIR_DELIMITER);

    String tmpPair;
    while (keyValueList.hasMoreElements()) {

      tmpPair = (String) keyValueList.nextElement();

      StringTokenizer keyValuePair = new StringTokenizer(tmpPair, IKey.VALUE_DELIMITER);

      // "a=b=c" stores a to b and drops c; a pair without '=' throws NoSuchElementException; a
      // repeated key keeps its last value.
      keyValuesPairs.put(keyValuePair.nextElement(), keyValuePair.nextElement());
    }

    return keyValuesPairs;
  }

  /**
   * Needs no subclass state, so any instance can read the type of any stream; returns null without
   * a type pair.
   */
  public String extractType(String initStream) {
    Map optMap = convertToMap(initStream);

    return (String) optMap.get(IKey.TYPE);
  }

}
