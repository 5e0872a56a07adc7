package com.adobe.versioncue.core;

/**
 * Implementation of <code>IStatusVisitor</code> which is a noop.
 * 
 * @see IStatusVisitor
 */
public class StatusVisitorAdapter implements IStatusVisitor {
	/*
	 * @see IStatusVisitor#visitCompositeStatus(ICompositeStatus)
	 */
	public boolean visitCompositeStatus(final ICompositeStatus status) {
		// Returns true so children of composites are still walked; subclasses override only the
		// calls they need.
		return true;
	}

	/*
	 * @see IStatusVisitor#visitStatus(IStatus)
	 */
	public void visitStatus(final IStatus status) {
		// do nothing
	}
}
