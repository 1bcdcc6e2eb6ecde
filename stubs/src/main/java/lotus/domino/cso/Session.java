/*
 * Stand-in for IBM Domino's Java API (NCSO.jar): lotus.domino.cso.Session, the remote session class,
 * with only the members the file server's Domino IO classes call. It serves the databases of a
 * local folder (see lotus.domino.NotesFactory).
 */
package lotus.domino.cso;

import java.io.File;

import lotus.domino.Database;
import lotus.domino.NotesException;

public class Session implements lotus.domino.Session {

	private final File dataDir;

	public Session(File dataDir) {
		this.dataDir = dataDir;
	}

	public boolean isValid() {
		return dataDir.isDirectory();
	}

	/** The database at that path under the data folder; the server name is the session's own. */
	public Database getDatabase(String server, String db) throws NotesException {
		return new Database(new File(dataDir, db));
	}
}
