/*
 * Imports one project from the migration endpoint's zip stream into this server. executeItem picks
 * a free project name, requests the zip, and reads two entries in order: backupMetaData.xml, which
 * restoreMetadata turns into the project's metadata, and content, a listing whose lines
 * restoreAssets resolves to local files and writes into the matching asset versions. The metadata
 * is committed and a fresh unit of work put into the context before any content is written, and
 * each content file is then committed on its own. Progress is counted in bytes, scaled into
 * Integer.MAX_VALUE units through the shared workScale field. On failure the partly imported
 * project is deleted under its possibly renamed name.
 */
package com.adobe.versioncue.controller.migration.inbound;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.controller.backup.internal.ProjectImport;
import com.adobe.versioncue.controller.backup.internal.ProjectImportUpgrade;
import com.adobe.versioncue.controller.backup.internal.helper.DigesterListener;
import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.controller.metadata.IMetadataController;
import com.adobe.versioncue.controller.migration.MigrationException;
import com.adobe.versioncue.controller.migration.ProjectInfo;
import com.adobe.versioncue.controller.migration.internal.MigrationControllerCall;
import com.adobe.versioncue.controller.migration.internal.MigrationControllerComponent;
import com.adobe.versioncue.controller.project.IProjectController;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.Core;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.logging.ILog;
import com.adobe.versioncue.core.progress.ProgressMonitorFactory;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.accesscontrol.UserFactory;
import com.adobe.versioncue.model.asset.AssetFactory;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetContainer;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IAssetVisitor;
import com.adobe.versioncue.model.asset.IChangelist;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.asset.IVersionedAsset;
import com.adobe.versioncue.model.asset.ProjectFactory;
import com.adobe.versioncue.model.asset.events.EventTransaction;
import com.adobe.versioncue.model.asset.events.IAssetChangeEvent;
import com.adobe.versioncue.model.asset.events.IAssetChangeEventFilter;
import com.adobe.versioncue.model.asset.events.IAssetChangeListener;
import com.adobe.versioncue.model.asset.events.IContentSaveEvent;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.internal.asset.Asset;
import com.adobe.versioncue.persistence.IUnitOfWork;
import com.adobe.versioncue.utils.CountingInputStream;
import com.adobe.versioncue.utils.NonClosingInputStream;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.eclipse.core.runtime.IProgressMonitor;

public class BauhausImportProjectCall extends MigrationControllerCall {

	/**
	 * Used for the buffered streams and for the buffer that drains the response.
	 */
	private static final int IO_BUFFER_SIZE = 16384;

	/**
	 * Progress units per byte; it stays 0 until restoreMetadata sets it, so workSize returns 0
	 * before then.
	 */
	private double workScale = 0;

	public BauhausImportProjectCall() {
		super("bauhausImportProject", "fktname_bauhaus_importproject", false);
	}

	/**
	 * Rejects anything but a Params with a non-null ProjectInfo, since executeItem casts to Params
	 * and dereferences the ProjectInfo without further checks.
	 */
	protected void validateParameter(IControllerParams parameter) throws IllegalArgumentException {
		checkInstanceOf(parameter, Params.class);
		Params p = (Params) parameter;
		checkNotNull(p.getProjectInfo(), "project info");
	}

	protected Object executeItem(IProcessContext context, IProgressMonitor progress,
			IControllerParams parameter) throws BauhausException {
		boolean success = false;
		ProjectInfo projectInfo = ((Params) parameter).getProjectInfo();
		boolean withUserAssignments = ((Params) parameter).isWithUserAssignments();

		// The total is Integer.MAX_VALUE so that byte counts scaled by workScale fill the bar in
		// proportion; the task name is set on the next line instead.
		progress.beginTask(null, Integer.MAX_VALUE);
		progress.setTaskName(localize(context, "inbound.projectmigration", projectInfo.getName()));
		HttpURLConnection con = null;
		InputStream in = null;
		try {
			checkSystemFunctionRight(context);

			// This changes projectInfo's name, so the restored project and the cleanup in the
			// finally block both use the free name.
			ensureUniqueName(context, projectInfo);

			StringBuffer url = new StringBuffer(
					"http://localhost:3703/migrate/project?protocol=1&id=");
			url.append(projectInfo.getId());
			if (withUserAssignments)
				url.append("&users=true");
			try {
				con = (HttpURLConnection) new URL(url.toString()).openConnection();
			} catch (ClassCastException e) {
				throw new MigrationException(createErrorStatus(context, -1,
						"inbound.nohttpurlconnection", null, e));
			}

			// The content type must equal application/zip exactly, so a value with parameters
			// appended is rejected too; the error status carries the code, message and type.
			if (con.getResponseCode() != HttpURLConnection.HTTP_OK
					|| !con.getContentType().equals("application/zip")) {
				throw new MigrationException(createErrorStatus(context, -1, "badhttpresponse",
						new Object[]{Integer.toString(con.getResponseCode()),
								con.getResponseMessage(), con.getContentType()}));
			}

			in = new BufferedInputStream(con.getInputStream(), IO_BUFFER_SIZE);
			// The entries are consumed strictly in stream order: the metadata first, then the
			// content listing.
			ZipInputStream zin = new ZipInputStream(in);
			
			ProjectImport projectImport = restoreMetadata(context, progress, projectInfo, zin);
			ProjectImportUpgrade.upgradeProject(context, projectImport);
			ProjectImportUpgrade.convertProperties(context, projectImport);
			// Commits the restored metadata and replaces the context's unit of work with a new one
			// from the same parent, which the following steps then use.
			IUnitOfWork uow = (IUnitOfWork) context.getAttribute(IUnitOfWork.class);
			uow.commitAndRelease();
			context.addAttribute(IUnitOfWork.class, uow.getParent().acquireUnitOfWork());

			IProject project = (IProject) WrapManager.getInstance().normalizeObject(
					projectImport.getProject());

			// avoid tampering with the metadata driver
			EventTransaction.getCurrent().addNextEventFilter(new IAssetChangeEventFilter() {
				// Matches only content-save events from saveContent, which writeAssetVersion
				// triggers for every restored file; for those the result depends only on whether
				// the listener is an IMetadataController, and every other event gets false.
				public boolean filterEvent(IAssetChangeEvent event, IAssetChangeListener listener) {
					if ((event instanceof IContentSaveEvent)
						&& event.getFunctionName().equals("saveContent"))
						return !(listener instanceof IMetadataController);
					else
						return false;
				}
			});
			restoreAssets(context, progress, zin, project);
			
			ProjectImportUpgrade.saveSiteServersettings(context, projectImport);
			
			// The project is enabled only after its contents and site server settings are in
			// place.
			project.setEnabled(true);
			// From here on the finally block no longer deletes the project, even if draining the
			// response fails.
			success = true;
			
			// avoid terminating stream until client has read all data
			byte[] dump = new byte[IO_BUFFER_SIZE];
			try {
				while (in.read(dump) != -1);
				con.disconnect();
			} catch (IOException e) {
			}
			
			return project;
		} catch (IOException e) {
			// Read and parse failures, including those from restoreAssets, are reported as a
			// system error.
			throw new MigrationException(createErrorStatus(context, -1, "system_error", null, e));
		} catch (InvocationTargetException e) {
			throw new MigrationException(createErrorStatus(context, -1, "system_error", null, e));
		} finally {
			progress.done();
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
			if (con != null)
				con.disconnect();
			// Uses projectInfo's current name, which ensureUniqueName may have changed, so a
			// project that already existed under the original name is not the target. Errors while
			// deleting are only logged, which lets the original exception propagate.
			if (!success) {
				try {
					deleteFailedProject(context, projectInfo.getName());
				} catch (Exception e) {
					getLog().warning(this,
							"Could not delete failed migration of: " + projectInfo.getName(), e);
				}
			}
		}
	}

	/**
	 * Append numbering in parentheses if project names collide, e. g.
	 * `Foundation (3)'.
	 */
	private void ensureUniqueName(IProcessContext context, ProjectInfo projectInfo)
			throws BauhausException {
		// Example: if Foundation and Foundation (2) both exist, the loop tries Foundation (2) and
		// then Foundation (3), which is free; numbering starts at 2 because number is incremented
		// before it is used.
		String name = projectInfo.getName();
		StringBuffer newName = new StringBuffer(name.length() + 4);
		IProject oldProject = ProjectFactory.findByName(context, name);
		int number = 1;
		while (oldProject != null) {
			++number;
			newName.setLength(0);
			newName.append(name).append(" (").append(number).append(')');
			projectInfo.setName(newName.toString());
			oldProject = ProjectFactory.findByName(context, newName.toString());
		}
	}

	/**
	 * Remove the imported data in case of error.
	 */
	private void deleteFailedProject(IProcessContext context, String projectName)
			throws ComponentException, BauhausException, InvocationTargetException {
		IProjectController controller = (IProjectController) ControllerCore.getInstance().getController(IProjectController.class);
		IProgressMonitor monitor = ProgressMonitorFactory.getNullProgressMonitor();
		// The lookup is by name, so it yields null when the failure came before any project was
		// created.
		final IProject project = controller.findProjectByName(context, monitor, projectName);
		if (project == null)
			// there is nothing to remove
			return;
		// Before deletion every asset and container is pointed back at the found project through
		// setProject; a ModelException is wrapped in InvocationTargetException so that it can pass
		// through the visitor.
		project.accept(new IAssetVisitor() {
			public boolean visitAssetContainer(IAssetContainer container)
					throws InvocationTargetException {
				fixUp(container);
				return true;
			}

			public void visitAsset(IAsset asset) throws InvocationTargetException {
				fixUp(asset);
			}

			public void visitAssetContainerFinished(IAssetContainer container)
					throws InvocationTargetException {
			}

			private void fixUp(IAsset iAsset) throws InvocationTargetException {
				// Only Asset instances are given the project; other implementations are skipped.
				if (!(iAsset instanceof Asset))
					return;
				Asset asset = (Asset) WrapManager.getInstance().normalizeObject(iAsset);
				try {
					asset.setProject(project);
				} catch (ModelException e) {
					throw new InvocationTargetException(e);
				}
			}
		});
		// unregister with context so that the unit of work gets flushed here
		IUnitOfWork uow = (IUnitOfWork) context.removeAttribute(IUnitOfWork.class);
		uow.commitAndRelease();
		controller.deleteProject(context, monitor, project, true);
	}

	/**
	 * Parses the first zip entry into a ProjectImport, removes its empty active changelist, and
	 * sets workScale from the project's disk usage plus the size of the metadata.
	 */
	private ProjectImport restoreMetadata(IProcessContext context, IProgressMonitor progress,
			ProjectInfo projectInfo, ZipInputStream zin) throws BauhausException, IOException {
		ZipEntry entry = zin.getNextEntry();
		// The metadata must be the very first entry; a missing or misnamed entry aborts the
		// import.
		if (entry == null || !entry.getName().equals("backupMetaData.xml"))
			throw new MigrationException(createErrorStatus(context, -1, "inbound.nometadata", null));

		// The creation user becomes the owner if a user with that name exists here; otherwise the
		// calling user owns the project.
		IUser owner = UserFactory.findByName(context, projectInfo.getCreationUser());
		if (owner == null)
			owner = getContextUser(context);
		ProjectRestorer projectRestorer = new ProjectRestorer(new DigesterListener(context), owner,
				projectInfo.getName(), true);
		// close the zip entry but not the zip stream
		NonClosingInputStream in = new NonClosingInputStream(new BufferedInputStream(zin,
				IO_BUFFER_SIZE));
		// Counts the metadata bytes read, which feed the progress scaling below.
		CountingInputStream cin = new CountingInputStream(in);
		long startTime = Core.milliTime();
		ProjectImport projectImport = (ProjectImport) projectRestorer.execute(cin);
		// Closing only the entry, not the stream, leaves zin positioned for the next entry, which
		// restoreAssets reads.
		zin.closeEntry();
		if (projectImport == null)
			throw new MigrationException(createErrorStatus(context, -1, "inbound.metadata", null));
		// this is a special case where we do not keep the web site ids,
		// so projects have to be converted to quasi-projects for this case
		ProjectImportUpgrade.convertWebSiteToProject(context, projectImport.getProject());
		long endTime = Core.milliTime();
		// The duration is logged in whole seconds, so 2500 ms shows as 2.
		if (getLog().getLevel() == 1) {
			StringBuffer msg = new StringBuffer("Digester: ");
			msg.append((endTime - startTime) / 1000).append(" seconds.");
			getLog().debug(this, msg.toString());
		}

		// delete dangling changelists
		IChangelist list = projectImport.getActiveChangelist();
		// An active changelist that still holds versions aborts the import; otherwise the list is
		// deleted.
		if (list != null && list.versions().length != 0)
			throw new MigrationException(createErrorStatus(context, -1, "inbound.metadata", null));
		getUnitOfWork(context).deleteObject(list);

		// Example: a disk usage of 1,000,000 bytes plus 48,576 metadata bytes gives 1,048,576, so
		// the scale is about 2048 units per byte and the whole import adds up to about
		// Integer.MAX_VALUE.
		workScale = Integer.MAX_VALUE / (double) (projectInfo.getDiskUsage() + cin.getCount());
		// The metadata bytes are credited at once.
		progress.worked(workSize(cin.getCount()));
		return projectImport;
	}

	/**
	 * Writes file contents into the new project's asset versions, driven by the content entry, and
	 * fails if any collected version gets no content.
	 */
	private void restoreAssets(IProcessContext context, IProgressMonitor progress,
			ZipInputStream zin, IProject newProject) throws MigrationException, IOException {
		// Maps a physical location to a one-element array with the version id; entries are removed
		// as files are written, so whatever is left at the end never got its content.
		Map assetMap = new HashMap();
		try {
			newProject.accept(new AssetCollectionVisitor(assetMap));
		} catch (InvocationTargetException e) {
			throw new MigrationException(createErrorStatus(context, -1,
					"inbound.assetcollection", null, e));
		}
		long startTime = Core.milliTime();
		ZipEntry entry = zin.getNextEntry();
		if (entry == null || !entry.getName().equals("content")) {
			getLog().error(this, "Project Migration: content file listing missing.");
			throw new MigrationException(createErrorStatus(context, -1, "inbound.nometadata", null));
		}

		// UTF-8 must be specified or non-ascii content will be read incorrectly.
		BufferedReader r = new BufferedReader(new InputStreamReader(zin, "UTF-8"));
		// The first line of the listing is a base directory; each later line is a location
		// relative to it and also the key into assetMap.
		File vc1Content = new File(r.readLine());
		for (String location; (location = r.readLine()) != null;) {
			File file = new File(vc1Content, location);
			// A listed file that is absent on disk aborts the import.
			if (!file.isFile()) {
				getLog().error(this, "VC1 content file missing: " + location);
				throw new MigrationException(createErrorStatus(context, -1, "inbound.metadata",
						null));
			}

			// some files are older versions, the database has only the active
			// version
			Integer id[] = (Integer[]) assetMap.get(location);
			// A location with no map entry is only logged and skipped.
			if (id == null) {
				getLog().error(this, "Unused asset: " + location);
				continue;
			}

			IAssetVersion[] versions;
			try {
				versions = AssetFactory.findVersionsByIds(context, id);
			} catch (ModelException e) {
				throw new MigrationException(createErrorStatus(context, -1, "system_error", null, e));
			}
			InputStream in = new FileInputStream(file);
			try {
				// Only the first version found is written; an empty result or a failed write
				// aborts the import.
				if (versions.length == 0
						|| !writeAssetVersion(versions[0], in, getUnitOfWork(context)))
					throw new MigrationException(createErrorStatus(context, -1,
							"inbound.writeassetversion", new Object[] {location}));
			} finally {
				// Only the file stream is closed here, so the zip stream stays usable for the next
				// line.
				in.close();
			}
			// Credits the file's length in bytes, scaled by workScale.
			progress.worked(workSize(file.length()));
			assetMap.remove(location);
		}
		long endTime = Core.milliTime();
		if (getLog().getLevel() == 1) {
			StringBuffer msg = new StringBuffer("Assets: ");
			msg.append((endTime - startTime) / 1000).append(" seconds.");
			getLog().debug(this, msg.toString());
		}
		// The leftover locations, joined with spaces, name the versions whose content never
		// arrived.
		if (assetMap.size() > 0) {
			StringBuffer assetList = new StringBuffer();
			for (Iterator i = assetMap.keySet().iterator(); i.hasNext();) {
				String location = (String) i.next();
				assetList.append(location).append(' ');
			}
			throw new MigrationException(createErrorStatus(context, -1,
					"inbound.missingassetversions", new Object[] {assetList.toString()}));
		}
	}

	/**
	 * Clears the version's physical location, saves the stream as its content, writes back the
	 * modification date as read after the save, and commits while resuming the same unit of work,
	 * so each file is persisted before the next one. I/O and model errors are logged and returned
	 * as false.
	 */
	private boolean writeAssetVersion(IAssetVersion assetVersion, InputStream contentStream,
			IUnitOfWork unitOfWork) {
		try {
			assetVersion.setPhysicalLocation(null);
			assetVersion.saveContent(contentStream, new Long(0));
			assetVersion.setModificationDate(assetVersion.getModificationDate());
			unitOfWork.commitAndResume();
			return true;
		} catch (IOException e) {
			getLog().error(this, "writeAssetVersion() failed.", e);
			return false;
		} catch (ModelException e) {
			getLog().error(this, "writeAssetVersion() failed.", e);
			return false;
		}
	}

	/**
	 * Turns bytes into progress units, truncating toward zero; for example, 4096 bytes at
	 * 2147483647/1048576 per byte give 8,388,607.
	 */
	private int workSize(long bytes) {
		return (int) (bytes * workScale);
	}

	private ILog getLog() {
		return MigrationControllerComponent.getInstance().getLog();
	}

	/**
	 * Parameter object for executeItem: the project to import and whether user assignments are
	 * requested, which adds users=true to the request.
	 */
	public static final class Params implements IControllerParams {
		private ProjectInfo projectInfo;
		private boolean withUserAssignments;

		public Params(ProjectInfo projectInfo, boolean withUserAssignments) {
			this.projectInfo = projectInfo;
			this.withUserAssignments = withUserAssignments;
		}

		public ProjectInfo getProjectInfo() {
			return projectInfo;
		}

		public boolean isWithUserAssignments() {
			return withUserAssignments;
		}
	}

	/**
	 * Fills the given map with the version id for the physical location of every non-deleted
	 * version of every versioned asset; it always descends into containers.
	 */
	private static final class AssetCollectionVisitor implements IAssetVisitor {
		private final Map assets;

		private AssetCollectionVisitor(Map assets) {
			this.assets = assets;
		}

		public boolean visitAssetContainer(IAssetContainer container)
				throws InvocationTargetException {
			return true;
		}

		public void visitAsset(IAsset asset) throws InvocationTargetException {
			try {
				if (asset instanceof IVersionedAsset) {
					IVersionedAsset versionedAsset = (IVersionedAsset) asset;
					IAssetVersion[] assetVersions = versionedAsset.versions();
					// Walks the versions from last to first, so if two versions share a location,
					// the one with the lower index is put last and wins.
					for (int i = assetVersions.length - 1; i >= 0; --i) {
						IAssetVersion assetVersion = assetVersions[i];
						if (assetVersion.isDeleted())
							continue;
						assets.put(assetVersion.getPhysicalLocation(),
								new Integer[] {assetVersion.getVersionId()});
					}
				}
			} catch (ModelException e) {
				// Wrapped so that the failure can pass through the visitor interface;
				// restoreAssets reports it as an asset collection error.
				throw new InvocationTargetException(e);
			}
		}

		public void visitAssetContainerFinished(IAssetContainer container)
				throws InvocationTargetException {
		}
	}
}
