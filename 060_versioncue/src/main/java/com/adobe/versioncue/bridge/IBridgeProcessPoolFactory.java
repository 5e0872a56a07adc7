package com.adobe.versioncue.bridge;

import com.adobe.versioncue.nativecomm.IProcessPool;

public interface IBridgeProcessPoolFactory
{
		/**
		 * Returns the pool for the regular native Bridge library; creation failures surface as
		 * BridgeException.
		 */
		public abstract IProcessPool getAdobeBridgeProcessPool() throws BridgeException;

		/**
		 * Creates a native process bridge pool that runs the debug library on the given port.
		 */
		public abstract IProcessPool getAdobeBridgeProcessPoolDebug(int debugPort)
				throws BridgeException;
}
