package com.adobe.versioncue.controller.golive;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.controller.asset.internal.AssetControllerCall;
import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.controller.link.internal.ILinkController;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * GoLive abstract controller call
 */
public abstract class GLControllerCall
    extends AssetControllerCall
{
    //
    // Constructors
    //

    /**
     * Constructor
     *
     * @param isRead if read or write
     * @param functionRight function right
     * @param functionNameLocId function name loc id
     */
    public GLControllerCall(boolean isRead,
        String functionRight,
        String functionNameLocId)
    {
        // The GoLive component must be constructed before any call is created. Otherwise null is
        // passed to the superclass.
        super(Component.getInstance(), isRead,
            functionRight, functionNameLocId);
    }


    // Protected Methods ..................................................

    /**
     * Retrieve a link controller
     * 
     * @return the link controller
     * @throws BauhausException
     *            If component not found
     */
    protected ILinkController getLinkController()
        throws BauhausException
    {
        try
        {
            ControllerCore controllerCore = ControllerCore.getInstance();
            final ILinkController linkController =
                (ILinkController)controllerCore.getController(
                    ILinkController.class);
            return linkController;
        }
        catch (ComponentException ce)
        {
            // This method may declare BauhausException, so a lookup failure surfaces as a checked
            // exception. The encoding provider has to wrap it in a runtime exception instead.
            throw new BauhausException(ce);
        }
    }


    /**
     * Begin progress monitor
     *
     * @param processContext
     *            the process context
     * @param monitor progress monitor
     * @param text loc id of task name
     * @param work total amount of work
     */
    protected void beginMonitor(IProcessContext processContext,
        IProgressMonitor monitor,
        String text,
        int work)
    {
        // text is a loc id, not display text. It is localized before being used as the task name.
        String t = localize(processContext, text);
        monitor.beginTask(t, work);
    }
}
