package com.adobe.versioncue.controller.imprt.internal;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.controller.imprt.ImportControllerException;
import com.adobe.versioncue.controller.server.api.IServerGlobalsController;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.core.io.IConnectionInfo;
import com.adobe.versioncue.core.io.IIOConnectionOptions;
import com.adobe.versioncue.core.io.IIOGlobalConnectionOptions;
import com.adobe.versioncue.core.io.IIOHandler;
import com.adobe.versioncue.core.io.IOHandlerFactory;
import com.adobe.versioncue.model.server.IServerGlobals;

import java.io.IOException;

/**
 * Static helpers only; the private constructor prevents instances.
 */
public final class ConnectionUtils {

	/**
	 * Read once when this class loads. If no ImportComponent has been constructed by then, this
	 * field is null and stays null.
	 */
	private static ImportComponent component = ImportComponent.getInstance();
	
	/**
	 * Opens an io connection
	 * @param context the current context 
	 * @param conn the connection describing the source of an import operation.
	 * @return an open IIOHandler
	 * @throws ImportControllerException if no IO handler could be created
	 * 		or the IO connection could not be tested
	 */
    static IIOHandler getIOHandler( IProcessContext context, IConnectionInfo conn )
                                                                throws ImportControllerException
    {
        IIOHandler handler;
        try {
            // set general proxy options
            IIOConnectionOptions options = conn.getOptions();
            // A connection without options gets no global proxy settings.
            if (null != options) {
                // A failure to read the server globals is caught below and reported as code 730.
                options.setGlobalOptions(getConnectionOptions(context));
            }
            handler = IOHandlerFactory.getInstance().createIOHandler(conn);
            if (handler == null) {
				// report a status if no handler could be created for the connection
                String msg = component.getLocMessage(context.getClientLocale(), "protocol_error",
                    new Object[] { conn.toString() });
                // This is thrown inside the outer try, so the catch below turns it into a 730
                // status.
                throw new ImportControllerException( new Status(
                    component.getName(), 4, 700, msg ) ); 
            }

            // test if it actually works
            try {
            	handler.testConnection();
            } catch (IOException e) {
                throw e;
            } catch (Exception e) {
				// Only unexpected, non-IO failures are logged here. IO failures reach the caller
				// only through the 730 status.
				component.getLog().fatal( null, "unexpeted error", e );
                throw e;
            }
        } catch (Exception e) {
			String msg2 = component.getLocMessage(context.getClientLocale(), "connecterror1",
				new Object[]{conn.getDisplayUrl(), e.getLocalizedMessage()} );
			// Every failure from this method reaches the caller as a single status with code 730.
			throw new ImportControllerException(
				new Status(component.getName(), 4, 730,
					msg2 ));
		}
        // The handler returned is never null, and its connection has been tested.
        return handler;
    }
	
	// init the transfer and check whether the connection is writable
	static void checkConnectable( IProcessContext context, IIOHandler handler ) 
		throws ImportControllerException  
	{
		// Writability is checked by starting a transfer. endTransfer in the finally block always
		// closes it again, even when initTransfer failed.
		assert handler != null : "handler must not be null";
		try {
            handler.initTransfer();
        }
        catch (IOException e) {
			throw new ImportControllerException(
            	new Status( component.getName(), 4, 705,
					component.getLocMessage(context.getClientLocale(),
                        "io_error",
						new Object[] { handler.getBasePath().toString(), e.getLocalizedMessage() } ),
					e ));
        }
        finally {
        	// end the Transfer
            try {
				// An error while ending the transfer is dropped, so it cannot hide the 705 error
				// thrown above.
				handler.endTransfer();
            }
            catch (IOException e) { /* doesn't matter... */ }
       	}
	}

    /**
     * A missing server globals controller surfaces as an unchecked BauhausRuntimeException, not as
     * the declared BauhausException.
     */
    public static IIOGlobalConnectionOptions getConnectionOptions(IProcessContext context)
                                        throws BauhausException {
        // get general proxy options
        IServerGlobalsController srvCtl = getServerGlobalController();
        IServerGlobals settings = srvCtl.getServerGlobals( context );
        IIOGlobalConnectionOptions options = settings.getGlobalProtocolOptions(); 
        return options;
    }
    
    // get the server global controller from the controller core
    private static IServerGlobalsController getServerGlobalController() {
        IServerGlobalsController srvCtl;
        try {
            ControllerCore cc = ControllerCore.getInstance();
            srvCtl = (IServerGlobalsController)cc.getController(IServerGlobalsController.class);
        }
        catch (ComponentException e) {
            // This is unchecked, so it passes through callers that declare only BauhausException.
            throw new BauhausRuntimeException(e);
        }
        return srvCtl;
    }

     static void attachGlobalProtocolSettings(IProcessContext context, IConnectionInfo connection)
     throws BauhausException 
    {
        // A null connection, or a connection with null options, is left unchanged.
        if (null != connection) {
            // get general proxy options
            IIOGlobalConnectionOptions opts = ConnectionUtils.getConnectionOptions( context );
            IIOConnectionOptions options = connection.getOptions();
            if (null != options) {            
                options.setGlobalOptions(opts);
            }
        } 
    }

    private ConnectionUtils() {
        super();
    }
    
}
