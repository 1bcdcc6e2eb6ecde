/*
 * Describes one uploaded report file as a BaseModel with plain properties. It records the file's
 * name, path, size and extension, who uploaded it and when, its report type, and the ReportInfo it
 * belongs to.
 */
package com.torbedex.reportserver.reportmanage.model;

import com.torbedex.bpaf.common.base.BaseModel;

import java.io.Serializable;
import java.util.Date;

/**
 * 报表附件（上传的报表文件）
 */
public class ReportAttach extends BaseModel implements Serializable {

	/**
	 * This is a fixed serialisation ID. Changing it makes instances serialised under the old value
	 * unreadable.
	 */
	private static final long serialVersionUID = -6453819668438793303L;

	/* 文件名 */
	private String fileName;

	/* 文件路径 */
	private String filePath;

	/* 文件大小 */
	private Float fileSize;

	/* 扩展名 */
	private String extendName;

	/* 上传人 */
	private String uploadUser;

	/* 上传时间 */
	private Date uploadTime;

	/* 报表类型：mainReport 主报表 */
	private String reportType;

	/* 所属报表 */
	private ReportInfo reportInfo;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public Float getFileSize() {
		return fileSize;
	}

	/**
	 * The size is a boxed Float, so it is null until set, and callers that unbox it must check for
	 * null first.
	 */
	public void setFileSize(Float fileSize) {
		this.fileSize = fileSize;
	}

	public String getExtendName() {
		return extendName;
	}

	public void setExtendName(String extendName) {
		this.extendName = extendName;
	}

	public String getUploadUser() {
		return uploadUser;
	}

	public void setUploadUser(String uploadUser) {
		this.uploadUser = uploadUser;
	}

	public Date getUploadTime() {
		return uploadTime;
	}

	/**
	 * Keeps the caller's Date by reference, so later changes to that object show through here.
	 */
	public void setUploadTime(Date uploadTime) {
		this.uploadTime = uploadTime;
	}

	public String getReportType() {
		return reportType;
	}

	public void setReportType(String reportType) {
		this.reportType = reportType;
	}

	public ReportInfo getReportInfo() {
		return reportInfo;
	}

	/**
	 * Only this side of the link is set; nothing here adds the attachment to the ReportInfo.
	 */
	public void setReportInfo(ReportInfo reportInfo) {
		this.reportInfo = reportInfo;
	}
}
