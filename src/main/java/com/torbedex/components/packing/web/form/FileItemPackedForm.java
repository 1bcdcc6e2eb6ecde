package com.torbedex.components.packing.web.form;

/**
 * @description 文件打包信息，压缩前分文件项的打包信息
 */
public class FileItemPackedForm {
    /**
     * Every field is a plain String with no default or validation, so any getter may return null
     * until its setter has been called.
     */
    private String fileItemId;
     
    private String filename; //正式文件名字
    private String filepath; //正式文件路径
    private String filetype; //正式文件类型
     
    /**
     * The repla* fields describe the replacement package and replacement file. They are
     * independent of the filename/filepath/filetype group, and nothing in this class keeps the two
     * groups in step.
     */
    private String replabagpath; //替换压缩包路径
    private String replabag; //替换压缩包名称
    private String replapath; //替换文件的路径
    private String replatype; //替换文件类型
    
     
	/**
	 * @return the filename
	 */
	public String getFilename() {
		return filename;
	}
	/**
	 * @param filename the filename to set
	 */
	public void setFilename(String filename) {
		this.filename = filename;
	}
	/**
	 * @return the filepath
	 */
	public String getFilepath() {
		return filepath;
	}
	/**
	 * @param filepath the filepath to set
	 */
	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}
	/**
	 * @return the filetype
	 */
	public String getFiletype() {
		return filetype;
	}
	/**
	 * @param filetype the filetype to set
	 */
	public void setFiletype(String filetype) {
		this.filetype = filetype;
	}
	/**
	 * @return the replabagpath
	 */
	public String getReplabagpath() {
		return replabagpath;
	}
	/**
	 * @param replabagpath the replabagpath to set
	 */
	public void setReplabagpath(String replabagpath) {
		this.replabagpath = replabagpath;
	}
	/**
	 * @return the replabag
	 */
	public String getReplabag() {
		return replabag;
	}
	/**
	 * @param replabag the replabag to set
	 */
	public void setReplabag(String replabag) {
		this.replabag = replabag;
	}
	/**
	 * @return the replapath
	 */
	public String getReplapath() {
		return replapath;
	}
	/**
	 * @param replapath the replapath to set
	 */
	public void setReplapath(String replapath) {
		this.replapath = replapath;
	}
	/**
	 * @return the replatype
	 */
	public String getReplatype() {
		return replatype;
	}
	/**
	 * @param replatype the replatype to set
	 */
	public void setReplatype(String replatype) {
		this.replatype = replatype;
	}
	/**
	 * @return the fileItemId
	 */
	public String getFileItemId() {
		return fileItemId;
	}
	/**
	 * @param fileItemId the fileItemId to set
	 */
	public void setFileItemId(String fileItemId) {
		this.fileItemId = fileItemId;
	}
	
	
    
    
}
