package com.torbedex.components.packing.web.util;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @description 用于扫描指定目录下，并且指定类型的文件
 */
public class ScanFileImp implements FileFilter{
	/**
	 * Epoch milliseconds, compared with File.lastModified. Only files modified strictly after this
	 * value are accepted. The default is 0, so a file whose modification time reads as 0 is always
	 * rejected.
	 */
	public  long modifyTime;//文件最后修改时间的阀值
	private String path;//待扫描的文件路径
	/**
	 * Compared with the text after the first dot of a file name. A null or empty value accepts
	 * every type. The default "dir" matches names without a dot or with only a leading dot.
	 */
	private String ftype="dir";//待扫描的文件类型
	
	/**
	 * Neither scan nor fileInfor clears this list, so repeated scans on one instance append to the
	 * same list.
	 */
	List<FileInfor> fileInforList = new ArrayList<FileInfor>();//保存指定目录下，并且指定类型文件列表
	
	/**
	 * @description
	 * (带指定扫描路径的构造方法)
	 * @param path
	 */
	public ScanFileImp(String path){
		this.path=path;
	}
	/**
	 * @description
	 * (不带参数的构造方法)
	 */
	public ScanFileImp(){
		
	}
	/**
	 * @description
	 * (指定扫描目录下所有符合的文件的集合)
	 * @return
	 */
	public synchronized List scan(){
		// The path must be set by the constructor or by setPath first, because new File(null)
		// throws NullPointerException.
		File file= new File(path);
			List filelist =fileInfor(file);
			
			System.out.println("---------size-----"+this.fileInforList.size());
			return filelist;
	}
	
	/**
	 * @description
	 * (指定扫描目录下所有符合条件的文件)
	 * @param file
	 * @return
	 */
	public List fileInfor(File file){
		// Directories are only walked and never added to the list; only non-directories reach
		// accept.
		if(file.isDirectory()){
			File[] files = file.listFiles();
			//无法读取的目录返回null
			if(files!=null)
			for(int i = 0 ;i<files.length;i++){
				this.fileInfor(files[i]);
			}
		}
	if(!file.isDirectory()){
		if(accept(file)){
			//输出结果
			System.out.println(Thread.currentThread()+file.getPath()+file.getName()+"---"+new Date(file.lastModified()).toLocaleString());
			FileInfor fileInfor = new FileInfor();
			fileInfor.setFilename(file.getName());//文件名
			fileInfor.setPath(file.getPath());//文件全路径
			fileInfor.setLastModified(new Date(file.lastModified()));//最后修改时间
			fileInfor.setSize(file.length());//文件大小
			this.fileInforList.add(fileInfor);//添加到列表中
			}
		}
		return fileInforList;
		
	}
	/**
	 * @description
	 * (判断某文件是否需要进行扫描)
	 */
	public boolean accept(File file) {
		boolean flag = false;
		if(file.lastModified()>this.modifyTime){//判断文件最后修改时间是否在阀值上
			flag=true;
		}
		
		String fileType="";//文件类型
		if(file.getName().indexOf(".")>0){
			// The suffix starts at the first dot, so "a.tar.gz" gives "tar.gz" and will not match
			// an ftype of "gz".
			fileType=file.getName().substring(file.getName().indexOf(".")+1);
		}else{
			fileType="dir";
		}
		
		if(flag==true){
			if(fileType.equals(this.ftype)||ftype==null||"".equals(ftype)){//判断文件的类型是否在筛选范围内
				flag=true;
			}else{
				flag=false;
			}
		}
		return flag;
	}
	/**
	 * @return the fileInforList
	 */
	public List<FileInfor> getFileInforList() {
		return fileInforList;
	}
	/**
	 * @return the modifyTime
	 */
	public long getModifyTime() {
		return modifyTime;
	}
	/**
	 * @param modifyTime the modifyTime to set
	 */
	public void setModifyTime(long modifyTime) {
		this.modifyTime = modifyTime;
	}
	/**
	 * @return the path
	 */
	public String getPath() {
		return path;
	}
	/**
	 * @param path the path to set
	 */
	public void setPath(String path) {
		this.path = path;
	}
	/**
	 * @return the ftype
	 */
	public String getFtype() {
		return ftype;
	}
	/**
	 * @param ftype the ftype to set
	 */
	public void setFtype(String ftype) {
		this.ftype = ftype;
	}
	
}
