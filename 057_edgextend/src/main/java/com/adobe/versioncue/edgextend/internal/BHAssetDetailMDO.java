package com.adobe.versioncue.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

/**
 *	Meta Data Object for the BHAssetDetail class.
 */
public class BHAssetDetailMDO
{
	/**
	 *	Defines the D1 class representing BHAssetDetail.
	 */
	public static NativeClassDesc	m_bHAssetDetail = null;

	/**
	 *	Defines the D1 attribute representing BHAssetDetail.id.
	 */
	public static NativeAttrDesc	m_id 										= null;

	/**
	 *	Defines the D1 attribute representing BHAssetDetail.assetId.
	 */
	public static NativeAttrDesc	m_assetId 									= null;

	/**
	 *	Defines the D1 attribute representing BHAssetDetail.type.
	 */
	public static NativeAttrDesc	m_type 										= null;

	/**
	 *	Defines the D1 attribute representing BHAssetDetail.checkinComment.
	 */
	public static NativeAttrDesc	m_checkinComment 							= null;

	/**
	 *	Defines the D1 attribute representing BHAssetDetail.contentSize.
	 */
	public static NativeAttrDesc	m_contentSize 								= null;

	/**
	 *	Defines the D1 attribute representing BHAssetDetail.headVersion.
	 */
	public static NativeAttrDesc	m_headVersion 								= null;

	/**
	 *	Defines the D1 attribute representing BHAssetDetail.headID.
	 */
	public static NativeAttrDesc	m_headID 									= null;

	/**
	 *	Defines the D1 attribute representing BHAssetDetail.headModificationDate.
	 */
	public static NativeAttrDesc	m_headModificationDate 						= null;

	/**
	 *	Defines the D1 attribute representing BHAssetDetail.headCreationDate.
	 */
	public static NativeAttrDesc	m_headCreationDate 							= null;

	/**
	 *	Defines the D1 attribute representing BHAssetDetail.headOwnerId.
	 */
	public static NativeAttrDesc	m_headOwnerId 								= null;

	/**
	 *	Defines the D1 attribute representing BHAssetDetail.projectId.
	 */
	public static NativeAttrDesc	m_projectId 								= null;

	/**
	 *	Defines the D1 attribute representing BHAssetDetail.isDeleted.
	 */
	public static NativeAttrDesc	m_isDeleted 								= null;

	/**
	 *	Defines the D1 attribute representing BHAssetDetail.mimetype.
	 */
	public static NativeAttrDesc	m_mimetype 									= null;

	/**
	 *	Defines the D1 attribute representing BHAssetDetail.assetGeneration.
	 */
	public static NativeAttrDesc	m_assetGeneration 							= null;

	/**
	 *	Defines the D1 attribute representing BHAssetDetail.isHeadRevision.
	 */
	public static NativeAttrDesc	m_isHeadRevision 							= null;

	/**
	 *	Defines whether this class is initialized or not.
	 */
	public static boolean			m_initialized								= false;

	/**
	 *	Creates the D1 class descriptions for the BHAssetDetail class.
	 *	@param project The D1 container project description.
	 *	@exception ContainerException if the initialization of the D1 class descriptions fail. 
	 */
	public static void	createClassDescription(
		NativeProjectDesc project)
		throws ContainerException
	{
		// A second call is a no-op, whatever project is passed. The flag is set only at the end,
		// so a call that throws part way is repeated in full on the next call.
		if(!m_initialized)
		{
			// Checked only on the first run; once initialized, a null project is ignored.
			if(project == null)
				throw new IllegalStateException("Project has not yet been created");
				
			m_bHAssetDetail = new NativeClassDesc("BHAssetDetail");
			m_bHAssetDetail.setDefaultTableName("BHAssetDetail");
			// Concrete, stored in its own BHAssetDetail table, with no parent class set.
			m_bHAssetDetail.setConcrete(true);
			project.addClass(m_bHAssetDetail);

			m_id = new NativeAttrDesc("id");
			m_id.setColumnName("id");
			// Every other id in these classes uses type code 3. This key instead uses type code 0
			// with 32, the same type code as checkinComment and mimetype, and values stored in it
			// must match that declaration.
			m_id.setDataType(
				0, 
				32);
			m_id.setPartOfPrimaryKey(true);
			m_id.setNullAllowed(false);
			m_bHAssetDetail.addAttribute(m_id);

			m_assetId = new NativeAttrDesc("assetId");
			m_assetId.setColumnName("assetId");
			m_assetId.setDataType(3);
			m_assetId.setNullAllowed(true);
			m_bHAssetDetail.addAttribute(m_assetId);

			m_type = new NativeAttrDesc("type");
			m_type.setColumnName("type");
			m_type.setDataType(3);
			// type is required, while assetId, projectId and the head fields below are all
			// nullable, so a detail row can be stored without them.
			m_type.setNullAllowed(false);
			m_bHAssetDetail.addAttribute(m_type);

			m_checkinComment = new NativeAttrDesc("checkinComment");
			m_checkinComment.setColumnName("checkinComment");
			m_checkinComment.setDataType(
				0, 
				2048);
			m_checkinComment.setNullAllowed(true);
			m_bHAssetDetail.addAttribute(m_checkinComment);

			m_contentSize = new NativeAttrDesc("contentSize");
			m_contentSize.setColumnName("contentSize");
			// Precision 19 with scale 0 allows whole numbers of up to 19 digits. That is enough
			// for any non-negative Java long, since 9223372036854775807 has 19 digits.
			m_contentSize.setDataType(11, 19);
			m_contentSize.setPrecision(19);
			m_contentSize.setScale(0);
			m_contentSize.setNullAllowed(true);
			m_bHAssetDetail.addAttribute(m_contentSize);

			m_headVersion = new NativeAttrDesc("headVersion");
			m_headVersion.setColumnName("headVersion");
			m_headVersion.setDataType(3);
			m_headVersion.setNullAllowed(true);
			m_bHAssetDetail.addAttribute(m_headVersion);

			m_headID = new NativeAttrDesc("headID");
			m_headID.setColumnName("headID");
			m_headID.setDataType(3);
			m_headID.setNullAllowed(true);
			m_bHAssetDetail.addAttribute(m_headID);

			m_headModificationDate = new NativeAttrDesc("headModificationDate");
			m_headModificationDate.setColumnName("headModificationDate");
			m_headModificationDate.setDataType(10);
			m_headModificationDate.setNullAllowed(true);
			m_bHAssetDetail.addAttribute(m_headModificationDate);

			m_headCreationDate = new NativeAttrDesc("headCreationDate");
			m_headCreationDate.setColumnName("headCreationDate");
			m_headCreationDate.setDataType(10);
			m_headCreationDate.setNullAllowed(true);
			m_bHAssetDetail.addAttribute(m_headCreationDate);

			m_headOwnerId = new NativeAttrDesc("headOwnerId");
			m_headOwnerId.setColumnName("headOwnerId");
			m_headOwnerId.setDataType(3);
			m_headOwnerId.setNullAllowed(true);
			m_bHAssetDetail.addAttribute(m_headOwnerId);

			m_projectId = new NativeAttrDesc("projectId");
			m_projectId.setColumnName("projectId");
			m_projectId.setDataType(3);
			m_projectId.setNullAllowed(true);
			m_bHAssetDetail.addAttribute(m_projectId);

			m_isDeleted = new NativeAttrDesc("isDeleted");
			m_isDeleted.setColumnName("isDeleted");
			// isDeleted and isHeadRevision are both non-null but declared differently. This one
			// uses type code 2, and isHeadRevision uses type code 0 with 1, so code that reads or
			// writes each must follow its own declaration.
			m_isDeleted.setDataType(2);
			m_isDeleted.setNullAllowed(false);
			m_bHAssetDetail.addAttribute(m_isDeleted);

			m_mimetype = new NativeAttrDesc("mimetype");
			m_mimetype.setColumnName("mimetype");
			m_mimetype.setDataType(
				0, 
				100);
			m_mimetype.setNullAllowed(true);
			m_bHAssetDetail.addAttribute(m_mimetype);

			m_assetGeneration = new NativeAttrDesc("assetGeneration");
			m_assetGeneration.setColumnName("assetGeneration");
			// assetGeneration is a plain nullable attribute; unlike BHAsset.generation, it is not
			// flagged for optimistic control.
			m_assetGeneration.setDataType(3);
			m_assetGeneration.setNullAllowed(true);
			m_bHAssetDetail.addAttribute(m_assetGeneration);

			m_isHeadRevision = new NativeAttrDesc("isHeadRevision");
			m_isHeadRevision.setColumnName("isHeadRevision");
			m_isHeadRevision.setDataType(
				0, 
				1);
			m_isHeadRevision.setNullAllowed(false);
			m_bHAssetDetail.addAttribute(m_isHeadRevision);

			// Set last so that every public field above is assigned before any caller sees the
			// class as initialized.
			m_initialized = true;
		}
	}
}
