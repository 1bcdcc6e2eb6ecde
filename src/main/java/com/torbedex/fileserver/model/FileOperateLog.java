package com.torbedex.fileserver.model;

/**
 * 用来记录对文件操作的日志
 * 
 */
public class FileOperateLog {
}
