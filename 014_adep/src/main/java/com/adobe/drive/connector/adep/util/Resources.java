/*
 * Loads a classpath resource fully into a heap ByteBuffer, looking first at the root and then
 * under /resources, and throwing IOException when neither exists.
 */
package com.adobe.drive.connector.adep.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class Resources {

  private Resources() {
  }

  public static ByteBuffer getResource(String resourceName, Class<?> clazz) throws IOException {
    // The leading slash makes the lookup absolute instead of relative to the package of clazz.
    InputStream in = clazz.getResourceAsStream("/" + resourceName);
    if (in == null) {
      // Fall back to the /resources folder
      in = clazz.getResourceAsStream("/resources/" + resourceName);
    }
    if (in == null) {
      throw new IOException("Resource not found: " + resourceName);
    }
    final ByteArrayOutputStream out = new ByteArrayOutputStream(300);
    final byte[] buffer = new byte[64 * 1024];
    int i;
    try {
      while ((i = in.read(buffer)) != -1) {
        out.write(buffer, 0, i);
      }
    } finally {
      // Closes the stream even if a read fails.
      in.close();
    }
    return ByteBuffer.wrap(out.toByteArray());
  }
}
