/*
 * Stand-in for IBM Domino's Java API (Notes.jar / NCSO.jar): lotus.domino.EmbeddedObject, with only
 * the members the file server's Domino IO classes call. An attachment is a file in the document's
 * folder (see NotesFactory).
 */
package lotus.domino;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class EmbeddedObject {

	private final File file;

	public EmbeddedObject(File file) {
		this.file = file;
	}

	/** Copies the attachment to the given path. */
	public void extractFile(String path) throws NotesException {
		try {
			InputStream in = new FileInputStream(file);
			try {
				OutputStream out = new FileOutputStream(path);
				try {
					byte[] b = new byte[8192];
					for (int n; (n = in.read(b)) > 0;) {
						out.write(b, 0, n);
					}
				} finally {
					out.close();
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new NotesException("Cannot extract " + file.getName() + " to " + path, e);
		}
	}

	public void recycle() {
	}
}
