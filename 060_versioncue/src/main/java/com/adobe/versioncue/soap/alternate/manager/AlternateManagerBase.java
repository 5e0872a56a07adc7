/*
 * Entry points for alternate-collection operations. Each method creates a fresh call object, packs
 * its arguments into an array and returns the result of that call's execute method, so the methods
 * share no state. The four operations that act on a collection pass one nested row holding their
 * arguments, while the two lookups pass a flat one-element array holding the asset. Each method
 * passes the same byte value and a null last argument, and every method except getAlternates uses
 * the basic filter.
 */
package com.adobe.versioncue.soap.alternate.manager;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.soap.alternate.isobject.ISAlternateCollection2;
import com.adobe.versioncue.soap.alternate.manager.calls.GetAlternatesCall;
import com.adobe.versioncue.soap.alternate.manager.calls.GetPreferredAlternateCall;
import com.adobe.versioncue.soap.alternate.manager.calls.MakeAlternatesCall;
import com.adobe.versioncue.soap.alternate.manager.calls.MakeAlternatesFromVersionCall;
import com.adobe.versioncue.soap.alternate.manager.calls.RemoveAlternatesCall;
import com.adobe.versioncue.soap.alternate.manager.calls.SetPreferredAlternateCall;
import com.adobe.versioncue.soap.asset.isobject.version2.ISAsset2;
import com.adobe.versioncue.soap.base.isobject.ISResult;
import com.adobe.versioncue.soap.base.manager.AbstractSoapManager2;

import org.eclipse.core.runtime.IProgressMonitor;

public class AlternateManagerBase
{
    public AlternateManagerBase()
    {
    }

    public ISResult makeAlternates(IProcessContext ctx, IProgressMonitor monitor, ISAlternateCollection2 collection, ISAsset2[] assets)
    {
        ISResult result;
        MakeAlternatesCall call;
        result = null;
        call = new MakeAlternatesCall();
        // The row puts the collection at index 0 and the asset array at index 1, the positions
        // MakeAlternatesCall reads when it casts the item back to Object[].
        result = call.execute(ctx, monitor, new Object[][] {{
                collection, assets 
            }}, AbstractSoapManager2.BASIC_FILTER, (byte) 3, null);
        
        return result;
    }

    public ISResult makeAlternateFromVersion(IProcessContext ctx, IProgressMonitor monitor, ISAlternateCollection2 collection, ISAsset2 asset, int versNum, String documentName)
    {
        ISResult result;
        MakeAlternatesFromVersionCall call;
        result = null;
        call = new MakeAlternatesFromVersionCall();
        // The version number is boxed because the row is an Object array.
        // MakeAlternatesFromVersionCall reads these four entries by position and casts each one,
        // so reordering them here causes a ClassCastException there.
        result = call.execute(ctx, monitor, new Object[][] {{
                collection, asset, new Integer(versNum), documentName
            }}, AbstractSoapManager2.BASIC_FILTER, (byte) 3, null);
        
        return result;
    }

    public ISResult removeAlternates(IProcessContext ctx, IProgressMonitor monitor, ISAlternateCollection2 collection, ISAsset2[] assets)
    {
        ISResult result;
        RemoveAlternatesCall call;
        result = null;
        call = new RemoveAlternatesCall();
        // The row has the same layout as in makeAlternates: the collection first, then the asset
        // array that RemoveAlternatesCall resolves.
        result = call.execute(ctx, monitor, new Object[][] {{
                collection, assets
            }}, AbstractSoapManager2.BASIC_FILTER, (byte) 3, null);
       
        return result;
    }
   
    public ISResult getAlternates(IProcessContext ctx, IProgressMonitor monitor, ISAsset2 asset, String propertyNames[])
    {
        ISResult result;
        GetAlternatesCall call;
        result = null;
        call = new GetAlternatesCall();
        // The asset goes in a flat array because GetAlternatesCall casts each item straight to an
        // asset, and the caller's propertyNames take the place of the basic filter.
        result = call.execute(ctx, monitor, new Object[] {
            asset
        }, propertyNames, (byte) 3, null);
            
        return result;
    }

    public ISResult setPreferredAlternate(IProcessContext ctx, IProgressMonitor monitor, ISAlternateCollection2 collection, ISAsset2 prefAsset)
    {
        ISResult result;
        SetPreferredAlternateCall call;
        result = null;
        call = new SetPreferredAlternateCall();
        // The row order, collection and then preferred asset, matches indexes 0 and 1 read by
        // SetPreferredAlternateCall.
        result = call.execute(ctx, monitor, new Object[][] {{
                collection, prefAsset
            }}, AbstractSoapManager2.BASIC_FILTER, (byte) 3, null);
            
        return result;
    }

    public ISResult getPreferredAlternate(IProcessContext ctx, IProgressMonitor monitor, ISAsset2 asset)
    {
        ISResult result;
        GetPreferredAlternateCall call;
        result = null;
        call = new GetPreferredAlternateCall();
        // A flat one-element array, because GetPreferredAlternateCall casts each item directly to
        // an asset rather than to a row.
        result = call.execute(ctx, monitor, new Object[] {
            asset
        }, AbstractSoapManager2.BASIC_FILTER, (byte) 3, null);
            
        return result;
    }
}
