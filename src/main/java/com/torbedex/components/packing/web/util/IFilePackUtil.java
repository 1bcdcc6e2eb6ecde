package com.torbedex.components.packing.web.util;

import com.torbedex.components.packing.model.PackedFile;

import java.io.File;

/**
 * @description 文件压缩的辅助手段，用于记录该压缩文件包内的内容
 */
public interface IFilePackUtil {
	/**
	 * @description
	 * (把打包的信息存储在包内相关文件中)
	 * @param filepf
	 * @param file
	 */
	 public void patchInforToXml(PackedFile filepf,File file);
	 
	 /**
	  * @description
	  * (存储在TXT文件中)
	  * @param filepf
	  * @param file
	  */
	 public void patchInforToTxt(PackedFile filepf,File file);
}
