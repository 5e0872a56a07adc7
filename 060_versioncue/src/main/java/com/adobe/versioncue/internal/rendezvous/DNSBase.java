package com.adobe.versioncue.internal.rendezvous;

import java.nio.ByteBuffer;

/**
 * base of all mDNS object holding a native resources which should be freed via a native call.
 *
 */
abstract class DNSBase
{
  /**
   * Called from the field initializer, before any subclass constructor runs, so subclass fields
   * are not yet set.
   */
  private ByteBuffer nativeData = ByteBuffer.allocateDirect(getNativeDataLength());

  protected DNSBase()
  {
  }

  protected ByteBuffer getNativeData()
  {
    return nativeData;
  }

  protected abstract int getNativeDataLength();

  protected abstract void release(ByteBuffer nativeData);

  protected void finalize() throws Throwable
  {
      release(getNativeData());
      super.finalize();
  }

}
