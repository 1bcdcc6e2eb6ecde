/*
 * Stand-in for IBM Domino's Java API (Notes.jar / NCSO.jar): lotus.domino.Session, with only the
 * members the file server's Domino IO classes call. See NotesFactory for where the data lives.
 */
package lotus.domino;

public interface Session {

	boolean isValid();

	Database getDatabase(String server, String db) throws NotesException;
}
