/*
 * Creates process-queue entries and their properties, and looks entries up by type, by asset
 * version and type, or as dispatchable work. Each create method draws a fresh id from
 * SequenceManager, builds the persistence object through its home singleton, links it, and returns
 * the model view that WrapManager wraps around it. Finders use either home finder methods or named
 * queries in the QueryRepository, then wrap the returned collection and copy it into a typed
 * array. Every PDOException is rethrown through ModelException.wrap, so callers only have to
 * handle the model exception type.
 */
package com.adobe.versioncue.internal.persistence.processqueue;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.edgextend.BHAssetVersion;
import com.adobe.versioncue.edgextend.BHPQEntry;
import com.adobe.versioncue.edgextend.BHPQEntryHome;
import com.adobe.versioncue.edgextend.BHPQProperty;
import com.adobe.versioncue.edgextend.BHPQPropertyHome;
import com.adobe.versioncue.internal.persistence.QueryRepository;
import com.adobe.versioncue.internal.persistence.SequenceManager;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.PropertyCategoryEnum;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.internal.processqueue.PQProperty;
import com.adobe.versioncue.model.processqueue.IPQEntry;
import com.adobe.versioncue.model.processqueue.IPQProperty;
import com.adobe.versioncue.model.processqueue.PQFactory;
import com.adobe.versioncue.persistence.PersistenceComponent;
import com.persistence.ddc.pdo.PDOException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

public class PQFactoryImpl implements PQFactory.IFactory 
{	
	/**
	 * Passed as the third argument of the "PQFactory.findDispatchable" named query, after the type
	 * and the minimum sequence; the query text decides how the value is applied.
	 */
	private static final Integer MAX_DISPATCH_COUNT = new Integer(100);
    
    /**
     * The new id is taken from the sequence before the row is created. The version id is read from
     * the unwrapped persistence object, so data must wrap a BHAssetVersion or the cast fails. The
     * asserts only run when assertions are enabled.
     */
    public IPQEntry create(IAssetVersion data, int type, String desc, int priority, String owner)throws ModelException
    {
        assert data != null: "data != null";
        assert desc != null: "desc != null";
        assert owner != null: "owner != null";
        
        try
        {
        	int id = SequenceManager.getInstance().createPQEntryId();
        	BHAssetVersion version = (BHAssetVersion)WrapManager.getInstance().unwrapObject(data);
        	int versionId = version.getId();            
            
            BHPQEntry pdo = BHPQEntryHome.getInstance().create(
                id, versionId, type, desc, priority, owner);
            // The scheduled date is set to the moment of creation, not passed in by the caller.
            pdo.setScheduledDate(new Date());

            return (IPQEntry)WrapManager.getInstance().wrapObject(pdo);
        }
        catch(PDOException e)
        {
            throw ModelException.wrap(e);
        }
    }
    
    /**
     * Every property made here goes into the INTERNAL category, whatever its name; it is linked to
     * its entry only after the home has created it.
     */
    public IPQProperty createProperty(IProcessContext context, IPQEntry entry, String name)throws ModelException
    {
        assert entry != null: "entry != null";
        assert name != null: "name != null";
        
        try
        {
            int id = SequenceManager.getInstance().createPQPropertyId();
            int ordinal = PropertyCategoryEnum.INTERNAL.getOrdinal();
                
            BHPQProperty pdo = BHPQPropertyHome.getInstance().create(id, ordinal, name);
           
            BHPQEntry entryPdo = (BHPQEntry)WrapManager.getInstance().unwrapObject(entry);
            // The entry must wrap a BHPQEntry for setEntry to get a real parent; this assert
            // checks that only when assertions are on.
            assert entryPdo != null: "entryPdo != null";
            pdo.setEntry(entryPdo);
                
            // The result is cast to the concrete PQProperty class, so the wrapper must return that
            // class and not just any IPQProperty.
            return (PQProperty)WrapManager.getInstance().wrapObject(pdo);
        }
        catch(PDOException e)
        {
            throw ModelException.wrap(e);
        }
    }
    
    public IPQEntry[] findByType(int type) throws ModelException
    {        
        try
        {
            Integer tempType = new Integer(type);            
            // The same boxed type value is passed as both finder arguments.
            Collection result = BHPQEntryHome.getInstance().findByType(tempType, tempType); 
            result = (Collection)WrapManager.getInstance().wrapCollection(result);
            return (IPQEntry[])result.toArray(new IPQEntry[result.size()]);
        }
        catch(PDOException e)
        {
            throw ModelException.wrap(e);
        }
    }
        
    /**
     * Returns only the first match, or null when there is none; if several entries match, the home
     * finder's collection order decides which one is returned. The version id comes from the model
     * object here, while create reads it from the unwrapped persistence object.
     */
    public IPQEntry findByAssetAndType(IAssetVersion version, int type) throws ModelException 
    {
        assert version != null : "version != null";
        
        try
        {
            Integer typeObject = new Integer(type);
            Integer versionId = version.getVersionId();
            
            BHPQEntryHome home = BHPQEntryHome.getInstance();
            Collection coll = home.findByTypeAndAssetVersionId(typeObject, typeObject, versionId, versionId);
            
            Iterator it = coll.iterator();
            
            if(!it.hasNext())
                return null;
                
            BHPQEntry entry = (BHPQEntry)it.next();
            return (IPQEntry)WrapManager.getInstance().wrapObject(entry);
        }
        catch(PDOException e)
        {    
            throw ModelException.wrap(e);
        }
    }

    public IPQEntry[] findByAssetAndType(IAssetVersion[] data, int[] types) throws ModelException
    {
        // A null or empty array of versions or types returns an empty array without touching the
        // query repository.
        if (data == null || data.length == 0 || types == null || types.length == 0)
            return new IPQEntry[0];

        QueryRepository queryRepository = PersistenceComponent.getQueryRepository();
        try {

            // The capacity is only a size hint of one hit per version and type pair, for example 3
            // versions and 2 types give 6; the list grows if there are more hits.
            Collection result = new ArrayList(data.length * types.length);
            for (int i = 0; i < types.length; i++)
            {   
                // One query runs per type, each with the full array of version ids, so 2 types
                // mean 2 queries; their results are appended with no de-duplication.
                Integer ids[] = new Integer[data.length];
                for (int j = 0; j < data.length; j++)
                {
                    ids[j] = data[j].getVersionId();
                }
                Object arguments[] = {new Integer(types[i]), ids};

                Collection tempResult = (Collection)queryRepository.execute("PQFactory.findByAssetAndType", arguments);
                result.addAll(tempResult);
            }

            result = (Collection)WrapManager.getInstance().wrapCollection(result);
            return (IPQEntry[])result.toArray(new IPQEntry[result.size()]);
        } 
        catch (PDOException e) {
            throw ModelException.wrap(e);
        }    
    }  
    
    /**
     * The argument order (type, minSequence, MAX_DISPATCH_COUNT) must match the parameter order
     * the named query expects.
     */
    public IPQEntry[] findDispatchable(int type, Date scheduleDate, long minSequence) throws ModelException
    {        
        try {
            QueryRepository queryRepository = PersistenceComponent.getQueryRepository();
            Object arguments[] = {new Integer(type), new Long(minSequence), MAX_DISPATCH_COUNT};

            Collection result = (Collection)queryRepository.execute("PQFactory.findDispatchable", arguments);

            result = (Collection)WrapManager.getInstance().wrapCollection(result);
            return (IPQEntry[])result.toArray(new IPQEntry[result.size()]);
        } 
        catch (PDOException e) {
            throw ModelException.wrap(e);
        }    
    }
        
    public IPQEntry[] maxOutPriority(int jobType)
    {
        // TODO: implement this
        return null;
    }

    public IPQEntry[] maxOutPriority(IAssetVersion[] data, int[] jobTypes)
    {
        // TODO: implement this
        return null;
    }
}
