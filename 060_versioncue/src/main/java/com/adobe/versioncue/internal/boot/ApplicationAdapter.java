package com.adobe.versioncue.internal.boot;

import com.adobe.versioncue.boot.BootLog;
import com.adobe.versioncue.boot.IApplication;
import com.adobe.versioncue.boot.IStartup;
import com.adobe.versioncue.boot.component.ComponentManagerFactory;
import com.adobe.versioncue.boot.component.IComponentDesc;
import com.adobe.versioncue.boot.component.IComponentManager;
import com.adobe.versioncue.boot.component.IExtension;
import com.adobe.versioncue.boot.component.IExtensionElement;
import com.adobe.versioncue.boot.messages.Messages;
import com.adobe.versioncue.internal.boot.splash.SplashScreenProgressMonitor;
import com.adobe.versioncue.service.ServiceCtl;
import com.adobe.versioncue.service.ServiceProgressMonitor;

import java.text.MessageFormat;
import java.util.logging.Handler;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IPlatformRunnable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleException;
import org.osgi.framework.Constants;

/**
 * Implement common behaviors of an RCP application loader.
 */
public abstract class ApplicationAdapter implements IPlatformRunnable
{

  private static final String ARG_DEBUG_PORT     = "-debugPort";
  private static final String ARG_CONFIG         = "-config";
  private static final String ARG_NOPROGRESS     = "-noprogress";
  private static final String ARG_SCHEMAMODE     = "-schemamode";
  private static final String ARG_VC1INSTALLED   = "-vc1installed";


  //
  // Member variables
  //

  private boolean progress = true;

  private boolean isService = false;

  //
  // PUBLIC
  //

  public Object run( Object args ) throws Exception
  {
  	// Every Throwable is caught: a message goes to stderr, the stack trace only in debug mode, and
  	// the failure is passed on to the platform, which logs it.
  	try
  	{
  		parseArguments( (String[]) args );
  		run();
  	}
  	catch (Throwable e)
  	{
  		System.err.println (Messages.getString ("Workspace.26"));
  		if (Platform.inDebugMode ())
  			e.printStackTrace ();
  		if (e instanceof Exception)
  			throw (Exception) e;
  		throw new Exception (e);
  	}
    return IPlatformRunnable.EXIT_OK;
  }

  /**
   * By default there are none; getApplication starts the returned bundles one by one in array
   * order.
   */
  protected Bundle[] getStartupBundles()
  {
    return new Bundle[0];
  }


  //
  // PROTECTED
  //

  protected abstract IApplication createApplication();

  // Return the name of the application used for activating
  // components implementing the IStartup interface.
  protected abstract String getApplicationName();


  //
  // PRIVATE
  //

  private void parseArguments( final String[] args )
  {
    // Service mode comes from the system property versioncue.isService being "true", never from
    // the arguments.
    isService = Boolean.getBoolean("versioncue.isService");
    int schemaMode = 0;

    int i = 0;
    while ( i < args.length )
    {
      if ( args[i].equals( ARG_DEBUG_PORT ) )
      {
        // Value flags consume the next argument through ++i. A value flag given last makes
        // args[++i] throw, and run(Object) catches that.
        System.setProperty( "versioncue.debugPort", args[++i] );
      }
      else if ( args[i].equals(ARG_CONFIG)) 
      { 
        System.setProperty( "versioncue.configpath", args[++i] ); 
      }
      else if ( args[i].equals( ARG_NOPROGRESS ) )
      {
        progress = false;
      }
      else if ( args[i].equals( ARG_VC1INSTALLED ) )
      {
        System.setProperty( "versioncue.vc1installed", "true" );
      }
      else if ( args[i].equals( ARG_SCHEMAMODE ) )
      {
        // A non-numeric value throws NumberFormatException. Values outside 0 to 2 are ignored and
        // the previous mode is kept, which starts at 0.
        final int tmpSchemaMode = Integer.parseInt( args[ ++i ] );
        if ( tmpSchemaMode >= 0 && tmpSchemaMode <= 2 )
        {
          schemaMode = tmpSchemaMode;
        }
      }

      // Unknown arguments are skipped silently.
      i++;
    }

    // Map the schema mode read from the arguments to a system property 
    System.setProperty("versioncue.schemamode", Integer.toString( schemaMode ));
  }

  private void run() throws Exception
  {
	// clean up all of the JDK handlers
    Logger logger = Logger.getLogger("");
    // Removes every handler on the JDK root logger, so java.util.logging output no longer goes
    // through them.
    Handler[] handler = logger.getHandlers();
    for ( int i = 0; i < handler.length; ++i )
    {
      logger.removeHandler( handler[i] );
    }

    IProgressMonitor monitor = createProgressMonitor();
    // 1000 units in all: 750 for starting bundles and creating the application, 250 for
    // application.startup.
    monitor.beginTask( Messages.getString("Workspace.29"), 1000 );

    IApplication application = null;
    IProgressMonitor subMonitor = new SubProgressMonitor( monitor, 750 );
    try
    {
      application = getApplication( subMonitor );
      application.startup( new SubProgressMonitor( monitor, 250 ) );
      // Starts only after startup succeeded, and runs alongside application.run or the service
      // loop.
      new Thread( new BackgroundActivationRunnable() ).start();
    }
    finally
    {
      // Progress is ended even on failure; the exception then propagates and the run phase is
      // skipped.
      monitor.done();
      subMonitor = null;
      monitor = null;
    }

    // application is non-null here, since any failure above has already thrown.
    if ( !isService ) 
    {
      // start the application and wait till the user exits the app
      application.run();
    }
    else
    {
      BootLog log = BootLog.getInstance();
      log.always( "### " +  Messages.getString("Workspace.33") );

      // by registering a shutdown hook, we're able to shutdown
      // gracefully when someone kills the service with KILL -TERM pid
      com.adobe.versioncue.internal.boot.component.Platform.setShutdownHook( new Runnable() {
        // Invoked by the shutdown hook, so a TERM signal ends the blocking runLoop below.
        public void run() {
        	ServiceCtl.shutdown();
        }
      } );

      // blocking call; runs within the context of the VC service
      ServiceCtl.runLoop();

      log.always( "### " +  Messages.getString("Workspace.32") );
      // Reached only after runLoop returns; progress 1.0 marks completion.
      ServiceCtl.broadcastServerState( 
        3,
        Messages.getString("Workspace.32"),
        1.0 );
    }
  }

  private IApplication getApplication( IProgressMonitor monitor ) throws BundleException
  {
    MessageFormat format = new MessageFormat( Messages.getString("Workspace.31") );

    Bundle[] startupComponents = getStartupBundles();
    // Each bundle is worth 100 units, e.g. 3 bundles make 300, scaled into the parent's 750.
    monitor.beginTask( "", startupComponents.length * 100 );
    try
    {
      for ( Bundle b : startupComponents )
      {
        String name = (String)b.getHeaders().get( Constants.BUNDLE_NAME );
        // Falls back to the quoted symbolic name when the Bundle-Name header is missing or empty.
        if ( name == null || name.length() == 0 )
        {
          name = "'" + b.getSymbolicName() + "'";
        }
        String version = (String)b.getHeaders().get( Constants.BUNDLE_VERSION );
        monitor.setTaskName( format.format( new Object[] { name, version } ) );

        // A BundleException aborts the remaining bundles; monitor.done still runs in the finally
        // block.
        b.start();
        monitor.worked( 100 );
      }

      // The application is created only after every startup bundle has started.
      return createApplication();
    }
    finally
    {
      monitor.done();
    }
  }

  /**
   * Reads getApplicationName from the enclosing adapter to choose which components to activate.
   */
  private final class BackgroundActivationRunnable implements Runnable
  {
    public void run()
    {
      IComponentManager componentManager = ComponentManagerFactory.getInstance();

      //
      // Some components support delayed activation, meaning that
      // they want to perform some time consuming stuff later on
      // instead of doing it while startup is still in progress.
      //

      IExtension[] eps = componentManager.getExtensions2( IStartup.class );
      for ( int i = 0; i < eps.length; i++ )
      {
        try
        {
          IExtensionElement[] children = eps[i].getExtensionElements();
          // Only extensions with exactly one child element named "application" whose id equals
          // getApplicationName are activated; all others are skipped.
          if ( children.length == 1 && children[0].getName().equals( "application" ) )
          {
            String appId = children[0].getAttribute( "id" );
            if ( appId != null && appId.equals( getApplicationName() ) )
            {
              IComponentDesc desc = eps[i].getComponentDesc(); 
              // A false result is only logged. Throwables are caught per extension, so one failure
              // does not stop the remaining activations.
              if ( !componentManager.activateComponent( desc ) )
              {
                BootLog log = BootLog.getInstance();
                log.error( "Failed to activate " + desc.getName() );
              }
            }
          }
        }
        catch ( final Throwable t )
        {
          // log the error, but then go on because some
          // delay-activated components may not be critical
          t.printStackTrace();
        }
      }
    }
  }

  private IProgressMonitor createProgressMonitor()
  {
    IProgressMonitor result = new NullProgressMonitor();
    // Service mode takes precedence over -noprogress. The splash screen is used only outside
    // service mode with progress on; otherwise the NullProgressMonitor is used.
    if ( isService )
    {
      result = new ServiceProgressMonitor( result );
    }
    else if ( progress )
    {
      result = new SplashScreenProgressMonitor( result );
    }
    return result;
  }
}
