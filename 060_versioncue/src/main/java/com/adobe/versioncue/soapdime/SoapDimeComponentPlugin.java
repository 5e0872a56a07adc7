package com.adobe.versioncue.soapdime;

import com.adobe.versioncue.internal.boot.ComponentAdapter;

/**
 * Bootstrap class for the soapdime component
 */
public class SoapDimeComponentPlugin extends ComponentAdapter {
	/**
	 * Building the component here is what sets SoapDimeComponent.getInstance().
	 */
	public SoapDimeComponentPlugin() {
		super( new SoapDimeComponent() );
	}
}
