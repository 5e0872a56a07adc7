/*
 * Lists the entries of a pax archive and, when a target directory is given, extracts them there.
 * main checks the argument count, builds an UnPax and calls decompress, which prints errors
 * instead of throwing for unusable paths. For each entry from PaxInputStream, decompress prints
 * the name and, when unpacking, confirms the path stays under the target. It then creates the
 * parent directories, copies bytes until pax.read returns -1, and sets the file's modification
 * time.
 */
package com.adobe.versioncue.utils.pax;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class UnPax {
	
	final static private int IO_BUFFER_SIZE = 16384;
	
	private final File archive;
	private final File targetDir;
	/**
	 * True only when a target directory was given; otherwise entry names are just printed.
	 */
	private final boolean unpack;
	
	private UnPax(File archive, File targetDir) {
		this.archive = archive;
		this.targetDir = targetDir;
		this.unpack = targetDir != null;
	}
	
	public static void main(String args[]) {
		if(args.length < 1 || args.length > 2) {
			System.out.println("Usage: unpax < archive file> [target directory]");
			return;
		}
		try {
			
			File target = null;
			
			if(args.length == 2) {
				target = new File(args[1]);
			}
			
			UnPax unpax = new UnPax(new File(args[0]), target);
			
			unpax.decompress();
			
		} catch(IOException ioe) {
			System.err.println("I/O error: " + ioe.getMessage());
		} catch(PaxFormatException pfe) {
			System.err.println("Pax format error: " + pfe.getMessage());
		}
	}
	
	
	private void decompress() throws IOException, PaxFormatException {
		
		if(!archive.isFile() || !archive.canRead()) {
			System.err.println("Cannot access \"" + archive.getCanonicalPath() + "\"");
			return;
		}
		if(unpack && !targetDir.exists() && !targetDir.mkdirs()) {
			System.err.println("Could not create \"" + targetDir.getCanonicalPath() + "\"");
			return;
		} else if(unpack && (!targetDir.isDirectory() || !targetDir.canWrite())) {
			System.err.println("Cannot write to \"" + targetDir.getCanonicalPath() + "\"");
			return;
		}
		PaxInputStream pax = new PaxInputStream(new FileInputStream(archive));
		try {
		PaxEntry entry;
		byte[] buffer = new byte[IO_BUFFER_SIZE];
		while((entry = pax.getNextEntry()) != null) {
			
			File targetFile = (unpack ? new File(targetDir, entry.getName()) : null);
			// Stops names such as "../x" from writing outside the target; the finally block closes
			// the stream again.
			if(unpack && !isInside(targetDir, targetFile)) {
				pax.close();
				throw new PaxFormatException("Invalid entry name: " + entry.getName());
			}
			File parent = ((unpack) ? targetFile.getParentFile() : null);
			OutputStream out;
			if(unpack && !parent.exists() && !parent.mkdirs()) {
				System.err.println("Could not create \"" + parent.getCanonicalPath() + "\"");
				return;
			}
			System.out.println(entry.getName());
			
			if(unpack) {
				out = new FileOutputStream(targetFile);
				try {
				
				int read = 0;
				while((read = pax.read(buffer)) != -1) {
					out.write(buffer, 0, read);
				}
				} finally {
					out.close();
				}
			
				// Set after the stream is closed, so the copy's own writes do not overwrite this
				// time.
				targetFile.setLastModified(entry.getTime());
			}
		}
		} finally {
			pax.close();
		}
	}
	
	/**
	 * Compares canonical paths with a trailing separator added, so base "/out" does not accept
	 * "/output/x".
	 */
	private static boolean isInside(File base, File file) throws IOException {
		String basePath = base.getCanonicalPath();
		if(!basePath.endsWith(File.separator)) {
			basePath += File.separator;
		}
		return file.getCanonicalPath().startsWith(basePath);
	}

}
