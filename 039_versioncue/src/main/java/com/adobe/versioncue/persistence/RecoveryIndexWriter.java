package com.adobe.versioncue.persistence;

import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetContainer;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IAssetVisitor;
import com.adobe.versioncue.model.asset.IFileItem;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.asset.IVersionedAsset;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.util.Comparator;
import java.util.Iterator;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * This class is used to write information about the files to be backed up.
 */
public class RecoveryIndexWriter implements IRecoveryIndexWriter {
	/**
	 * The writer used to write the information to.
	 */
	private BufferedWriter writer;
	
	/* (non-Javadoc)
	 * @see com.adobe.versioncue.persistence.IRecoveryIndexWriter#setWriter(java.io.Writer)
	 */
	public void setWriter(Writer writer) {
		assert writer != null : "theWriter != null";
		this.writer = new BufferedWriter(writer);
	}
	
	/* (non-Javadoc)
	 * @see com.adobe.versioncue.persistence.IRecoveryIndexWriter#write(com.adobe.versioncue.model.asset.IProject)
	 */
	public void write(IProject project) throws IOException, ModelException {
		assert writer != null : "writer != null";
		assert project != null : "project != null";
		try {
			// Keys are URI paths, so lines come out sorted by path. A repeated path keeps only the
			// last value put.
			final SortedMap map = new TreeMap(new Comparator() {
				public boolean equals(Object obj) {
					return false;
				}
		
				public int compare(Object o1, Object o2) {
					return ((String)o1).compareTo((String)o2);
				}
		
			});
			IAssetVisitor visitor = new IAssetVisitor() {
				
				/**
				 * Visits an asset container.
				 *
				 * @param container a container in the asset tree.
				 * @return always false.
				 *
				 * @exception InvocationTargetException if the visit failed.
				 */
				public boolean visitAssetContainer(IAssetContainer container) throws InvocationTargetException {
					try {
						// Only file item containers are recorded.
						if (container instanceof IFileItem) {
							String path = container.getURI().getPath().forcePathToFolder().toString();
							// A folder line is ".,." followed by the folder path, so a path P
							// gives ".,.P".
							map.put(path, new StringBuffer().append(".,.").append(path).toString());
						}
					} catch (ModelException me) {
						throw new InvocationTargetException(me);
					}
					// False means the visitor never descends into children. Only top-level project
					// assets are recorded.
					return false;
				}
		
				/**
				 * Visits an asset container after visiting all children (if
				 * any).
				 *
				 * @param container a container in the asset tree.
				 */
				public void visitAssetContainerFinished(IAssetContainer container) {
				}
		
				/**
				 * Visits an asset, i.e. a leaf in the asset tree.
				 *
				 * @param asset an asset in the asset tree.
				 *
				 * @exception InvocationTargetException if the visit failed.
				 */
				public void visitAsset(IAsset asset) throws InvocationTargetException {
					try {
						if (!(asset instanceof IVersionedAsset)) {
							return;
						}
						IVersionedAsset assetDirItem = (IVersionedAsset) asset;
		
						// Deleted assets and assets without a head version produce no line.
						if (!assetDirItem.isDeleted()) {
							IAssetVersion head = assetDirItem.getHead();
							
							if (head != null) {	
								String path = head.getURI().getPath().toString();
								
								StringBuffer buffer = new StringBuffer();
								// An asset line is the physical location, then ",.", then the
								// path, so location L and path P give "L,.P".
								buffer.append(head.getPhysicalLocation());
								buffer.append(",.");
								buffer.append(path);
								
								map.put(path, buffer.toString());
							}
						}
					} catch (ModelException me) {
						throw new InvocationTargetException(me);
					}
				}
			};
			
			IAsset[] assets = project.projectAssets();
			
			for (int i = 0; i < assets.length; i++) {
				IAsset asset = assets[i];
				if (asset instanceof IFileItem) {
					// References and phantoms go to visitAsset even when they are containers.
					if (asset.isContainer() && !asset.isReference() && !asset.isPhantom()) {
						visitor.visitAssetContainer((IAssetContainer)asset);
					} else {
						visitor.visitAsset(asset);
					}
				}
				
				// Clearing the slot lets each asset be collected while the loop continues.
				assets[i] = null;
			}
			
			// Nothing is written until every asset is mapped, so an exception during the visit
			// writes no lines for this project.
			Iterator it = map.values().iterator();
			while (it.hasNext()) {
				String output = (String)it.next();
				writer.write(output);
				writer.newLine();
			}
						
		} catch (InvocationTargetException e) {
			// Only IOException and ModelException causes are rethrown. Any other cause is dropped,
			// and write returns normally.
			Throwable targetException = e.getTargetException();
			if (targetException instanceof IOException) {
				throw (IOException)targetException;
			} else if (targetException instanceof ModelException) {
				throw (ModelException)targetException;
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.adobe.versioncue.persistence.IRecoveryIndexWriter#flush()
	 */
	public void flush() throws IOException {
		assert writer != null : "writer != null";
		writer.flush();
	}
	
	/* (non-Javadoc)
	 * @see com.adobe.versioncue.persistence.IRecoveryIndexWriter#close()
	 */
	public void close() throws IOException {
		assert writer != null : "writer != null";
		writer.close();
	}
}
