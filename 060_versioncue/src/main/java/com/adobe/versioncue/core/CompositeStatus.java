package com.adobe.versioncue.core;

/**
 * @see com.adobe.versioncue.core.Status
 */
public class CompositeStatus extends Status implements ICompositeStatus
{
    /**
     * The child statuses, initially empty.
     */
    private IStatus[] children = EMPTY;

    /**
     * Creates a generic <code>CompositeStatus</code>.
     *
     * @param pluginId the plugin which caused this status
     * @param messageid The status code
     * @param message The human readable status message
     */
    public CompositeStatus(String pluginId, int messageid, String message)
    {
        // No throwable is given, and severity starts at 0; it rises only as children are added.
        this(pluginId, messageid, message, null);
    }
    
    /**
     * Creates a generic <code>CompositeStatus</code>.
     *
     * @param pluginId the plugin which caused this status
     * @param messageid The status code
     * @param message The human readable status message
     * @param throwable The throwable which caused this status
     */
    public CompositeStatus(String pluginId,int messageid, String message, Throwable throwable)
    {
        super(pluginId,0,messageid,message,throwable);
    }

    /**
     * Creates a generic <code>CompositeStatus</code>.
     *
     * @param pluginId the plugin which caused this status
     * @param severity  the severity
     * @param messageid The status code
     * @param message The human readable status message
     */
    public CompositeStatus(String pluginId, int severity,int messageid, String message)
    {
        super(pluginId,severity,messageid,message,null);
    }
    
    /**
     * Returns the array itself, not a copy. add builds a new array instead of growing this one, so
     * a reference a caller holds keeps the old children.
     */
    public IStatus[] getChildren()
    {
    	return children;
    }

    /**
     * Replaces the message of this <code>CompositeStatus</code> with the given string.
     * Sub classes typically won't use this function.
     * @param message The human readable status message (should be neither <code>null</code>
     * 		  nor empty).
     */
    public void refreshMessage(String message)
    {
        assert message != null : "message != null";

        super.setMessage(message);
    }

    /**
     * Replaces the plugin error code of this <code>CompositeStatus</code> with the given int.
     * Sub classes typically won't use this function.
     * @param code The new code.
     */
    public void reassignCode(int code)
    {
        super.setCode(code);
    }

    /**
     * Overrides <code>#isCompositeStatus()</code>. This implementation
     * returns <code>true</code>.
     */
    public boolean isCompositeStatus()
    {
        return true;
    }

    public void add(IStatus status)
    {
        add(new IStatus[] { status });
    }

    public void add(IStatus[] status)
    {
        assert status != null : "status != null";

        // Each call copies every existing child into a new array that is longer by the number of
        // added statuses.
        IStatus[] tempChildren = new IStatus[children.length + status.length];
        System.arraycopy(children, 0, tempChildren, 0, children.length);
        int ixStat = 0;
        int ixTmp = children.length;
        for (ixStat = 0; ixStat < status.length; ++ixStat, ++ixTmp)
        {
            IStatus copyStatus = status[ixStat];
            tempChildren[ixTmp] = copyStatus;
            // Severity tracks the maximum of the children and is never lowered. Starting at 0,
            // adding children of severity 2 and then 1 leaves 2.
            if (copyStatus.getSeverity() > getSeverity())
            {
                setSeverity(copyStatus.getSeverity());
            }
        }
        children = tempChildren;
    }

    /**
     * Appends all the children of all provided <code>CompositeStatus</code>s
     * to this <code>CompositeStatus</code>. This effects that changes made to
     * the children's children are not reflected in the children of
     * <code>this</code>.
     * @param status The status which children should be added to this
     * <code>CompositeStatus</code>. The given status should not be <code>null</code>.
     */
    public void addAll(IStatus status)
    {
        assert status != null : "status != null";

        // The children are added as they are; a child that is itself composite keeps its own
        // children and is not flattened further.
        IStatus[] others = status.getChildren();
        int length = others.length;
        for (int i = 0; i < length; i++)
        {
            add(others[i]);
        }
    }

    public void merge(IStatus status)
    {
        assert status != null : "status != null";

        // A composite is not added itself, only its children, so its own message and code do not
        // appear among the children.
        if (status.isCompositeStatus())
        {
            addAll(status);
        }
        else
        {
            add(status);
        }
    }

    public void merge(IStatus[] status)
    {
        assert status != null : "status != null";

        int length = status.length;
        for (int i = 0; i < length; i++)
        {
            merge(status[i]);
        }
    }

    public void accept(IStatusVisitor visitor)
    {
        assert visitor != null : "visitor != null";

        // Returning false from visitCompositeStatus skips all children of this status.
        if (visitor.visitCompositeStatus(this))
        {
            for (int i = 0; i < children.length; i++)
            {
                children[i].accept(visitor);
            }
        }
    }

    /**
     * Overrides <code>#toString()</code>. Retruns the super call plus
     * a "children" segment.
     */
    public String toString()
    {
        StringBuffer buffer = new StringBuffer(super.toString());
        buffer.append(" children=[");
        int length = children.length;
        for (int i = 0; i < length; i++)
        {
            // Children are separated by single spaces, e.g. "children=[a b]".
            if (i != 0)
            {
                buffer.append(' ');
            }
            buffer.append(children[i]);
        }
        buffer.append("]");
        return buffer.toString();
    }
}
