/*
 * Deletes a file or a whole directory tree depth-first, removing children before their parent so
 * that each directory is empty when its own delete runs.
 */
package com.torbedex.components.appauth.common.upload.util;

import java.io.File;
import java.io.IOException;

/**
 * 目录操作
 */
public class FileDirOperate {

	/**
	 * 删除目录及其下所有文件和子目录; 目录不存在时不做任何事
	 * @param path 目录路径
	 * @throws IOException 有文件删除不掉时
	 */
	public void delDir(String path) throws IOException {
		delete(new File(path));
	}

	private void delete(File file) throws IOException {
		if (!file.exists()) {
			return;
		}
		// Null for a plain file, which then skips the loop and is deleted directly.
		File[] children = file.listFiles();
		if (children != null) {
			for (int i = 0; i < children.length; i++) {
				delete(children[i]);
			}
		}
		// Stops at the first failure; entries deleted before it stay deleted.
		if (!file.delete()) {
			throw new IOException("cannot delete " + file.getPath());
		}
	}
}
