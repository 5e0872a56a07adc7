package com.adobe.versioncue.controller.core;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.CompositeStatus;
import com.adobe.versioncue.core.ICompositeStatus;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.components.AbstractComponent;
import com.adobe.versioncue.core.progress.ProgressMonitorFactory;

import java.lang.reflect.Array;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * The <tt>ControllerListCall</tt> is a special form of controller call that processes
 * an array of parameters as a single unit. Each item is delegated to another call
 * instance; if one item fails, the whole list fails and every other item is reported
 * as not executed.
 */
public abstract class ControllerListCall extends AbstractControllerCall
{
   /**
    * Shared by every item unless a subclass overrides getControllerCall.
    */
   private AbstractControllerCall callInstance;
   private Class resultType;

   public ControllerListCall(AbstractControllerCall call, AbstractComponent component, Class resultType)
   {
      super(component, false);
      callInstance = call;
      // resultType must be an array class, because executeItem allocates the result array from its
      // component type.
      assert resultType != null : "resultType != null";
      assert resultType.isArray() : "resultType.isArray()";
      this.resultType = resultType;
   }

   /**
    * Override implementation that requires <tt>IControllerParams[]</tt> as parameters.
    */
   public Object execute(IProcessContext context, IProgressMonitor progressMonitor, IControllerParams[] parameter)
      throws BauhausException
   {
      // delegate to superclass
      return super.execute(context, progressMonitor, new TransactionControllerParams(parameter));
   }

   /**
    * Override the super implementation to be sure that we don't get some other parameters
    * then the collection based one.
    */
   public Object execute(IProcessContext context, IProgressMonitor progressMonitor, IControllerParams parameter)
   {
        // Always throws, so a list call can only be entered through the array overload, which
        // wraps the items in a TransactionControllerParams.
        throw new IllegalArgumentException("Do not call this method in transaction over list mode");
   }

   /**
    * Executes every wrapped parameter with its controller call and collects the results
    * in an array of the configured result type. On the first failure a composite status
    * is thrown that holds the failure and a "not executed" status for every other item.
    */
   protected Object executeItem(IProcessContext context, IProgressMonitor progressMonitor, IControllerParams parameter)
      throws BauhausException
   {
     // The cast relies on validateParameter having checked the wrapper type and that the wrapped
     // array is not null.
     IControllerParams[] params = ((TransactionControllerParams) parameter).getParams();

     // The component type must be a reference type, since the new array is cast to Object[]. For
     // example, String[].class with three params gives a String[3].
     Object[] ret = (Object[]) Array.newInstance(resultType.getComponentType(), params.length);

     // Each item gets 1000 work units, so three params give 3000 in total. An empty array runs no
     // item and returns an empty result array.
     progressMonitor.beginTask(null, params.length * 1000);
    try {
       for(int i = 0; i < params.length; i++)
       {
          try {
            // Each sub monitor consumes the 1000 units reserved for one item.
            IProgressMonitor subMonitor = ProgressMonitorFactory.createSubMonitor(progressMonitor, 1000);
            ret[i] = getControllerCall(params[i]).execute( context, subMonitor, params[i] );
          } catch(BauhausException ctlEx) {
            ICompositeStatus compositeStatus =
               new CompositeStatus(
                  "com.adobe.versioncue.controller.core",
                  4,
                  ""
               );
            // Every index except the failing one gets a not-executed status, including items that
            // already completed, so the composite holds one entry per item.
            for(int j = 0; j < params.length; j++)
            {
               IControllerParams param = params[j];
               IStatus status;
               if(i == j)
               {
                  status = ctlEx.getStatus();
               }
               else
               {
                  try {
                     status = createStatus(
                        context,
                        4,
                        IConstants.NotExecutedTransactionFailed.CODE,
                        IConstants.NotExecutedTransactionFailed.LOC_ID,
                        null,
                        getWrappedObject( param )
                     );
                  } catch(BauhausException wrappedObjectEx) {
                     // If the wrapped object cannot be obtained, that failure's status takes the
                     // place of the not-executed status for this item.
                     status = wrappedObjectEx.getStatus();
                  }
               }
               compositeStatus.merge( status );
            }
            // Thrown from inside the loop, so later items never run. The finally block still calls
            // done().
            throw new BauhausException(compositeStatus);
          }
       }
    }
    finally
    {
       progressMonitor.done();
    }
    return ret;
   }

   protected AbstractControllerCall getControllerCall(IControllerParams parameter)
   {
      assert callInstance != null : "callInstance != null";
      return callInstance;
   }

   protected abstract Object getWrappedObject(IControllerParams parameter) throws BauhausException;

   protected String getFunctionRight()
   {
      throw new IllegalArgumentException();
   }

   protected String getFunctionNameLocId()
   {
      return "transaction list call";
   }

   protected void validateParameter(IControllerParams parameter)
      throws IllegalArgumentException
   {
      // Validates the wrapper built by the array overload; a single unwrapped parameter is
      // rejected here.
      checkInstanceOf(parameter, TransactionControllerParams.class);
      checkNotNull(((TransactionControllerParams) parameter).getParams(), "parameter.getParams()");
   }

   protected IControllerParams[] getWrappedParams(IControllerParams parameter)
   {
      assert parameter instanceof TransactionControllerParams : "item params instanceof TransactionControllerParams";
      return ((TransactionControllerParams)parameter).getParams();
   }

   private static class TransactionControllerParams implements IControllerParams
   {
      private IControllerParams[] params;
      public TransactionControllerParams(IControllerParams[] params) {
         // The array is stored as given, not copied.
         this.params = params;
      }
      public IControllerParams[] getParams() {
         return params;
      }
   }
}
