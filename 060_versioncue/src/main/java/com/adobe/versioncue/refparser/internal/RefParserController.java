/*
 * Routes reference parsing, link updating and URI-encoding changes to the IRefParser
 * implementations registered for a document's mime type. Parsers are loaded from the component
 * manager's extensions on the first lookup, and each mime type maps to a linked ParserEntry chain
 * headed by the most recently registered parser. Each parse, update or encoding change resolves
 * the file path to an absolute path, derives a file URI when none is given, runs every parser in
 * the chain and merges their statuses into one CompositeStatus; an unknown mime type throws
 * RefParserException. Registration, removal and lookup all synchronize on the map.
 */
package com.adobe.versioncue.refparser.internal;

import com.adobe.versioncue.boot.component.ComponentManagerFactory;
import com.adobe.versioncue.boot.component.IComponentManager;
import com.adobe.versioncue.core.CompositeStatus;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.core.utils.uri.URIEncoding;
import com.adobe.versioncue.model.asset.IMimeType;
import com.adobe.versioncue.refparser.IParserLinks;
import com.adobe.versioncue.refparser.IParserResults;
import com.adobe.versioncue.refparser.IRefParser;
import com.adobe.versioncue.refparser.IRefParserController;
import com.adobe.versioncue.refparser.RefParserComponent;
import com.adobe.versioncue.refparser.RefParserException;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Manages {@link IRefParser}s.
 * For each mime type, a enumeration of parsers is maintained
 * in a linked structure behind the iRefParsers map.
 * The head of the list is put in the map.
 */
public final class RefParserController implements IRefParserController {
	
	/**
	 * Maps a mime type name to the head ParserEntry of its chain; the map also serves as the lock
	 * for all access.
	 */
	private Map iRefParsers = new HashMap();
	
	/**
	 * Set only after every extension registered without an exception; after a failure the next
	 * lookup retries, and parsers already registered are then logged and skipped.
	 */
	private boolean initialised = false;

	private void initialise() {
		if (!initialised) {
			try {
                // Runs only from getParser while the map lock is held, so two threads cannot load
                // the extensions twice; registerParser re-enters the same lock.
                IComponentManager mgr = ComponentManagerFactory.getInstance();
                Object[] parser = mgr.getExtensions(IRefParser.class);

                for (int ct = 0; ct < parser.length; ct++) {
					registerParser( (IRefParser) parser[ct]);
				}
                initialised = true;
			} catch(Exception be) {
			    RefParserComponent.getInstance().getLog().error(this, "Cannot initialise RefParserController.", be);
			}
		}
	}

	/**
	 * Transforms a file path into a file URI
	 * @param filePath a file path to transform into an uri
	 * @return an URI representing the file path
	 */
	private URI createURIForPath(String filePath) {
		filePath = new File(filePath).getAbsolutePath();
		if (File.separatorChar != '/') {
            filePath = filePath.replace(File.separatorChar, '/');
		}
		if (!filePath.startsWith("/")) {
			filePath = "/" + filePath;
		}
		return URI.newInstance(new StringBuffer().append("file://").append(filePath).toString());
	}
    
	public boolean hasParserFor(IMimeType mimetype) {
		// A null mime type returns false; any other lookup may trigger the lazy loading of
		// parsers.
		if (mimetype == null) return false;
		return getParser(mimetype.getName()) != null;
	}

    public void registerParser(IRefParser parser) {
        assert parser != null : "parser must not be null.";
        
        String[] sTypes = parser.getSupportedMimeTypes();
        assert sTypes != null: "parser must support at least one mimetype";
        assert sTypes.length > 0 : "parser must support at least one mimetype";
                
        synchronized (iRefParsers) {
            // A parser already present under any mime type is rejected as a whole, including for
            // types it was not yet registered under.
            if (isRegistered(parser)) {
                RefParserComponent.getInstance().getLog().error(this, "IRefParser '" + parser + "' tried to register twice.");
                return;
            }
             
            for(int i = 0; i < sTypes.length; i ++) {
                String key = sTypes[i];
                assert key != null : "key != null";
                
                // Prepends the new parser: with A and then B registered for one type, the chain
                // runs B before A.
                ParserEntry oldEntry = (ParserEntry)iRefParsers.get(key);
                iRefParsers.put(key, new ParserEntry(oldEntry, parser));
            }
        }
    }
    
    public void deregisterParser(IRefParser parser) {
        assert parser != null : "parser must not be null.";

        synchronized (iRefParsers) {
            // the iterator will throw ConcurrentModificationException
            // if we modify the iRefParsers during iteration
            // (fastfail behaviour)
            
            Iterator iter = iRefParsers.entrySet().iterator();
            // Unlinks the parser from every chain; setValue and iterator removal are the changes
            // the map allows during iteration.
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry)iter.next();
				ParserEntry pe = (ParserEntry) entry.getValue();
				assert pe != null : "Inconsistent mimetype mappings.";
                // Null means the parser was the only entry, so the mime type is dropped.
                pe = pe.remove(parser);
                if (pe != null) {
                    entry.setValue(pe);
                } else {
                    iter.remove();
                }
            }
        }
    }

    public boolean isRegistered(IRefParser parser) {
        assert parser != null : "parser must not be null.";

        // Matches by the parser's equals in every chain, so a parser registered under several mime
        // types is found in any of them.
        synchronized (iRefParsers) {
            Iterator iter = iRefParsers.values().iterator();
            while (iter.hasNext()) {
				ParserEntry pe = (ParserEntry) iter.next();
                if (pe.contains(parser)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Get an entry in the iRefParsers map. In addition to
     * a plain map lookup, this method lazily initialises
     * the map.
     */
	private ParserEntry getParser(String mimetype) {
		synchronized (iRefParsers) {
			if (!initialised) {
				initialise();
			}
			return (ParserEntry)iRefParsers.get(mimetype);
		}
	}

	public IParserResults parseRefs(String filePath, URI documentURI, IMimeType mimetype, URIEncoding uriEncoding)
		throws RefParserException {
	    assert filePath != null : "filePath must not be null";
		assert mimetype != null : "mimetype must not be null";
        
        // Parsers receive the absolute path, while the exception carries the path as the caller
        // gave it.
        String absolutePath = new File(filePath).getAbsolutePath();
		
		// without a provided documentURI, derive a file URI from the path
		documentURI = documentURI != null ? documentURI : createURIForPath(filePath);
			    
		String type = mimetype.getName();
        ParserEntry parser = getParser(type);
		if (parser != null) {
            // Starts empty; the chain merges each parser's status into it, and the same object
            // goes into the results so callers see the combined outcome.
            CompositeStatus status = new CompositeStatus(RefParserComponent.ID, 0, "");
            ParserResults refs = new ParserResults(this, status);
			// Every parser adds to the same results object, so identical links found by more than
			// one parser are stored once.
			parser.parseRefs(status, refs, absolutePath, documentURI, type, uriEncoding);		
			refs.makeImmutable();
        	return refs;
        } else {
			Status s = new Status(RefParserComponent.ID,
                    4, RefParserException.STATUS_NO_PARSER, "No Parser for mimetype");
            throw new RefParserException(s, filePath, mimetype, uriEncoding);
        }
	}
	
	public IStatus updateRefs(String filePath, URI documentURI, IMimeType mimetype, URIEncoding uriEncoding, Map urlMappings) throws RefParserException {
        assert filePath != null : "filePath must not be null";
        assert mimetype != null : "mimetype must not be null";
        assert uriEncoding != null : "fileEncoding must not be null";
        assert urlMappings != null : "urlMappings must not be null";

        String absolutePath = new File(filePath).getAbsolutePath();
        
        // without a provided documentURI, derive a file URI from the path
        documentURI = documentURI != null ? documentURI : createURIForPath(filePath);
        
        String type = mimetype.getName();
        ParserEntry parser = getParser(type);
        if (parser != null) {
            // Parsers get a read-only view, so none can change the mappings later parsers see; the
            // caller's map is not copied.
            Map staticMap = Collections.unmodifiableMap(urlMappings);            
            CompositeStatus status = new CompositeStatus(RefParserComponent.ID, 0, "");
            parser.updateRefs(status, absolutePath, documentURI, type, uriEncoding, staticMap);
            return status;
        } else {
            Status s = new Status(RefParserComponent.ID,
                    4, RefParserException.STATUS_NO_PARSER, "No Parser for mimetype");
            throw new RefParserException(s, filePath, mimetype, uriEncoding);
        }
	}


	@Override
    public IStatus changeURIEncoding(String filePath, URI documentURI, IMimeType mimetype, URIEncoding oldEncoding, URIEncoding newEncoding, String[] uris) throws RefParserException {
        // Turns the array into a map of each URI to itself so both overloads reach parsers as a
        // Map; for {a, b} the map is {a=a, b=b}, and duplicates collapse.
        int count = uris.length;
        Map map = new HashMap(count);
        for (int i = 0; i < count; i++) {
            map.put(uris[i], uris[i]);
        }
        return changeURIEncoding(filePath, documentURI, mimetype, oldEncoding, newEncoding, map);
    }

	@Override
    public IStatus changeURIEncoding(String filePath, URI documentURI, IMimeType mimetype, URIEncoding oldEncoding, URIEncoding newEncoding, Map uris) throws RefParserException {
        assert filePath != null: "filePath != null";
        assert mimetype != null : "mimetype != null";
        assert oldEncoding != null : "oldEncoding != null";
        assert newEncoding != null : "newEncoding != null";
        assert uris != null : "uri != null";
        
        String absolutePath = new File(filePath).getAbsolutePath();

        // without a provided documentURI, derive a file URI from the path
        documentURI = documentURI != null ? documentURI : createURIForPath(filePath);
                
        String type = mimetype.getName();
        ParserEntry parser = getParser(type);
        if (parser != null) {
            CompositeStatus status = new CompositeStatus(RefParserComponent.ID, 0, "");
            parser.changeRefEncoding(status, absolutePath, documentURI, type, oldEncoding, newEncoding, uris);
            return status;
        } else {
            Status s = new Status(RefParserComponent.ID,
                    4, RefParserException.STATUS_NO_PARSER, "No Parser for mimetype");
            // Unlike the other operations, this exception records the old encoding.
            throw new RefParserException(s, filePath, mimetype, oldEncoding);
        }
	}
    
    /**
     * Immutable node of a per-mime-type parser chain; since nodes never change, removal rebuilds
     * the nodes above the removed one and shares the rest.
     */
    private static final class ParserEntry {
        private final ParserEntry nextEntry;
        private final IRefParser delegate;

        ParserEntry(ParserEntry next, IRefParser parser) {
            assert parser != null: "parser must not be null.";
            
            this.nextEntry = next;
            delegate = parser;
        }
        
		public void parseRefs(CompositeStatus status, IParserLinks refs, String filePath, URI documentURI, String mimetype, URIEncoding uriEncoding) {
			// Runs this parser, then recurses down the chain; a status that reports an error does
			// not stop the next parser.
			status.merge(delegate.parseRefs(refs, filePath, documentURI, mimetype, uriEncoding));
            if (nextEntry != null) {
				nextEntry.parseRefs(status, refs, filePath, documentURI, mimetype, uriEncoding);
            }        
		}
		

		public void updateRefs(CompositeStatus status, String filePath, URI documentURI, String mimetype, URIEncoding uriEncoding, Map urlMappings) {
			status.merge(delegate.updateRefs(filePath, documentURI, mimetype, uriEncoding, urlMappings));
			if (nextEntry != null) {
				nextEntry.updateRefs(status, filePath, documentURI, mimetype, uriEncoding, urlMappings);
			}
		}
		
		public void changeRefEncoding(CompositeStatus status, String filePath, URI uri, String mimetype, URIEncoding oldEncoding, URIEncoding newEncoding, Map uris) {
		    status.merge(delegate.changeURIEncoding(filePath, uri, mimetype, oldEncoding, newEncoding, uris));
		    if (nextEntry != null) {
                nextEntry.changeRefEncoding(status, filePath, uri , mimetype, oldEncoding, newEncoding, uris);
            } 
        }
        
        public boolean contains(IRefParser parser) {
            if (delegate.equals(parser)) {
                return true;
            } else {
                return (nextEntry != null && nextEntry.contains(parser));
            }
        }
        
        /**
         * Returns the chain without the first node whose parser equals the given one: the tail if
         * it is this node, a new node over a changed tail, or this node when nothing matched.
         * Removing B from A, B, C yields a new A over the shared C.
         */
        public ParserEntry remove(IRefParser parser) {
            if (delegate.equals(parser)) {
                return nextEntry;
            }
                
            if (nextEntry != null) {
                ParserEntry e = nextEntry.remove(parser);
                // Identity comparison tells whether the tail changed; if it did not, this node is
                // returned as it is.
                if (nextEntry != e) {
                    // rebuild this entry on top of the changed tail
                    return new ParserEntry(e, delegate);
                }
            }
            return this;
        }
	}
}
