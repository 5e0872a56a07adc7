/*
 * Numbers the protocol commands and resolves a received integer back to its constant through a
 * table filled once at class load; get throws IllegalArgumentException for any code with no
 * constant.
 */
package com.adobe.drive.ifs;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum Command {
  
	CREATE(1),
	CLOSE(2),
	SET_FILE_SIZE(3),
	SET_FILE_INFO(4),
	RENAME(5),
	CAN_DELETE_FILE(6),
	QUERY_DIRECTORY(7),
	QUERY_VOLUME(8),
	SET_VOLUME_INFO(9),
	READ(10),
	WRITE(11),
	ADD_DISK(12),
	DELETE_DISK(13);
  
  private final int code;
  
  public static Command get (int code) {
    Command c = map.get(code);
    if (c==null) {
      throw new IllegalArgumentException("unknown command: " + code);
    }
    return c;
  }
  
  private static final Map<Integer,Command> map;
  
  static {
    map = new HashMap<Integer,Command>();
    for (Command c : EnumSet.allOf(Command.class)) {
      // Codes must stay distinct, or a later constant replaces an earlier one in this table.
      map.put(c.getCode(),c);
    }
  }
  
  Command(int code) {
    this.code = code;
  }

  public int getCode() {
    return code;
  }
  
}
