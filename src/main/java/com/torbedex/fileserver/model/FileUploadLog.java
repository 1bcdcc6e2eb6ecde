/*
 * Holds the progress and attributes of a file being uploaded: the offset reached, the total size
 * and three time stamps kept as strings. It repeats the offset and fileAttribute_* fields of
 * Command under the same names, but carries no file name or command code. Each accessor stores or
 * returns its value with no range or null check, so a zero offset and a null time are kept as they
 * are.
 */
package com.torbedex.fileserver.model;

/**
 * 文件上载时日志
 *
 */
public class FileUploadLog {
    // 文件偏移位置
    private long offset;
    // 文件大小
    private long fileAttribute_fileSize;
    // 创建时间
    private String fileAttribute_creationTime;
    // 最后访问时间
    private String fileAttribute_lastAccessTime;
    // 最后修改时间
    private String fileAttribute_lastWriteTime;

    public String getFileAttribute_creationTime() {
        return fileAttribute_creationTime;
    }

    public void setFileAttribute_creationTime(String fileAttribute_creationTime) {
        this.fileAttribute_creationTime = fileAttribute_creationTime;
    }

    public long getFileAttribute_fileSize() {
        return fileAttribute_fileSize;
    }

    public void setFileAttribute_fileSize(long fileAttribute_fileSize) {
        this.fileAttribute_fileSize = fileAttribute_fileSize;
    }

    public String getFileAttribute_lastAccessTime() {
        return fileAttribute_lastAccessTime;
    }

    public void setFileAttribute_lastAccessTime(String fileAttribute_lastAccessTime) {
        this.fileAttribute_lastAccessTime = fileAttribute_lastAccessTime;
    }

    public String getFileAttribute_lastWriteTime() {
        return fileAttribute_lastWriteTime;
    }

    public void setFileAttribute_lastWriteTime(String fileAttribute_lastWriteTime) {
        this.fileAttribute_lastWriteTime = fileAttribute_lastWriteTime;
    }

    public long getOffset() {
        return offset;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }
}
