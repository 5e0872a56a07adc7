package com.adobe.drive.internal.provider.versioncue;

import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.drive.data.model.metadata.XMPMetadataTypeEnum;
import com.adobe.versioncue.serialization.IResultIterator;
import com.adobe.versioncue.serialization.ParameterIterator;
import com.adobe.versioncue.wire.asset.AssetServiceFactory;
import com.adobe.versioncue.wire.asset.dto.AssetDTO;
import com.adobe.versioncue.wire.asset.dto.SetXMPDTO;
import com.adobe.versioncue.wire.asset.dto.SetXMPResultDTO;
import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Map;

/**
 * This class provides implementation for setting the XMP metadata of an asset.
 */
public class SetXMPProvider extends Provider {

	/**
	 * Model updater.
	 */
	private final ModelUpdaterWrapper modelUpdater;

	/**
	 * @param provider
	 *            VersionCue provider
	 * @param modelUpdater
	 *            model updater
	 */
	public SetXMPProvider(VersionCueProvider provider, ModelUpdaterWrapper modelUpdater) {
		super(provider);
		this.modelUpdater = modelUpdater;
	}

	/**
	 * Invoke the web service set xmp and update the model with the returned
	 * asset. Returns the given asset unchanged if the service returns no
	 * result.
	 */
	public IAsset setXMP(IProgressMonitor monitor, IAsset fromAsset, XMPMetadataTypeEnum type, ByteBuffer xmp, ICustomParameter param) throws DriveException {
		AssetDTO fromAssetDto = ProviderUtils.createAssetDTO(fromAsset);

		// passed set xmp params
		CustomParameterDTO customParamDto = null;
		// Without a custom parameter the DTO stays null and is sent as null.
		if (param != null) {
			Map<String, Object> params = param.getParameterMap();
			customParamDto = new CustomParameterDTO(param.getCreatorId(), params);
		}

		// type must be non-null. Its getType() value is what goes over the wire.
		SetXMPDTO setXMPDTO = new SetXMPDTO(fromAssetDto, xmp, type.getType(), customParamDto);

		// Invoke web service 'set xmp'
		IMountPoint endPoint = fromAsset.getMountPoint();
		IResultIterator<SetXMPResultDTO> resultIterator = null;
		try {
			resultIterator = AssetServiceFactory.getAssetServiceAdapter(getAssetService(endPoint))
					.setXMP(monitor, new ParameterIterator(setXMPDTO));
			SetXMPResultDTO resultItemDto = null;
			// Only the first result is read. If the service returns none, fromAsset is returned
			// unchanged and the model is not updated.
			if (resultIterator.hasNext()) {
				resultItemDto = resultIterator.next();
				// Any non-zero status code fails the call. The message includes the code. No model
				// update happens in that case.
				if (resultItemDto.getStatusCode() != 0) {
					throw new DriveException(ErrorCodeEnum.VERSION_PROMOTION_FAILED, "Error set xmp " + fromAsset.toString() + " :" + resultItemDto.getStatusCode());
				} else {
					// fromAsset is replaced by the asset the model updater returns, so the caller
					// gets the updated model object.
					fromAsset = modelUpdater.updateAsset(endPoint, resultItemDto.getAssetResultItemDTO());
				}
			}

			return fromAsset;
		} catch (IOException e) {
			throw new DriveException(ErrorCodeEnum.PROVIDER_IO_ERROR, e);
		} finally {
			// The iterator is null if the service lookup or call threw. Otherwise done() is called
			// on every exit path.
			if (resultIterator != null) {
				resultIterator.done();
			}
		}
	}
}
