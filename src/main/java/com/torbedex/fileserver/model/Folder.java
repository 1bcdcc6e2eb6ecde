package com.torbedex.fileserver.model;

/**
 * 文件夹的描述
 * 
 */
public class Folder {
}
