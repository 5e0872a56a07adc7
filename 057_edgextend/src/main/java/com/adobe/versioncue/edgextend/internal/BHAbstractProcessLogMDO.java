package com.adobe.versioncue.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeArcDesc;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

/**
 *	Meta Data Object for the BHAbstractProcessLog class.
 */
public class BHAbstractProcessLogMDO
{
	/**
	 *	Defines the D1 class representing BHAbstractProcessLog.
	 */
	public static NativeClassDesc	m_bHAbstractProcessLog = null;

	/**
	 *	Defines the D1 attribute representing BHAbstractProcessLog.id.
	 */
	public static NativeAttrDesc	m_id 										= null;

	/**
	 *	Defines the D1 attribute representing BHAbstractProcessLog.type.
	 */
	public static NativeAttrDesc	m_type 										= null;

	/**
	 *	Defines the D1 attribute representing BHAbstractProcessLog.columnDefintion.
	 */
	public static NativeAttrDesc	m_columnDefintion 							= null;

	/**
	 *	Defines the D1 attribute representing BHAbstractProcessLog.logData.
	 */
	public static NativeAttrDesc	m_logData 									= null;

	/**
	 *	Defines the D1 attribute representing BHAbstractProcessLog.numRows.
	 */
	public static NativeAttrDesc	m_numRows 									= null;

	/**
	 *	Defines the D1 attribute representing BHAbstractProcessLog.dateFirstEntry.
	 */
	public static NativeAttrDesc	m_dateFirstEntry 							= null;

	/**
	 *	Defines the D1 attribute representing BHAbstractProcessLog.dateLastEntry.
	 */
	public static NativeAttrDesc	m_dateLastEntry 							= null;

	/**
	 *	Defines the D1 attribute representing BHAbstractProcessLog.generation.
	 */
	public static NativeAttrDesc	m_generation 								= null;

	/**
	 *	Defines the D1 arc representing BHAbstractProcessLog.backupExecution.
	 */
	public static NativeArcDesc 	m_backupExecution 							= null;

	/**
	 *	Defines the D1 arc representing BHAbstractProcessLog.fileExecution.
	 */
	public static NativeArcDesc 	m_fileExecution 							= null;

	/**
	 *	Defines the D1 arc representing BHAbstractProcessLog.publishExecutions.
	 */
	public static NativeArcDesc 	m_publishExecutions 						= null;

	/**
	 *	Defines whether this class is initialized or not.
	 */
	public static boolean			m_initialized								= false;

	/**
	 *	Creates the D1 class descriptions for the BHAbstractProcessLog class.
	 *	@param project The D1 container project description.
	 *	@exception ContainerException if the initialization of the D1 class descriptions fail. 
	 */
	public static void	createClassDescription(
		NativeProjectDesc project)
		throws ContainerException
	{
		// A second call is a no-op and never touches the project, even when it is null or a
		// different project. The flag is set only after the last arc is added, so a call that
		// throws part way leaves it false and the next call builds every descriptor again from
		// scratch.
		if(!m_initialized)
		{
			// The null check sits inside the guard, so a null project is rejected only before the
			// first successful run.
			if(project == null)
				throw new IllegalStateException("Project has not yet been created");
				
			// Unlike BHAssetCacheItem and BHAssetDetail, this class gets no setConcrete call and
			// an empty default table name.
			m_bHAbstractProcessLog = new NativeClassDesc("BHAbstractProcessLog");
			m_bHAbstractProcessLog.setDefaultTableName("");
			project.addClass(m_bHAbstractProcessLog);

			m_id = new NativeAttrDesc("id");
			m_id.setColumnName("id");
			m_id.setDataType(3);
			// id is the only attribute in the primary key and must stay non-null.
			m_id.setPartOfPrimaryKey(true);
			m_id.setNullAllowed(false);
			m_bHAbstractProcessLog.addAttribute(m_id);

			m_type = new NativeAttrDesc("type");
			m_type.setColumnName("type");
			m_type.setDataType(3);
			m_type.setNullAllowed(true);
			m_bHAbstractProcessLog.addAttribute(m_type);

			m_columnDefintion = new NativeAttrDesc("columnDefintion");
			m_columnDefintion.setColumnName("columnDefintion");
			m_columnDefintion.setDataType(
				0, 
				2000);
			m_columnDefintion.setNullAllowed(true);
			m_bHAbstractProcessLog.addAttribute(m_columnDefintion);

			m_logData = new NativeAttrDesc("logData");
			m_logData.setColumnName("logData");
			m_logData.setDataType(7);
			m_logData.setNullAllowed(true);
			m_bHAbstractProcessLog.addAttribute(m_logData);

			m_numRows = new NativeAttrDesc("numRows");
			m_numRows.setColumnName("numRows");
			m_numRows.setDataType(3);
			// numRows is declared non-null, so every stored log needs a value for it, while the
			// two entry dates may be left null.
			m_numRows.setNullAllowed(false);
			m_bHAbstractProcessLog.addAttribute(m_numRows);

			m_dateFirstEntry = new NativeAttrDesc("dateFirstEntry");
			m_dateFirstEntry.setColumnName("dateFirstEntry");
			m_dateFirstEntry.setDataType(10);
			m_dateFirstEntry.setNullAllowed(true);
			m_bHAbstractProcessLog.addAttribute(m_dateFirstEntry);

			m_dateLastEntry = new NativeAttrDesc("dateLastEntry");
			m_dateLastEntry.setColumnName("dateLastEntry");
			m_dateLastEntry.setDataType(10);
			m_dateLastEntry.setNullAllowed(true);
			m_bHAbstractProcessLog.addAttribute(m_dateLastEntry);

			m_generation = new NativeAttrDesc("generation");
			m_generation.setColumnName("generation");
			m_generation.setDataType(3);
			// generation is the attribute flagged for optimistic control and is non-null, so every
			// stored row carries a value for it.
			m_generation.setOptimisticControl(true);
			m_generation.setNullAllowed(false);
			m_bHAbstractProcessLog.addAttribute(m_generation);

			m_backupExecution = new NativeArcDesc("backupExecution", 0, 0);
			m_bHAbstractProcessLog.addArc(m_backupExecution);

			m_fileExecution = new NativeArcDesc("fileExecution", 0, 0);
			m_bHAbstractProcessLog.addArc(m_fileExecution);

			// publishExecutions uses the flags (1, 0), unlike backupExecution and fileExecution,
			// which both use (0, 0).
			m_publishExecutions = new NativeArcDesc("publishExecutions", 1, 0);
			m_bHAbstractProcessLog.addArc(m_publishExecutions);

			// Set last so that every public field above is assigned before any caller sees the
			// class as initialized.
			m_initialized = true;
		}
	}
}
