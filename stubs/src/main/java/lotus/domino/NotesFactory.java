/*
 * Stand-in for IBM Domino's Java API (Notes.jar / NCSO.jar): lotus.domino.NotesFactory, with only
 * the members the file server's Domino IO classes call.
 *
 * There is no Domino server here. A session serves the databases of a local folder: the folder
 * named by the system property lotus.domino.dataDir (default target/data/domino). A database
 * "path/db.nsf" is the folder dataDir/path/db.nsf, a document is its sub-folder named by the
 * document's UNID, the files in that sub-folder are the document's attachments, and the items of
 * the document are read from the file UNID.properties beside it.
 */
package lotus.domino;

import java.io.File;

public class NotesFactory {

	/** The folder the stand-in serves databases from. */
	public static File dataDir() {
		return new File(System.getProperty("lotus.domino.dataDir", "target/data/domino"));
	}

	public static Session createSession(String host, String user, String password) throws NotesException {
		return open(host);
	}

	public static Session createSessionWithIOR(String ior, String user, String password) throws NotesException {
		return open(ior);
	}

	private static Session open(String server) throws NotesException {
		File dir = dataDir();
		if (!dir.isDirectory()) {
			throw new NotesException("Server " + server + " not available: no folder " + dir.getAbsolutePath());
		}
		return new lotus.domino.cso.Session(dir);
	}
}
