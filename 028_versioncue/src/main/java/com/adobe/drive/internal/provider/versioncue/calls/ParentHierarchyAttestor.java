package com.adobe.drive.internal.provider.versioncue.calls;

import com.adobe.csi.core.logging.Level;
import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.utils.Path;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.asset.AssetFactory;
import com.adobe.drive.data.model.asset.AssetTypeEnum;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.model.asset.Visibility;
import com.adobe.drive.data.persistence.api.IPersistenceRunner;
import com.adobe.drive.data.provider.core.AbstractProviderCall;
import com.adobe.drive.data.provider.core.IProviderCallParameter;
import com.adobe.drive.internal.provider.versioncue.IModelUpdater;
import com.adobe.drive.internal.provider.versioncue.ProviderUtils;
import com.adobe.versioncue.serialization.IResultIterator;
import com.adobe.versioncue.serialization.ParameterIterator;
import com.adobe.versioncue.wire.asset.AssetServiceFactory;
import com.adobe.versioncue.wire.asset.IAssetService;
import com.adobe.versioncue.wire.asset.dto.AssetDTO;
import com.adobe.versioncue.wire.asset.dto.AssetResultItemDTO;
import com.adobe.versioncue.wire.asset.dto.GetDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.AdditionalParamInstructionDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.ErrorInstructionDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.IInstructionDTOVisitor;
import com.adobe.versioncue.wire.asset.instruction.dto.InstructionDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.UpdateInstructionDTO;
import com.adobe.versioncue.wire.asset.section.dto.IdentificationSectionDTO;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class is used to ensure that parent directories exist on the model, if
 * not then fetch them and update the assets on the model.
 */
public abstract class ParentHierarchyAttestor<P extends IProviderCallParameter, RT>
			extends AbstractProviderCall<P, RT>
{
	/**
	 * Applies each returned asset to the model; the subclasses and cache updates share it.
	 */
	protected final IModelUpdater modelUpdater;

	public ParentHierarchyAttestor(IPersistenceRunner persistenceService, IModelUpdater modelUpdater)
	{
		super(persistenceService);
		this.modelUpdater = modelUpdater;
	}

	public List<InstructionDTO> getResultDTOs(IResultIterator<InstructionDTO> resultIterator) throws InvocationTargetException
	{
		List<InstructionDTO> dtos = new ArrayList<InstructionDTO>();
		while (resultIterator.hasNext())
		{
			InstructionDTO dto = resultIterator.next();
			dtos.add(dto);
		}
		return dtos;
	}

	/**
	 * Applies a result in which a folder's instruction comes before the instructions of its
	 * children. Each asset's path is rebuilt from its parent's path, so a parent that is neither
	 * earlier in the result nor already in the model cannot be resolved.
	 */
	class ParentHierarchyCallCacheUpdate<R extends IAsset>
				extends VersionCueCacheUpdate<IAsset>
	{
		private IMountPoint mountPoint;

		/**
		 * Maps a remote id, as given by a child's parent id, to that folder's model path string.
		 * It is filled as instructions are processed.
		 */
		private Map<Integer, String> pathMap;

		public ParentHierarchyCallCacheUpdate(IResultIterator<InstructionDTO> resultIterator, IMountPoint mountPoint)
		{
			super(resultIterator);
			this.mountPoint = mountPoint;
			pathMap = new HashMap<Integer, String>();
		}

		@Override
		protected IAsset[] createResultContainer(int size)
		{
			return new IAsset[size];
		}

		@Override
		protected void processErrorInstruction(ErrorInstructionDTO resultItem) throws DriveException
		{
			// Every error instruction aborts the update by throwing. The status code only selects
			// the error code and message.
			switch (resultItem.getStatusCode())
			{
				case 200:
					throw new DriveException(ErrorCodeEnum.PERMISSION_DENIED, "Undelete failed: permission denied");
				case 435:
					throw new DriveException(ErrorCodeEnum.ASSET_NOT_FOUND, "Undelete failed: asset not found");
				default:
					throw new DriveException(ErrorCodeEnum.PROVIDER_IO_ERROR, "Undelete failed: " + resultItem.getStatusCode());
			}
		}

		@Override
		protected void processUpdateInstruction(UpdateInstructionDTO resultItem) throws ModelException
		{
			AssetResultItemDTO assetDTO = new AssetResultItemDTO(resultItem);
			IAsset asset = modelUpdater.updateAsset(mountPoint, assetDTO);
			Integer parentId = assetDTO.getParentId();
			// Look in this result first, and only then in the model by remote id.
			String parentPath = pathMap.get(parentId);
			if (parentPath == null)
			{
				IAsset parent = AssetFactory.findAssetByRemoteId(mountPoint.getId(), parentId.toString());
				parentPath = parent.getPath().toString(false);
				pathMap.put(parentId, parentPath);
			}
			// The model path is always derived from the parent's path plus the asset name, not
			// taken from the server.
			modelUpdater.updatePath(asset, ProviderUtils.createPath(parentPath, asset.getName()));
			// Register this asset's own path so that its children later in the same result can be
			// resolved without a model lookup.
			pathMap.put(new Integer(asset.getRemoteId()), asset.getPath().toString(false));
			addResult(asset);
		}
	}

	/**
	 * Finds parent folders missing from the model for one server result and fetches them.
	 * missingPaths is never cleared, so a finder should serve a single result.
	 */
	class MissingParentFinder
	{
		// paths of parent folders which are not found in the model
		private Set<Path> missingPaths;

		private final IMountPoint mountPoint;

		private final Logger logger;

		private String namespace;

		private List<InstructionDTO> dtoList;

		private Comparator<InstructionDTO> dtoComparator;

		IInstructionDTOVisitor visitor;

		/**
		 * Constructor.
		 * 
		 * @param mountPoint the mountPoint to operate on
		 * @param logger the logger for debug output, may be null
		 */
		MissingParentFinder(IMountPoint mountPoint, Logger logger)
		{
			this.logger = logger;
			this.missingPaths = new HashSet<Path>();
			this.mountPoint = mountPoint;
			this.dtoList = new ArrayList<InstructionDTO>();
			// Orders update instructions by the depth of their parent path, shallowest first, so a
			// folder is applied before its subfolders. Other instruction types compare as equal.
			// Arrays.sort on objects is stable, so equal items keep their received order.
			dtoComparator = new Comparator<InstructionDTO>()
			{
				public int compare(InstructionDTO o1, InstructionDTO o2)
				{
					if (o1 instanceof UpdateInstructionDTO && o2 instanceof UpdateInstructionDTO)
					{
						IdentificationSectionDTO identification1 = ((UpdateInstructionDTO) o1).getIdentificationSectionDTO();
						IdentificationSectionDTO identification2 = ((UpdateInstructionDTO) o2).getIdentificationSectionDTO();
						Path path1 = Path.newInstance(new String(identification1.getParentUrl()), true);
						Path path2 = Path.newInstance(new String(identification2.getParentUrl()), true);
						return path1.segmentCount() - path2.segmentCount();
					}
					return 0;
				}
			};

		}

		/**
		 * Fetches the parent folders which are absent in the model and returns
		 * them followed by all DTOs of the given result.
		 * 
		 * @param resultIterator the result from server which may be of type
		 *            create or update instructionDTO.
		 * @param includeDeleted If true, deleted assets are regarded as missing
		 *            as well
		 * @return list of instructionDTO for the missing folders followed by
		 *         the DTOs of the result
		 * @throws InvocationTargetException
		 * @throws DriveException
		 * @throws IOException
		 */
		protected List<InstructionDTO> getAssetsWithMissingParents(IProgressMonitor monitor,
					IResultIterator<InstructionDTO> resultIterator, boolean includeDeleted)
					throws InvocationTargetException, DriveException, IOException
		{
			// getMissingParents has to run first, because it consumes the iterator and fills
			// dtoList. The fetched folders come before the original DTOs so that parents reach the
			// model before their children.
			List<InstructionDTO> completeList = getMissingParents(monitor, resultIterator, includeDeleted);
			completeList.addAll(dtoList);
			return completeList;
		}

		/**
		 * Find all the parent folders which are absent in the model and fetch
		 * them from the server.
		 * 
		 * @param resultIterator the result from server which may be of type
		 *            create or update instructionDTO.
		 * @param includeDeleted If true, deleted assets are regarded as missing
		 *            as well
		 * @return list of instructionDTO for the missing folders, sorted by
		 *         the depth of their parent path
		 * @throws InvocationTargetException
		 * @throws DriveException
		 * @throws IOException
		 */
		protected List<InstructionDTO> getMissingParents(IProgressMonitor monitor,
					IResultIterator<InstructionDTO> resultIterator, boolean includeDeleted)
					throws InvocationTargetException, DriveException, IOException
		{
			// The visitor adds to missingPaths as a side effect while every DTO is being
			// collected. The iterator can be read only once.
			dtoList = visitDTOs(resultIterator, new InstructionDTOVisitor(includeDeleted));
			if (missingPaths.isEmpty())
			{
				// Returns a new mutable list, because the caller appends dtoList to it.
				return new ArrayList<InstructionDTO>(0);
			}

			// fetch the missing folders from the server
			List<GetDTO> parameterDTOs = new ArrayList<GetDTO>();
			for (Iterator<Path> iterator = missingPaths.iterator(); iterator.hasNext();)
			{
				Path path = iterator.next();
				AssetDTO assetDTO = ProviderUtils.createAssetDTO(null, path, namespace, AssetTypeEnum.FILE_CONTAINER.getType());
				parameterDTOs.add(new GetDTO(assetDTO, 2));
				// The message is built only when debug output will actually be written.
				if (logger != null && logger.isLogging(Level.DEBUG))
				{
					StringBuilder msg = new StringBuilder(100);
					msg.append("Fetching missing parent folder with path: ");
					msg.append(path);
					logger.debug(msg);
				}
			}

			IAssetService service = AssetServiceFactory.getAssetService(mountPoint);
			// All missing folders are requested in one batched call.
			resultIterator = service.get(monitor, new ParameterIterator(parameterDTOs.toArray(new GetDTO[parameterDTOs.size()])));
			List<InstructionDTO> folderList = new ArrayList<InstructionDTO>();
			while (resultIterator.hasNext())
			{
				folderList.add(resultIterator.next());
			}
			InstructionDTO[] folders = folderList.toArray(new InstructionDTO[folderList.size()]);
			Arrays.sort(folders, dtoComparator);
			// Arrays.asList is fixed-size, so the result is copied into an ArrayList to allow
			// addAll.
			return new ArrayList<InstructionDTO>(Arrays.asList(folders));
		}

		public List<InstructionDTO> visitDTOs(IResultIterator<InstructionDTO> resultIterator, IInstructionDTOVisitor visitor)
					throws InvocationTargetException
		{

			List<InstructionDTO> dtos = new ArrayList<InstructionDTO>();

			while (resultIterator.hasNext())
			{
				InstructionDTO dto = resultIterator.next();
				dtos.add(dto);
				// A null visitor just collects the DTOs.
				if (visitor != null)
				{
					dto.accept(visitor);
				}
			}
			return dtos;
		}

		public class InstructionDTOVisitor
					implements IInstructionDTOVisitor
		{

			private boolean includeDeleted;

			public InstructionDTOVisitor(boolean includeDeleted)
			{
				this.includeDeleted = includeDeleted;
			}

			/**
			 * Only update instructions can reveal missing parents, so the other instruction types
			 * are ignored.
			 */
			public void visitAdditionalParamInstruction(AdditionalParamInstructionDTO additionalParamInstruction)
						throws InvocationTargetException
			{

			}

			public void visitErrorInstruction(ErrorInstructionDTO errorInstruction) throws InvocationTargetException
			{

			}

			public void visitUpdateInstruction(UpdateInstructionDTO updateInstruction) throws InvocationTargetException
			{

				// Only checked when assertions are enabled.
				assert updateInstruction.hasBasicSection() : "updateInstruction.hasBasicSection()";
				Integer projectId = updateInstruction.getIdentificationSectionDTO().getProjectId();
				Integer parentId = updateInstruction.getBasicSectionDTO().getParentId();
				byte[] parentURI = updateInstruction.getIdentificationSectionDTO().getParentUrl();
				namespace = updateInstruction.getIdentificationSectionDTO().getNameSpace();
				// No monitor is available inside a visitor callback, so a null monitor is used.
				findMissingParentPaths(ProgressMonitorFactory.getNullProgressMonitor(), missingPaths, projectId, parentId,
							parentURI, namespace, includeDeleted);

			}

			/**
			 * Checks in the model if the parent folder exists. If not, the
			 * paths of all missing ancestor folders are added to the fetch
			 * list, walking up until an existing folder is found.
			 */
			private void findMissingParentPaths(IProgressMonitor monitor, Set<Path> fetchList, Integer projectId,
						Integer parentId, byte[] parentURI, String namespace, boolean includeDeleted)
			{
				monitor.beginTask(null, 10000);
				try
				{
					// Drops the first eight characters of the parent URI. A URI shorter than that
					// throws StringIndexOutOfBoundsException. The bytes are decoded with the
					// platform default charset.
					String uri = new String(parentURI).substring(8);
					Path path = Path.newInstance(uri, "utf-8");
					// A sibling has already scheduled this parent and its missing ancestors. The
					// finally block still calls monitor.done().
					if (fetchList.contains(path))
					{
						return;
					}

					int mountId = mountPoint.getId();
					IAsset parent = null;

					// without a parent id the parent is not looked up and
					// treated as missing
					if (parentId != null)
					{
						parent = AssetFactory.findAssetByRemoteId(mountId, parentId.toString());
					}

					// check if the parent is missing or deleted
					if ((parent == null || (includeDeleted && parent.getVisibility() == Visibility.DELETED)))
					{
						// If the parent exists then no need to check further
						// If not then get all the parents and add them to fetch
						// missing parents list.
						List<String> segmentsToCreate = new ArrayList<String>();
						String segmentName;
						// Walk upward by path until an existing folder is found, or a non-deleted
						// one when includeDeleted is set, or until the path has no segments left.
						// The names of the missing levels are collected deepest first.
						while ((segmentName = path.lastSegment()) != null
									&& (parent == null || includeDeleted && parent.getVisibility() == Visibility.DELETED))
						{
							segmentsToCreate.add(segmentName);
							path = path.removeLastSegment().forcePathToFile();
							parent = AssetFactory.findAssetByPath(mountId, path);
						}

						// Rebuild downward from the found ancestor and schedule every missing
						// level. For example, if /a exists but /a/b/c does not, the collected
						// segments are [c, b], and /a/b and then /a/b/c are added.
						for (int i = segmentsToCreate.size(); 0 < i; i--)
						{
							String segNameToCreate = segmentsToCreate.get(i - 1);
							path = path.append(segNameToCreate, false);
							fetchList.add(path);
						}
					}
				}
				catch (UnsupportedEncodingException e)
				{
					/*
					 * this should never occur
					 */
				}
				finally
				{
					monitor.done();
				}
			}
		}
	}
}
