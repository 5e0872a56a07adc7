package com.adobe.versioncue.boot.component;

/**
 * This interface provides access to the VersionCue application 
 * components and their dependencies.
 */
public interface IComponentManager
{
  /**
   * Gets an extension object by the extension identifier.
   * @param id extension identifier in the form of: <code>"bundle_id.extension_id"</code>. 
   * @return The extension object or <code>null</code>. 
   * @exception ComponentException if the extension object cannot be created from the
   * data found in plugin.xml. 
   */
  Object getExtension( String id ) throws ComponentException;

  /**
   * Gets a singleton extension object by the extension type.
   * @param type extension type name. 
   * @return The extension object or <code>null</code>. 
   * @exception ComponentException if the extension object cannot be created from the
   * data found in plugin.xml. 
   */
  Object getExtension( Class type ) throws ComponentException;

  /**
   * Gets a list of extension objects by the extension point identifier. 
   * @param xp extension point identifier in the form of: <code>"bundle_id.extension_point_id"</code>.
   * @return A list of extension objects of length 0 if no extensions have been registered.
   * @exception ComponentException if an extension object cannot be created from the data
   * found in plugin.xml. 
   */
  Object[] getExtensions( String xp ) throws ComponentException;

  /**
   * Gets a list of extension objects by the extension type.
   */
  Object[] getExtensions( Class type ) throws ComponentException;

  /**
   * Gets the metadata for the specified extension type. 
   * @param type extension type name.
   * @return An array of extension metadata objects of length 0 if no extensions have been registered.
   */
  IExtension[] getExtensions2( Class type );

  /**
   * Gets the descriptor for the specified component. 
   * @param id component identifier.
   * @return component descriptor or <code>null</code> if the component was not found.
   */
  IComponentDesc getComponentDescription( String id );
  
  /**
   * Activates a component that supports delayed activation.
   * Only components without activation policy and with-prior
   * activated dependencies are supported.
   * @param desc component descriptor.
   * @return <code>true</code> if the method was successful.
   */
  boolean activateComponent( IComponentDesc desc ); 
  
  /**
   * Terminates the application.
   */
  void shutdown();
  
  /**
   * Retrieves the component manager state.
   * @return the current state of the component manager.
   */
  IComponentManagerState getState();
}
