package com.adobe.versioncue.metadata.scanner;

import com.adobe.versioncue.model.ModelException;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Every listener gets begin before any report, and end after all reports.
 */
public class XMPXPathScanner
{
	private IXMPXPath[] paths;

	private ArrayList listeners = new ArrayList();
	
	/**
	 * Default constructor.
	 */
	public XMPXPathScanner()
	{
	}

	/**
	 * Initialize this object with a list of XPath definitions that will be
	 * scanned.
	 * 
	 * @param paths
	 */
	public void init(IXMPXPath[] paths)
	{
		this.paths = paths;
	}

	/**
	 * Register a listener that will see some or all of the reported paths during
	 * scanning.
	 * 
	 * @param listener
	 */
	public void addListener(IXMPXPathScannerListener listener)
	{
		// Stash the reference in a collection
		listeners.add(listener);
	}

	/**
	 * Scan through the list of XPath objects passed to {@link #init(IXMPXPath[])}
	 * method, reporting each to any interested listener.
	 * 
	 * @throws ModelException
	 */
	public void scan() throws ModelException
	{
		// If no listeners, then simply return
		if (listeners.size() == 0)
			return;

		// Notify listeners that scanning has begun
		Iterator clients = listeners.iterator();
		while (clients.hasNext())
			((IXMPXPathScannerListener)clients.next()).begin();

		// init must have run first, or paths is null here. With no listeners, scan returns before
		// this point.
		for (int i=0; i<paths.length; i++)
		{
			// Make sure each listener gets a crack at this one
			clients = listeners.iterator();
			while (clients.hasNext())
			{
				IXMPXPathScannerListener curListener = (IXMPXPathScannerListener)clients.next();
				String path = paths[i].getXPath().toLowerCase();
				
				// If a fragment is supplied, see if the path contains it (case-insensitive)
				String fragment = curListener.getFragment();
				// A null fragment accepts every path. Otherwise the match is a case-insensitive
				// substring test, so an empty fragment also matches all.
				if (fragment != null && path.indexOf(fragment.toLowerCase()) < 0)
				{
					continue;
				}
				
				// This listener has registered interest in this property, so accept it
				curListener.report(paths[i]);
			}
		}

		// Notify listeners that scanning is done
		clients = listeners.iterator();
		while (clients.hasNext())
			((IXMPXPathScannerListener)clients.next()).end();
	}
}
