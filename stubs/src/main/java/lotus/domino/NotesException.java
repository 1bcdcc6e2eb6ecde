/*
 * Stand-in for IBM Domino's Java API (Notes.jar / NCSO.jar), which is not on Maven Central:
 * lotus.domino.NotesException, only as the file server's Domino IO classes use it.
 */
package lotus.domino;

public class NotesException extends Exception {

	private static final long serialVersionUID = 1L;

	public NotesException(String text) {
		super(text);
	}

	public NotesException(String text, Throwable cause) {
		super(text, cause);
	}
}
