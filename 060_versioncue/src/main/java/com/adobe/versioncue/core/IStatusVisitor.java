package com.adobe.versioncue.core;

/**
 * Definition of visitor interface for status objects.
 * <p>
 * Implementors of the visitor pattern should provide an implementation of this
 * interface which performs some action on each status object.
 * </p>
 * <p>
 * This interface is not intended to be implemented by clients. Clients should
 * instead subclass one of the classes that implement this interface.
 * Implementers can use {@link StatusVisitorAdapter} to quickly implement the
 * interface.
 * </p>
 * 
 */
public interface IStatusVisitor {
	/**
	 * Visits a status node. If <code>true</code> is returned, children of the
	 * status node are also visited.
	 * 
	 * @param status
	 *            The status node to visit.
	 * @return <code>true</code> to visit children of the composite,
	 *         <code>false</code> otherwise
	 * 
	 */
	public boolean visitCompositeStatus(ICompositeStatus status);

	/**
	 * Visits a status leaf node.
	 * 
	 * @param status
	 *            The status leaf node to visit.
	 * 
	 */
	public void visitStatus(IStatus status);
}
