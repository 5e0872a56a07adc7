package com.adobe.versioncue.controller.backup.internal.helper;

import com.adobe.versioncue.controller.backup.internal.BackupController;
import com.adobe.versioncue.controller.backup.internal.BackupControllerComponent;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.OperationCanceledException;
import com.adobe.versioncue.core.utils.uri.Path;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Writes the added source directories, plus optional metadata properties, into one PAX archive,
 * reporting progress in proportion to the bytes copied.
 */
public class CompressedArchiveCreator {

	/**
	 * The size of the IO buffer to use.
	 */
	private static final int IO_BUFFER_SIZE = 64 * 1024;

	/**
	 * The buffer used to copy files. 
	 */
	private final byte[] copyBuffer = new byte[IO_BUFFER_SIZE];

	/**
	 * The destination directory for the compressed file.
	 */
	private final Path destinationDirectory;

	/**
	 * The name of the compressed file.
	 */
	private final String compressedFileName;

	/**
	 * The archive handler.
	 */
	private ArchiveHandler handler;

	/**
	 * The filter used to filter file from the source folders.
	 */
	private FilenameFilter zipFileNameFilter;

	/**
	 * The source directories along with their full base names, like
	 * {@code (activeFolder => 'root/activeFolder'} or
	 * {@code (backupFolder => 'root/backupFolder/subFolder') }
	 * <p>
	 * If the {@code value} is {@code null} no additional full name is added to
	 * the {@code value}.
	 * </p>
	 */
	private final Map sourceDirectories;

	/**
	 * The backup file.
	 */
	private File backupFile;

	/**
	 * The sum of all folders.
	 */
	private long foldersArchived;

	/**
	 * The sum of all files.
	 */
	private long filesArchived;

	/**
	 * The sum of the content size of all files.
	 */
	private long contentSize;

	/**
	 * We can account a maximum of {@link Integer#MAX_VALUE} work units for this
	 * fast compression, so we calculate the inverse of the overall number of
	 * bytes to compress, to estimate the work units for a certain amount of
	 * data to compress.
	 */
	private double workSize;

	/**
	 * Tandard-Konstruktor. Erzeugt einen Archiv-Erzeuger mit den gegebenen
	 * Parametern.
	 * 
	 * @param absolutePathToDestinationDirectory
	 *            The absolute destination directory.
	 * @param compressedFileName
	 *            The name of the compressed file.
	 */
	public CompressedArchiveCreator(
			final String absolutePathToDestinationDirectory,
			final String compressedFileName) {
		// Platform separators are turned into '/' before the path is built.
		this.destinationDirectory = Path
				.newInstance(absolutePathToDestinationDirectory.replace(
						File.separatorChar, '/'));
		this.compressedFileName = compressedFileName;
		// Insertion order is kept, so sources are counted and archived in the order they were
		// added; adding the same directory again replaces its archive name.
		this.sourceDirectories = new LinkedHashMap();
	}

	/**
	 * Fügt das gegebene Verzeichnis zu den Quellen für eine Kompressierung
	 * hinzu.
	 * 
	 * @param directory
	 *            Die Quelle der kompressierung.
	 * @param archiveName
	 *            Der Basis-Pfad der Quelle innerhalb des Archivs, oder
	 *            <code>null</code> für die Archiv-Wurzel.
	 */
	public void addSourceDirectory(File directory, final String archiveName) {
		// A null archiveName puts the directory's contents at the archive root, with no prefix.
		this.sourceDirectories.put(directory, archiveName);
	}

	/**
	 * Führt die Kompressierung der Verzeichnisse durch. <br>
	 * Es erfolgt keine zusätzliche Weiterverarbeitung oder Ausgabe.
	 * 
	 * @param context
	 *            Der Prozess-Kontext
	 * @param monitor
	 *            Der Progress-Monitor.
	 * @throws IOException
	 *             Falls ein IO-Fehler auftritt.
	 * @throws OperationCanceledException
	 *             Falls ein Abbruch gewünscht wird.
	 */
	public void startCompression(final IProcessContext context,
			final IProgressMonitor monitor) throws IOException,
			OperationCanceledException {

		// Stats must be gathered first so that workSize is known before the first file reports
		// progress.
		createStats();

		final String task = BackupControllerComponent.getInstance()
				.getLocMessage(context.getClientLocale(), "progress_compress");
		// Total work is Integer.MAX_VALUE; getWorkUnits scales each file's bytes so that all files
		// together come to about this total.
		monitor.beginTask(task, Integer.MAX_VALUE);

		try {
			this.backupFile = new File(this.destinationDirectory.append(
					this.compressedFileName).toString());
			this.handler = new PaxArchiveHandler(this.backupFile);
			this.handler.createArchive();
			createZipFilenameFilter();

			// Eine Datei mit Metadaten zum Backup hinzufügen
			addBackupInfoProperties();

			// Und nun alles packen
			addAllSourcesToArchive(context, monitor);
		} catch (final ArchiveFormatException e) {
			throw new IOException("Archive format error: " + e.getMessage());
		} finally {
			monitor.done();
			try {
				this.handler.closeArchive();
			} catch (final ArchiveFormatException e) {
				throw new IOException("Archive format error: " + e.getMessage());
			}
		}
	}

	/**
	 * Method getArchiveSizeInBytes.
	 * 
	 * @return The size of the archive in bytes
	 */
	public long getArchiveSizeInBytes() {
		// Meaningful only after startCompression has set backupFile.
		return this.backupFile.length();
	}

	/**
	 * Method getFilesArchived.
	 * 
	 * @return The number of files archived.
	 */
	public long getFilesArchived() {
		return this.filesArchived;
	}

	/**
	 * Gibt die Anzahl der archivierten Verzeichnisse zurück.
	 * 
	 * @return Ein Long mit der Anzahl der archivierten Verzeichnisse.
	 */
	public long getFoldersArchived() {
		return this.foldersArchived;
	}

	/**
	 * Method getBackupInfoProperties. To be overwritten by subclasses.
	 * 
	 * @return Properties
	 */
	protected Properties getBackupInfoProperties() {
		return null;
	}

	/**
	 * Method createStats.
	 */
	private void createStats() {
		// The filter must exist before statDirectory lists files, and it is the same filter used
		// when archiving, so the counts match what gets packed.
		createZipFilenameFilter();
		this.foldersArchived = 0;
		this.filesArchived = 0;
		this.contentSize = 0;
		final Iterator i = this.sourceDirectories.entrySet().iterator();
		while (i.hasNext()) {
			final Map.Entry entry = (Map.Entry) i.next();
			// Das Wurzelverzeichnis sollte natürlich nicht mitgezählt werden
			if (entry.getValue() != null)
				this.foldersArchived++;
			// Roots mapped to null are not counted as folders, but everything below them is.
			statDirectory((File) entry.getKey());
		}
		// Example: 1,000,000 content bytes give about 2147.48 units per byte. With zero content
		// bytes this is Infinity, but then every file is empty, Infinity * 0 is NaN, and the int
		// cast yields 0 units.
		this.workSize = 2147483647.0d / this.contentSize;
	}

	/**
	 * Rekursives Analysieren der gegebenen Verzeichnisse.
	 * 
	 * @param directory
	 *            Das Verzeichnis, in welchem nach Dateien eine Analyse der zu
	 *            komprimiernenden Dateien erstellt werden soll.
	 */
	private void statDirectory(final File directory) {

		// A path that is missing or is a plain file adds nothing to the counts.
		if (!directory.isDirectory())
			return;

		final File[] fileList = directory.listFiles(this.zipFileNameFilter);
		for (int i = 0; i < fileList.length; i++)
			if (fileList[i].isDirectory()) {
				this.foldersArchived++;
				statDirectory(fileList[i]);
			} else if (fileList[i].isFile()) {
				this.filesArchived++;
				this.contentSize += fileList[i].length();
			}
	}

	/**
	 * Method addBackupInfoProperties.
	 * 
	 * @throws IOException
	 */
	private void addBackupInfoProperties() throws IOException {
		// The default implementation returns null, meaning no metadata entry is written.
		final Properties props = getBackupInfoProperties();
		if (props == null)
			return;

		// In eine temporäre Datei schreiben!
		final File tmpDir = new File(System.getProperty("java.io.tmpdir"));
		// The properties go to a temporary file first because beginEntry needs the entry size
		// before any data is written.
		final File tmpFile = new File(tmpDir, "props-"
				+ this.compressedFileName);
		tmpFile.deleteOnExit();
		OutputStream out = new FileOutputStream(tmpFile);
		try {
			props.store(out, "Backupinfo");
		} finally {
			out.close();
		}

		// Jetzt zurück lesen und schreiben
		try {
			// Flags 0 stores the entry uncompressed, with the size measured from the temporary
			// file.
			out = this.handler.beginEntry("backupMetaData.properties",
					tmpFile.length(), 0);
		} catch (final ArchiveFormatException e) {
			throw new IOException("Archive format error: " + e.getMessage());
		}
		final InputStream in = new FileInputStream(tmpFile);
		try {
			copyStream(in, out);
		} finally {
			in.close();
		}

		// Fertig.
		tmpFile.delete();
	}

	/**
	 * Method createZipFilenameFilter.
	 */
	private void createZipFilenameFilter() {
		this.zipFileNameFilter = new FilenameFilter() {
			// nicht selber zippen
			public boolean accept(final File dir, final String name) {
				// Skips .vcbf and .zip files, so existing archives, including one written inside a
				// source directory, are not packed again.
				return (!name.endsWith(".vcbf") && !name.endsWith(".zip"));
			}
		};
	}

	/**
	 * Jedwede einfache Datenübertragung.
	 * 
	 * @param in
	 *            Der Input-Stream
	 * @param out
	 *            Der Output-Stream
	 * @throws IOException
	 */
	private void copyStream(final InputStream in, final OutputStream out)
			throws IOException {
		int read;
		// copyBuffer is an instance field, so one creator must not copy from two threads at once.
		while ((read = in.read(this.copyBuffer)) != -1)
			out.write(this.copyBuffer, 0, read);
	}

	/**
	 * Method addAllSourcesToArchive.
	 * 
	 * @param context
	 *            Der Prozess-Kontext
	 * @param monitor
	 *            Der Progress-Monitor
	 * @throws IOException
	 * @throws OperationCanceledException
	 */
	private void addAllSourcesToArchive(final IProcessContext context,
			final IProgressMonitor monitor) throws OperationCanceledException,
			IOException {
		final Iterator i = this.sourceDirectories.entrySet().iterator();
		while (i.hasNext()) {
			final Map.Entry entry = (Map.Entry) i.next();
			recursivlyCompressDirectory(context, monitor, (File) entry.getKey(),
					entry.getValue() == null ? "" : (String) entry.getValue());
		}
	}

	/**
	 * Methode zum rekursiven Durchlaufen der gefundenen
	 * Versions-Verwaltungs-Verzeichnisse.
	 * 
	 * @param context
	 *            Der Prozess-Kontext
	 * @param monitor
	 *            Der Progress-Monitor
	 * @param directory
	 *            Das Verzeichnis, in welchem nach kompressierbaren Dateien
	 *            gesucht werden soll.
	 * @param fullname
	 *            Der volle Name innerhalb des Archivs.
	 * @throws IOException
	 * @throws OperationCanceledException
	 */
	private void recursivlyCompressDirectory(final IProcessContext context,
			final IProgressMonitor monitor, final File directory,
			final String fullname) throws IOException,
			OperationCanceledException {
		if (!directory.isDirectory()) {
			return;
		}
		final File[] fileList = directory.listFiles(this.zipFileNameFilter);
		final StringBuffer newArchName = new StringBuffer(fullname.length() + 20);
		for (int i = 0; i < fileList.length; i++) {
			// Checked before each entry; the exception propagates to startCompression, whose
			// finally block still closes the archive.
			BackupController.checkOperationCanceled(context, monitor);
			// delete clamps the end index to the current length, so this empties the buffer for
			// reuse.
			newArchName.delete(0, Integer.MAX_VALUE);
			newArchName.append(fullname);
			// Example: fullname "root/active" and file "a.txt" give "root/active/a.txt"; at the
			// root the result is just "a.txt".
			if (newArchName.length() > 0)
				newArchName.append('/');
			newArchName.append(fileList[i].getName());
			if (fileList[i].isDirectory()) {
				recursivlyCompressDirectory(context, monitor, fileList[i],
						newArchName.toString());
			} else if (fileList[i].isFile()) {
				addFileToArchive(fileList[i], newArchName.toString());
				// Progress is reported only for files; directories add no work units.
				monitor.worked(getWorkUnits(fileList[i].length()));
			}
		}
	}

	/**
	 * Method addFileToArchive.
	 * 
	 * @param sourceFile
	 *            The absolute file which should be added.
	 * @param name
	 *            The target zip file entry name.
	 * @throws IOException
	 */
	private void addFileToArchive(final File sourceFile, final String name)
			throws IOException {
		OutputStream out;
		try {
			// The size is read before copying, so the entry header uses the file length at this
			// moment.
			out = this.handler.beginEntry(name, sourceFile.length(), 0);
		} catch (final ArchiveFormatException e) {
			throw new IOException("Archive format error: " + e.getMessage());
		}

		final InputStream in = new FileInputStream(sourceFile);
		try {
			copyStream(in, out);
		} finally {
			in.close();
		}
	}

	/**
	 * The {@link IProgressMonitor} has to deal with a total work of maximum
	 * {@link Integer#MAX_VALUE} entries - these entries represent arbitrary
	 * items of work.
	 * 
	 * @param bytes
	 *            The number of bytes to calculate.
	 * @return The number of progress units represented by the given amount of
	 *         bytes, according to the number of all bytes.
	 */
	private int getWorkUnits(final long bytes) {
		// Example: with workSize 2147.483647, a 500,000-byte file gives 1,073,741,823 units. The
		// cast truncates, so the sum can fall slightly short of the total.
		return (int) (this.workSize * bytes);
	}
}
