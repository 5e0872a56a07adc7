package com.adobe.versioncue.controller.link.internal;

import com.adobe.versioncue.core.utils.uri.Path;
import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IProject;

/**
 * Performs mappings between internal files:// URIs and external URIs.
 */
class URIMapper
{
    /**
     * Constructor.
     */
    public URIMapper()
    {
        super();
    }

    /**
     * Converts an external URI to an internal files:// URI.
     *
     * @param project project in which this resides
     * @param uri external URI
     * @return internal URI
     * @throws ModelException
     */
    public URI toInternal(final IProject project, final URI uri) throws ModelException
    {
        // URIs for which isInternal is false are returned unchanged.
        if (!uri.isInternal())
            return uri;
        
        final Path path = uri.getPath();
        
        assert path.isAbsolute() : "path.isAbsolute()";
        
        Path result = Path.newInstance(project.getName());
        
        result = result.append("web-content");
        result = result.append(path);
        result = result.forceAbsolute();
        
        final String uriString = "files://" + result.toString();
        
        return URI.newInstance(uriString);
    }
    
    /**
     * Converts an internal files:// URI back to an external URI.
     *
     * @param project project in which this resides
     * @param uri internal URI
     * @return external URI
     */
    public URI toExternal(final IProject project, final URI uri)
    {
        final String scheme = uri.getScheme();

        if (scheme.equals("files"))
        {
            Path path = uri.getPath();

            // The first segment is dropped without comparing it to the project's name.
            // /p/web-content/img/a.gif becomes /img/a.gif. A path without web-content keeps its
            // remaining segments and is not forced absolute.
            path = path.removeFirstSegment();
            
            if (path.firstSegment().equals("web-content")) {
                path = path.removeFirstSegment();
                path = path.forceAbsolute();
            }
            
            return URI.newInstance(path.toString());
        }

        // URIs whose scheme is not files are returned unchanged.
        return uri;
    }
}
