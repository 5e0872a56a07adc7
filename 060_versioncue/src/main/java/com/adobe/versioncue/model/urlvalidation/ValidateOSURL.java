package com.adobe.versioncue.model.urlvalidation;

import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.core.logging.ILog;
import com.adobe.versioncue.core.utils.uri.Path;
import com.adobe.versioncue.model.Model;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IRootContainer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Validates asset names and paths through one shared instance. The checker is built from
 * IURLOSCheckerDescription objects.
 */
public class ValidateOSURL {
	
    private static ValidateOSURL instance = null;

    /* config property with the checker class names */
    private static final String PROP_CHK_CLASS = "urlchecker";    

    /* checker classes used if the config property is not set */
    private static final List DEFAULT_CHECKERS =
        Arrays.asList(new String[] {
                          "com.adobe.versioncue.model.urlvalidation.URLWinNTFSChecker",
                          "com.adobe.versioncue.model.urlvalidation.URLMacHFSPlusChecker",
        });    
    

    private IURLOSChecker urlChecker;

    public ValidateOSURL(IURLOSCheckerDescription[] checkerClasses) {
    	// null means no descriptions, and then every name, path and length passes.
    	if(checkerClasses != null) {
            URLGenericChecker genericChecker = new URLGenericChecker();
        
            for (int i=0; i<checkerClasses.length; i++) {    
                genericChecker.addDescription(checkerClasses[i]);
            }
            
            urlChecker = genericChecker;
	}
	else {
	    urlChecker = new DefaultChecker();
        }
    }
        
    /**
     * The argument is used only when no instance exists yet. Later calls return the first instance
     * unchanged.
     */
    public static ValidateOSURL getInstance(IURLOSCheckerDescription[] checkerClasses) {
        
        if(instance == null) {
            instance = new ValidateOSURL(checkerClasses);
        }

        return instance;
    }

    public static ValidateOSURL getInstance() {
        
        if(instance == null) {

            // Checker class names are read from the configuration only on the first call.
            String[] checkerClassNames = getCheckerClassNames();
            IURLOSCheckerDescription[] checkerClasses = createURLCheckerInstances(checkerClassNames);
            
            instance = new ValidateOSURL(checkerClasses);
        }

        return instance;
    }
    

    /** Replace the shared instance.
     */
    public static void setInstance(ValidateOSURL theInstance) {
        // With null, the next getInstance builds a new instance again.
        instance = theInstance;
    }
    
    /**
     * Validate the correctness of a URL. The provided URL should be a single directory/file name
     * and not the complete URL. If the provided name/URL is not correct a ValidationException is
     * raised.
     * 
     * @throws ValidationURLException 
     */
    public void validate(String segment) throws ValidationURLException {
        if(validateState(segment) == false) throw new ValidationURLException(segment);
    }

    /**
     * Validate the correctness of a URL. The provided URL should be a single directory/file name
     * and not the complete URL. If the provided name/URL is not correct a ValidationException is
     * raised. If the asset is not of a checked type, no check for the segment is done
     * 
     * @param asset - the asset.
     * @param segmentName - the name of the segment which should be validated
     * 
     * @throws ValidationURLException 
     */
    public void validateForAssetType(IAsset asset, String segmentName) throws ValidationURLException {
        try {			
            // Only some asset types are checked. Other assets pass without any test.
            if(skipAsset(asset)) return;
           
            validate(segmentName);
        }
        catch (ModelException me) {
            ILog log = Model.getInstance().getLog();
            log.debug(this,"Caught ModelException in ValidateOSURL.validateForAssetType",me);        	
            // The ModelException becomes an unchecked exception with the same status. The only
            // checked exception callers see is ValidationURLException.
            throw new BauhausRuntimeException(me.getStatus());
        }
    }

    /**
     * Validate the correctness of a URL. The provided URL should be a single directory/file name
     * and not the complete URL. 
     * 
     * @return - true if correct, false otherwise
     * 
     */
    public boolean validateState(String segment) {
        return(urlChecker.check(segment));
    }
    
    /**
     * The same as validate(String segment) but with complete path.
     */
    public void validate(Path path) throws ValidationURLException {
        if(validateState(path) == false) throw new ValidationURLException(path.toString());
    }

    /**
     * The same as validateState(String segment) but with complete path.
     */
    public boolean validateState(Path path) {
        return(urlChecker.check(path));
    }
 

    /**
     * Validate the correctness of a URL. The asset name should 
     * already be a valid URL name. If an not supported name is 
     * found a ValidationException is raised.
     * 
     * If the asset is not of a checked type, no check is done
     * 
     * @param asset - the asset
     * @param nameOnly whether to validate only name of asset or asset path  
     * 
     * @throws ValidationURLException 
     */
    public void validate(IAsset asset, boolean nameOnly) throws ValidationURLException {
        try {			
            if(skipAsset(asset)) return;
            Path assetPath = null;
            if (nameOnly) { // validate only name
                validate(asset.getName());
            }
            else { // check path
            	// Root containers are left out of this path.
            	assetPath = getAssetPath(asset);
            	if (assetPath != null) {//check path
            		validate(assetPath);
            	}
            	else {
            		validate(asset.getName());
            	}
            }
        }
        catch (ModelException me) {
            ILog log = Model.getInstance().getLog();
            log.debug(this,"Caught ModelException in ValidateOSURL.validate",me);        	
            throw new BauhausRuntimeException(me.getStatus());
        }
    }


    /**
     * Validate the path len for the provided asset.
     *
     * If the asset is not of a checked type, no check is done
     * 
     * @param asset - the asset
     * 
     * @throws ValidationURLException
     */
    public void validateLen(IAsset asset) throws ValidationURLException {
        try {			
            if(skipAsset(asset)) return;
            
            // Sums only the names of non-root assets up to the top, with no separators, unlike
            // check(Path). Example: child "c" under "ab" under a root gives 3.
            int lenToCheck = getPathLen(asset);
            if (!urlChecker.checkPathLength(lenToCheck)) {
            	// The message holds the URI path, not the names that were counted.
            	throw new ValidationURLException(asset.getURI().getPath().toString());
            }
        }
        catch (ModelException me) {
            ILog log = Model.getInstance().getLog();
            log.debug(this,"Caught ModelException in ValidateOSURL.validateLen",me);        	
            throw new BauhausRuntimeException(me.getStatus());
        }
    }

    /**
     * Calc the path len. Root containers are not counted.
     * 
     * @return the len of the path of the asset
     * @throws ModelException 
     */ 
	private int getPathLen(IAsset asset) throws ModelException {
		assert asset != null: "asset != null";
		int len = 0;
		
		while (true)    {
			
			// A root container adds nothing, but the walk still goes on past it to the top.
			if(!(asset instanceof IRootContainer)) {
				len += asset.getName().length();
			}
			
			asset = asset.getParent();
			
			if(asset == null)          break;
		}
		
		return len;
	}
	
    /**
     * Build the path of the asset from its name and its parents' names. Root containers are not included.
     * 
     * @return the path as Path object
     * @throws ModelException 
     */ 
	private Path getAssetPath(IAsset asset) throws ModelException {
		assert asset != null: "asset != null";
		ArrayList segments = new ArrayList(20);
		
		while (true) {

            if(!(asset instanceof IRootContainer)) {
            	// Names are gathered from the asset upward, through every parent.
            	segments.add(0, asset.getName());
            }
			
            if((asset = asset.getParent()) == null) {
            	break;
            }
		}
		
		return Path.newInstance((String[])segments.toArray(new String[0]));
	}
	
	
    /** Check if the asset should not be checked.
	 * @param asset the data of the asset to be checker
     * @return true if the asset should be skipped, false if it should be checked.
     */
    private boolean skipAsset(IAsset asset) throws ModelException {
        // Only asset types 3, 6, 7, 9 and 10 are checked. Every other type skips all validation.
        switch (asset.getType()) {
            case 3:
            case 6:
            case 7:
            case 9:
            case 10:
                return false;
            default:
                return true;
        }
    }

    /**
	 * Create the list of Checker instances. The first entry is always a URLSystemChecker.
	 * 
	 * @return the list with the Checker, null if no class names are given
	 */
    private static IURLOSCheckerDescription[] createURLCheckerInstances(String[] checkerClassNames) {
        // A null result makes the constructor use DefaultChecker.
        if(checkerClassNames == null) return null;
    	
        // One extra slot holds URLSystemChecker at index 0. The class names fill slots 1 to n in
        // order.
        IURLOSCheckerDescription[] checkerArray = new IURLOSCheckerDescription[checkerClassNames.length + 1];
        
        checkerArray[0] = new URLSystemChecker();
        
    	int ixClassNames = 0;
        for (int i=1; i< checkerArray.length; i++) {
            String clazz = checkerClassNames[ixClassNames++];
            
            try {
                Class cls = null;                
                cls = Class.forName(clazz);
                checkerArray[i] = (IURLOSCheckerDescription)cls.newInstance();
            }
            catch (Exception e) {
                // A class that fails to load, or is not an IURLOSCheckerDescription, is logged and
                // its slot stays null.
                Model.getInstance().getLog().error(null,"Error load URL-Checker: " + clazz, e);
            }
        }
	
	return checkerArray;
    }

    /**
     * Initialise the list of the Check classes. The names are read
     * from the model configuration, the default checkers are used as fallback.
     * 
     * @return the list with Checker class names.
     */
    private static String[] getCheckerClassNames() {
		// The urlchecker property replaces the defaults. A null list gives no names, so only
		// URLSystemChecker is used.
		List classNames = Model.getInstance().getConfigPropertyAsList(PROP_CHK_CLASS, DEFAULT_CHECKERS);
		if(classNames != null) {			
			return (String[]) classNames.toArray(new String[classNames.size()]);
		}
		else {
			return new String[0];
		}
    }

    /**
     * Used when the constructor gets null descriptions. Everything passes.
     */
    class DefaultChecker implements IURLOSChecker {

	/* (non-Javadoc)
         * anything passes
	 * @see com.adobe.versioncue.model.urlvalidation.IURLOSChecker#check(com.adobe.versioncue.core.utils.uri.Path)
	 */
	public boolean check(Path path) {
	    return true;
	}

	/* (non-Javadoc)
	 * anything passes
	 * @see com.adobe.versioncue.model.urlvalidation.IURLOSChecker#check(java.lang.String)
	 */
	public boolean check(String segment) {
	    return true;
	}

	/* (non-Javadoc)
	 * anything passes
	 * @see com.adobe.versioncue.model.urlvalidation.IURLOSChecker#checkPathLength(int)
	 */
	public boolean checkPathLength(int lengthToCheck) {
	    return true;
	}
    };
}
