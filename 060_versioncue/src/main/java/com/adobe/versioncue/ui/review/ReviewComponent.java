/*
 * The review component, whose constructor publishes the newest instance through a static field.
 * Other classes reach its log through that field.
 */
package com.adobe.versioncue.ui.review;

import com.adobe.versioncue.core.components.AbstractComponent;
import com.adobe.versioncue.core.logging.ILog;

public class ReviewComponent extends AbstractComponent {

	/**
	 * Component id
	 */
	public static final String ID = "com.adobe.versioncue.ui.review";

	public static final String MESSAGES = "com.adobe.versioncue.ui.review.messages.messages";

	/**
	 * Singleton
	 */
	private static ReviewComponent instance;

	/**
	 * Returns singleton instance
	 * 
	 * @return com.adobe.versioncue.ui.review.ReviewComponent
	 */
	public static ReviewComponent getInstance() {
		// Returns null until a ReviewComponent has been constructed; if more are built, the most
		// recent one wins.
		return instance;
	}

	public ReviewComponent() {
		super();
		instance = this;
	}
	
	/**
	 * Calling this before construction throws a NullPointerException, because getInstance returns
	 * null.
	 */
	public static ILog getCLog() {
		return getInstance().getLog();
	}
}
