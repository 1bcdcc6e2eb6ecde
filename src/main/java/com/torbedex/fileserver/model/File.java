package com.torbedex.fileserver.model;

/**
 * 文件的描述
 *
 */
public class File {
}
