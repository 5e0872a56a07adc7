package com.adobe.drive.connector.versioncue.handler;

import com.adobe.csi.utils.Path;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.exception.RemoteIOException;
import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;
import com.adobe.drive.connector.api.identity.RemoteVersionIdentity;
import com.adobe.drive.connector.api.recipe.BasicData;
import com.adobe.drive.connector.api.recipe.DeleteRecipe;
import com.adobe.drive.connector.api.recipe.IChangeRecipeVisitor;
import com.adobe.drive.connector.api.recipe.IdentificationData;
import com.adobe.drive.connector.api.recipe.RemoteResponse;
import com.adobe.drive.connector.api.recipe.UpdateRecipe;
import com.adobe.drive.connector.versioncue.IServerProject;
import com.adobe.drive.connector.versioncue.VersionCueHandlerFactory;
import com.adobe.drive.core.metadata.CustomParameters;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.model.collection.DataTypes;
import com.adobe.drive.model.collection.ETags;
import com.adobe.drive.model.collection.Flags;
import com.adobe.drive.model.exception.AdobeDriveRuntimeException;
import com.adobe.drive.model.property.ETag;
import com.adobe.drive.model.property.Icon;
import com.adobe.drive.model.property.Lock;
import com.adobe.drive.model.property.LockToken;
import com.adobe.drive.model.property.MimeType;
import com.adobe.drive.model.property.User;
import com.adobe.drive.model.property.XMP;
import com.adobe.drive.model.type.AssetType;
import com.adobe.drive.model.type.DataType;
import com.adobe.drive.model.type.Flag;
import com.adobe.drive.model.type.Visibility;
import com.adobe.versioncue.serialization.IResultIterator;
import com.adobe.versioncue.serialization.ParameterIterator;
import com.adobe.versioncue.wire.asset.IAssetService;
import com.adobe.versioncue.wire.asset.dto.AssetDTO;
import com.adobe.versioncue.wire.asset.dto.AssetPropertyDTO;
import com.adobe.versioncue.wire.asset.dto.GetDTO;
import com.adobe.versioncue.wire.asset.dto.LockDTO;
import com.adobe.versioncue.wire.asset.dto.LockTokenDTO;
import com.adobe.versioncue.wire.asset.dto.UserDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.AdditionalParamInstructionDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.ErrorInstructionDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.IInstructionDTOVisitor;
import com.adobe.versioncue.wire.asset.instruction.dto.InstructionDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.UpdateInstructionDTO;
import com.adobe.versioncue.wire.asset.section.dto.AssetPropertySectionDTO;
import com.adobe.versioncue.wire.asset.section.dto.BasicSectionDTO;
import com.adobe.versioncue.wire.asset.section.dto.IdentificationSectionDTO;
import com.adobe.versioncue.wire.asset.section.dto.ThumbnailSectionDTO;
import com.adobe.versioncue.wire.asset.section.dto.VersionPropertySectionDTO;
import com.adobe.versioncue.wire.asset.section.dto.XMPSectionDTO;
import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * super class for all RemoteHandler that provide
 * convenience methods for the conversion between
 * AssetDTOs and AssetIdentities as well as for setting
 * returned DataTypes on the appropriate UpdateInstructions.
 * 
 */
public abstract class AbstractVersionCueHandler {

    protected static final int PROGRESS_MONITOR_DEFAULT_VALUE = 10000;
    
    // ----------------------------------------------------
    // Error Codes
    // ----------------------------------------------------

       /**
        * the directory to create already exists
        */
       protected static final int VC_CREATE_DIRECTORY_ALREADY_EXISTS = 415;
       
       /**
        * thrown by the server when a CreateFile/DeleteFile request is received with an ID
        * that already has a different URL associated with on the server. The NEW URL however
        * doesn't exist on the server side
        */
       protected static final int VC_ID_URL_CONFLICT_ERROR = 485;

   /**
        * create file while another file with the same name exist
        */
       protected static final int VC_CREATE_FILE_EXIST = 416;

       /**
        * parent folder does not exist
        */
       protected static final int VC_PARENT_NOT_FOUND = 436;

       // ----------------------------------------------------
       // Constants
       // ----------------------------------------------------

       private static final String UTF8 = "UTF-8";

       /**
        * Sent as the creator id of every CustomParameterDTO built by convertCustomParameters.
        */
       private static final String CREATOR_ID = "";

       /**
        * Separates the major and minor parts of a server cache string, which addVCCacheToETags
        * packs into one 64-bit ETag.
        */
       private static final String CACHE_DELIMITER = "-";

       /**
        * Bit mask tested against the basic section's flags in convertFlags; bit 0 yields
        * Flag.HAS_XMP.
        */
       private static final int FLAG_HAS_XMP = 1;

   /**
    * Bit 1 (value 2) yields Flag.CAMERA_RAW; both bits can be set together, so a flags value of 3
    * gives both flags.
    */
   private static final int FLAG_IS_CAMERA_RAW = 1 << 1;
   
   /**
    * references an absolute File on the remote server
    */
   private static final String FILES_PROTOCOL = "files://";
   
   /**
    * references a path relative to a remote project
    */
   private static final String PROJECT_PROTOCOL = "project://";
   
    // ----------------------------------------------------
    // Fields
    // ----------------------------------------------------

       private final VersionCueHandlerFactory factory;

       // ----------------------------------------------------
       // Constructor
       // ----------------------------------------------------

       protected AbstractVersionCueHandler(final VersionCueHandlerFactory factory) {
           // The factory is shared state for every visitor created here: it supplies the asset
           // service and the local client id, and holds the server project cache that
           // getServerProject reads and fills.
           this.factory = factory;
       }

       // ----------------------------------------------------
       // Methods
       // ----------------------------------------------------

       protected VersionCueHandlerFactory getFactory() {
           return this.factory;
       }
       

    protected AssetDTO convertRemoteIdentity(final RemoteAssetIdentity identity) {
	    Integer id = null;
	    // A non-numeric asset id is swallowed here, so an id such as "abc" sends only the path.
	    try {
	    	id = identity.getAssetId() != null ? Integer.valueOf(identity.getAssetId()) : null;
	    }
	    catch (NumberFormatException e) {
	    	// do nothing -> id will stay null, so no Asset id will be send
	    }

	    String path = null;
	    path = identity.getAssetPath() != null ? encodeVCFileURI(identity.getAssetPath()) : null;

	    final AssetDTO assetDTO = new AssetDTO(id, path, "com.adobe.versioncue");
	    // Any type other than FILE, including a null type, is sent as 7, which convertVCType reads
	    // back as FILE_CONTAINER.
	    assetDTO.setType(identity.getAssetType() == AssetType.FILE ? 6 : 7);
	    return assetDTO;
	}

    /**
     * Same conversion for a version identity, but no type code is set and a non-numeric asset id
     * is not caught, so the NumberFormatException from Integer.valueOf reaches the caller.
     */
    protected AssetDTO convertRemoteIdentity(final RemoteVersionIdentity identity) {
	    final Integer id = identity.getAssetId() != null ? Integer.valueOf(identity.getAssetId()) : null;
	    String path = null;
	    path = identity.getAssetPath() != null ? encodeVCFileURI(identity.getAssetPath()) : null;

	    return new AssetDTO(id, path, "com.adobe.versioncue");
	}

    /**
     * Null in, null out; otherwise only the token string is carried over.
     */
    protected LockTokenDTO convertLockToken(final LockToken lockToken) {
	    if (lockToken != null) {
	    	return new LockTokenDTO(lockToken.getToken());
	    }
	    return null;
	}

    protected static String encodeVCFileURI(final Path path) {
    	try {
    		return FILES_PROTOCOL + path.toString(UTF8, true);
    	}
    	catch (UnsupportedEncodingException e) {
    		return path.toString();
    	}
	}
    
    protected String encodeVCProjectURI(final Path path) {
    	try {
    		return PROJECT_PROTOCOL + path.toString(UTF8,true);
    	}
    	catch (UnsupportedEncodingException e) {
    		return path.toString();
    	}
	}

	/**
	 * Folds the requested DataTypes into the server's section bit mask, one bit per type that has
	 * its own section, while CONTENT and VERSION add nothing. For example {XMP, ICON} gives 0x400
	 * | 0x800 | 2 = 0xC02, and an empty set gives 2. A DataType not listed in the switch throws,
	 * so any new enum constant must be mapped here.
	 */
	protected int convertDataTypes(final DataTypes dataTypes) {
	    int sections = 0;
	    DataType currDataType = null;
	    for (final Iterator it = dataTypes.iterator(); it.hasNext(); ) {
	    	currDataType = (DataType) it.next();
	    	switch (currDataType) {
	        case BASIC :
	            sections |= 2;
	            break;
	        case ASSET_PROPERTY :
	            sections |= 4;
	            break;
	        case VERSION_PROPERTY :
	            sections |= 0x1000;
	            break;
	        case XMP :
	            sections |= 0x400;
	            break;
	        case CONTENT :
	            // do nothing the basic section is always returned
	            break;
	        case VERSION :
	            // do nothing the version section is always returned
	            break;
	        case ICON :
	            sections |= 0x800;
	            break;
	        default :
	            throw new AdobeDriveRuntimeException("Unknown DataTypes. Please update!");
	        }
	    }

	    // version cue by default always returns the basic section
	    return sections | 2;
	}

	/**
	 * Returns null when no parameters are given; otherwise the map from getParameter is copied
	 * into a new HashMap before wrapping, so changes to the DTO's map do not touch the map that
	 * getParameter returned.
	 */
	protected CustomParameterDTO convertCustomParameters(final CustomParameters customParameters) {
	    CustomParameterDTO parameterDTO = null;
	    if (customParameters != null) {
	    	parameterDTO = new CustomParameterDTO(CREATOR_ID, new HashMap(customParameters.getParameter()));
	    }
	    return parameterDTO;
	}

	/**
	 * Convenience entry that wraps the response and error converter in a plain DTOVisitor and
	 * drains the iterator through it. Each update instruction becomes a recipe on the response,
	 * and an error instruction for which the converter throws aborts the loop as a
	 * RemoteHandlerException.
	 */
	protected void convertInstructionDTOs(final IResultIterator<InstructionDTO> iterator,
	                                                 final RemoteResponse response,
	                                                 final IVersionCueErrorConverter converter)
	    throws RemoteHandlerException {
	    	DTOVisitor visitor = new DTOVisitor(response, converter);
	    	convertInstructionDTOs(iterator, visitor);
	}

	/**
	 * Instruction visitor that writes into one RemoteResponse. additionalParameter accumulates
	 * key/value instructions across the whole iteration and is read afterwards through
	 * getAdditionalParameter, so one instance serves one pass.
	 */
	protected class DTOVisitor implements IInstructionDTOVisitor {

	    private final RemoteResponse remoteResponse;

	    private Map<String, Object> additionalParameter;

		private final IVersionCueErrorConverter converter;

	    public DTOVisitor(final RemoteResponse remoteResponse, IVersionCueErrorConverter converter) {
	        this.remoteResponse = remoteResponse;
	        this.converter = converter;
	    }

	    /**
	     * Turns one update instruction into a recipe. The identification section gives id, URI and
	     * ETags, and the asset type picks a file recipe (version number 0 when the server sent
	     * none) or a container recipe. Each optional section is then copied onto the recipe, and
	     * the helpers skip any section that is absent.
	     */
	    public void visitUpdateInstruction(UpdateInstructionDTO updateInstruction)
	        throws InvocationTargetException {

	        IdentificationSectionDTO identificationSection = updateInstruction.getIdentificationSectionDTO();
	        BasicSectionDTO basicSection = updateInstruction.getBasicSectionDTO();
	        AssetPropertySectionDTO assetPropertySection = updateInstruction.getAssetPropertySectionDTO();
	        VersionPropertySectionDTO versionPropertySection = updateInstruction.getVersionPropertySectionDTO();
	        ThumbnailSectionDTO thumbnailSection = updateInstruction.getThumbnailSectionDTO();
	        XMPSectionDTO xmpSection = updateInstruction.getXmpSectionDTO();
	        Integer parentId;

	        Integer id = identificationSection.getId();
	        String assetId = id != null ? id.toString() : null;
	        // Resolved through the overridable getParentId so RootFolderDTOVisitor can pin the
	        // parent to the root id.
	        String parentId_s = getParentId(basicSection);
	        Path assetUri = convertVCUri(identificationSection);

	        // An asset whose URI is the bare root is the top collection of a project. When the
	        // basic section names a parent id, that id is looked up as a server project and its
	        // name is appended, so / becomes /Photos for a project named Photos.
	        if (Path.ROOT.equals(assetUri)) {
	        	// find out if this is the root collection and whether it should be named like the project
	        	parentId = basicSection.getParentId();
	        	if (parentId != null) {
		        	IServerProject project = getServerProject(parentId.toString());
		        	assetUri = assetUri.append(project.getName());
	        	}
	        }

	        String assetParentId = parentId_s != null ? parentId_s.toString() : null;
	        // convertVCType throws for unknown type codes, so an unexpected instruction aborts the
	        // whole conversion.
	        AssetType assetType = convertVCType(identificationSection);

	        ETags eTags = convertCacheFlags(identificationSection);
	        UpdateRecipe recipe = null;
	        final Integer versionNumber;
	        if (assetType == AssetType.FILE) {
	            versionNumber = identificationSection.getVersionNumber();
	            final Integer newVersionNumber = versionNumber != null? versionNumber : Integer.valueOf(0);
	        	recipe = createFileUpdateRecipe(assetId, assetUri, assetParentId, newVersionNumber, eTags);
	        } else {
	            recipe = createFileContainerUpdateRecipe(assetId, assetUri, assetParentId, eTags);
	        }
	        updateBasicSection(recipe, identificationSection, basicSection);
	        updateAssetPropertiesSection(recipe, assetPropertySection);
	        updateVerisonPropertiesSection(recipe, versionPropertySection);
	        updateThumbnailSection(recipe, thumbnailSection);
	        updateXMPSection(recipe, xmpSection);

	    }

	    /**
	     * Protected seam around RemoteResponse; a subclass can override it, or
	     * createFileUpdateRecipe below, to change which recipe the sections are written into.
	     */
	    protected UpdateRecipe createFileContainerUpdateRecipe(String assetId, Path assetUri, String assetParentId,
	    		ETags eTags) {
	    	return remoteResponse.createFileContainerUpdateRecipe(assetId, assetUri, assetParentId, eTags);
	    }
	    
	    protected UpdateRecipe createFileUpdateRecipe(String assetId, Path assetUri, String assetParentId, 
	    		Integer versionNumber, ETags eTags) {
	    	return remoteResponse.createFileUpdateRecipe(assetId, assetUri, assetParentId, versionNumber, eTags);
	    }

	    /**
	     * Get the ServerProject object if known, otherwise fetch it with a DTORequest from the VersionCue server
	     * and add it to the VersionCueHandlerFactory server project cache.
	     * @param remoteId
	     * @return the server project of <code>null</code> 
	     */
	    protected IServerProject getServerProject(String remoteId) {
	    	// Cache first: the factory is consulted by remote id, and the server is queried only
	    	// on a miss.
	    	IServerProject serverProject = getFactory().getServerProject(remoteId);
	    	
	    	if (serverProject == null) {
	    		IAssetService assetService = getFactory().getAssetService();
	    		try {
	    			// Requests the asset by numeric id, so remoteId must parse as an integer or
	    			// Integer.valueOf throws NumberFormatException.
	    			GetDTO getDTO = new GetDTO(new AssetDTO(Integer.valueOf(remoteId), null, null), 2);
		    		IResultIterator<InstructionDTO> instructions = assetService.get(ProgressMonitorFactory.getNullProgressMonitor(), new ParameterIterator(getDTO));
		    		try {
		    		while (instructions.hasNext()) {
		    			InstructionDTO instruction = instructions.next();
		    			
		    			// Each update instruction received is cached under its own id from the
		    			// identification section, and the last one becomes the return value.
		    			if (instruction instanceof UpdateInstructionDTO) {
		    				IdentificationSectionDTO identificationSection = ((UpdateInstructionDTO) instruction).getIdentificationSectionDTO();
		    				String projectId = identificationSection.getId().toString();
		    				BasicSectionDTO basicSectionDTO = ((UpdateInstructionDTO) instruction).getBasicSectionDTO();
		    				serverProject = new VersionCueHandlerFactory.ServerProject(identificationSection.getName(), 
		    						identificationSection.getParentUrl(), 
		    						(basicSectionDTO != null? basicSectionDTO.getProjectInfoText() : null));
		    				getFactory().addNewServerProject(projectId, serverProject);
		    			} 
		    			else if (instruction instanceof ErrorInstructionDTO) {
		    				ErrorInstructionDTO errorInstructionDTO = (ErrorInstructionDTO) instruction;
		    				throw new RemoteIOException(errorInstructionDTO.getStatusCode() + "  " + errorInstructionDTO.getMessage());
		    			}
		    		}
		    		} finally {
		    			// In the finally block, so the iterator is finished even when an error
		    			// instruction throws.
		    			instructions.done();
		    		}
	    		}
	    		catch (IOException e) {
	    			throw new RemoteIOException(e.getMessage(), e);
	    		}
	    	}
			// Null when the server answered without any update instruction.
			return serverProject;
		}

	    /**
	     * Copies the basic section into the recipe's basic data; the identification section is
	     * needed only to decide the HAS_ICON flag. Without a basic section the recipe gets no
	     * basic data at all.
	     */
	    private void updateBasicSection(final UpdateRecipe recipe,
	    								IdentificationSectionDTO identificationSection,
	                                    final BasicSectionDTO basicSection) {
	        if (basicSection != null) {
	            final Long creationDate = basicSection.getCreationDate();
	            final Long modificationDate = basicSection.getModificationDate();
	            final Long fileSize = basicSection.getFileSize();
	            // The version comment wins and the project info text is the fallback, which is how
	            // the text injected by RootFolderDTOVisitor reaches the root folder.
	            final String comment = getComment(basicSection);
	            final User modificationUser = convertUser(basicSection.getModificationUser());
	            final Visibility visibility = convertDeletedFlag(basicSection.isDeleted());
	            final Flags flags = convertFlags(identificationSection, basicSection.getFlags());
	            final MimeType mimeType = convertMimeType(basicSection.getMimeType());
	            final Lock lock = convertLock(basicSection.getLockDTO());
	            recipe.createBasicData(creationDate, modificationDate, fileSize, comment, modificationUser,
	                                   visibility, flags, mimeType, lock);
	        }
	    }

	    /**
	     * A present section whose property array is null still produces property data, with a null
	     * map; duplicate names keep the last value.
	     */
	    private void updateAssetPropertiesSection(final UpdateRecipe recipe,
	                                              final AssetPropertySectionDTO assetPropertySection) {
	        if (assetPropertySection != null) {
	            final AssetPropertyDTO[] propertyDTOs = assetPropertySection.getProperties();
	            Map properties = null;
	            if (propertyDTOs != null) {
	                properties = new HashMap();
	                for (final AssetPropertyDTO propertyDTO : propertyDTOs) {
	                    properties.put(propertyDTO.getName(), propertyDTO.getValue());
	                }
	            }
	            recipe.createPropertyData(properties);
	        }
	    }

	    /**
	     * Same rules as the asset property section: a null array gives a null map, and duplicate
	     * names keep the last value.
	     */
	    private void updateVerisonPropertiesSection(final UpdateRecipe recipe,
	                                                final VersionPropertySectionDTO versionPropertySection) {
	        if (versionPropertySection != null) {
	            final AssetPropertyDTO[] propertyDTOs = versionPropertySection.getProperties();
	            Map properties = null;
	            if (propertyDTOs != null) {
	                properties = new HashMap();
	                for (final AssetPropertyDTO propertyDTO : propertyDTOs) {
	                    properties.put(propertyDTO.getName(), propertyDTO.getValue());
	                }
	            }
	            recipe.createVersionPropertyData(properties);
	        }
	    }

	    /**
	     * XMP bytes are decoded as UTF-8; a section without bytes creates no XMP data.
	     */
	    private void updateXMPSection(final UpdateRecipe recipe, final XMPSectionDTO xmpSection) {
	        if (xmpSection != null) {
	            final byte[] xmp = xmpSection.getXmp();
	            if (xmp != null) {
	                recipe.createXMPData(decodeXMPContent(xmp));
	            }
	        }
	    }

	    /**
	     * A format name becomes an image MIME type, so "jpeg" gives image/jpeg; without a format
	     * the icon has no MIME type.
	     */
	    private void updateThumbnailSection(final UpdateRecipe recipe,
	                                        final ThumbnailSectionDTO thumbnailSection) {
	        if (thumbnailSection != null) {
	            final String thumbnailformat = thumbnailSection.getFormat();
	            MimeType mimeType = null;
	            if (thumbnailformat != null) {
	                mimeType = MimeType.valueOf("image/" + thumbnailformat);
	            }
	            final Icon icon;
	            // update type 2 means the thumbnail was deleted
	            if (thumbnailSection.getUpdateType() == 2) {
	                // Width and height of -1 with no data mark the icon as removed.
	                icon = new Icon(-1, -1, mimeType, null);
	            } else {
	                final int height = thumbnailSection.getHeight();
	                final int width = thumbnailSection.getWidth();
	                final ByteBuffer thumbnail = thumbnailSection.getThumbnail();
	                icon = new Icon(width, height, mimeType, thumbnail);
	            }
	            // The recipe always receives a single-element icon array.
	            recipe.createIconData(new Icon[]{icon});
	        }
	    }

	    private User convertUser(final UserDTO user) {
	        User nUser = null;
	        if (user != null) {
	            nUser = new User(user.getDisplayName());
	        }
	        return nUser;
	    }

	    public Visibility convertDeletedFlag(final boolean deleted) {
	        return deleted ? Visibility.DELETED : Visibility.VISIBLE;
	    }

	    /**
	     * Builds flags from two sources: the bit field of the basic section and the thumbnail
	     * cache string of the identification section. HAS_ICON is set only for files whose
	     * thumbnail cache does not end in "-0", so "4-2" sets it while "4-0" does not.
	     */
	    private Flags convertFlags(final IdentificationSectionDTO identificationSection, final Integer flags) {
	    	Flags flagTypes = new Flags();
	        if (flags != null) {
	            final int f = flags.intValue();
	            if ((f & FLAG_HAS_XMP) > 0) {
	                flagTypes.add(Flag.HAS_XMP);
	            }
	            if ((f & FLAG_IS_CAMERA_RAW) > 0) {
	                flagTypes.add(Flag.CAMERA_RAW);
	            }
	        }
	        
	        final String thumbnailCache = identificationSection.getThumbnailCache();
	        final AssetType assetType = convertVCType(identificationSection);
	        if (assetType == AssetType.FILE && thumbnailCache != null && !thumbnailCache.endsWith("-0")) {
	        	flagTypes.add(Flag.HAS_ICON);
	        }
	        return flagTypes;
	    }

	    /**
	     * The lock counts as held by the caller only when the server says the calling user owns it
	     * and the lock's client id equals this factory's client id. The same user holding the lock
	     * from another client id gives false.
	     */
	    private Lock convertLock(final LockDTO lock) {
	        Lock nLock = null;
	        if (lock != null) {
	            final LockToken lockToken = new LockToken(lock.getLockToken());
	            final User owner = convertUser(lock.getOwner());
	            final String remoteClientId = lock.getClientId();
	            final String localClientId = getFactory().getClientId();
	            boolean lockedByThisMachine = localClientId.equals(remoteClientId);
	            nLock = new Lock(lockToken, owner, lockedByThisMachine && lock.isCallingUserTheLockOwner());
	        }
	        return nLock;
	    }

	    private MimeType convertMimeType(final String mimeType) {
	        MimeType nMimeType = null;
	        if (mimeType != null) {
	            nMimeType = MimeType.valueOf(mimeType);
	        }
	        return nMimeType;
	    }

	    /**
	     * Returns null when no basic section was sent or the section carries no parent id.
	     */
	    protected String getParentId(final BasicSectionDTO basicSection) {
		    return basicSection != null && basicSection.getParentId() != null ? basicSection.getParentId().toString() : null;
		}

	    private String getComment(final BasicSectionDTO basicSection) {
	        String comment = basicSection.getVersionComment();
	        if (comment == null) {
	            comment = basicSection.getProjectInfoText();
	        }
	        return comment;
	    }

	    /**
	     * Null until at least one additional-parameter instruction has been visited.
	     */
	    public Map<String, Object> getAdditionalParameter() {
			return additionalParameter;
		}

		/**
		 * A later instruction with the same key overwrites the earlier value.
		 */
		public void visitAdditionalParamInstruction(AdditionalParamInstructionDTO additionalParamInstruction)
				throws InvocationTargetException {
			if (this.additionalParameter == null) {
				this.additionalParameter = new HashMap<String, Object>();
			}
			this.additionalParameter.put(additionalParamInstruction.getKey(), additionalParamInstruction.getValue());
		}

		/**
		 * The converter decides which codes are fatal; returning normally lets the remaining
		 * instructions run. A RemoteHandlerException it throws is wrapped because the visitor
		 * interface allows only InvocationTargetException, and convertInstructionDTOs unwraps it
		 * again.
		 */
		public void visitErrorInstruction(ErrorInstructionDTO errorInstruction) throws InvocationTargetException {
			try {
				converter.handleError(errorInstruction.getStatusCode(), errorInstruction.getMessage());
			}
			catch (RemoteHandlerException e) {
				throw new InvocationTargetException(e);
			}
		}

	}

	/**
	 * set the project info as comment to the root folder
	 */
	protected class RootFolderDTOVisitor extends DTOVisitor {

		public RootFolderDTOVisitor(final RemoteResponse remoteResponse, IVersionCueErrorConverter converter) {
			super(remoteResponse, converter);
		}
		
		/**
		 * Before delegating, the project's info text is written into the basic section, so
		 * getComment falls back to it when the root folder has no version comment. The project is
		 * found by the identification's project id, and a cache miss queries the server.
		 */
		public void visitUpdateInstruction(UpdateInstructionDTO rootFolderUI)
		        throws InvocationTargetException {
			IdentificationSectionDTO identificationSection = rootFolderUI.getIdentificationSectionDTO();
			String projectId = identificationSection.getProjectId().toString();
			IServerProject project = getServerProject(projectId);
			if (project != null && project.getProjectInfoText() != null && 
					rootFolderUI.getBasicSectionDTO() != null) {
				String projectInfoText = project.getProjectInfoText();
				rootFolderUI.getBasicSectionDTO().setProjectInfoText(projectInfoText);
			}
			super.visitUpdateInstruction(rootFolderUI);
		}

		/**
		 * Every update handled by this visitor is parented to the factory's root id, whatever the
		 * basic section says.
		 */
		protected String getParentId(final BasicSectionDTO basicData) {
			return VersionCueHandlerFactory.ROOT_ID;
		}

	}

	/**
	 * Replays recipes from one response into another. Only identification and basic data are
	 * copied, so property, XMP and icon data of the source recipe are not carried over.
	 */
	protected class RecipeCopyVisitor implements IChangeRecipeVisitor {

	    private RemoteResponse remoteResponse;

	    public RecipeCopyVisitor(final RemoteResponse response) {
	    	remoteResponse = response;
	    }

	    public void processUpdateRecipe(final UpdateRecipe getRecipe) {
	        final IdentificationData identificationData = getRecipe.getIdentificationData();
	        final String assetId = identificationData.getAssetId();
	        final Path assetUri = identificationData.getAssetUri();
	        final String parentId = identificationData.getParentId();
	        final AssetType assetType = identificationData.getAssetType();
	        final ETags eTags = identificationData.getETags();
	        final Integer versionNumber = identificationData.getVersionNumber();
	        final UpdateRecipe recipe;
	        // Anything other than FILE_CONTAINER is treated as a file here, while
	        // processDeleteRecipe treats anything other than FILE as a container.
	        if (assetType == AssetType.FILE_CONTAINER) {
	            recipe = remoteResponse.createFileContainerUpdateRecipe(assetId, assetUri, parentId, eTags);
	        } else {
	            recipe = remoteResponse.createFileUpdateRecipe(assetId, assetUri, parentId, versionNumber, eTags);
	        }
	        final BasicData basicData = getRecipe.getBasicData();
	        final long creationDate = basicData.getCreationDate();
	        final long modificationDate = basicData.getModificationDate();
	        final Long fileSize = basicData.getFileSize();
	        final String comment = basicData.getComment();
	        final User modificationUser = basicData.getModificationUser();
	        final Visibility visibility = basicData.getVisibility();
	        final Flags flags = basicData.getFlags();
	        final MimeType mimeType = basicData.getMimeType();
	        final Lock lock = basicData.getLock();
	        recipe.createBasicData(creationDate, modificationDate, fileSize, comment, modificationUser, visibility,
	                flags, mimeType, lock);
	    }

	    public void processDeleteRecipe(final DeleteRecipe getRecipe) throws ModelException {
	        final IdentificationData identificationData = getRecipe.getIdentificationData();
	        final String assetId = identificationData.getAssetId();
	        final Path assetUri = identificationData.getAssetUri();
	        final String parentId = identificationData.getParentId();
	        final AssetType assetType = identificationData.getAssetType();
	        final ETags eTags = identificationData.getETags();
	        if (assetType == AssetType.FILE) {
	        	remoteResponse.createFileDeleteRecipe(assetId, assetUri, parentId, eTags);
	        } else {
	        	remoteResponse.createFileContainerDeleteRecipe(assetId, assetUri, parentId, eTags);
	        }
	    }

	}

	/**
	 * Callback for server error instructions: throwing aborts the conversion, and returning lets
	 * the remaining instructions be processed.
	 */
	protected interface IVersionCueErrorConverter {
		public void handleError(final int code, final String message) throws RemoteHandlerException;
		
	}
	
    /**
     * The asset path is the parent URL with the asset name appended.
     */
    protected Path convertVCUri(IdentificationSectionDTO identificationSection) {
	    byte[] parentUri = identificationSection.getParentUrl();
	    String name = identificationSection.getName();
	    return convertVCUri(parentUri, name);
	}

    /**
     * With no parent URL the name alone is turned into an absolute path.
     */
    protected Path convertVCUri(byte[] parentUri, String name) {
	    Path path = convertVCUri(parentUri);
	    if (path != null) {
	    	return path.append(name,false);
	    }
	    return Path.newInstance(name,false).forceAbsolute();
	}

 
    protected Path convertVCUri(byte[] vcPath) {
	    Path path = null;
	    if (vcPath != null) {
	        String uri = new String(vcPath);
	        uri = uri.substring(8); //files://
	        try {
	        	path = Path.newInstance(uri, UTF8);
            } catch (UnsupportedEncodingException e) {
            }
	        // ensure that this is an absolute path
	        path = path.forceAbsolute();
	    }
	    return path;
	}

    protected AssetType convertVCType(final IdentificationSectionDTO identificationSection) {
	    return convertVCType(identificationSection.getType());
	}

    /**
     * Maps server type codes to asset types: 3 and 7 are containers, 6 and 10 are files. Any other
     * code throws, so callers never receive a null type.
     */
    protected AssetType convertVCType(int assetTypes) {
	    switch (assetTypes) {
	        case 3:
	        case 7:
	            return AssetType.FILE_CONTAINER;
	
	        case 6:
	        case 10:
	            return AssetType.FILE;
	
	        default:
	            throw new AdobeDriveRuntimeException("unknown asset type : " + assetTypes);
	    }
	}

    /**
     * Collects one ETag per data type from the cache strings of the identification section. Null
     * strings are skipped, so the result holds only the types the server reported.
     */
    protected ETags convertCacheFlags(final IdentificationSectionDTO identificationSection) {
		ETags eTags = new ETags();
	    final String basicCache =  identificationSection.getBasicCache();
	    final String contentCache = identificationSection.getContentCache();
	    final String assetPropertyCache = identificationSection.getAssetPropertyCache();
	    final String versionPropertyCache = identificationSection.getVersionPropertyCache();
	    final String xmpCache = identificationSection.getXmpCache();
	    final String thumbnailCache = identificationSection.getThumbnailCache();
	    final String versionsCache = identificationSection.getVersionsCache();
	    addVCCacheToETags(eTags, DataType.BASIC, basicCache);
	    addVCCacheToETags(eTags, DataType.CONTENT, contentCache);
	    addVCCacheToETags(eTags, DataType.ASSET_PROPERTY, assetPropertyCache);
	    addVCCacheToETags(eTags, DataType.VERSION_PROPERTY, versionPropertyCache);
	    addVCCacheToETags(eTags, DataType.XMP, xmpCache);
	    addVCCacheToETags(eTags, DataType.ICON, thumbnailCache);
	    addVCCacheToETags(eTags, DataType.VERSION, versionsCache);
	    return eTags;
	}

	/**
	 * Packs a "major-minor" cache string into one long, with major in the high 32 bits and minor
	 * in the low. For "3-5", 3 << 32 = 12884901888, plus 5 gives 12884901893. A string that starts
	 * with the delimiter yields ETag 0.
	 */
	protected void addVCCacheToETags(ETags eTags, DataType dataType, String cache) {
	    if (cache != null) {
	        long eTag = 0;
	        final int pos = cache.indexOf(CACHE_DELIMITER);
	        if (pos != 0) {
	            final String majorString = cache.substring(0, pos);
	            final String minorString = cache.substring(pos + 1);
	            final long major = Integer.parseInt(majorString);
	            final long minor = Integer.parseInt(minorString);
	            eTag = major;
	            eTag = (eTag << 32) + minor;
	        }
	        eTags.put(dataType, new ETag(eTag));
	    }
	}

	/**
	 * Null XMP gives null; otherwise the content is UTF-8 encoded and wrapped by ByteBuffer.wrap,
	 * which shares the array rather than copying it.
	 */
	public ByteBuffer convertXMP(final XMP xmp) {
	    if (xmp == null) {
	        return null;
	    }
	    final String content = xmp.getContent();
	    final ByteBuffer buffer = ByteBuffer.wrap(encodeXMPContent(content));
	    return buffer;
	}

	/**
	 * Drains the iterator through the visitor and always calls done(), even on failure. Visitor
	 * methods can only throw InvocationTargetException, so the cause is unwrapped: a
	 * RemoteHandlerException is rethrown as it is, and anything else becomes an
	 * AdobeDriveRuntimeException.
	 */
	protected void convertInstructionDTOs(
	
	    final IResultIterator<InstructionDTO> iterator,
	    final IInstructionDTOVisitor visitor)
	    throws RemoteHandlerException {
	    try {
	        while (iterator.hasNext()) {
	            final InstructionDTO instructionDTO = iterator.next();
	            try {
	                instructionDTO.accept(visitor);
	            } catch (final InvocationTargetException e) {
	                final Throwable t = e.getCause();
	                if (t instanceof RemoteHandlerException) {
	                    throw (RemoteHandlerException) t;
	                } else {
	                    throw (new AdobeDriveRuntimeException(t));
	                }
	            }
	        }
	    } finally {
	        iterator.done();
	    }
	}

	/**
	 * UTF-8 counterpart of encodeXMPContent. Since every Java runtime must support UTF-8, the null
	 * return in the catch is not expected to occur.
	 */
	protected XMP decodeXMPContent(final byte[] content) {
	    try {
	        return new XMP(new String(content, UTF8));
	    } catch (final UnsupportedEncodingException e) {
	        return null;
	    }
	}

	protected byte[] encodeXMPContent(final String content) {
	    try {
	        return content.getBytes(UTF8);
	    } catch (final UnsupportedEncodingException e) {
	        return null;
	    }
	}

}
