/*
 * Abstract factory and finder for message entities, reached through one shared instance. On first
 * use, getInstance loads the concrete BHMessageHomeImpl by name and requires the BHMessageMDO
 * metadata to be initialized. It then points the metadata's Java hook methods at BHMessageImpl,
 * and only after that caches the instance; setInstance can install one directly instead. The
 * abstract methods create entities from values, states or collections of states, and find them by
 * key, SQL where clauses, joins or stored procedures.
 */
package com.adobe.versioncue.edgextend;

public abstract class BHMessageHome
               implements com.persistence.ddc.pdo.PDOFactory, BHPDOHome
{

	/**
	 * Installing an instance here skips both the reflective load and the metadata check in
	 * getInstance. Passing null makes the next getInstance build a new one.
	 */
	public static void setInstance(BHMessageHome newInstance)
	{
		_impl = newInstance;
	}

	/**
	 * Shared by all callers of getInstance; null means nothing has been built or installed yet.
	 */
	private static BHMessageHome _impl = null;

    public static BHMessageHome getInstance()
    	throws com.persistence.ddc.pdo.PDOException
    {
    	if (_impl == null)
    	{
            String implName = "com.adobe.versioncue.edgextend.BHMessageHomeImpl";
            BHMessageHome impl;
            try
            {
            	Class implClass = Class.forName(implName);
            	impl = (BHMessageHome)implClass.newInstance();
			}
			catch (ClassNotFoundException e)
			{
				throw new com.persistence.ddc.pdo.PDOException
					("Unable to find class: " + implName, e);
			}
		    catch(InstantiationException e)
			{
				throw new com.persistence.ddc.pdo.PDOException
					("Unable to instantiate class: " + implName, e);
			}
		    catch(IllegalAccessException e)
		    {
				throw new com.persistence.ddc.pdo.PDOException
					("Unable to access class: " + implName, e);
		    }

			// The metadata check runs after the impl is created but before it is cached. If the
			// metadata is not initialized, the new instance is dropped and later calls start over.
			try
			{
		    	if( !com.adobe.versioncue.edgextend.internal.BHMessageMDO.m_initialized )
					throw new com.persistence.ddc.pdo.PDOException(
						"The class com.adobe.versioncue.edgextend.internal." +
						"BHMessageMDO has not yet been initialized.");

				com.adobe.versioncue.edgextend.internal.BHMessageMDO.m_bHMessage.setJavaHookMethods(
				Class.forName("com.adobe.versioncue.edgextend.BHMessageImpl"));
			}
			catch (ClassNotFoundException e)
	    	{
				throw new com.persistence.ddc.pdo.PDOException("Unable to configure " +
				"java hook methods on class, .BHMessageImpl", e);
			}
			// Assigned last, so any failure above leaves the cache empty rather than holding a
			// half-configured home.
			_impl = impl;
    	}
        return _impl;
    }

	public abstract BHMessage create(
		int priority,
		int generation,
		String subject,
		java.util.Date sendDate,
		short isRead,
		BHUser receiver)
	throws com.persistence.ddc.pdo.PDOException;

	public abstract BHMessage create(BHMessageState state)
		throws com.persistence.ddc.pdo.PDOException;

	public abstract java.util.Collection create(java.util.Collection staters)
		throws com.persistence.ddc.pdo.PDOException;

  public abstract java.util.Collection findByJoin(
    String columnsToJoin,
    String joinCondition,
    String whereCondition,
    String orderByCondition)
	throws com.persistence.ddc.pdo.PDOException;

  public abstract java.util.Collection findByStoredProcedureJoin(
  String storedProcedure,
  String columns,
  String objectClass)
  throws com.persistence.ddc.pdo.PDOException;
  public abstract java.util.Collection findByStoredProcedure(
  String storedProcedure)
  throws com.persistence.ddc.pdo.PDOException;

  public abstract void remove(Object key)
   throws com.persistence.ddc.pdo.PDOException;

  public abstract BHMessage findByPrimaryKey(BHMessageKey key)
    throws com.persistence.ddc.pdo.PDOException;

  public abstract BHMessage findByPrimaryKeyWithSource(BHMessageKey key, int sourceflag)
    throws com.persistence.ddc.pdo.PDOException;

  public abstract java.util.Collection findAllInstances(boolean allowQuery)
    throws com.persistence.ddc.pdo.PDOException;

  public abstract java.util.Collection findAllInstances(int sourceflag)
    throws com.persistence.ddc.pdo.PDOException;

  public abstract java.util.Collection findBySQLWhere(String whereCondition)
    throws com.persistence.ddc.pdo.PDOException;

  public abstract java.util.Collection findBySQLWhere(String whereCondition, int sourceflag)
    throws com.persistence.ddc.pdo.PDOException;

  public abstract java.util.Collection findBySQLWhereWithHints(String whereCondition, String hints)
    throws com.persistence.ddc.pdo.PDOException;

  public abstract java.util.Collection findBySQLWhereWithHints(String whereCondition, String hints, int stateFlag)
    throws com.persistence.ddc.pdo.PDOException;

  public abstract void setState(java.util.Collection states)
		 throws com.persistence.ddc.pdo.PDOException;

}
