package com.torbedex.fileserver.fileio;

import com.torbedex.fileserver.model.Command;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;

/**
 * <p>
 * 文件IO接口       
 * </p>
 *
 * <p>Title: IFileIO</p>
 */
public interface IFileIO {

    /**
     * 查找文件属性
     * @param c 命令对象
     * @param out 写入服务器的输出流
     * @throws FileIOException if out failure of return xml.
     */    
    public void queryFileAttribute(Command c, BufferedOutputStream out) throws FileIOException;
    
    /**
     * 下载文件信息
     * @param c 命令对象
     * @param out 写入服务器的输出流
     * @throws FileIOException if out failure of return xml.
     */    
    public void downloadFile(Command c, BufferedOutputStream out) throws FileIOException;
    
    /**
     * 查找文件权限
     * @param c 命令对象
     * @param out 写入服务器的输出流
     * @throws FileIOException if out failure of return xml.
     */ 
    public void queryFileOperateRight(Command c, BufferedOutputStream out) throws FileIOException;
    
    /**
     * 文件上传
     * @param c 命令对象
     * @param in 写入服务器的输入流
     * @param out 写入服务器的输出流
     * @throws FileIOException if out failure of return xml.
     */ 
    public void uploadFile(Command c, BufferedInputStream in, BufferedOutputStream out) throws FileIOException;
}
