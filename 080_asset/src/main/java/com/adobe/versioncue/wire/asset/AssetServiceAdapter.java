/*
 * Turns the instruction stream returned by an asset or project service into typed result objects,
 * one kind per operation. Each public method passes its monitor and parameters to the matching
 * service call. It then hands the resulting InstructionDTO iterator to convert, together with an
 * anonymous IResultConverter that decides how collected items and error instructions become
 * results. convert runs an InstructionVisitor over the whole stream. Error instructions become
 * results at once, update instructions are buffered as AssetResultItemDTOs, and
 * additional-parameter instructions fill a key/value map; only after the stream ends does the
 * converter add its results, after the error entries. Every public method calls done on the
 * instruction iterator in a finally block, so it runs whether conversion succeeds or throws.
 */
package com.adobe.versioncue.wire.asset;

import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.versioncue.serialization.IParameterIterator;
import com.adobe.versioncue.serialization.IResult;
import com.adobe.versioncue.serialization.IResultIterator;
import com.adobe.versioncue.serialization.ParameterIterator;
import com.adobe.versioncue.wire.asset.dto.AddAssetPropertiesParameterDTO;
import com.adobe.versioncue.wire.asset.dto.AddVersionPropertiesParameterDTO;
import com.adobe.versioncue.wire.asset.dto.AssetResultItemDTO;
import com.adobe.versioncue.wire.asset.dto.CancelLockDTO;
import com.adobe.versioncue.wire.asset.dto.CancelLockResultDTO;
import com.adobe.versioncue.wire.asset.dto.CheckInDTO;
import com.adobe.versioncue.wire.asset.dto.CheckInResultDTO;
import com.adobe.versioncue.wire.asset.dto.CheckOutDTO;
import com.adobe.versioncue.wire.asset.dto.CheckOutResultDTO;
import com.adobe.versioncue.wire.asset.dto.CopyDTO;
import com.adobe.versioncue.wire.asset.dto.CopyResultDTO;
import com.adobe.versioncue.wire.asset.dto.CreateDTO;
import com.adobe.versioncue.wire.asset.dto.CreateResultDTO;
import com.adobe.versioncue.wire.asset.dto.DeleteDTO;
import com.adobe.versioncue.wire.asset.dto.DeleteResultDTO;
import com.adobe.versioncue.wire.asset.dto.DeleteVersionDTO;
import com.adobe.versioncue.wire.asset.dto.DeleteVersionResultDTO;
import com.adobe.versioncue.wire.asset.dto.GetAssetPropertiesParameterDTO;
import com.adobe.versioncue.wire.asset.dto.GetChildrenDTO;
import com.adobe.versioncue.wire.asset.dto.GetChildrenResultDTO;
import com.adobe.versioncue.wire.asset.dto.GetDTO;
import com.adobe.versioncue.wire.asset.dto.GetDeletedDTO;
import com.adobe.versioncue.wire.asset.dto.GetDeletedResultDTO;
import com.adobe.versioncue.wire.asset.dto.GetPreviewThumbnailParameterDTO;
import com.adobe.versioncue.wire.asset.dto.GetPreviewThumbnailResultDTO;
import com.adobe.versioncue.wire.asset.dto.GetResultDTO;
import com.adobe.versioncue.wire.asset.dto.GetVersionPropertiesParameterDTO;
import com.adobe.versioncue.wire.asset.dto.GetVersionsDTO;
import com.adobe.versioncue.wire.asset.dto.GetVersionsResultDTO;
import com.adobe.versioncue.wire.asset.dto.IngestDTO;
import com.adobe.versioncue.wire.asset.dto.IngestResultDTO;
import com.adobe.versioncue.wire.asset.dto.MountResultDTO;
import com.adobe.versioncue.wire.asset.dto.MoveDTO;
import com.adobe.versioncue.wire.asset.dto.MoveResultDTO;
import com.adobe.versioncue.wire.asset.dto.PromoteToCurrentDTO;
import com.adobe.versioncue.wire.asset.dto.PromoteToCurrentResultDTO;
import com.adobe.versioncue.wire.asset.dto.PropertiesResultDTO;
import com.adobe.versioncue.wire.asset.dto.RemoveAssetPropertiesParameterDTO;
import com.adobe.versioncue.wire.asset.dto.RemoveVersionPropertiesParameterDTO;
import com.adobe.versioncue.wire.asset.dto.SetAssetPropertiesParameterDTO;
import com.adobe.versioncue.wire.asset.dto.SetXMPDTO;
import com.adobe.versioncue.wire.asset.dto.SetXMPResultDTO;
import com.adobe.versioncue.wire.asset.dto.UndeleteDTO;
import com.adobe.versioncue.wire.asset.dto.UndeleteResultDTO;
import com.adobe.versioncue.wire.asset.dto.UploadDTO;
import com.adobe.versioncue.wire.asset.dto.UploadResultDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.AdditionalParamInstructionDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.ErrorInstructionDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.IInstructionDTOVisitor;
import com.adobe.versioncue.wire.asset.instruction.dto.InstructionDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.UpdateInstructionDTO;
import com.adobe.versioncue.wire.asset.internal.ResultIteratorWrapper;
import com.adobe.versioncue.wire.asset.project.dto.RenameDTO;
import com.adobe.versioncue.wire.asset.project.dto.RenameResultDTO;
import com.adobe.versioncue.wire.asset.project.dto.SavePropertiesDTO;
import com.adobe.versioncue.wire.asset.project.dto.SavePropertiesResultDTO;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds at most one backing service, and the constructor used decides which operations can run:
 * rename and saveProperties need the project service, and every other public method needs the
 * asset service.
 */
public class AssetServiceAdapter {

    /**
     * Target of every operation except rename and saveProperties. It is null after the no-arg or
     * project constructor, so an asset operation then throws NullPointerException at its service
     * call, before any try block is entered.
     */
    private final IAssetService assetService;
    /**
     * Used only by rename and saveProperties, and null unless the IProjectService constructor was
     * used.
     */
    private final IProjectService projectService;

    /**
     * Leaves both services null, so every public operation throws NullPointerException; only
     * convert, which reads neither field, works in this state.
     */
    public AssetServiceAdapter(){
    	this.projectService=null;
    	this.assetService=null;
    }
    
    /**
     * Enables the asset operations; rename and saveProperties will fail on the null project
     * service.
     */
    public AssetServiceAdapter(IAssetService service){
    	this.assetService=service;
    	this.projectService=null;
    }
    
	/**
	 * Enables only rename and saveProperties; every asset operation will fail on the null asset
	 * service.
	 */
	public AssetServiceAdapter(IProjectService projectService) {
		this.assetService=null;
		this.projectService=projectService;
	}
     
    /**
     * Returns one GetResultDTO per collected item, each with status 0, after one entry per error
     * instruction. For example, two update instructions and one error instruction give [error,
     * item1, item2].
     */
    public IResultIterator<GetResultDTO> get(IProgressMonitor monitor, IParameterIterator<GetDTO> paramIter)
            throws IOException {

        // call AssetService
        IResultIterator<InstructionDTO> instIter = assetService.get(monitor, paramIter);
        // The try begins after the service call, so if assetService.get throws there is no
        // iterator and done is not called.
        try {
            // result objects
            List<GetResultDTO> resList = convert(instIter, new IResultConverter<GetResultDTO>() {

                // Here the constructor takes the item first and the status second, unlike create,
                // upload and checkin, which take the status first.
                public List<GetResultDTO> createResult(AssetResultItemDTO[] assetResultItemDTOs, Map<String, Object> additionalParameter)
                        throws IOException {
                        
                    List<GetResultDTO> resList = new ArrayList<GetResultDTO>();
                    // An empty array adds nothing, so a response with neither updates nor errors
                    // yields an empty iterator.
                    for (int i = 0; i < assetResultItemDTOs.length; i++) {
                        resList.add(new GetResultDTO(assetResultItemDTOs[i], 0));
                    }
                    return resList;
                }

                // An error result carries no item, only the status code taken from the
                // instruction.
                public GetResultDTO errorInstruction(ErrorInstructionDTO errorInstructionDTO) {
                    return new GetResultDTO(null, errorInstructionDTO.getStatusCode());
                }
            });

            // The wrapper receives only the finished list; instIter is released by the finally
            // block before the caller gets the iterator.
            return new ResultIteratorWrapper<GetResultDTO>(resList);
        } finally {
            // Runs on both the normal and the exception path, including when convert rethrows an
            // IOException from a converter.
            instIter.done();
        }
    }

    /**
     * Packs all children into a single GetChildrenResultDTO that holds the whole item array,
     * instead of one result per child.
     */
    public IResultIterator<GetChildrenResultDTO> getChildren(IProgressMonitor monitor, IParameterIterator<GetChildrenDTO> paramIter)
            throws IOException {

        // call AssetService
        IResultIterator<InstructionDTO> instIter = assetService.getChildren(monitor, paramIter);
        try {
            // result objects
            List<GetChildrenResultDTO> resList = convert(instIter, new IResultConverter<GetChildrenResultDTO>() {

                public List<GetChildrenResultDTO> createResult(AssetResultItemDTO[] assetResultItemDTOs, Map<String, Object> additionalParameter)
                        throws IOException {
                        
                    // createResult runs even when only errors arrived, so an error response still
                    // ends with an entry holding an empty array and status 0. For example, one
                    // error instruction gives [error, children([])].
                    GetChildrenResultDTO resultDTO = new GetChildrenResultDTO(assetResultItemDTOs, 0);
                    // Arrays.asList gives a fixed-size list; that is enough because getResult only
                    // copies it into its own ArrayList with addAll.
                    return Arrays.asList(new GetChildrenResultDTO[] { resultDTO });
                }

                public GetChildrenResultDTO errorInstruction(ErrorInstructionDTO errorInstructionDTO) {
                    return new GetChildrenResultDTO(null, errorInstructionDTO.getStatusCode());
                }
            });

            return new ResultIteratorWrapper<GetChildrenResultDTO>(resList);
        } finally {
            instIter.done();
        }
    }

    /**
     * Takes the concrete ParameterIterator rather than IParameterIterator, so callers must pass
     * that class.
     */
    public IResultIterator<GetDeletedResultDTO> getDeleted(IProgressMonitor monitor, ParameterIterator<GetDeletedDTO> paramIter)
            throws IOException {

        // call AssetService
        IResultIterator<InstructionDTO> instIter = assetService.getDeleted(monitor, paramIter);
        try {
            // result objects
            List<GetDeletedResultDTO> resList = convert(instIter, new IResultConverter<GetDeletedResultDTO>() {

                public List<GetDeletedResultDTO> createResult(AssetResultItemDTO[] assetResultItemDTOs, Map<String, Object> additionalParameter)
                        throws IOException {

                    // All deleted items share one result; their order in the array is the order in
                    // which update instructions arrived.
                    GetDeletedResultDTO resultDTO = new GetDeletedResultDTO(assetResultItemDTOs, 0);
                    return Arrays.asList(new GetDeletedResultDTO[] { resultDTO });
                }

                public GetDeletedResultDTO errorInstruction(ErrorInstructionDTO errorInstructionDTO) {
                    return new GetDeletedResultDTO(null, errorInstructionDTO.getStatusCode());
                }
            });

            return new ResultIteratorWrapper<GetDeletedResultDTO>(resList);
        } finally {
            instIter.done();
        }
    }

    /**
     * Like getChildren, every version the service reports lands in one GetVersionsResultDTO that
     * follows any error entries.
     */
    public IResultIterator<GetVersionsResultDTO> getVersions(IProgressMonitor monitor, IParameterIterator<GetVersionsDTO> paramIter)
            throws IOException {
        // call AssetService
        IResultIterator<InstructionDTO> instIter = assetService.getVersions(monitor, paramIter);
        try {
            // result objects
            List<GetVersionsResultDTO> resList = convert(instIter, new IResultConverter<GetVersionsResultDTO>() {

                public List<GetVersionsResultDTO> createResult(AssetResultItemDTO[] assetResultItemDTOs, Map<String, Object> additionalParameter)
                        throws IOException {

                    // Even with no versions reported, this entry is still built with an empty
                    // array and status 0.
                    GetVersionsResultDTO resultDTO = new GetVersionsResultDTO(assetResultItemDTOs, 0);
                    return Arrays.asList(new GetVersionsResultDTO[] { resultDTO });
                }

                public GetVersionsResultDTO errorInstruction(ErrorInstructionDTO errorInstructionDTO) {
                    return new GetVersionsResultDTO(null, errorInstructionDTO.getStatusCode());
                }
            });

            return new ResultIteratorWrapper<GetVersionsResultDTO>(resList);
        } finally {
            instIter.done();
        }
    }

    /**
     * Reports at most one created item: only the first collected item is kept and any further
     * update instructions are dropped.
     */
    public IResultIterator<CreateResultDTO> create(IProgressMonitor monitor, IParameterIterator<CreateDTO> paramIter)
            throws IOException {
        // call AssetService
        IResultIterator<InstructionDTO> instIter = assetService.create(monitor, paramIter);
        try {
            List<CreateResultDTO> resList = convert(instIter, new IResultConverter<CreateResultDTO>() {

                public List<CreateResultDTO> createResult(AssetResultItemDTO[] assetResultItemDTOs, Map<String, Object> additionalParameter)
                        throws IOException {
                    List<CreateResultDTO> resList = new ArrayList<CreateResultDTO>();
                    // The array comes from getResult's toArray, so it is empty rather than null
                    // when nothing was collected; then no success entry is added and a failed
                    // create yields only its error entries.
                    if (assetResultItemDTOs != null && assetResultItemDTOs.length > 0) {
                        resList.add(new CreateResultDTO(0, assetResultItemDTOs[0]));
                    }
                    return resList;
                }

                public CreateResultDTO errorInstruction(ErrorInstructionDTO errorInstructionDTO) {
                    // The status comes first and the item second here, the reverse of the get
                    // converter.
                    return new CreateResultDTO(errorInstructionDTO.getStatusCode(), null);
                }
            });
            return new ResultIteratorWrapper<CreateResultDTO>(resList);
        } finally {
            instIter.done();
        }
    }

    /**
     * Same shape as create: at most one success entry, built from the first collected item, after
     * any error entries.
     */
    public IResultIterator<IngestResultDTO> ingest(IProgressMonitor monitor, IParameterIterator<IngestDTO> paramIterator) throws IOException {
        // call AssetService
        IResultIterator<InstructionDTO> instIter = assetService.ingest(monitor, paramIterator);
        try {
            List<IngestResultDTO> resList = convert(instIter, new IResultConverter<IngestResultDTO>() {

                public List<IngestResultDTO> createResult(AssetResultItemDTO[] assetResultItemDTOs, Map<String, Object> additionalParameter)
                        throws IOException {
                    List<IngestResultDTO> resList = new ArrayList<IngestResultDTO>();
                    if (assetResultItemDTOs != null && assetResultItemDTOs.length > 0) {
                        // Further items beyond index 0 are ignored, so an ingest that reports
                        // three items still yields one success result.
                        resList.add(new IngestResultDTO(0, assetResultItemDTOs[0]));
                    }
                    return resList;
                }

                public IngestResultDTO errorInstruction(ErrorInstructionDTO errorInstructionDTO) {
                    return new IngestResultDTO(errorInstructionDTO.getStatusCode(), null);
                }
            });
            return new ResultIteratorWrapper<IngestResultDTO>(resList);
        } finally {
            instIter.done();
        }
    }

    /**
     * Yields either the error entries or, when there are none, a single DeleteResultDTO with
     * status 0; item data sent by the service is not used.
     */
    public IResultIterator<DeleteResultDTO> delete(IProgressMonitor monitor, IParameterIterator<DeleteDTO> paramIter)
            throws IOException {
        // call AssetService
        IResultIterator<InstructionDTO> instIter = assetService.delete(monitor, paramIter);
        try {
            List<DeleteResultDTO> resList = convert(instIter, new IResultConverter<DeleteResultDTO>() {

                public List<DeleteResultDTO> createResult(AssetResultItemDTO[] assetResultItemDTOs, Map<String, Object> additionalParameter)
                        throws IOException {
                    // Contributes nothing, so whether a success entry is added is decided after
                    // convert returns.
                    return new ArrayList<DeleteResultDTO>();
                }

                public DeleteResultDTO errorInstruction(ErrorInstructionDTO errorInstructionDTO) {
                    return new DeleteResultDTO(errorInstructionDTO.getStatusCode());
                }
            });
            // Checked after convert, so the success entry is added only when no error instruction
            // arrived. For example, zero errors give [DeleteResultDTO(0)], and two errors give
            // just those two.
            if (resList.size() == 0) {
                resList.add(new DeleteResultDTO(0));
            }
            return new ResultIteratorWrapper<DeleteResultDTO>(resList);
        } finally {
            instIter.done();
        }
    }

    /**
     * Like checkout, the status comes first and all undeleted items share one result entry.
     */
    public IResultIterator<UndeleteResultDTO> undelete(IProgressMonitor monitor, IParameterIterator<UndeleteDTO> paramIter)
            throws IOException {

        // call AssetService
        IResultIterator<InstructionDTO> instIter = assetService.undelete(monitor, paramIter);
        try {
            // result objects
            List<UndeleteResultDTO> resList = convert(instIter, new IResultConverter<UndeleteResultDTO>() {

                public List<UndeleteResultDTO> createResult(AssetResultItemDTO[] assetResultItemDTOs, Map<String, Object> additionalParameter)
                        throws IOException {

                    // Built even when the service sent only errors, giving a trailing entry with
                    // an empty array.
                    UndeleteResultDTO resultDTO = new UndeleteResultDTO(0, assetResultItemDTOs);
                    return Arrays.asList(new UndeleteResultDTO[] { resultDTO });
                }

                public UndeleteResultDTO errorInstruction(ErrorInstructionDTO errorInstructionDTO) {
                    return new UndeleteResultDTO(errorInstructionDTO.getStatusCode(), null);
                }
            });

            return new ResultIteratorWrapper<UndeleteResultDTO>(resList);
        } finally {
            instIter.done();
        }
    }

    /**
     * One UploadResultDTO per uploaded item, each with status 0, after any error entries.
     */
    public IResultIterator<UploadResultDTO> upload(IProgressMonitor monitor, IParameterIterator<UploadDTO> paramIter)
            throws IOException {
        // call AssetService
        IResultIterator<InstructionDTO> instIter = assetService.upload(monitor, paramIter);
        try {
            List<UploadResultDTO> resList = convert(instIter, new IResultConverter<UploadResultDTO>() {

                public List<UploadResultDTO> createResult(AssetResultItemDTO[] assetResultItemDTOs, Map<String, Object> additionalParameter)
                        throws IOException {
                    List<UploadResultDTO> resList = new ArrayList<UploadResultDTO>();

                    // Iterates in arrival order, so results line up with the order of update
                    // instructions in the stream.
                    for (int i = 0; i < assetResultItemDTOs.length; i++) {
                        resList.add(new UploadResultDTO(0, assetResultItemDTOs[i]));
                    }
                    return resList;
                }

                public UploadResultDTO errorInstruction(ErrorInstructionDTO errorInstructionDTO) {
                    return new UploadResultDTO(errorInstructionDTO.getStatusCode(), null);
                }
            });
            return new ResultIteratorWrapper<UploadResultDTO>(resList);
        } finally {
            instIter.done();
        }
    }

    /**
     * All moved items share one MoveResultDTO, built with the item array first and the status
     * second.
     */
    public IResultIterator<MoveResultDTO> move(IProgressMonitor monitor, IParameterIterator<MoveDTO> paramIter)
            throws IOException {

        // call AssetService
        IResultIterator<InstructionDTO> instIter = assetService.move(monitor, paramIter);
        try {
            // result objects
            List<MoveResultDTO> resList = convert(instIter, new IResultConverter<MoveResultDTO>() {

                public List<MoveResultDTO> createResult(AssetResultItemDTO[] assetResultItemDTOs, Map<String, Object> additionalParameter)
                        throws IOException {

                    // Present even after a failed move, holding an empty array after the error
                    // entries.
                    MoveResultDTO moveResultDTO = new MoveResultDTO(assetResultItemDTOs, 0);
                    return Arrays.asList(new MoveResultDTO[] { moveResultDTO });
                }

                public MoveResultDTO errorInstruction(ErrorInstructionDTO errorInstructionDTO) {
                    return new MoveResultDTO(null, errorInstructionDTO.getStatusCode());
                }
            });

            return new ResultIteratorWrapper<MoveResultDTO>(resList);
        } finally {
            instIter.done();
        }
    }

    /**
     * Like getDeleted, this takes the concrete ParameterIterator class; all copied items share one
     * CopyResultDTO.
     */
    public IResultIterator<CopyResultDTO> copy(IProgressMonitor monitor, ParameterIterator<CopyDTO> paramIter)
            throws IOException {

        // call AssetService
        IResultIterator<InstructionDTO> instIter = assetService.copy(monitor, paramIter);
        try {
            // result objects
            List<CopyResultDTO> resList = convert(instIter, new IResultConverter<CopyResultDTO>() {

                public List<CopyResultDTO> createResult(AssetResultItemDTO[] assetResultItemDTOs, Map<String, Object> additionalParameter)
                        throws IOException {

                    // For example, copying two assets with no errors gives [CopyResultDTO([a, b],
                    // 0)].
                    CopyResultDTO copyResultDTO = new CopyResultDTO(assetResultItemDTOs, 0);
                    return Arrays.asList(new CopyResultDTO[] { copyResultDTO });
                }

                public CopyResultDTO errorInstruction(ErrorInstructionDTO errorInstructionDTO) {
                    return new CopyResultDTO(null, errorInstructionDTO.getStatusCode());
                }
            });

            return new ResultIteratorWrapper<CopyResultDTO>(resList);
        } finally {
            instIter.done();
        }
    }

    /**
     * One CheckInResultDTO per checked-in item, with the status before the item.
     */
    public IResultIterator<CheckInResultDTO> checkin(IProgressMonitor monitor, IParameterIterator<CheckInDTO> paramIter)
            throws IOException {
        // call AssetService
        IResultIterator<InstructionDTO> instIter = assetService.checkin(monitor, paramIter);
        try {
            List<CheckInResultDTO> resList = convert(instIter, new IResultConverter<CheckInResultDTO>() {

                public List<CheckInResultDTO> createResult(AssetResultItemDTO[] assetResultItemDTOs, Map<String, Object> additionalParameter)
                        throws IOException {
                    List<CheckInResultDTO> resList = new ArrayList<CheckInResultDTO>();
                    // A response with no update instructions yields no success entries here.
                    for (int i = 0; i < assetResultItemDTOs.length; i++) {
                        resList.add(new CheckInResultDTO(0, assetResultItemDTOs[i]));
                    }
                    return resList;
                }

                public CheckInResultDTO errorInstruction(ErrorInstructionDTO errorInstructionDTO) {
                    return new CheckInResultDTO(errorInstructionDTO.getStatusCode(), null);
                }
            });
            return new ResultIteratorWrapper<CheckInResultDTO>(resList);
        } finally {
            instIter.done();
        }
    }

    /**
     * Unlike checkin, all checked-out items are grouped into one result entry.
     */
    public IResultIterator<CheckOutResultDTO> checkout(IProgressMonitor monitor, IParameterIterator<CheckOutDTO> paramIter)
            throws IOException {
        // call AssetService
        IResultIterator<InstructionDTO> instIter = assetService.checkout(monitor, paramIter);
        try {
            List<CheckOutResultDTO> resList = convert(instIter, new IResultConverter<CheckOutResultDTO>() {

                public List<CheckOutResultDTO> createResult(AssetResultItemDTO[] assetResultItemDTOs, Map<String, Object> additionalParameter)
                        throws IOException {
                    // Still created when the array is empty, so the list always ends with this
                    // entry.
                    CheckOutResultDTO resultDTO = new CheckOutResultDTO(0, assetResultItemDTOs);
                    return Arrays.asList(new CheckOutResultDTO[] { resultDTO });
                }

                public CheckOutResultDTO errorInstruction(ErrorInstructionDTO errorInstructionDTO) {
                    return new CheckOutResultDTO(errorInstructionDTO.getStatusCode(), null);
                }
            });
            return new ResultIteratorWrapper<CheckOutResultDTO>(resList);
        } finally {
            instIter.done();
        }
    }

    /**
     * All items whose lock was cancelled share one result, with the status first.
     */
    public IResultIterator<CancelLockResultDTO> cancelLock(IProgressMonitor monitor, IParameterIterator<CancelLockDTO> paramIter)
            throws IOException {

        // call AssetService
        IResultIterator<InstructionDTO> instIter = assetService.cancelLock(monitor, paramIter);
        try {
            // result objects
            List<CancelLockResultDTO> resList = convert(instIter, new IResultConverter<CancelLockResultDTO>() {

                public List<CancelLockResultDTO> createResult(AssetResultItemDTO[] assetResultItemDTOs, Map<String, Object> additionalParameter)
                        throws IOException {

                    // After an error this holds an empty array, following the error entries.
                    CancelLockResultDTO resultDTO = new CancelLockResultDTO(0, assetResultItemDTOs);
                    return Arrays.asList(new CancelLockResultDTO[] { resultDTO });
                }

                public CancelLockResultDTO errorInstruction(ErrorInstructionDTO errorInstructionDTO) {
                    return new CancelLockResultDTO(errorInstructionDTO.getStatusCode(), null);
                }
            });

            return new ResultIteratorWrapper<CancelLockResultDTO>(resList);
        } finally {
            instIter.done();
        }
    }

    /**
     * All affected items share one DeleteVersionResultDTO, with the status first.
     */
    public IResultIterator<DeleteVersionResultDTO> deleteVersions(IProgressMonitor monitor, IParameterIterator<DeleteVersionDTO> paramIter)
            throws IOException {

        // call AssetService
        IResultIterator<InstructionDTO> instIter = assetService.deleteVersions(monitor, paramIter);
        try {
            // result objects
            List<DeleteVersionResultDTO> resList = convert(instIter, new IResultConverter<DeleteVersionResultDTO>() {

                public List<DeleteVersionResultDTO> createResult(AssetResultItemDTO[] assetResultItemDTOs, Map<String, Object> additionalParameter)
                        throws IOException {

                    // Created whether or not versions were reported, so callers see at least this
                    // entry.
                    DeleteVersionResultDTO resultDTO = new DeleteVersionResultDTO(0, assetResultItemDTOs);
                    return Arrays.asList(new DeleteVersionResultDTO[] { resultDTO });
                }

                public DeleteVersionResultDTO errorInstruction(ErrorInstructionDTO errorInstructionDTO) {
                    return new DeleteVersionResultDTO(errorInstructionDTO.getStatusCode(), null);
                }
            });

            return new ResultIteratorWrapper<DeleteVersionResultDTO>(resList);
        } finally {
            instIter.done();
        }
    }

    /**
     * One PromoteToCurrentResultDTO per collected item, with the status first.
     */
    public IResultIterator<PromoteToCurrentResultDTO> promoteToCurrentVersion(IProgressMonitor monitor, IParameterIterator<PromoteToCurrentDTO> paramIter)
            throws IOException {
        // call AssetService
        IResultIterator<InstructionDTO> instIter = assetService.promoteToCurrentVersion(monitor, paramIter);
        try {
            List<PromoteToCurrentResultDTO> resList = convert(instIter, new IResultConverter<PromoteToCurrentResultDTO>() {

                public List<PromoteToCurrentResultDTO> createResult(AssetResultItemDTO[] assetResultItemDTOs, Map<String, Object> additionalParameter)
                        throws IOException {
                    List<PromoteToCurrentResultDTO> resList = new ArrayList<PromoteToCurrentResultDTO>();
                    // With two items reported and no errors, this gives two results, each with
                    // status 0.
                    for (int i = 0; i < assetResultItemDTOs.length; i++) {
                        resList.add(new PromoteToCurrentResultDTO(0, assetResultItemDTOs[i]));
                    }
                    return resList;
                }

                public PromoteToCurrentResultDTO errorInstruction(ErrorInstructionDTO errorInstructionDTO) {
                    return new PromoteToCurrentResultDTO(errorInstructionDTO.getStatusCode(), null);
                }
            });
            return new ResultIteratorWrapper<PromoteToCurrentResultDTO>(resList);
        } finally {
            instIter.done();
        }
    }

    /**
     * Returns a single MountResultDTO instead of an iterator. The server id comes from the
     * additional parameter keyed "serveruuid", and the items are every collected update.
     */
    public MountResultDTO mount(IProgressMonitor monitor) throws IOException {
        IResultIterator<InstructionDTO> instIter = assetService.mount(monitor);
        try {
            List<MountResultDTO> resList = convert(instIter, new IResultConverter<MountResultDTO>() {

                public List<MountResultDTO> createResult(AssetResultItemDTO[] assetResultItemDTOs, Map<String, Object> additionalParameter)
                        throws IOException {
                    List<MountResultDTO> resList = new ArrayList<MountResultDTO>();
                    // The lookup yields null when no instruction with that key arrived; a
                    // non-String value there makes the cast throw ClassCastException.
                    resList.add(new MountResultDTO(0, (String) additionalParameter.get("serveruuid"),
                            assetResultItemDTOs));
                    return resList;
                }

                public MountResultDTO errorInstruction(ErrorInstructionDTO errorInstructionDTO) {
                    return new MountResultDTO(errorInstructionDTO.getStatusCode(), null, null);
                }
            });
            // Error entries are added during iteration and createResult's single entry comes last.
            // So if any error arrived, the first error is returned and the success entry is
            // dropped; otherwise the success entry is returned, and the list is never empty.
            return (MountResultDTO) resList.get(0);
        } finally {
            instIter.done();
        }
    }

    /**
     * Each item the service reports back becomes its own PropertiesResultDTO with status 0; the
     * other property methods below build their results the same way.
     */
    public IResultIterator<PropertiesResultDTO> setAssetProperties(IProgressMonitor monitor,
                    IParameterIterator<SetAssetPropertiesParameterDTO> paramIter) throws IOException {

        // call AssetService
        IResultIterator<InstructionDTO> instIter = assetService.setAssetProperties(monitor, paramIter);
        try {
            // result objects
            List<PropertiesResultDTO> resList = convert(instIter, new IResultConverter<PropertiesResultDTO>() {

                public List<PropertiesResultDTO> createResult(AssetResultItemDTO[] assetResultItemDTOs, Map<String, Object> additionalParameter)
                                throws IOException {
                
                    List<PropertiesResultDTO> resList = new ArrayList<PropertiesResultDTO>();
                    // Results follow the order of the update instructions; no entries are added
                    // when none arrived.
                    for (int i = 0; i < assetResultItemDTOs.length; i++) {
                        resList.add(new PropertiesResultDTO(0, assetResultItemDTOs[i]));
                    }    
                    
                    return resList;
                }

                public PropertiesResultDTO errorInstruction(ErrorInstructionDTO errorInstructionDTO) {
                    // Property failures all map to PropertiesResultDTO with a null item, whichever
                    // property operation produced them.
                    return new PropertiesResultDTO(errorInstructionDTO.getStatusCode(), null);
                }
            });
            
            return new ResultIteratorWrapper<PropertiesResultDTO>(resList);
            
        } finally {
            instIter.done();
        }
    }

    /**
     * Adding properties returns one PropertiesResultDTO per reported item, after any error
     * entries.
     */
    public IResultIterator<PropertiesResultDTO> addAssetProperties(IProgressMonitor monitor,
                    IParameterIterator<AddAssetPropertiesParameterDTO> paramIter) throws IOException {

        // call AssetService
        IResultIterator<InstructionDTO> instIter = assetService.addAssetProperties(monitor, paramIter);
        try {
            // result objects
            List<PropertiesResultDTO> resList = convert(instIter, new IResultConverter<PropertiesResultDTO>() {

                public List<PropertiesResultDTO> createResult(AssetResultItemDTO[] assetResultItemDTOs, Map<String, Object> additionalParameter)
                                throws IOException {
                
                    List<PropertiesResultDTO> resList = new ArrayList<PropertiesResultDTO>();
                    // For example, three updated assets and no errors give three results, each
                    // with status 0.
                    for (int i = 0; i < assetResultItemDTOs.length; i++) {
                        resList.add(new PropertiesResultDTO(0, assetResultItemDTOs[i]));
                    }    
                    
                    return resList;
                }

                public PropertiesResultDTO errorInstruction(ErrorInstructionDTO errorInstructionDTO) {
                    return new PropertiesResultDTO(errorInstructionDTO.getStatusCode(), null);
                }
            });
            
            return new ResultIteratorWrapper<PropertiesResultDTO>(resList);
            
        } finally {
            instIter.done();
        }
    }

    /**
     * Reading properties returns one result per item the service reports, so the count follows the
     * response rather than the request.
     */
    public IResultIterator<PropertiesResultDTO> getAssetProperties(IProgressMonitor monitor,
                    IParameterIterator<GetAssetPropertiesParameterDTO> paramIter) throws IOException {

        // call AssetService
        IResultIterator<InstructionDTO> instIter = assetService.getAssetProperties(monitor, paramIter);
        try {
            // result objects
            List<PropertiesResultDTO> resList = convert(instIter, new IResultConverter<PropertiesResultDTO>() {

                public List<PropertiesResultDTO> createResult(AssetResultItemDTO[] assetResultItemDTOs, Map<String, Object> additionalParameter)
                                throws IOException {
                
                    List<PropertiesResultDTO> resList = new ArrayList<PropertiesResultDTO>();
                    // An empty response with no errors gives an empty iterator rather than a
                    // placeholder entry.
                    for (int i = 0; i < assetResultItemDTOs.length; i++) {
                        resList.add(new PropertiesResultDTO(0, assetResultItemDTOs[i]));
                    }    
                    
                    return resList;
                }

                public PropertiesResultDTO errorInstruction(ErrorInstructionDTO errorInstructionDTO) {
                    return new PropertiesResultDTO(errorInstructionDTO.getStatusCode(), null);
                }
            });
            
            return new ResultIteratorWrapper<PropertiesResultDTO>(resList);
            
        } finally {
            instIter.done();
        }
    }
    
    /**
     * Removing asset properties yields one result per reported item, with errors first.
     */
    public IResultIterator<PropertiesResultDTO> removeAssetProperties(IProgressMonitor monitor,
                    IParameterIterator<RemoveAssetPropertiesParameterDTO> paramIter) throws IOException {

        // call AssetService
        IResultIterator<InstructionDTO> instIter = assetService.removeAssetProperties(monitor, paramIter);
        try {
            // result objects
            List<PropertiesResultDTO> resList = convert(instIter, new IResultConverter<PropertiesResultDTO>() {

                public List<PropertiesResultDTO> createResult(AssetResultItemDTO[] assetResultItemDTOs, Map<String, Object> additionalParameter)
                                throws IOException {
                
                    List<PropertiesResultDTO> resList = new ArrayList<PropertiesResultDTO>();
                    // Items keep their stream order, so the nth success result matches the nth
                    // update instruction.
                    for (int i = 0; i < assetResultItemDTOs.length; i++) {
                        resList.add(new PropertiesResultDTO(0, assetResultItemDTOs[i]));
                    }    
                    
                    return resList;
                }

                public PropertiesResultDTO errorInstruction(ErrorInstructionDTO errorInstructionDTO) {
                    return new PropertiesResultDTO(errorInstructionDTO.getStatusCode(), null);
                }
            });
            
            return new ResultIteratorWrapper<PropertiesResultDTO>(resList);
            
        } finally {
            instIter.done();
        }
    }

    /**
     * Adding version properties uses the same one-result-per-item layout as the asset property
     * methods.
     */
    public IResultIterator<PropertiesResultDTO> addVersionProperties(IProgressMonitor monitor,
                    IParameterIterator<AddVersionPropertiesParameterDTO> paramIter) throws IOException {

        // call AssetService
        IResultIterator<InstructionDTO> instIter = assetService.addVersionProperties(monitor, paramIter);
        try {
            // result objects
            List<PropertiesResultDTO> resList = convert(instIter, new IResultConverter<PropertiesResultDTO>() {

                public List<PropertiesResultDTO> createResult(AssetResultItemDTO[] assetResultItemDTOs, Map<String, Object> additionalParameter)
                                throws IOException {
                
                    List<PropertiesResultDTO> resList = new ArrayList<PropertiesResultDTO>();
                    // Each reported version item gets status 0; failures appear only as separate
                    // error entries before these.
                    for (int i = 0; i < assetResultItemDTOs.length; i++) {
                        resList.add(new PropertiesResultDTO(0, assetResultItemDTOs[i]));
                    }    
                    
                    return resList;
                }

                public PropertiesResultDTO errorInstruction(ErrorInstructionDTO errorInstructionDTO) {
                    return new PropertiesResultDTO(errorInstructionDTO.getStatusCode(), null);
                }
            });
            
            return new ResultIteratorWrapper<PropertiesResultDTO>(resList);
            
        } finally {
            instIter.done();
        }
    }

    /**
     * Reading version properties gives one result per reported item, in arrival order.
     */
    public IResultIterator<PropertiesResultDTO> getVersionProperties(IProgressMonitor monitor,
                    IParameterIterator<GetVersionPropertiesParameterDTO> paramIter) throws IOException {

        // call AssetService
        IResultIterator<InstructionDTO> instIter = assetService.getVersionProperties(monitor, paramIter);
        try {
            // result objects
            List<PropertiesResultDTO> resList = convert(instIter, new IResultConverter<PropertiesResultDTO>() {

                public List<PropertiesResultDTO> createResult(AssetResultItemDTO[] assetResultItemDTOs, Map<String, Object> additionalParameter)
                                throws IOException {
                
                    List<PropertiesResultDTO> resList = new ArrayList<PropertiesResultDTO>();
                    // No results are produced for this part when the service sent no update
                    // instructions.
                    for (int i = 0; i < assetResultItemDTOs.length; i++) {
                        resList.add(new PropertiesResultDTO(0, assetResultItemDTOs[i]));
                    }    
                    
                    return resList;
                }

                public PropertiesResultDTO errorInstruction(ErrorInstructionDTO errorInstructionDTO) {
                    return new PropertiesResultDTO(errorInstructionDTO.getStatusCode(), null);
                }
            });
            
            return new ResultIteratorWrapper<PropertiesResultDTO>(resList);
            
        } finally {
            instIter.done();
        }
    }

    /**
     * Removing version properties yields one result per reported item, after any error entries.
     */
    public IResultIterator<PropertiesResultDTO> removeVersionProperties(IProgressMonitor monitor,
                    IParameterIterator<RemoveVersionPropertiesParameterDTO> paramIter) throws IOException {

        // call AssetService
        IResultIterator<InstructionDTO> instIter = assetService.removeVersionProperties(monitor, paramIter);
        try {
            // result objects
            List<PropertiesResultDTO> resList = convert(instIter, new IResultConverter<PropertiesResultDTO>() {

                public List<PropertiesResultDTO> createResult(AssetResultItemDTO[] assetResultItemDTOs, Map<String, Object> additionalParameter)
                                throws IOException {
                
                    List<PropertiesResultDTO> resList = new ArrayList<PropertiesResultDTO>();
                    // For example, one error and one update give [error, PropertiesResultDTO(0,
                    // item)].
                    for (int i = 0; i < assetResultItemDTOs.length; i++) {
                        resList.add(new PropertiesResultDTO(0, assetResultItemDTOs[i]));
                    }    
                    
                    return resList;
                }

                public PropertiesResultDTO errorInstruction(ErrorInstructionDTO errorInstructionDTO) {
                    return new PropertiesResultDTO(errorInstructionDTO.getStatusCode(), null);
                }
            });
            
            return new ResultIteratorWrapper<PropertiesResultDTO>(resList);
            
        } finally {
            instIter.done();
        }
    }
    
    /**
     * One SetXMPResultDTO per reported item, built with the item first and the status second, like
     * get.
     */
    public IResultIterator<SetXMPResultDTO> setXMP(IProgressMonitor monitor, IParameterIterator<SetXMPDTO> paramIter)
            throws IOException {

        // call AssetService
        IResultIterator<InstructionDTO> instIter = assetService.setXMP(monitor, paramIter);
        try {
            // result objects
            List<SetXMPResultDTO> resList = convert(instIter, new IResultConverter<SetXMPResultDTO>() {

                public List<SetXMPResultDTO> createResult(AssetResultItemDTO[] assetResultItemDTOs, Map<String, Object> additionalParameter)
                        throws IOException {
                        
                    List<SetXMPResultDTO> resList = new ArrayList<SetXMPResultDTO>();    
                    // An empty array yields no success entries, leaving only error entries if any
                    // arrived.
                    for (int i = 0; i < assetResultItemDTOs.length; i++) {
                        resList.add(new SetXMPResultDTO(assetResultItemDTOs[i], 0));
                    }
                    
                    return resList;
                }

                public SetXMPResultDTO errorInstruction(ErrorInstructionDTO errorInstructionDTO) {
                    return new SetXMPResultDTO(null, errorInstructionDTO.getStatusCode());
                }
            });

            return new ResultIteratorWrapper<SetXMPResultDTO>(resList);
        } finally {
            instIter.done();
        }
    }
    
    /**
     * Takes a single RenameDTO rather than an iterator, runs it on the project service and returns
     * one result.
     */
    public RenameResultDTO rename(IProgressMonitor monitor, RenameDTO parameter) throws IOException {
        IResultIterator<InstructionDTO> instIter = projectService.rename(monitor, parameter);
        try{
            List<RenameResultDTO> resList = convert(instIter, new IResultConverter<RenameResultDTO>() {

                public List<RenameResultDTO> createResult(AssetResultItemDTO[] assetResultItemDTOs, Map<String, Object> additionalParameter)
                        throws IOException {
                        List<RenameResultDTO> resList = new ArrayList<RenameResultDTO>(); 
                        // The array comes from a list's toArray and is never null, so only its
                        // length is tested; only the first item is used.
                        if (assetResultItemDTOs.length > 0) {
                            resList.add(new RenameResultDTO(0, assetResultItemDTOs[0]));
                        }
                        return resList;
                    }

                    public RenameResultDTO errorInstruction(ErrorInstructionDTO errorInstructionDTO) {
                        return new RenameResultDTO(errorInstructionDTO.getStatusCode(), null);
                    }
                });
                // Returns the first error if one arrived, otherwise the result for the first item.
                // With neither an error nor an update instruction, resList is empty and get(0)
                // throws IndexOutOfBoundsException.
                return (RenameResultDTO) resList.get(0);
            } finally {
                instIter.done();
            }
    }
    
    /**
     * One GetPreviewThumbnailResultDTO per reported item, with the item first and the status
     * second.
     */
    public IResultIterator<GetPreviewThumbnailResultDTO> getPreviewThumbnail(IProgressMonitor progressMonitor,
                    IParameterIterator<GetPreviewThumbnailParameterDTO> paramIter) throws IOException {

        // call AssetService
        IResultIterator<InstructionDTO> instIter = assetService.getPreviewThumbnail(progressMonitor, paramIter);
        try {
            // result objects
            List<GetPreviewThumbnailResultDTO> resList = convert(instIter, new IResultConverter<GetPreviewThumbnailResultDTO>() {

                public List<GetPreviewThumbnailResultDTO> createResult(AssetResultItemDTO[] assetResultItemDTOs, Map<String, Object> additionalParameter)
                        throws IOException {
                        
                    List<GetPreviewThumbnailResultDTO> resList = new ArrayList<GetPreviewThumbnailResultDTO>();    
                    // Thumbnail results keep the order of update instructions in the stream.
                    for (int i = 0; i < assetResultItemDTOs.length; i++) {
                        resList.add(new GetPreviewThumbnailResultDTO(assetResultItemDTOs[i], 0));
                    }
                    
                    return resList;
                }

                public GetPreviewThumbnailResultDTO errorInstruction(ErrorInstructionDTO errorInstructionDTO) {
                    return new GetPreviewThumbnailResultDTO(null, errorInstructionDTO.getStatusCode());
                }
            });

            return new ResultIteratorWrapper<GetPreviewThumbnailResultDTO>(resList);
        } finally {
            instIter.done();
        }
    }
    
    /**
     * Runs a single SavePropertiesDTO on the project service and returns one result, chosen the
     * same way as in rename.
     */
    public SavePropertiesResultDTO saveProperties(IProgressMonitor monitor, SavePropertiesDTO parameter) throws IOException {
        IResultIterator<InstructionDTO> instIter = projectService.saveProperties(monitor, parameter);
        try{
            List<SavePropertiesResultDTO> resList = convert(instIter, new IResultConverter<SavePropertiesResultDTO>() {

                public List<SavePropertiesResultDTO> createResult(AssetResultItemDTO[] assetResultItemDTOs, Map<String, Object> additionalParameter)
                        throws IOException {
                        List<SavePropertiesResultDTO> resList = new ArrayList<SavePropertiesResultDTO>(); 
                        // Only the first item becomes a success entry; any further items are
                        // ignored.
                        if (assetResultItemDTOs.length > 0) {
                            resList.add(new SavePropertiesResultDTO(0, assetResultItemDTOs[0]));
                        }
                        
                        return resList;
                    }

                    public SavePropertiesResultDTO errorInstruction(ErrorInstructionDTO errorInstructionDTO) {
                        return new SavePropertiesResultDTO(errorInstructionDTO.getStatusCode(), null);
                    }
                });
                // If any error arrived, the first error is returned. Otherwise the first item's
                // result is returned, and an empty list makes get(0) throw
                // IndexOutOfBoundsException.
                return (SavePropertiesResultDTO) resList.get(0);
            } finally {
                instIter.done();
            }
    }
    

    /**
     * Drains instIter completely before any success results are built, so the converter sees every
     * update item and every additional parameter whatever their order in the stream. It never
     * calls done; the calling methods own the iterator and release it.
     */
    protected <R extends IResult> List<R> convert(IResultIterator<InstructionDTO> instIter, IResultConverter<R> converter) throws IOException {
        try {
            // A fresh visitor per call keeps the buffered items, parameters and results from
            // leaking between operations.
            InstructionVisitor<R> visitor = new InstructionVisitor<R>(converter);
            // Every instruction is handed to the visitor, which sorts it into errors, items or
            // parameters.
            while (instIter.hasNext()) {
                InstructionDTO inst = instIter.next();
                inst.accept(visitor);
            }
            // getResult is called exactly once, after the stream is exhausted, so createResult
            // runs a single time per conversion.
            return visitor.getResult();
        } catch (InvocationTargetException e) {
            // visitErrorInstruction wraps a converter's IOException in InvocationTargetException;
            // this unwraps it so callers see the original IOException. An IOException from
            // createResult is not wrapped and propagates directly.
            throw (IOException) e.getCause();
        }
    }

    /**
     * Holds the state of one conversion: error results are recorded as they arrive, while updates
     * and additional parameters are buffered until getResult.
     */
    private class InstructionVisitor<R extends IResult> implements IInstructionDTOVisitor {
        /**
         * Error results in arrival order, followed by the converter's success results once
         * getResult runs.
         */
        private final List<R> resList;
        /**
         * Collected update items, in the order their instructions arrived.
         */
        private final List<AssetResultItemDTO> assets;
        /**
         * Additional parameters by key; a later instruction with the same key replaces the earlier
         * value.
         */
        private final Map<String, Object> ap;
        /**
         * Operation-specific mapping supplied by the public method that started the conversion.
         */
        private final IResultConverter<R> converter;

        public InstructionVisitor(IResultConverter<R> converter) {
            this.converter = converter;
            this.assets = new ArrayList<AssetResultItemDTO>();
            this.ap = new HashMap<String, Object>();
            this.resList = new ArrayList<R>();
        }

        /**
         * Appends createResult's output to the error entries already present; calling it again
         * would append that output a second time.
         */
        public List<R> getResult() throws IOException {
            // A zero-length array argument gives a result array of exactly the list's size, and an
            // empty array rather than null when no updates arrived.
            AssetResultItemDTO[] assetResultItemDTOs = (AssetResultItemDTO[]) assets.toArray(new AssetResultItemDTO[0]);
            resList.addAll(converter.createResult(assetResultItemDTOs, ap));
            return resList;
        }

        public void visitAdditionalParamInstruction(AdditionalParamInstructionDTO instructionDTO) {
            // For example, two instructions both keyed "serveruuid" leave only the second value
            // for mount to read.
            ap.put(instructionDTO.getKey(), instructionDTO.getValue());
        }

        /**
         * Turns the error into a result at once, so error entries always come before success
         * entries in the final list.
         */
        public void visitErrorInstruction(ErrorInstructionDTO instructionDTO) throws InvocationTargetException {
            try {
                resList.add(converter.errorInstruction(instructionDTO));
            } catch (IOException e) {
                // The IOException is wrapped because this visitor method can only throw
                // InvocationTargetException; convert unwraps it again.
                throw new InvocationTargetException(e);
            }

        }

        public void visitUpdateInstruction(UpdateInstructionDTO instructionDTO) {
            // Each update instruction becomes exactly one item, kept in order for the converter.
            assets.add(new AssetResultItemDTO(instructionDTO));
        }
    }

    /**
     * Strategy for one operation: errorInstruction maps a single error instruction to a result as
     * it is seen, while createResult maps all buffered items and parameters to zero or more
     * results after the stream ends.
     */
    protected interface IResultConverter<R extends IResult> {
        /**
         * Called once per error instruction, in stream order, before createResult.
         */
        public R errorInstruction(ErrorInstructionDTO errorInstructionDTO) throws IOException;

        /**
         * Receives a non-null array, possibly empty, and the parameter map, possibly empty; its
         * returned list is copied into the visitor's results.
         */
        public List<R> createResult(AssetResultItemDTO[] assetResultItemDTOs, Map<String, Object> additionalParameter) throws IOException;
    }
}
