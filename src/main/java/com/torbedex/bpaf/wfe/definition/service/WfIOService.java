package com.torbedex.bpaf.wfe.definition.service;

import com.torbedex.bpaf.common.base.BaseService;

import java.util.HashMap;

import jxl.write.WritableWorkbook;

import org.apache.struts.upload.FormFile;
import org.jdom.Document;

/**
 * Imports and exports workflow definitions in three formats: plain text, Excel through jxl and
 * XPDL through JDOM. Excel exports write into a workbook supplied by the caller. Readers take a
 * Struts upload and return the imported workflows as a String. Every method declares Exception, so
 * callers must handle failures.
 */
public interface WfIOService extends BaseService{

	
	/**
	 * 导出流程到txt文件
	 * @return 文本文件全路径
	 * @throws Exception
	 */
	public String exportTxt(String[] wfIds) throws Exception;
	
	/**
	 * 导出流程到excel文件
	 * @param wfIds 流程id列表
	 * @param wwb Excel文件对象
	 * @throws Exception
	 */
	public void exportExcel(String[] wfIds, WritableWorkbook wwb) throws Exception;
	
	/**
	 * 按XPDL格式导出流程
	 * @param wfIds 流程id列表
	 * @return Document XPDL文件对象
	 * @throws Exception
	 */
	public Document exportXpdl(String[] wfIds) throws Exception;
	
	
	/**
	 * 从文本文件录入流程
	 * @param file 流程文本文件
	 * @return 导入的流程文本中包含的流程列表
	 * @throws Exception
	 */
	public String readTxt(FormFile file) throws Exception;
	
	/**
	 * 从excel文件录入流程
	 * @param file 流程excel文件
	 * @return 导入的流程excel中包含的流程列表
	 * @throws Exception
	 */
	public String readExcel(FormFile file) throws Exception;
	
	/**
	 * 从XPDL文件中读入流程信息
	 * @param formFile 流程文件
	 * @return 流程ID列表
	 * @throws Exception
	 */
	public String readXpdl(FormFile formFile) throws Exception;
	
	/**
     * 流程管理/流程监控菜单项，生成Excel文件
     * @param map
     * @param title
     * @param wwb
     * @throws Exception
     */
	public void exportMonitorExcel(HashMap map, String title, WritableWorkbook wwb) throws Exception;

	/**
	 * 流程管理/流程效率分析菜单项，生成Excel文件
	 * @param map
	 * @param wwb
	 * @throws Exception
	 */
	public void exportEfficiencyAnalysisExcel(HashMap map,WritableWorkbook wwb) throws Exception;

	/**
	 * 流程管理/岗位效率分析菜单项，生成Excel文件
	 * @param map
	 * @param wwb
	 * @throws Exception
	 */
	public void exportWorkEfficiencyExcel(HashMap map, WritableWorkbook wwb) throws Exception;
}
