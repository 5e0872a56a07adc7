package com.adobe.drive.ifs.internal;

import com.adobe.drive.biz.automount.IAutoMountService;
import com.adobe.drive.ifs.Command;
import com.adobe.drive.ifs.IConnection;
import com.adobe.drive.ifs.IHandler;
import com.adobe.drive.ifs.IHandlerRegistry;
import com.adobe.drive.ifs.IJob;
import com.adobe.drive.ifs.IRequest;

import java.io.IOException;
import java.util.EnumMap;

import org.osgi.service.component.ComponentContext;

/**
 * The Handler Registry.
 * 
 */
public final class HandlerRegistry implements IHandlerRegistry {
	
	/**
	 * Set on activate and cleared on deactivate, so getInstance returns null outside that window.
	 * IFSConnection reads it once, when it is constructed.
	 */
	private static HandlerRegistry INSTANCE;
	
	public static IHandlerRegistry getInstance(){
		return INSTANCE;
	}
  private final EnumMap<Command, IHandler> handlers =
    new EnumMap<Command, IHandler>(Command.class);
  
  private IAutoMountService autoMountService;
  
  /**
   * Returned for commands with no handler, so callers never get null. Its createJob throws
   * IOException, which ends the connection loop.
   */
  private static final IHandler DUMMY_HANDLER = new IHandler(){
	public Command getCommand(){
		return null;
	}
	
	public IJob createJob(IConnection c, IRequest req) throws IOException {
		throw new IOException("unknown request command: " + req.getCommand());
	}
  };
  
  public synchronized IHandler getHandler(Command cmd){
	  IHandler handler = handlers.get(cmd);
	  if(handler == null)
		  return DUMMY_HANDLER;
	  return handler;
  }

  /**
   * Called when this component is registered
   * @param context component context
   */
  protected void activate(ComponentContext context) {
    INSTANCE = this;
    // The auto-mount service must already be bound when activation runs.
    this.autoMountService.autoMount();
  }

  /**
   * Called when this component is unregistered
   * @param context component context
   */
  protected void deactivate(ComponentContext context) {
    INSTANCE = null;
  }
  
  /**
	 * Add a new RequestHandler to the Registry
	 * @param hand - the handler to add
	 */
	protected synchronized void addHandler(IHandler hand){
		// There is one handler per command, and registering another for the same command replaces
		// the first.
		handlers.put(hand.getCommand(), hand);
	}
	
	/**
	 * Remove a RequestHandler from the Registry
	 * @param hand - the handler to remove
	 */
	protected synchronized void removeHandler(IHandler hand){
		// Removes the handler mapped to this command only if it is this instance.
		if (handlers.get(hand.getCommand()) == hand)
			handlers.remove(hand.getCommand());
	}

  protected void bindAutoMountService(IAutoMountService amService) {
    // The first bound service is kept, and later bindings are ignored until it is unbound.
    if (this.autoMountService == null) {
      this.autoMountService = amService;
    }
  }

  protected void unbindAutoMountService(IAutoMountService amService) {
    // Unbinds only if this is the service currently held.
    if (this.autoMountService == amService) {
      this.autoMountService = null;
    }
  }
	
}
