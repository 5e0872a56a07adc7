package com.adobe.versioncue.controller.link.internal;

import com.adobe.versioncue.controller.link.internal.transformers.ITransformer;
import com.adobe.versioncue.model.asset.IAsset;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Input for the link creators. It also collects the links and anchors they add, to pass a set of values back.
 * 
 */
public class LinkCreatorInput {

	/**
	 * The transformer may be null; createInternalLink then skips the transformer step.
	 */
	private final ITransformer assetTransformer;
	private final IAsset linkSource;
	private final Map currentLinks;
	private final OutgoingLinksSnapshot outgoingLinksSnapshot;
	private final Map addedLinks;
	private final List anchors;

	/**
	 * @param anAssetTransformer
	 * @param aLinkSource
	 * @param aCurrentLinkMap
	 * @param anOutgoingLinkSnapshot
	 */
	public LinkCreatorInput(ITransformer anAssetTransformer, IAsset aLinkSource, Map aCurrentLinkMap,
			OutgoingLinksSnapshot anOutgoingLinkSnapshot) {

		// The source, current links and snapshot are kept as given. The creators read them but
		// never replace them.
		this.assetTransformer = anAssetTransformer;
		this.linkSource = aLinkSource;
		this.currentLinks = aCurrentLinkMap;
		this.outgoingLinksSnapshot = anOutgoingLinkSnapshot;
		// Fresh collections per input, so each input gathers only the links and anchors added
		// during its own run. Added links are keyed by LinkController.LinkMapKey.
		this.addedLinks = new HashMap();
		this.anchors = new LinkedList();
	}

	/**
	 * @return the assetTransformer
	 */
	public ITransformer getAssetTransformer() {
		return assetTransformer;
	}

	/**
	 * @return the linkSource
	 */
	public IAsset getLinkSource() {
		return linkSource;
	}

	/**
	 * @return the currentLinks
	 */
	public Map getCurrentLinks() {
		// Returned without a copy; smartRegisterLink reads existing links directly from this map.
		return currentLinks;
	}

	/**
	 * @return the outgoingLinksSnapshot
	 */
	public OutgoingLinksSnapshot getOutgoingLinksSnapshot() {
		return outgoingLinksSnapshot;
	}

	/**
	 * @return the addedLinks
	 */
	public Map getAddedLinks() {
		return addedLinks;
	}

	/**
	 * @return the anchors
	 */
	public List getAnchors() {
		return anchors;
	}

}
