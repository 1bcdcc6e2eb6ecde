/*
 * Plain bean for one file entry of a packed file. It holds the file's name, path and type, four
 * repla-prefixed strings, the item's own id, and packedFileId, the id of the owning header.
 */
package com.torbedex.components.packing.model;

public class PackedFileItem {
	
	
	/**
	 * Identifier of this item, kept separate from packedFileId.
	 */
	private String fileItemId;
	public String getFileItemId() {
		return fileItemId;
	}
	public void setFileItemId(String fileItemId) {
		this.fileItemId = fileItemId;
	}

	

	public String getFilename() {
		return filename;
	}
	public void setFilename(String filename) {
		this.filename = filename;
	}
	public String getFilepath() {
		return filepath;
	}
	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}
	public String getFiletype() {
		return filetype;
	}
	public void setFiletype(String filetype) {
		this.filetype = filetype;
	}
	public String getReplabagpath() {
		return replabagpath;
	}
	public void setReplabagpath(String replabagpath) {
		this.replabagpath = replabagpath;
	}
	public String getReplabag() {
		return replabag;
	}
	public void setReplabag(String replabag) {
		this.replabag = replabag;
	}
	public String getReplapath() {
		return replapath;
	}
	public void setReplapath(String replapath) {
		this.replapath = replapath;
	}
	public String getReplatype() {
		return replatype;
	}
	public void setReplatype(String replatype) {
		this.replatype = replatype;
	}
	
	
	public String getPackedFileId() {
		return packedFileId;
	}
	public void setPackedFileId(String packedFileId) {
		this.packedFileId = packedFileId;
	}
	private String filename;
	private String filepath;
	private String filetype;
	
	private String replabagpath;
	private String replabag;
	private String replapath;
	private String replatype;
	
	 
	/**
	 * Id of the owning packed file. queryPackedFileItems selects items by this property, and the
	 * header delete removes the item rows whose packedFileId column matches.
	 */
	private String packedFileId;  
	
	
	
}
