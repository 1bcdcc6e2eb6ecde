package com.torbedex.components.packing.web.util;

/**
 * @description 文件压缩功能的接口和释放包的接口
 */
public interface IFileCompress {
	/**
	 * @description
	 * (文件的压缩方法实现，filepath是所要装箱的文件的所在目录，filename，是装箱后的文件的命名)
	 * @param filepath
	 * @param filename
	 */
	public void compressFile(String filepath,String filename) throws Exception;
	
	/**
	 * @description
	 * (文件的压缩方法实现，传入物理文件全路径带文件名的全路径)
	 * @param fullpath
	 */
	public void compressFile(String fullpath) throws Exception;
	
	/**
	 * @description
	 * (把文件加入到压缩包的指定路径)
	 * @param sourceFile
	 * @param sourceFilePath
	 * @param targetCompress
	 * @param targetPath
	 */
	public void addToCompressFile(String sourceFile,String sourceFilePath,String targetCompress,String targetPath)throws Exception;
	/**
	 * @description
	 * (压缩包开包，并且指定开到那个路径)
	 * @param compressFilePath
	 * @param compressFileName
	 */
	public void releaseCompress(String compressFilePath,String compressFileName);
	
	/**
	 * @description
	 * (压缩包开包，并且指定开到那个路径)
	 * @param fullPathName
	 */
	public void releaseCompress(String fullPathName);
	
}
