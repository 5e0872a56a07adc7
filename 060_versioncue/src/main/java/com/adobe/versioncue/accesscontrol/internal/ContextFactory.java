/*
 * Builds client process contexts for the core context factory. Each created context is registered
 * with EventTransaction and given a client locale, and it may carry the user as an attribute keyed
 * by the IUser class object. The copying variant also carries over the locale, user and local-mode
 * flag of an existing context. The anonymous variant returns a bare context with no registration,
 * locale or user. Both create methods look up the IUser class by name on first use and keep it in
 * a shared static field.
 */
package com.adobe.versioncue.accesscontrol.internal;

import com.adobe.versioncue.core.ClientContext;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.l10n.Message;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.events.EventTransaction;

import java.util.Locale;

public class ContextFactory implements com.adobe.versioncue.core.ContextFactory.IFactory
{
    static Class contextFactoryClass;
    /**
     * Filled on first use by the create methods and reused afterwards.
     */
    static Class userClass;

    /**
     * @see com.adobe.versioncue.core.ContextFactory.IFactory#create(java.lang.Object, java.util.Locale)
     */
    public IProcessContext create(Object user, Locale locale)
    {
        assert user == null || user instanceof IUser : "user instanceof IUser"; //$NON-NLS-1$
            
        IProcessContext context = new ClientContext();
        EventTransaction.register( context ); // autoregister
        // The caller's locale goes through Message.getCheckedLocale before it is stored, so the
        // raw argument is not kept as is.
        context.setClientLocale(Message.getCheckedLocale(locale));
        if (user != null)
        {
            if (userClass == null) { userClass = loadClass("com.adobe.versioncue.model.accesscontrol.IUser"); }
            context.addAttribute(userClass, user);
        }
        return context;
    }

    /**
     * @see com.adobe.versioncue.core.ContextFactory.IFactory#create(com.adobe.versioncue.core.IProcessContext)
     */
    public IProcessContext create(IProcessContext context)
    {
        assert context != null : "context != null"; //$NON-NLS-1$

        IProcessContext newcontext = new ClientContext();
        EventTransaction.register( newcontext ); // autoregister
        newcontext.setClientLocale(context.getClientLocale());
        
        if (userClass == null) { userClass = loadClass("com.adobe.versioncue.model.accesscontrol.IUser"); }
        // A source context without a user attribute yields null here, so the copy gets no user.
        IUser user = (IUser)context.getAttribute(userClass);
        if (user != null)
        {
            if (userClass == null) { userClass = loadClass("com.adobe.versioncue.model.accesscontrol.IUser"); }
            newcontext.addAttribute(userClass, user);
        }
        
        // Carry over the local mode state of the original context
        newcontext.setIsLocalMode( context.isLocalMode() );
        
        return newcontext;
    }

    /**
     * @see com.adobe.versioncue.core.ContextFactory.IFactory#createAnonymous()
     */
    public IProcessContext createAnonymous()
    {
        return new ClientContext();
    }

    static Class loadClass(String name) 
    { 
        // Rethrows a missing class as NoClassDefFoundError with the original exception as its
        // cause, so callers need not handle a checked exception.
        try { return Class.forName(name); } catch (ClassNotFoundException exception) { throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(exception); }
    }
}
