/*
 * Four-property bean with plain accessors, describing one scanned file by name, full path,
 * modification time and byte size.
 */
package com.torbedex.components.packing.web.util;

import java.util.Date;

/**
 * ScanFileImp扫描到的一个文件：文件名、全路径、最后修改时间、大小
 */
public class FileInfor {

	private String filename;
	private String path;
	/**
	 * The Date is kept by reference, so changing the passed-in Date later also changes this
	 * record.
	 */
	private Date lastModified;
	/**
	 * A primitive long, so an unset size reads 0.
	 */
	private long size;

	public String getFilename() {
		return filename;
	}
	public void setFilename(String filename) {
		this.filename = filename;
	}
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public Date getLastModified() {
		return lastModified;
	}
	public void setLastModified(Date lastModified) {
		this.lastModified = lastModified;
	}
	public long getSize() {
		return size;
	}
	public void setSize(long size) {
		this.size = size;
	}
}
