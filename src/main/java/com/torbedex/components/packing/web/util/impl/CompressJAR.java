/*
 * Implements IFileCompress for the JAR format; each of the five method bodies is empty, so every
 * call returns at once without reading or writing any file and without throwing.
 */
package com.torbedex.components.packing.web.util.impl;

import com.torbedex.components.packing.web.util.IFileCompress;

/**
 * @description 用于JAR包格式的包压缩和解压缩功能
 */
public class CompressJAR implements IFileCompress{

	@Override
	public void compressFile(String filepath, String filename)
			throws Exception {
		
	}

	@Override
	public void compressFile(String fullpath) throws Exception {
		
	}

	@Override
	public void addToCompressFile(String sourceFile, String sourceFilePath,String targetCompress, String targetPath) throws Exception {
		
	}

	@Override
	public void releaseCompress(String compressFilePath, String compressFileName) {
		
	}

	@Override
	public void releaseCompress(String fullPathName) {
		
	}

}
