package com.adobe.versioncue.wire.asset;

import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.versioncue.serialization.IParameterIterator;
import com.adobe.versioncue.serialization.IResultIterator;
import com.adobe.versioncue.serialization.ParameterIterator;
import com.adobe.versioncue.wire.asset.dto.AssetResultItemDTO;
import com.adobe.versioncue.wire.asset.dto.MoveDTO;
import com.adobe.versioncue.wire.asset.dto.MoveResultDTO;
import com.adobe.versioncue.wire.asset.internal.ResultIteratorWrapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The Class LocalAssetAdapter.
 */
public class LocalAssetAdapter extends AssetServiceAdapter
{

	/**
	 * Instantiates a new local asset adapter.
	 * 
	 * @param assetService
	 *            the asset service
	 */
	public LocalAssetAdapter(final IAssetService assetService)
	{
		super(assetService);
	}

	/**
	 * Instantiates a new local asset adapter.
	 * 
	 * @param ps
	 *            the ps
	 */
	public LocalAssetAdapter(final IProjectService ps)
	{
		super(ps);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.adobe.versioncue.wire.asset.AssetServiceAdapter#move(com.adobe.drive.core.progress.
	 * IProgressMonitor, com.adobe.versioncue.serialization.IParameterIterator)
	 */
	@Override
	public IResultIterator<MoveResultDTO> move(final IProgressMonitor monitor, final IParameterIterator<MoveDTO> params)
			throws IOException
	{
		// The parameter count only sizes the list, since filtered entries never reach it.
		final List<MoveDTO> serverAssets = new ArrayList<MoveDTO>(params.getParameterCount());
		while (params.hasNext())
		{
			final MoveDTO moveDTO = params.next();
			// Assets of type 15 are left out of the move.
			if (moveDTO.getAssetDTO().getType() != 15)
			{
				serverAssets.add(moveDTO);
			}
		}

		final List<MoveResultDTO> assetList = new ArrayList<MoveResultDTO>();
		IResultIterator<MoveResultDTO> it = null;
		// Actual asset move by web service
		if (serverAssets.size() > 0)
		{
			IParameterIterator<MoveDTO> pi = new ParameterIterator<MoveDTO>(serverAssets.toArray(new MoveDTO[] {}));
			it = super.move(monitor, pi);
		}

		// Empty result if nothing was passed on to the service
		if (it == null)
		{
			assetList.add(new MoveResultDTO(new AssetResultItemDTO[] {}, 0));
			it = new ResultIteratorWrapper<MoveResultDTO>(assetList);
		}

		return it;
	}

}
