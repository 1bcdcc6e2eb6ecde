/*
 * Stand-in for IBM Domino's Java API (Notes.jar / NCSO.jar): lotus.domino.Document, with only the
 * members the file server's Domino IO classes call. A document is a folder holding its attachments;
 * its items are read from a properties file beside it (see NotesFactory).
 */
package lotus.domino;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Document {

	private final File dir;

	private final File itemsFile;

	public Document(File dir, File itemsFile) {
		this.dir = dir;
		this.itemsFile = itemsFile;
	}

	/** The text of the item, or "" when the document has no such item. */
	public String getItemValueString(String name) throws NotesException {
		Properties items = new Properties();
		if (itemsFile.isFile()) {
			try {
				InputStream in = new FileInputStream(itemsFile);
				try {
					items.load(in);
				} finally {
					in.close();
				}
			} catch (IOException e) {
				throw new NotesException("Cannot read the items of " + dir.getName(), e);
			}
		}
		return items.getProperty(name, "");
	}

	/** The attachment of that name, or null when the document has none. */
	public EmbeddedObject getAttachment(String fileName) throws NotesException {
		File f = new File(dir, fileName);
		return f.isFile() ? new EmbeddedObject(f) : null;
	}

	public void recycle() throws NotesException {
	}
}
