package com.adobe.versioncue.controller.backup.internal.restore.vc1;

import com.adobe.versioncue.controller.backup.internal.ProjectImport;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.ChangelistFactory;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IChangelist;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.digester.Rule;

/**
 * This rule ensures the the 'setActiveChangelist' method is
 * called on the ProjectImport root of the digester when
 * processing a checkin comment.
 *
 */
public class CheckinCommentRule extends Rule {

    /**
     * User that owns the changelist objects created
     * by this rule.
     */
    private IUser changelistOwner;
    
    /**
     * A Map to store changelist descriptions in 
     * the xml and their corresponding changelist
     * objects.
     * Note: Multiple occurrences of the same changelist
     *       description in the xml are mapped to a single
     *       changelist object.
     */
    private final Map commentToChangelistMap = 
                                          new HashMap();
    
    /**
     * Constructor.
     *
     * @param creationUser The user being passed in is the
     *                     default user who is being used as 
     *                     an owner for the changelist objects
     *                     created here.
     */    
    public CheckinCommentRule(IUser creationUser) {
        // Every changelist this instance creates gets this owner.
        changelistOwner = creationUser;
    }

    /**
     * The body method is called when the body of the
     * Checkin comment(description) is processed.
     * The changelist for the comment is looked up or created
     * and set as the active changelist on the ProjectImport
     * root of the digester.
     *
     * @param namespace Namespace to which the element belongs
     * @param element   Name of the element
     * @param comment    Checkin comment for the changelist.
     *
     * @exception Exception Thrown if an error occurs while processing the 
     *                      element.
     */
    public void body(String namespace, String element, String comment)
        throws Exception {

        // Parameter validation
        assert namespace != null : "namespace != null";
        assert element != null : "element != null";
        assert comment != null : "comment != null";

        // The key is the exact comment text, so comments that differ only in case or whitespace
        // get separate changelists. Entries are never removed while the rule lives.
        IChangelist activeChangelist = 
                        ( IChangelist ) commentToChangelistMap.get(comment);
        
        // The first time a comment appears, a changelist is created with no asset versions.
        if ( activeChangelist == null ) {
            // At this point , create the new changelist object 
            // with just the checkin comment                      
            activeChangelist = ChangelistFactory.create(
                       comment,changelistOwner,
                       new IAssetVersion[0]);
            
            // Stored so later versions with the same comment reuse this changelist.
            commentToChangelistMap.put(comment,activeChangelist);                                    
        }
        
        // The digester root must be a ProjectImport, or the cast throws ClassCastException.
        ProjectImport dcHandler =
                ( ProjectImport ) getDigester().getRoot();
        
        // Set the active changelist object for the changes
        // being imported into the project , which are grouped
        // by this active changelist.
        dcHandler.setActiveChangelist(activeChangelist);
       
    }
    
}
