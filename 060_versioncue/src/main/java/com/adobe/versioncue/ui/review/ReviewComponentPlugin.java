/*
 * Boot adapter that creates the ReviewComponent, and so sets its static instance, as soon as the
 * plugin is instantiated.
 */
package com.adobe.versioncue.ui.review;

import com.adobe.versioncue.internal.boot.ComponentAdapter;

public class ReviewComponentPlugin extends ComponentAdapter {

	public ReviewComponentPlugin() {
		super(new ReviewComponent());
	}

}
