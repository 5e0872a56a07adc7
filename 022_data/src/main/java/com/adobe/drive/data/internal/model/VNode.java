package com.adobe.drive.data.internal.model;

import com.adobe.drive.data.model.IPersistenceHook;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.data.model.asset.IVNode;
import com.adobe.drive.data.model.asset.IVersion;
import com.adobe.drive.data.model.asset.VNodeId;

/**
 * A node that points to exactly one of an asset or a version. The setters below keep that
 * either-or rule.
 */
public class VNode extends ModelObject implements IVNode, IPersistenceHook
{
	// ============================================================================================================
	// VNodeId
	// ============================================================================================================

	/**
	 * The mount point of this IVNode.
	 */
	private IMountPoint	mountPoint;
	
	/**
	 * The id of the mount point of this IVNode. Passed from the constructor and used internally.
	 */
	private int mountPointId;
	

	// ============================================================================================================
	// Content Access
	// ============================================================================================================

	/**
	 * The IAsset for this IVNode.
	 * <p>
	 * Either the asset or the version is set, never both.
	 * <p>
	 * This property is the inverse of IAsset.vNode.
	 */
	private IAsset			asset;
	
	/**
	 * The IVersion for this IVNode.
	 * <p>
	 * Either the asset or the version is set, never both.
	 * <p>
	 * This property is the inverse of IVersion.vnode.
	 */
	private IVersion		version;
	
	
	// ============================================================================================================
	// Constructors
	// ============================================================================================================

	/**
	 * Default constructor, presented for alternative ways of constructing instances.
	 */
	public VNode()
	{
	}

	/**
	 * Construct a VNode object and set the attributes id, parent mount point.
	 * 
	 * @param id
	 *            the primary key for this VNode
	 * @param mountPoint
	 *            the parent mount point for this VNode
	 */
	public VNode(int id, IMountPoint mountPoint)
	{
		super(id);
		assert mountPoint != null : "mountPoint != null";
		this.mountPoint = mountPoint;
		// The mount point id is copied once here, so it keeps this value even if the mount point
		// field changes later.
		this.mountPointId = mountPoint.getId();
	}


	// ============================================================================================================
	// VNodeId
	// ============================================================================================================

	public VNodeId getVNodeId()
	{
		// Builds a new VNodeId from this node's own id on every call.
		return new VNodeId(this.getId());
	}
	
	public IMountPoint getMountPoint()
	{
		return mountPoint;
	}
	
	public int getMountPointId()
	{
		return mountPointId;
	}

	
	// ============================================================================================================
	// Content Access
	// ============================================================================================================

	public IVNode.Type getType()
	{
		// When neither an asset nor a version is set, this still reports VERSION_NODE.
		return (this.asset != null) ? Type.ASSET_NODE : Type.VERSION_NODE;
	}
	
	public IAsset getAsset()
	{
		if (this.asset == null)
		{
			// Throws instead of returning null. Check getType first to know which accessor is
			// valid.
			throw new NullPointerException();
		}
		return this.asset;
	}

	public void setAsset(IAsset asset)
	{
		assertModifiableInvariant();
		assert asset != null : "asset != null";
		
		// Unset the version if it is set.
		if (this.version != null)
		{
			((Version)this.version).setVNode(null);
			// Clears the version's reference to this node before dropping it, so neither side
			// still points at the other. The cast requires a Version.
			this.version = null;
		}
		
		// Set the new asset.
		this.asset = asset;
	}

	public IVersion getVersion()
	{
		if (this.version == null)
		{
			throw new NullPointerException();
		}
		return this.version;
	}

	public void setVersion(IVersion version)
	{
		assertModifiableInvariant();
		assert version != null : "version != null";
		
		// Unset the asset if it is set.
		if (this.asset != null)
		{
			((Asset)this.asset).setVNode(null);
			// Clears the asset's reference to this node before dropping it, so neither side still
			// points at the other. The cast requires an Asset.
			this.asset = null;
		}
		
		// Set the new version.
		this.version = version;
	}

	
	// ============================================================================================================
	// IPersistenceHook Methods
	// ============================================================================================================

	public void onDelete()
	{
	}

}
