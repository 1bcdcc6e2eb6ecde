/*
 * Stand-in for IBM Domino's Java API (Notes.jar / NCSO.jar): lotus.domino.Database, with only the
 * members the file server's Domino IO classes call. A database is a local folder (see NotesFactory).
 */
package lotus.domino;

import java.io.File;

public class Database {

	private final File dir;

	private boolean open;

	public Database(File dir) {
		this.dir = dir;
	}

	public boolean isOpen() {
		return open;
	}

	public void open() throws NotesException {
		if (!dir.isDirectory()) {
			throw new NotesException("Database " + dir.getPath() + " has not been opened yet");
		}
		open = true;
	}

	/** The document whose folder is named by the UNID, or null when there is none. */
	public Document getDocumentByUNID(String unid) throws NotesException {
		if (!open) {
			throw new NotesException("Database " + dir.getPath() + " has not been opened yet");
		}
		File docDir = new File(dir, unid);
		return docDir.isDirectory() ? new Document(docDir, new File(dir, unid + ".properties")) : null;
	}

	public void recycle() {
		open = false;
	}
}
