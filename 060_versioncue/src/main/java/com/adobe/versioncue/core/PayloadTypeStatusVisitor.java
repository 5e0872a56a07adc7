package com.adobe.versioncue.core;

/**
 * Helper class to implement a selective status visitor. All calls to <code>visitCompositeStatus</code> are delegated
 * to a <code>StatusVisitor</code> passed in on creation. All calls to <code>visitStatus</code> are delegated only if
 * attached object in the <code>status</code> is an instanceof of <code>payloadType</code>.
 * 
 * 
 */
public class PayloadTypeStatusVisitor implements IStatusVisitor {

	private Class payloadType;
	private IStatusVisitor visitor;

	public PayloadTypeStatusVisitor(final Class thePayloadType, final IStatusVisitor theChainedVisitor) {
		this.payloadType = thePayloadType;
		this.visitor = theChainedVisitor;
	}

	/**
	 * Composites are never filtered, so the chained visitor alone decides whether children are
	 * walked.
	 */
	public boolean visitCompositeStatus(ICompositeStatus status) {
		return this.visitor.visitCompositeStatus(status);
	}

	public void visitStatus(IStatus status) {
		if (select(status.getPayload())) {
			this.visitor.visitStatus(status);
		}
	}

	/**
	 * A null payload is never selected; an IAdaptable payload counts if it yields a non-null
	 * adapter for payloadType.
	 */
	protected boolean select(Object o) {
		if (payloadType.isInstance(o)) {
			return true;
		} else if (o instanceof IAdaptable) {
			o = ((IAdaptable) o).getAdapter(payloadType);
			if (o != null)
				return true;
		}
		return false;
	}
}
