/*
 * Moves workflow definitions (processes, their activities and their routes) between the workflow
 * engine and files, and builds overtime and efficiency report sheets with jxl. Export takes the
 * engine's pipe-delimited text as is, parses it with handleTxt into a six-key map, and lays that
 * map out as an Excel sheet, or parses the engine's XPDL string into a JDOM document. Import turns
 * an uploaded text file into a string, or turns an uploaded Excel sheet back into that same text
 * format through CovertProcess2Str, or re-serializes an uploaded XML file. The only state is three
 * collaborators injected through setters; each method builds its own sheets, maps and buffers per
 * call.
 */
package com.torbedex.bpaf.wfe.definition.service.impl;

import com.torbedex.bpaf.common.base.BaseServiceImpl;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.service.WfeAdaptor;
import com.torbedex.bpaf.wfe.common.helper.CalendarUtil;
import com.torbedex.bpaf.wfe.common.helper.StringHelper;
import com.torbedex.bpaf.wfe.definition.service.WfIOService;
import com.torbedex.bpaf.wfe.orgtree.service.OrgtreeService;
import com.torbedex.urms.core.model.UmUser;
import com.torbedex.wfengine.common.helper.Pagelet;
import com.torbedex.wfengine.definition.model.WfActivity;
import com.torbedex.wfengine.definition.model.WfProcess;
import com.torbedex.wfengine.definition.model.WfRoute;
import com.torbedex.wfengine.process.model.WfActivityInstance;
import com.torbedex.wfengine.process.model.WfProcessInstance;
import com.torbedex.wfengine.process.model.WfWorkitem;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jxl.Sheet;
import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.format.UnderlineStyle;
import jxl.format.VerticalAlignment;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.apache.log4j.Logger;
import org.apache.struts.upload.FormFile;
import org.jdom.Document;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * Each public method works on its own call's data only; the three adaptor fields are shared by
 * every call and are expected to be set before any export, import of engine data or report method
 * runs.
 */
public class WfClientIOServiceImpl extends BaseServiceImpl implements WfIOService {
	Logger logger = Logger.getLogger(WfClientIOServiceImpl.class);
	/**
	 * Supplies the export text and XPDL strings and runs every report query; it is null until
	 * setWfeAdaptor is called, and each export and report method dereferences it.
	 */
	private WfeAdaptor wfeAdaptor = null ;
	private OrgtreeService orgtreeService;
	/**
	 * Used only by exportMonitorExcel to look up a handler's department and a creator by user id.
	 */
	private UrmsAdaptor urmsAdaptor=null;

	public void setUrmsAdaptor(UrmsAdaptor urmsAdaptor) {
		this.urmsAdaptor = urmsAdaptor;
	}

	public void setOrgtreeService(OrgtreeService orgtreeService) {
		this.orgtreeService = orgtreeService;
	}

	public void setWfeAdaptor(WfeAdaptor wfeAdaptor) {
		this.wfeAdaptor = wfeAdaptor;
	}
	
	/**
	 * 导出流程配置文本
	 * 
	 * @param ids
	 *            流程ID数组
	 * @throws Exception
	 *             can't export txt
	 * @return 流程配置文本
	 * **/
	public String exportTxt(String[] ids) throws Exception {
		
		// The returned string is the same text that handleTxt parses and that CovertProcess2Str
		// produces: one record per line, fields separated by the fullwidth bar "｜".
		return wfeAdaptor.getExpProcessInfo(ids);
	}
	/**
	 * 导出Excel
	 * 
	 * @param ids
	 *            流程ID数组
	 * @param book
	 *            可写入的excel
	 * @throws Exception
	 *             can't export excel
	 * 
	 * **/
	public void exportExcel(String[] ids, WritableWorkbook book)
			throws Exception {
		// Writes the processes named by ids as one sheet, inserted at index 0 of the workbook. The
		// engine's export text is fetched and parsed with handleTxt, so the sheet holds exactly
		// what exportTxt would return for the same ids, just laid out in cells. Rows 0 to 2 are
		// column headers for the three record types, row 3 is left blank and data starts at row 4,
		// the row readExcel starts reading from.
		WritableSheet sheet = book.createSheet("流程配置信息" , 0);// 创建新的一页
		int excelRowIndex = 0;// excel行索引
		int excelColIndex = 0;// excel列索引
		// 设置单元格格式
		WritableFont headerFont = new WritableFont(WritableFont.TIMES, 10,
				WritableFont.NO_BOLD, false, UnderlineStyle.NO_UNDERLINE,
				Colour.BLACK);
		// One format object is shared by every header and data cell in the sheet, so changing it
		// restyles the whole sheet.
		WritableCellFormat tmpFormat = new WritableCellFormat(headerFont);
		tmpFormat.setAlignment(Alignment.CENTRE);
		tmpFormat.setVerticalAlignment(VerticalAlignment.CENTRE);
		tmpFormat.setBorder(Border.NONE, BorderLineStyle.THIN);
		tmpFormat.setWrap(false); // 是否换行
		tmpFormat.setShrinkToFit(true);
		

		// 获取流程构造信息到数据结构
		String flwStr= wfeAdaptor.getExpProcessInfo(ids);
		//将配置文件（txt）转化为哈希表数据结构
		HashMap FlwInfo =this.handleTxt(flwStr);
		
		//获得流程信息
		List processList=(List)FlwInfo.get("process");
		//获得各流程下的活动信息
		HashMap activityList=(HashMap)FlwInfo.get("activity");
		//获得各活动下的路由信息
		HashMap routeList=(HashMap)FlwInfo.get("route");
		//流程活动的操作者操作方式
		HashMap actOperators=(HashMap)FlwInfo.get("actOperators");
		//活动路由的操作者操作方式
		HashMap routeOperators=(HashMap)FlwInfo.get("routeOperators");
		//路由策略
		HashMap routeStrategy=(HashMap)FlwInfo.get("routeStrategy");
		//设置写入的excel表头（流程字段信息）
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "流程信息表头", tmpFormat));
		// Column 0 of every row holds the record type tag and the following columns follow the
		// field order that handleTxt reads from text and readExcel reads from cells; reordering a
		// column here without changing both readers breaks re-import.
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "所属业务代码", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "备注", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "流程启动后事件", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "流程启动前事件", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "流程别名", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "流程ID", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "流程名称", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "排序号", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "状态", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "所属系统代码", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "所属系统名称", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "版本号", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "首活动ID", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "所属公司ID", tmpFormat));
		
		//设置写入的excel表头（活动字段信息）
		excelColIndex = 0;
		// Row 1 carries the activity column headers, with the same rule: column 0 is the tag and
		// the rest must match the activity field order of the two readers.
		excelRowIndex++;
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "活动信息表头", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "活动别名", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "活动ID", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "活动名称", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "编辑字段", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "活动实例数", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "是否删除标识", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "所属业务代码", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "范围（隐含字段)", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "聚合ID", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "聚合类型", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "聚合策略", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "备注", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "编辑必填字段", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "活动结束后事件", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "活动启动前事件", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "操作类型", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "操作策略", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "默认操作", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "所属流程ID", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "处理人扩展处理", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "处理人策略类型", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "排序号", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "分支ID", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "分支类型", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "分支策略", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "时限类型", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "时限取值", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "具体处理人", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "签名字段", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "组织层级", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "预警时间", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "扩展", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "历史时长工作日定义", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "路由显示优先级", tmpFormat));
		
		//设置写入的excel表头（路由字段信息）
		excelColIndex = 0;
		// Row 2 carries the route column headers; the last three columns hold the three
		// routeStrategy values for the route.
		excelRowIndex++;
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "路由信息表头", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "并选路由", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "过滤策略", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "路由起始活动ID(隐含)", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "路由起始流程ID(隐含)", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "是否默认路由标识", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "是否删除标识", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "是否指向流程结束", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "是否驳回路由", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "备注", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "路由执行事件", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "路由别名", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "路由ID", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "路由名称", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "排序号", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "路由指向流程下游活动ID", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "路由指向流程下游活动类型", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "路由指向流程下游流程ID", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "互斥路由", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "处理人策略类型", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "处理人扩展处理", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "范围（隐含字段)", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "是否显示组织树", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "路由类型", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "组织树范围", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "具体处理人", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "默认是否显示", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "显示策略类型", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "取人策略类型", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "选择策略类型", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "显示策略数据", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "取人策略数据", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "选择策略数据", tmpFormat));
		
		//换行，开始插入流程数据
		excelColIndex = 0;
		// Two increments move from row 2 to row 4, leaving row 3 empty; readExcel skips the first
		// four rows by position, not by content, so the header block must stay four rows high.
		excelRowIndex ++;
		excelRowIndex ++;
		// handleTxt puts a list under "process" in every case, so this check only matters if the
		// map comes from elsewhere; an empty list yields a sheet with headers only.
		if(processList!=null)
		{
			for(int i=0;i<processList.size();i++)
			{
				//获得流程数据
				WfProcess process=(WfProcess)processList.get(i);
				//写入流程字段标识和数据
				//1.写入元素标识
				sheet.addCell(new Label(excelColIndex++, excelRowIndex, "process", tmpFormat));
				//2.写入对应的数据
				sheet.addCell(new Label(excelColIndex++, excelRowIndex, StringHelper.convertStringNull(process.getApptype()), tmpFormat));
				sheet.addCell(new Label(excelColIndex++, excelRowIndex, StringHelper.convertStringNull(process.getMemo()), tmpFormat));
				sheet.addCell(new Label(excelColIndex++, excelRowIndex, StringHelper.convertStringNull(process.getOncompleteevent()), tmpFormat));
				sheet.addCell(new Label(excelColIndex++, excelRowIndex, StringHelper.convertStringNull(process.getOnstartevent()), tmpFormat));
				sheet.addCell(new Label(excelColIndex++, excelRowIndex, StringHelper.convertStringNull(process.getProcessalias()), tmpFormat));
				sheet.addCell(new Label(excelColIndex++, excelRowIndex, StringHelper.convertStringNull(process.getProcessid()), tmpFormat));
				sheet.addCell(new Label(excelColIndex++, excelRowIndex, StringHelper.convertStringNull(process.getProcessname()), tmpFormat));
				//如果空则显示空串
				sheet.addCell(new Label(excelColIndex++, excelRowIndex, (process.getShoworder()==null?"":process.getShoworder()+""), tmpFormat));
				sheet.addCell(new Label(excelColIndex++, excelRowIndex, StringHelper.convertStringNull(process.getStatus()), tmpFormat));
				sheet.addCell(new Label(excelColIndex++, excelRowIndex, StringHelper.convertStringNull(process.getSystemcode()), tmpFormat));
				sheet.addCell(new Label(excelColIndex++, excelRowIndex, StringHelper.convertStringNull(process.getSystemname()), tmpFormat));
				sheet.addCell(new Label(excelColIndex++, excelRowIndex, StringHelper.convertStringNull(process.getVersion()), tmpFormat));
				sheet.addCell(new Label(excelColIndex++, excelRowIndex, StringHelper.convertStringNull(process.getFirstactivityid()), tmpFormat));
				sheet.addCell(new Label(excelColIndex++, excelRowIndex, StringHelper.convertStringNull(process.getCorpid()), tmpFormat));
				
				//换行，开始插入活动数据
				excelColIndex = 0;
				// After each process row the writer moves down and lists that process's
				// activities, and after each activity its routes, so the sheet reads as a
				// depth-first tree; activities grouped under a process id that has no process
				// record are never written.
				excelRowIndex ++;
				// activityList is keyed by process id and routeList by from-activity id, both
				// built by handleTxt.
				List tmplist1=(List)activityList.get(process.getProcessid());
				if(tmplist1!=null)
				{
					for(int j=0;j<tmplist1.size();j++)
					{
						//获得活动数据
						WfActivity activity=(WfActivity)tmplist1.get(j);
						//写入活动字段标识和数据
						//1.写入元素标识
						sheet.addCell(new Label(excelColIndex++, excelRowIndex, "activity", tmpFormat));
						//2.写入对应的数据
						sheet.addCell(new Label(excelColIndex++, excelRowIndex, StringHelper.convertStringNull(activity.getActivityalias()), tmpFormat));
						sheet.addCell(new Label(excelColIndex++, excelRowIndex, StringHelper.convertStringNull(activity.getActivityid()), tmpFormat));
						sheet.addCell(new Label(excelColIndex++, excelRowIndex, StringHelper.convertStringNull(activity.getActivityname()), tmpFormat));
						sheet.addCell(new Label(excelColIndex++, excelRowIndex, StringHelper.convertStringNull(activity.getEditfields()), tmpFormat));
						// Null instance counts and show orders become an empty cell here, while on
						// the text import path an empty value reads back as 0.
						sheet.addCell(new Label(excelColIndex++, excelRowIndex, (activity.getInstancenum()==null?"":activity.getInstancenum()+""), tmpFormat));
						sheet.addCell(new Label(excelColIndex++, excelRowIndex, StringHelper.convertStringNull(activity.getIsdeleted()), tmpFormat));
						sheet.addCell(new Label(excelColIndex++, excelRowIndex, StringHelper.convertStringNull(activity.getApptype()), tmpFormat));
						sheet.addCell(new Label(excelColIndex++, excelRowIndex, StringHelper.convertStringNull(activity.getBound()), tmpFormat));
						sheet.addCell(new Label(excelColIndex++, excelRowIndex, StringHelper.convertStringNull(activity.getJoinid()), tmpFormat));
						sheet.addCell(new Label(excelColIndex++, excelRowIndex, StringHelper.convertStringNull(activity.getJoinmode()), tmpFormat));
						sheet.addCell(new Label(excelColIndex++, excelRowIndex, StringHelper.convertStringNull(activity.getJoinstrategy()), tmpFormat));
						sheet.addCell(new Label(excelColIndex++, excelRowIndex, StringHelper.convertStringNull(activity.getMemo()), tmpFormat));
						sheet.addCell(new Label(excelColIndex++, excelRowIndex, StringHelper.convertStringNull(activity.getNotnullfields()), tmpFormat));
						sheet.addCell(new Label(excelColIndex++, excelRowIndex, StringHelper.convertStringNull(activity.getOncompleteevent()), tmpFormat));
						sheet.addCell(new Label(excelColIndex++, excelRowIndex, StringHelper.convertStringNull(activity.getOnstartevent()), tmpFormat));
						sheet.addCell(new Label(excelColIndex++, excelRowIndex, StringHelper.convertStringNull(activity.getOperatemode()), tmpFormat));
						sheet.addCell(new Label(excelColIndex++, excelRowIndex, StringHelper.convertStringNull(activity.getOperatestrategy()), tmpFormat));
						sheet.addCell(new Label(excelColIndex++, excelRowIndex, StringHelper.convertStringNull(activity.getOperation()), tmpFormat));
						sheet.addCell(new Label(excelColIndex++, excelRowIndex, StringHelper.convertStringNull(activity.getProcessid()), tmpFormat));
						sheet.addCell(new Label(excelColIndex++, excelRowIndex, StringHelper.convertStringNull(activity.getSelectorgstrategy()), tmpFormat));
						sheet.addCell(new Label(excelColIndex++, excelRowIndex, StringHelper.convertStringNull(activity.getSelectorgtype()), tmpFormat));
						sheet.addCell(new Label(excelColIndex++, excelRowIndex, (activity.getShoworder()==null?"":activity.getShoworder()+""), tmpFormat));
						sheet.addCell(new Label(excelColIndex++, excelRowIndex, StringHelper.convertStringNull(activity.getSplitid()), tmpFormat));
						sheet.addCell(new Label(excelColIndex++, excelRowIndex, StringHelper.convertStringNull(activity.getSplitmode()), tmpFormat));
						sheet.addCell(new Label(excelColIndex++, excelRowIndex, StringHelper.convertStringNull(activity.getSplitstrategy()), tmpFormat));
						sheet.addCell(new Label(excelColIndex++, excelRowIndex, StringHelper.convertStringNull(activity.getTimelimittype()), tmpFormat));
						sheet.addCell(new Label(excelColIndex++, excelRowIndex, StringHelper.convertStringNull(activity.getTimelimitvalue()), tmpFormat));
						// The handler text is not a field of WfActivity; handleTxt keeps it in
						// actOperators keyed by activity id alone, so when two processes share an
						// activity id the value parsed last is shown for both.
						sheet.addCell(new Label(excelColIndex++, excelRowIndex, StringHelper.convertStringNull((String)actOperators.get(activity.getActivityid())), tmpFormat));
						sheet.addCell(new Label(excelColIndex++, excelRowIndex, StringHelper.convertStringNull(activity.getEsignfields()), tmpFormat));
						sheet.addCell(new Label(excelColIndex++, excelRowIndex, StringHelper.convertStringNull(activity.getOrglevel()), tmpFormat));
						// A null alarm time is written as "0", not as an empty cell like the other
						// numeric columns.
						sheet.addCell(new Label(excelColIndex++, excelRowIndex, activity.getAlarmtime()==null?"0":activity.getAlarmtime()+"", tmpFormat));
						sheet.addCell(new Label(excelColIndex++, excelRowIndex, StringHelper.convertStringNull(activity.getExtendwork()), tmpFormat));
						sheet.addCell(new Label(excelColIndex++, excelRowIndex, StringHelper.convertStringNull(activity.getWorkdayid()), tmpFormat));
						sheet.addCell(new Label(excelColIndex++, excelRowIndex, StringHelper.convertStringNull(activity.getRoutepriority()), tmpFormat));
						
						//换行，开始插入路由数据
						excelColIndex = 0;
						// Routes start on the row after their activity, so an activity with no
						// routes is followed directly by the next activity or process.
						excelRowIndex ++;
						// Routes were grouped by their from-activity id, so routes from equal
						// activity ids in different processes end up in one list and are all
						// written under each such activity.
						List tmplist2=(List)routeList.get(activity.getActivityid());
						if(tmplist2!=null){
							for(int k=0;k<tmplist2.size();k++)
							{
								//获得路由数据
								WfRoute route=(WfRoute)tmplist2.get(k);
								//写入路由字段标识和数据
								//1.写入元素标识
								sheet.addCell(new Label(excelColIndex++, excelRowIndex, "route", tmpFormat));
								//2.写入对应的数据
								sheet.addCell(new Label(excelColIndex++, excelRowIndex, StringHelper.convertStringNull(route.getAndRoute()), tmpFormat));
								sheet.addCell(new Label(excelColIndex++, excelRowIndex, StringHelper.convertStringNull(route.getFliterexpr()), tmpFormat));
								sheet.addCell(new Label(excelColIndex++, excelRowIndex, StringHelper.convertStringNull(route.getFromactivityid()), tmpFormat));
								sheet.addCell(new Label(excelColIndex++, excelRowIndex, StringHelper.convertStringNull(route.getFromprocessid()), tmpFormat));
								sheet.addCell(new Label(excelColIndex++, excelRowIndex, StringHelper.convertStringNull(route.getIsdefaultroute()), tmpFormat));
								sheet.addCell(new Label(excelColIndex++, excelRowIndex, StringHelper.convertStringNull(route.getIsdeleted()), tmpFormat));
								sheet.addCell(new Label(excelColIndex++, excelRowIndex, StringHelper.convertStringNull(route.getIspointtoend()), tmpFormat));
								sheet.addCell(new Label(excelColIndex++, excelRowIndex, StringHelper.convertStringNull(route.getIsrejectroute()), tmpFormat));
								sheet.addCell(new Label(excelColIndex++, excelRowIndex, StringHelper.convertStringNull(route.getMemo()), tmpFormat));
								sheet.addCell(new Label(excelColIndex++, excelRowIndex, StringHelper.convertStringNull(route.getOnexecuteevent()), tmpFormat));
								sheet.addCell(new Label(excelColIndex++, excelRowIndex, StringHelper.convertStringNull(route.getRoutealias()), tmpFormat));
								sheet.addCell(new Label(excelColIndex++, excelRowIndex, StringHelper.convertStringNull(route.getRouteid()), tmpFormat));
								sheet.addCell(new Label(excelColIndex++, excelRowIndex, StringHelper.convertStringNull(route.getRoutename()), tmpFormat));
								sheet.addCell(new Label(excelColIndex++, excelRowIndex, (route.getShoworder()==null?"":route.getShoworder()+""), tmpFormat));
								sheet.addCell(new Label(excelColIndex++, excelRowIndex, StringHelper.convertStringNull(route.getToactivityid()), tmpFormat));
								sheet.addCell(new Label(excelColIndex++, excelRowIndex, StringHelper.convertStringNull(route.getToactivitytype()), tmpFormat));
								sheet.addCell(new Label(excelColIndex++, excelRowIndex, StringHelper.convertStringNull(route.getToprocessid()), tmpFormat));
								sheet.addCell(new Label(excelColIndex++, excelRowIndex, StringHelper.convertStringNull(route.getXorRoute()), tmpFormat));
								sheet.addCell(new Label(excelColIndex++, excelRowIndex, StringHelper.convertStringNull(route.getSelectorgtype()), tmpFormat));
								sheet.addCell(new Label(excelColIndex++, excelRowIndex, StringHelper.convertStringNull(route.getSelectorgstrategy()), tmpFormat));
								sheet.addCell(new Label(excelColIndex++, excelRowIndex, StringHelper.convertStringNull(route.getBound()), tmpFormat));
								sheet.addCell(new Label(excelColIndex++, excelRowIndex, StringHelper.convertStringNull(route.getIsshoworgtree()), tmpFormat));
								sheet.addCell(new Label(excelColIndex++, excelRowIndex, StringHelper.convertStringNull(route.getRoutetype()), tmpFormat));
								sheet.addCell(new Label(excelColIndex++, excelRowIndex, StringHelper.convertStringNull(route.getOrgrootid()), tmpFormat));
								// Route handler text lives in routeOperators, keyed by route id
								// only.
								sheet.addCell(new Label(excelColIndex++, excelRowIndex, StringHelper.convertStringNull((String)routeOperators.get(route.getRouteid())), tmpFormat));
								sheet.addCell(new Label(excelColIndex++, excelRowIndex, StringHelper.convertStringNull(route.getIsshow()), tmpFormat));
								sheet.addCell(new Label(excelColIndex++, excelRowIndex, StringHelper.convertStringNull(route.getShowstrategytype()), tmpFormat));
								sheet.addCell(new Label(excelColIndex++, excelRowIndex, StringHelper.convertStringNull(route.getOrgstrategytype()), tmpFormat));
								sheet.addCell(new Label(excelColIndex++, excelRowIndex, StringHelper.convertStringNull(route.getSelectstrategytype()), tmpFormat));
								// The three strategy columns read keys built from the route id
								// plus a suffix: route "R1" gives "R1_0", "R1_1" and "R1_2",
								// filling the show, pick-handler and selection strategy data
								// columns in that order.
								sheet.addCell(new Label(excelColIndex++, excelRowIndex, StringHelper.convertStringNull((String)routeStrategy.get(route.getRouteid()+"_0")), tmpFormat));
								sheet.addCell(new Label(excelColIndex++, excelRowIndex, StringHelper.convertStringNull((String)routeStrategy.get(route.getRouteid()+"_1")), tmpFormat));
								sheet.addCell(new Label(excelColIndex++, excelRowIndex, StringHelper.convertStringNull((String)routeStrategy.get(route.getRouteid()+"_2")), tmpFormat));
								
								//换行
								excelColIndex = 0;
								// Each route takes its own row; the column index is reset so the
								// next record again starts with its tag in column 0.
								excelRowIndex ++;
							}
						}
					}
				}
				
			}
		}
	}
	/**
	 * 导出xml
	 * @param ids
	 *            流程ID数组
	 * @throws Exception
	 *             can't export xpdl
	 * @return xml
	 * 
	 */
	public Document exportXpdl(String []ids) throws Exception {
		// The engine returns the selected processes as one XML string.
		String processxml=wfeAdaptor.getExpProcessXPDLInfo(ids);
		StringReader in = new StringReader(processxml);
		SAXBuilder builder = new SAXBuilder();
		// A malformed string makes build throw, and the exception propagates to the caller
		// unchanged.
		return builder.build(in);
	}
	/**
	 * 将流程txt配置文件转化为哈希表数据结构
	 * 
	 * @param flwstr String读入的配置文件
	 * @throws Exception
	 *             can't Building Configuration Information
	 * @return HashMap 配置文件信息
	 * 
	 */
	public HashMap handleTxt(String flwstr) throws Exception{
		List processlist=new ArrayList();
		HashMap activitymap=new HashMap();
		HashMap routemap=new HashMap();
		HashMap actOperators=new HashMap();
		HashMap routeOperators=new HashMap();
		HashMap routeStrategy=new HashMap();
		HashMap flowinfo=new HashMap();
		//将配置文件依照换行符分割
		String[]  item=flwstr.split("\n");
		// Lines are split on "\n" only; with "\r\n" input the "\r" stays at the end of the last
		// field and is removed by the trim applied to every field.
		for(int i=0;i<item.length;i++)
		{
			// Blank or whitespace-only lines are skipped and do not stop the parse.
			if(item[i]!=null&&item[i].trim().length()>0)//如果元素非空
			{
				//将每一项依照分隔符分割
				String []itemStr=item[i].split("｜");
				// Each line is split on the fullwidth bar "｜", which is not a regex metacharacter,
				// so it splits literally; an ASCII "|" is not a separator. A line whose first
				// field is blank ends the whole loop with break, so every record after it is
				// ignored, not just that line.
				if(itemStr[0]==null||itemStr[0].trim().equals(""))
				{
					break;
				}
				//若开始把流程插入元素
				if(itemStr[0].trim().equals("process"))
				{
					// A process line needs at least 15 fields, indices 0 to 14; a shorter line
					// throws ArrayIndexOutOfBoundsException and aborts the parse. String.split
					// drops trailing empty fields, which is why CovertProcess2Str writes a space
					// after the last field.
					WfProcess process=new WfProcess();
					process.setApptype(itemStr[1].trim());
					process.setMemo(itemStr[2].trim());
					process.setOncompleteevent(itemStr[3].trim());
					process.setOnstartevent(itemStr[4].trim());
					process.setProcessalias(itemStr[5].trim());
					process.setProcessid(itemStr[6].trim());
					process.setProcessname(itemStr[7].trim());
					//当不为空时写入，为空的时候取0
					process.setShoworder(itemStr[8].trim().equals("")?new Integer("0"):new Integer(itemStr[8].trim()));
					process.setStatus(itemStr[9].trim());
					process.setSystemcode(itemStr[10].trim());
					process.setSystemname(itemStr[11].trim());
					process.setVersion(itemStr[12].trim());
					process.setFirstactivityid(itemStr[13].trim());
					process.setCorpid(itemStr[14].trim());
					processlist.add(process);
				}
				//若插入活动元素
				if(itemStr[0].trim().equals("activity"))
				{
					// An activity line needs 35 fields, indices 0 to 34; index 28 holds the
					// handler text, which is stored in actOperators, not in the activity object.
					WfActivity activity=new WfActivity();
					activity.setActivityalias(itemStr[1].trim());
					activity.setActivityid(itemStr[2].trim());
					activity.setActivityname(itemStr[3].trim());
					activity.setEditfields(itemStr[4].trim());
					activity.setInstancenum(itemStr[5].trim().equals("")?new Integer("0"):new Integer(itemStr[5].trim()));
					activity.setIsdeleted(itemStr[6].trim());
					activity.setApptype(itemStr[7].trim());
					activity.setBound(itemStr[8].trim());
					activity.setJoinid(itemStr[9].trim());
					activity.setJoinmode(itemStr[10].trim());
					activity.setJoinstrategy(itemStr[11].trim());
					activity.setMemo(itemStr[12].trim());
					activity.setNotnullfields(itemStr[13].trim());
					activity.setOncompleteevent(itemStr[14].trim());
					activity.setOnstartevent(itemStr[15].trim());
					activity.setOperatemode(itemStr[16].trim());
					activity.setOperatestrategy(itemStr[17].trim());
					activity.setOperation(itemStr[18].trim());
					activity.setProcessid(itemStr[19].trim());
					activity.setSelectorgstrategy(itemStr[20].trim());
					activity.setSelectorgtype(itemStr[21].trim());
					activity.setShoworder(itemStr[22].trim().equals("")?new Integer("0"):new Integer(itemStr[22].trim()));
					activity.setSplitid(itemStr[23].trim());
					activity.setSplitmode(itemStr[24].trim());
					activity.setSplitstrategy(itemStr[25].trim());
					activity.setTimelimittype(itemStr[26].trim());
					activity.setTimelimitvalue(itemStr[27].trim());
					//处理人
					actOperators.put(activity.getActivityid(),itemStr[28].trim());
					activity.setEsignfields(itemStr[29].trim());
					activity.setOrglevel(itemStr[30].trim());
					activity.setAlarmtime(itemStr[31].trim().equals("")?new Integer("0"):new Integer(itemStr[31].trim()));
					activity.setExtendwork(itemStr[32].trim());
					activity.setWorkdayid(itemStr[33].trim());
					activity.setRoutepriority(itemStr[34].trim());
					List tmpactivitylist=null;
					// Only activities with a non-blank activity id and a non-blank process id are
					// grouped under their process; others leave their actOperators entry behind
					// but are never listed. Within a process the activities keep the order of
					// their lines in the text.
					if((activity.getActivityid()!=null&&activity.getActivityid().trim().length()>0)&&(activity.getProcessid()!=null&&activity.getProcessid().trim().length()>0))
					{
						if(activitymap.get(activity.getProcessid())!=null)
						{
							tmpactivitylist=(List)activitymap.get(activity.getProcessid());
						}
						else
						{
							tmpactivitylist=new ArrayList();
						}
						tmpactivitylist.add(activity);
						activitymap.put(activity.getProcessid(), tmpactivitylist);
					}
				}
				//若插入路由元素
				if(itemStr[0].trim().equals("route"))
				{
					// A route line needs 33 fields, indices 0 to 32; index 25 is the handler text
					// and indices 30 to 32 are the three strategy values, all kept outside the
					// WfRoute object.
					WfRoute route=new WfRoute();
					route.setAndRoute(itemStr[1].trim());
					route.setFliterexpr(itemStr[2].trim());
					route.setFromactivityid(itemStr[3].trim());
					route.setFromprocessid(itemStr[4].trim());
					route.setIsdefaultroute(itemStr[5].trim());
					route.setIsdeleted(itemStr[6].trim());
					route.setIspointtoend(itemStr[7].trim());
					route.setIsrejectroute(itemStr[8].trim());
					route.setMemo(itemStr[9].trim());
					route.setOnexecuteevent(itemStr[10].trim());
					route.setRoutealias(itemStr[11].trim());
					route.setRouteid(itemStr[12].trim());
					route.setRoutename(itemStr[13].trim());
					route.setShoworder(itemStr[14].trim().equals("")?new Integer("0"):new Integer(itemStr[14].trim()));
					route.setToactivityid(itemStr[15].trim());
					route.setToactivitytype(itemStr[16].trim());
					route.setToprocessid(itemStr[17].trim());
					route.setXorRoute(itemStr[18].trim());
					route.setSelectorgtype(itemStr[19].trim());
					route.setSelectorgstrategy(itemStr[20].trim());
					route.setBound(itemStr[21].trim());
					route.setIsshoworgtree(itemStr[22].trim());
					route.setRoutetype(itemStr[23].trim());
					route.setOrgrootid(itemStr[24].trim());
					// Route handler text is keyed by route id only, so a repeated route id keeps
					// the value from the last line that carries it.
					routeOperators.put(route.getRouteid(),itemStr[25].trim());
					route.setIsshow(itemStr[26].trim());	
					route.setShowstrategytype(itemStr[27].trim());
					route.setOrgstrategytype(itemStr[28].trim());
					route.setSelectstrategytype(itemStr[29].trim());
					// The three strategy values are stored under routeId + "_0", "_1" and "_2",
					// the keys exportExcel and CovertProcess2Str read back.
					routeStrategy.put(route.getRouteid()+"_0",itemStr[30].trim());	
					routeStrategy.put(route.getRouteid()+"_1",itemStr[31].trim());	
					routeStrategy.put(route.getRouteid()+"_2",itemStr[32].trim());	
					
					List tmproutelist=null;
					// Routes need a non-blank route id and from-activity id to be grouped; they
					// are listed under the from-activity id in line order, and a route whose
					// from-activity is never listed as an activity is dropped by both writers.
					if((route.getRouteid()!=null&&route.getRouteid().trim().length()>0)&&(route.getFromactivityid()!=null&&route.getFromactivityid().trim().length()>0))
					{
						if(routemap.get(route.getFromactivityid())!=null)
						{
							tmproutelist=(List)routemap.get(route.getFromactivityid());
						}
						else
						{
							tmproutelist=new ArrayList();
						}
						tmproutelist.add(route);
						routemap.put(route.getFromactivityid(), tmproutelist);
					}
				}
			}
		}
		//将流程、活动、路由插入返回列表
		flowinfo.put("process", processlist);
		// The six keys are a contract shared by exportExcel and CovertProcess2Str, which read them
		// by these exact names; renaming one here means renaming it in both readers.
		flowinfo.put("activity", activitymap);
		flowinfo.put("route", routemap);
		flowinfo.put("actOperators", actOperators);
		flowinfo.put("routeOperators", routeOperators);
		flowinfo.put("routeStrategy", routeStrategy);
		return flowinfo;
	}
	/**
	 * 读取流程txt配置文件
	 * 
	 * @param file
	 *            流程配置文件
	 * @throws Exception
	 *             can't reading txt file
	 * @return String 流程配置文件字符串
	 * 
	 */
	public String readTxt(FormFile file) throws Exception{
		
		// The stream comes from the uploaded file; the caller owns the FormFile, and this method
		// closes only the stream and reader it opened.
		InputStream is = file.getInputStream();
		// InputStreamReader without a charset decodes with the platform default encoding, so a
		// file saved in another encoding can turn non-ASCII text into wrong characters.
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuffer sb = new StringBuffer("");
		String tmp;
		// 将配置文件读入字符串中
		while ((tmp = reader.readLine()) != null) {
			// readLine removes "\n", "\r\n" or "\r", and each line is re-terminated with "\n", so
			// the result uses "\n" only and a non-empty file ends with a newline; handleTxt then
			// splits on "\n".
			sb.append(tmp);
			sb.append("\n");
		}
		// 处理txt 形成流程
		String flwstr = sb.toString();
		// Closing the reader after the stream also closes the already closed stream;
		// InputStream.close on a closed stream has no effect, so the order does not matter here.
		is.close();
		reader.close();
		return flwstr;
	}
	/**
	 * 读取流程Excel配置文件
	 * 
	 * @param file
	 *            流程Excel配置文件
	 * @throws Exception
	 *             can't reading excel file
	 * @return 文本流程String
	 * 
	 */
	public String readExcel(FormFile file) throws Exception{
		// Builds the same six-key map that handleTxt builds, but from spreadsheet cells, then
		// serializes it with CovertProcess2Str. An Excel upload therefore ends as the same text
		// format as a text upload, and callers need only one import path for the string.
		List processlist=new ArrayList();
		HashMap activitymap=new HashMap();
		HashMap routemap=new HashMap();
		HashMap flowinfo=new HashMap();
		HashMap actOperators=new HashMap();
		HashMap routeOperators=new HashMap();
		HashMap routeStrategy=new HashMap();
	
		InputStream is = file.getInputStream();
		Workbook rwb = null;
		try {
		// jxl reads the binary .xls workbook format; only the first sheet is read, and any other
		// sheets are ignored.
		rwb = Workbook.getWorkbook(is);
		Sheet rs = rwb.getSheet(0);
		int rsRows = rs.getRows();
		//跳过表头，从第五行开始，每次读一条记录
		for(int i=4;i<=rsRows-1;i++){
			String type=rs.getCell(0,i).getContents();
			// The first row with an empty type cell ends the read, so a blank row in the middle
			// hides every record below it. A tag other than process, activity or route is passed
			// over without error.
			if(type==null||type.trim().equals(""))
			{
				break;
			}
			if(type.trim().equals("process"))
			{
				WfProcess process=new WfProcess();
				process.setApptype(rs.getCell(1,i).getContents().trim());
				process.setMemo(rs.getCell(2,i).getContents().trim());
				process.setOncompleteevent(rs.getCell(3,i).getContents().trim());
				process.setOnstartevent(rs.getCell(4,i).getContents().trim());
				process.setProcessalias(rs.getCell(5,i).getContents().trim());
				process.setProcessid(rs.getCell(6,i).getContents().trim());
				process.setProcessname(rs.getCell(7,i).getContents().trim());
				// Unlike the text path, an empty number cell is not mapped to 0: new Integer("")
				// throws NumberFormatException, so show order, instance count and alarm time must
				// hold integer text for the import to succeed.
				process.setShoworder(new Integer(rs.getCell(8,i).getContents().trim()));
				process.setStatus(rs.getCell(9,i).getContents().trim());
				process.setSystemcode(rs.getCell(10,i).getContents().trim());
				process.setSystemname(rs.getCell(11,i).getContents().trim());
				process.setVersion(rs.getCell(12,i).getContents().trim());
				process.setFirstactivityid(rs.getCell(13,i).getContents().trim());
				process.setCorpid(rs.getCell(14,i).getContents().trim());
				processlist.add(process);
			}
			if(type.trim().equals("activity"))
			{
				WfActivity activity=new WfActivity();
				activity.setActivityalias(rs.getCell(1,i).getContents().trim());
				activity.setActivityid(rs.getCell(2,i).getContents().trim());
				activity.setActivityname(rs.getCell(3,i).getContents().trim());
				activity.setEditfields(rs.getCell(4,i).getContents().trim());
				activity.setInstancenum(new Integer(rs.getCell(5,i).getContents().trim()));
				activity.setIsdeleted(rs.getCell(6,i).getContents().trim());
				activity.setApptype(rs.getCell(7,i).getContents().trim());
				activity.setBound(rs.getCell(8,i).getContents().trim());
				activity.setJoinid(rs.getCell(9,i).getContents().trim());
				activity.setJoinmode(rs.getCell(10,i).getContents().trim());
				activity.setJoinstrategy(rs.getCell(11,i).getContents().trim());
				activity.setMemo(rs.getCell(12,i).getContents().trim());
				activity.setNotnullfields(rs.getCell(13,i).getContents().trim());
				activity.setOncompleteevent(rs.getCell(14,i).getContents().trim());
				activity.setOnstartevent(rs.getCell(15,i).getContents().trim());
				activity.setOperatemode(rs.getCell(16,i).getContents().trim());
				activity.setOperatestrategy(rs.getCell(17,i).getContents().trim());
				activity.setOperation(rs.getCell(18,i).getContents().trim());
				activity.setProcessid(rs.getCell(19,i).getContents().trim());
				activity.setSelectorgstrategy(rs.getCell(20,i).getContents().trim());
				activity.setSelectorgtype(rs.getCell(21,i).getContents().trim());
				activity.setShoworder(new Integer(rs.getCell(22,i).getContents().trim()));
				activity.setSplitid(rs.getCell(23,i).getContents().trim());
				activity.setSplitmode(rs.getCell(24,i).getContents().trim());
				activity.setSplitstrategy(rs.getCell(25,i).getContents().trim());
				activity.setTimelimittype(rs.getCell(26,i).getContents().trim());
				activity.setTimelimitvalue(rs.getCell(27,i).getContents().trim());
				// Column 28 is the handler text, kept in actOperators under the activity id
				// exactly as handleTxt does with field 28.
				actOperators.put(activity.getActivityid(),rs.getCell(28,i).getContents().trim());
				activity.setEsignfields(rs.getCell(29,i).getContents().trim());
				activity.setOrglevel(rs.getCell(30,i).getContents().trim());
				activity.setAlarmtime(new Integer(rs.getCell(31,i).getContents().trim()));
				activity.setExtendwork(rs.getCell(32,i).getContents().trim());
				activity.setWorkdayid(rs.getCell(33,i).getContents().trim());
				activity.setRoutepriority(rs.getCell(34,i).getContents().trim());
				List tmpactivitylist=null;
				if((activity.getActivityid()!=null&&activity.getActivityid().trim().length()>0)&&(activity.getProcessid()!=null&&activity.getProcessid().trim().length()>0))
				{
					if(activitymap.get(activity.getProcessid())!=null)
					{
						tmpactivitylist=(List)activitymap.get(activity.getProcessid());
					}
					else
					{
						tmpactivitylist=new ArrayList();
					}
					tmpactivitylist.add(activity);
					activitymap.put(activity.getProcessid(), tmpactivitylist);
				}
			}
			if(type.trim().equals("route"))
			{
				WfRoute route=new WfRoute();
				route.setAndRoute(rs.getCell(1,i).getContents().trim());
				route.setFliterexpr(rs.getCell(2,i).getContents().trim());
				route.setFromactivityid(rs.getCell(3,i).getContents().trim());
				route.setFromprocessid(rs.getCell(4,i).getContents().trim());
				route.setIsdefaultroute(rs.getCell(5,i).getContents().trim());
				route.setIsdeleted(rs.getCell(6,i).getContents().trim());
				route.setIspointtoend(rs.getCell(7,i).getContents().trim());
				route.setIsrejectroute(rs.getCell(8,i).getContents().trim());
				route.setMemo(rs.getCell(9,i).getContents().trim());
				route.setOnexecuteevent(rs.getCell(10,i).getContents().trim());
				route.setRoutealias(rs.getCell(11,i).getContents().trim());
				route.setRouteid(rs.getCell(12,i).getContents().trim());
				route.setRoutename(rs.getCell(13,i).getContents().trim());
				route.setShoworder(new Integer(rs.getCell(14,i).getContents().trim()));
				route.setToactivityid(rs.getCell(15,i).getContents().trim());
				route.setToactivitytype(rs.getCell(16,i).getContents().trim());
				route.setToprocessid(rs.getCell(17,i).getContents().trim());
				route.setXorRoute(rs.getCell(18,i).getContents().trim());
				route.setSelectorgtype(rs.getCell(19,i).getContents().trim());
				route.setSelectorgstrategy(rs.getCell(20,i).getContents().trim());
				route.setBound(rs.getCell(21,i).getContents().trim());
				route.setIsshoworgtree(rs.getCell(22,i).getContents().trim());
				route.setRoutetype(rs.getCell(23,i).getContents().trim());
				route.setOrgrootid(rs.getCell(24,i).getContents().trim());
				// Column 25 is the route handler text and columns 30 to 32 the strategy values,
				// mirroring the route field indices in handleTxt.
				routeOperators.put(route.getRouteid(),rs.getCell(25,i).getContents().trim());
				route.setIsshow(rs.getCell(26,i).getContents().trim());	
				route.setShowstrategytype(rs.getCell(27,i).getContents().trim());
				route.setOrgstrategytype(rs.getCell(28,i).getContents().trim());
				route.setSelectstrategytype(rs.getCell(29,i).getContents().trim());
				// The three keys use the same routeId + "_n" pattern as handleTxt, which
				// CovertProcess2Str reads back.
				routeStrategy.put(route.getRouteid()+"_0",rs.getCell(30,i).getContents().trim());	
				routeStrategy.put(route.getRouteid()+"_1",rs.getCell(31,i).getContents().trim());
				routeStrategy.put(route.getRouteid()+"_2",rs.getCell(32,i).getContents().trim());	
				List tmproutelist=null;
				if((route.getRouteid()!=null&&route.getRouteid().trim().length()>0)&&(route.getFromactivityid()!=null&&route.getFromactivityid().trim().length()>0))
				{
					if(routemap.get(route.getFromactivityid())!=null)
					{
						tmproutelist=(List)routemap.get(route.getFromactivityid());
					}
					else
					{
						tmproutelist=new ArrayList();
					}
					tmproutelist.add(route);
					routemap.put(route.getFromactivityid(), tmproutelist);
				}
			}
					
		}
		flowinfo.put("process", processlist);
		flowinfo.put("activity", activitymap);
		flowinfo.put("route", routemap);
		flowinfo.put("actOperators", actOperators);
		flowinfo.put("routeOperators", routeOperators);
		flowinfo.put("routeStrategy", routeStrategy);
		// The string is built inside try, so the finally block closes the workbook and stream only
		// after serialization has finished or failed.
		return CovertProcess2Str(flowinfo);
		} finally {
		// rwb stays null when Workbook.getWorkbook throws, hence the null check before closing it;
		// the input stream is closed in either case.
		is.close();
		if (rwb != null)
			rwb.close();
		}
	}
	/**
	 * 导入xml文件
	 * @param file
	 *            流程XML配置文件
	 * @throws Exception
	 *             can't reading Import xml file
	 * @return String 流程配置文件字符串
	 * 
	 */
	public String readXpdl(FormFile file) throws Exception{
		// Parses the uploaded XML and returns it re-serialized as a string, without converting it
		// to the text format.
		SAXBuilder builder = new SAXBuilder(); 
		// 上传文件不可信，禁止加载外部实体
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		// With this feature off, a DOCTYPE naming an external DTD is not fetched while the upload
		// is parsed.
		builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		String processXml=null;
		// A file that is not well-formed XML makes build throw, and the exception reaches the
		// caller.
		Document read_doc=builder.build(file.getInputStream());
		StringWriter out = null;  
		if (read_doc != null) {  
			// The pretty format re-indents the whole document, so the returned string can differ
			// in whitespace from the uploaded file.
			Format format = Format.getPrettyFormat();  
			// Output goes to a StringWriter, so no bytes are encoded here; the setting only makes
			// the XML declaration in the string say GBK.
			format.setEncoding("GBK");  
			XMLOutputter outputter = new XMLOutputter(format);  
			out = new StringWriter();  
	   
			outputter.output(read_doc, out);  
			processXml=out.toString();
		}  
		// processXml stays null only when read_doc is null.
		return processXml;
	}
	/**
	 * 将流程信息数据结构转化为配置字符串
	 * 
	 * @param FlwInfo  流程信息哈希表
	 * @throws Exception
	 *             can't Transformation configuration information
	 * @return String 流程配置字符串
	 * 
	 */
	private String CovertProcess2Str(HashMap FlwInfo) throws Exception{
		// Writes one line per record: tag plus "｜", then each field followed by " ｜", the last
		// field followed by a single space, then "\n". Example start of a process line:
		// "process｜A1 ｜memo ｜". The trailing space keeps String.split in handleTxt from dropping
		// an empty last field, and the spaces are removed by its trim.
		StringBuffer strtmp=new StringBuffer();
		//获得流程信息
		List processList=(List)FlwInfo.get("process");
		//获得各流程下的活动信息
		HashMap activityList=(HashMap)FlwInfo.get("activity");
		//获得各活动下的路由信息
		HashMap routeList=(HashMap)FlwInfo.get("route");
		HashMap actOperators=(HashMap)FlwInfo.get("actOperators");
		HashMap routeOperators=(HashMap)FlwInfo.get("routeOperators");
		HashMap routeStrategy=(HashMap)FlwInfo.get("routeStrategy");
		//开始插入流程数据
		if(processList!=null){
			for(int i=0;i<processList.size();i++)
			{
				//获得流程数据
				WfProcess process=(WfProcess)processList.get(i);
				//写入流程字段标识和数据
				//1.写入元素标识
				strtmp.append("process｜");
				//2.写入对应的数据
				strtmp.append(StringHelper.convertStringNull(process.getApptype())+" ｜");
				strtmp.append(StringHelper.convertStringNull(process.getMemo())+" ｜");
				strtmp.append(StringHelper.convertStringNull(process.getOncompleteevent())+" ｜");
				strtmp.append(StringHelper.convertStringNull(process.getOnstartevent())+" ｜");
				strtmp.append(StringHelper.convertStringNull(process.getProcessalias())+" ｜");
				strtmp.append(StringHelper.convertStringNull(process.getProcessid())+" ｜");
				strtmp.append(StringHelper.convertStringNull(process.getProcessname())+" ｜");
				// The numeric show order is written in decimal through string concatenation, which
				// handleTxt reads back with new Integer after trimming.
				strtmp.append((process.getShoworder() == null?"":process.getShoworder()+" ｜"));
				strtmp.append(StringHelper.convertStringNull(process.getStatus()) +" ｜");
				strtmp.append(StringHelper.convertStringNull(process.getSystemcode()) +" ｜");
				strtmp.append(StringHelper.convertStringNull(process.getSystemname()) +" ｜");
				strtmp.append(StringHelper.convertStringNull(process.getVersion()) +" ｜");
				strtmp.append(StringHelper.convertStringNull(process.getFirstactivityid()) +" ｜");
				strtmp.append(StringHelper.convertStringNull(process.getCorpid()) +" ");
				
				// Each record ends with "\n", matching the split in handleTxt.
				strtmp.append("\n");
					
					// The nesting is the same depth-first walk as in exportExcel: a process line,
					// then its activities, each followed by its routes. Activities grouped under a
					// process id with no process record, and routes under an unlisted activity id,
					// are left out of the string.
					List tmplist1=(List)activityList.get(process.getProcessid());
					if(tmplist1!=null)
					{
						for(int j=0;j<tmplist1.size();j++)
						{
							//获得活动数据
							WfActivity activity=(WfActivity)tmplist1.get(j);
							//写入活动字段标识和数据
							//1.写入元素标识
							strtmp.append("activity｜");
							//2.写入对应的数据
							strtmp.append(StringHelper.convertStringNull(activity.getActivityalias())+" ｜");
							strtmp.append(StringHelper.convertStringNull(activity.getActivityid())+" ｜");
							strtmp.append(StringHelper.convertStringNull(activity.getActivityname())+" ｜");
							strtmp.append(StringHelper.convertStringNull(activity.getEditfields())+" ｜");
							strtmp.append((activity.getInstancenum() == null?"":activity.getInstancenum() +" ｜" ));
							strtmp.append(StringHelper.convertStringNull(activity.getIsdeleted())+" ｜");
							strtmp.append(StringHelper.convertStringNull(activity.getApptype())+" ｜");
							strtmp.append(StringHelper.convertStringNull(activity.getBound())+" ｜");
							strtmp.append(StringHelper.convertStringNull(activity.getJoinid())+" ｜");
							strtmp.append(StringHelper.convertStringNull(activity.getJoinmode())+" ｜");
							strtmp.append(StringHelper.convertStringNull(activity.getJoinstrategy())+" ｜");
							strtmp.append(StringHelper.convertStringNull(activity.getMemo())+" ｜");
							strtmp.append(StringHelper.convertStringNull(activity.getNotnullfields())+" ｜");
							strtmp.append(StringHelper.convertStringNull(activity.getOncompleteevent())+" ｜");
							strtmp.append(StringHelper.convertStringNull(activity.getOnstartevent())+" ｜");
							strtmp.append(StringHelper.convertStringNull(activity.getOperatemode())+" ｜");
							strtmp.append(StringHelper.convertStringNull(activity.getOperatestrategy())+" ｜");
							strtmp.append(StringHelper.convertStringNull(activity.getOperation())+" ｜");
							strtmp.append(StringHelper.convertStringNull(activity.getProcessid())+" ｜");
							strtmp.append(StringHelper.convertStringNull(activity.getSelectorgstrategy())+" ｜");
							strtmp.append(StringHelper.convertStringNull(activity.getSelectorgtype())+" ｜");
							strtmp.append((activity.getShoworder() == null?"":activity.getShoworder()+" ｜"));
							strtmp.append(StringHelper.convertStringNull(activity.getSplitid())+" ｜");
							strtmp.append(StringHelper.convertStringNull(activity.getSplitmode())+" ｜");
							strtmp.append(StringHelper.convertStringNull(activity.getSplitstrategy())+" ｜");
							strtmp.append(StringHelper.convertStringNull(activity.getTimelimittype())+" ｜");
							strtmp.append(StringHelper.convertStringNull(activity.getTimelimitvalue()) +" ｜");
							// The handler text comes from actOperators, keyed by activity id, and
							// lands at field 28, where handleTxt reads it.
							strtmp.append(StringHelper.convertStringNull((String)actOperators.get(activity.getActivityid()))+" ｜");
							strtmp.append(StringHelper.convertStringNull(activity.getEsignfields()) +" ｜");
							strtmp.append(StringHelper.convertStringNull(activity.getOrglevel()) +" ｜");
							strtmp.append(StringHelper.convertStringNull(activity.getAlarmtime()+" ｜"));
							strtmp.append(StringHelper.convertStringNull(activity.getExtendwork()) +" ｜");
							strtmp.append(StringHelper.convertStringNull(activity.getWorkdayid()) +" ｜");
							strtmp.append(StringHelper.convertStringNull(activity.getRoutepriority()) +" ");
							
							strtmp.append("\n");
							
							// Routes are found by the activity id they start from, as grouped by
							// the reader.
							List tmplist2=(List)routeList.get(activity.getActivityid());
							if(tmplist2!=null){
								for(int k=0;k<tmplist2.size();k++)
								{
									//获得路由数据
									WfRoute route=(WfRoute)tmplist2.get(k);
									//写入路由字段标识和数据
									//1.写入元素标识
									strtmp.append("route｜");
									//2.写入对应的数据
									strtmp.append(StringHelper.convertStringNull(route.getAndRoute())+" ｜");
									strtmp.append(StringHelper.convertStringNull(route.getFliterexpr())+" ｜");
									strtmp.append(StringHelper.convertStringNull(route.getFromactivityid())+" ｜");
									strtmp.append(StringHelper.convertStringNull(route.getFromprocessid())+" ｜");
									strtmp.append(StringHelper.convertStringNull(route.getIsdefaultroute())+" ｜");
									strtmp.append(StringHelper.convertStringNull(route.getIsdeleted())+" ｜");
									strtmp.append(StringHelper.convertStringNull(route.getIspointtoend())+" ｜");
									strtmp.append(StringHelper.convertStringNull(route.getIsrejectroute())+" ｜");
									strtmp.append(StringHelper.convertStringNull(route.getMemo())+" ｜");
									strtmp.append(StringHelper.convertStringNull(route.getOnexecuteevent())+" ｜");
									strtmp.append(StringHelper.convertStringNull(route.getRoutealias())+" ｜");
									strtmp.append(StringHelper.convertStringNull(route.getRouteid())+" ｜");
									strtmp.append(StringHelper.convertStringNull(route.getRoutename())+" ｜");
									strtmp.append((route.getShoworder() == null?"":route.getShoworder()+" ｜"));
									strtmp.append(StringHelper.convertStringNull(route.getToactivityid())+" ｜");
									strtmp.append(StringHelper.convertStringNull(route.getToactivitytype())+" ｜");
									strtmp.append(StringHelper.convertStringNull(route.getToprocessid())+" ｜");
									strtmp.append(StringHelper.convertStringNull(route.getXorRoute())+" ｜");
									strtmp.append(StringHelper.convertStringNull(route.getSelectorgtype())+" ｜");
									strtmp.append(StringHelper.convertStringNull(route.getSelectorgstrategy())+" ｜");
									strtmp.append(StringHelper.convertStringNull(route.getBound())+" ｜");
									strtmp.append(StringHelper.convertStringNull(route.getIsshoworgtree())+" ｜");
									strtmp.append(StringHelper.convertStringNull(route.getRoutetype())+" ｜");
									strtmp.append(StringHelper.convertStringNull(route.getOrgrootid())+" ｜");
									
									// Field 25 of a route line is the handler text taken from
									// routeOperators by route id.
									strtmp.append(StringHelper.convertStringNull((String)routeOperators.get(route.getRouteid()))+" ｜");
									
									strtmp.append(StringHelper.convertStringNull(route.getIsshow())+" ｜");
									strtmp.append(StringHelper.convertStringNull(route.getShowstrategytype())+" ｜");
									strtmp.append(StringHelper.convertStringNull(route.getOrgstrategytype())+" ｜");
									strtmp.append(StringHelper.convertStringNull(route.getSelectstrategytype())+" ｜");
									// The strategy values are read with the same routeId +
									// "_0/_1/_2" keys the readers stored, filling fields 30 to 32.
									strtmp.append(StringHelper.object2Str(routeStrategy.get(route.getRouteid()+"_0")) +" ｜");
									strtmp.append(StringHelper.object2Str(routeStrategy.get(route.getRouteid()+"_1")) +" ｜");
									strtmp.append(StringHelper.object2Str(routeStrategy.get(route.getRouteid()+"_2")) +" ");
									
									strtmp.append("\n");
								}
							}
						}
					}
				}
		}
		return strtmp.toString();
	}
	/**
	 * Writes one overtime report sheet. The status picks the sheet title and the data: "DB" and
	 * "YB" each fetch one page of matching items, while "ALL" fetches both lists unpaged and
	 * writes DB items first, then YB items. Any other status gets the third title and a header row
	 * with no data rows.
	 */
	public void exportMonitorExcel(HashMap hm,String status,WritableWorkbook book) throws Exception{
		//设置sheet名
		String booktitle="";
		if ("DB".equals(status) ) {
			booktitle="超时待办统计报表";
		}else if ("YB".equals(status) ) {
			booktitle="超时已办统计报表";
		}
		else{
			booktitle="超时文档统计报表";
		}
		// The ".###" pattern keeps at most three decimals and no forced integer digit, so 1800
		// seconds gives 0.5 hours and formats as ".5".
		DecimalFormat rsFormat=new DecimalFormat(".###"); 
		// Index 0 inserts the sheet at the front of the workbook.
		WritableSheet sheet = book.createSheet(booktitle, 0);// 创建新的一页
		int excelRowIndex = 0;// excel行索引
		int excelColIndex = 0;// excel列索引
		// 设置单元格格式
		WritableFont headerFont = new WritableFont(WritableFont.TIMES, 10,
				WritableFont.NO_BOLD, false, UnderlineStyle.NO_UNDERLINE,
				Colour.BLACK);
		WritableCellFormat tmpFormat = new WritableCellFormat(headerFont);
		tmpFormat.setAlignment(Alignment.CENTRE);
		tmpFormat.setVerticalAlignment(VerticalAlignment.CENTRE);
		tmpFormat.setBorder(Border.NONE, BorderLineStyle.THIN);
		tmpFormat.setWrap(false); // 是否换行
		tmpFormat.setShrinkToFit(true);
		
		// pagelet is filled only for the paged statuses; the ALL branch uses two separate arrays.
		Object[] pagelet=(Object[])null;
		List workitemlist=new ArrayList();
		List workitemlist2=new ArrayList();
		List list=new ArrayList();
		if ("DB".equals(status) ) {
			
			// hm must hold "pageindex" and "pagesize" as integer text; a missing key throws
			// NullPointerException at toString, and non-numeric text throws NumberFormatException.
			pagelet=wfeAdaptor.queryOverTimeByCondition(hm, "DB",Integer.parseInt(hm.get("pageindex").toString()),Integer.parseInt(hm.get("pagesize").toString())).getPageList();
			if(pagelet!=null&&pagelet.length>0){
				// Each element is expected to be an Object[] of workitem, process instance and
				// activity instance, in that order, as the casts in the row loop assume.
				workitemlist=Arrays.asList(pagelet);
			}
		}
		else if ("YB".equals(status)) {
			
			pagelet=wfeAdaptor.queryOverTimeByCondition(hm, "YB",Integer.parseInt(hm.get("pageindex").toString()),Integer.parseInt(hm.get("pagesize").toString())).getPageList();
			if(pagelet!=null&&pagelet.length>0){
				workitemlist=Arrays.asList(pagelet);
			}
			
		}else if ("ALL".equals(status)) {
			// The two-argument overload takes no page values and returns every matching row as an
			// array.
			Object[] listdb=wfeAdaptor.queryOverTimeByCondition(hm, "DB");
			if(listdb!=null&&listdb.length>0){
				workitemlist=Arrays.asList(listdb);
			}
			Object[] listyb=wfeAdaptor.queryOverTimeByCondition(hm, "YB");
			if(listyb!=null&&listyb.length>0){
				workitemlist2=Arrays.asList(listyb);
			}
			// list keeps the DB rows ahead of the YB rows, which sets their order in the sheet.
			list.addAll(workitemlist);
			list.addAll(workitemlist2);
		}

		//设置excel表头
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "文档标题", tmpFormat));
		// The eleven header columns fix the order the data cells are written in below.
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "所属流程", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "超时活动", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "处理组织", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "处理人员", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "超时时长", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "要求完成时间", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "处理时间", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "催办方式", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "催办次数", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "拟稿时间", tmpFormat));
		excelColIndex = 0;
		excelRowIndex++;
		// These holders are declared once and reassigned for every row; each value written to a
		// cell is set again in each iteration.
		String ownerdept="";//处理单位
		String owner="";//处理人
		String processname="";//流程名称
		String activityname="";//活动名称
		String title="";//文档标题
		String creator="";//拟稿人
		String createdate="";//流程创建时间
		String completedate="";//任务完成时间
		String overdate="";//要求完成时间
		String urgetimes="";//催办次数
		String urgetype="";//催办方式
		String overlen="";
		// The paged statuses read only workitemlist, and ALL reads only list; the two row loops
		// are the same apart from their source list.
		if (!"ALL".equals(status)) {
			if(workitemlist!=null&&workitemlist.size()>0){
				for(int i=0;i<workitemlist.size();i++){
					Object[] objs2=(Object[])workitemlist.get(i);
					WfWorkitem workitem=(WfWorkitem)objs2[0];
					WfProcessInstance wfProcessInstance=(WfProcessInstance)objs2[1];
					WfActivityInstance wfActivityInstance=(WfActivityInstance)objs2[2];
					ownerdept=workitem.getOwnerdept();
					// The department stored on the workitem is used unless it is null, empty or
					// the literal text "null"; then the owner's user record supplies parentnames,
					// or "" when no user is found for the owner id.
					if(ownerdept==null||"".equals(ownerdept)||"null".equals(ownerdept)){
						UmUser user = urmsAdaptor.findUserById(workitem.getOwnerid());
						if(user!=null){
							ownerdept=user.getParentnames();
						}else{
							ownerdept="";
						}
					}
					owner=workitem.getOwnername();
					processname=wfProcessInstance.getProcessname();
					activityname=wfActivityInstance.getActivityname();
					title=wfProcessInstance.getTitle();
					String creatorid = wfProcessInstance.getCreatorid();
					UmUser user = this.urmsAdaptor.findUserById(creatorid);
					if(user!=null){
						creator = user.getUsername();
					}
					// Dates are formatted as yyyy-MM-dd HH:mm:ss by CalendarUtil.
					createdate = CalendarUtil.ConvertCalendarToStr(workitem.getCreatedate(), "yyyy-MM-dd HH:mm:ss");
					completedate = CalendarUtil.ConvertCalendarToStr(workitem.getCompletedate(), "yyyy-MM-dd HH:mm:ss");
					overdate = CalendarUtil.ConvertCalendarToStr(wfActivityInstance.getOvertime(), "yyyy-MM-dd HH:mm:ss");
					urgetimes = workitem.getUrgetimes()==null?"":workitem.getUrgetimes().toString();
					urgetype = workitem.getUrgetype();
					// The overtime length is divided by 3600, turning seconds into hours, rounded
					// to three decimals by rsFormat, then parsed into a Float so the text gains a
					// leading zero: 1800 gives ".5", then "0.5"; 5400 gives "1.5". A null length
					// leaves the cell empty.
					overlen = wfActivityInstance.getOverlen()==null?"":new Float(rsFormat.format(wfActivityInstance.getOverlen()/3600.0f)).toString();
					// Cells follow the header: title, process, activity, department, owner,
					// overtime hours, required finish time, completion time, urge type, urge
					// count, creation time.
					sheet.addCell(new Label(excelColIndex++, excelRowIndex, title, tmpFormat));
					sheet.addCell(new Label(excelColIndex++, excelRowIndex, processname, tmpFormat));
					sheet.addCell(new Label(excelColIndex++, excelRowIndex, activityname, tmpFormat));
					sheet.addCell(new Label(excelColIndex++, excelRowIndex, ownerdept, tmpFormat));
					sheet.addCell(new Label(excelColIndex++, excelRowIndex, owner, tmpFormat));
					sheet.addCell(new Label(excelColIndex++, excelRowIndex, overlen, tmpFormat));
					sheet.addCell(new Label(excelColIndex++, excelRowIndex, overdate, tmpFormat));
					sheet.addCell(new Label(excelColIndex++, excelRowIndex, completedate, tmpFormat));
					sheet.addCell(new Label(excelColIndex++, excelRowIndex, urgetype, tmpFormat));
					sheet.addCell(new Label(excelColIndex++, excelRowIndex, urgetimes, tmpFormat));
					sheet.addCell(new Label(excelColIndex++, excelRowIndex, createdate, tmpFormat));
					excelColIndex = 0;
					excelRowIndex++;
				}
			}
		}else if(list!=null&&list.size()>0){
			
			// Same row layout and user lookups as the paged branch, applied to the combined
			// DB-then-YB list.
			for(int i=0;i<list.size();i++){
				Object[] objs2=(Object[])list.get(i);
				WfWorkitem workitem=(WfWorkitem)objs2[0];
				WfProcessInstance wfProcessInstance=(WfProcessInstance)objs2[1];
				WfActivityInstance wfActivityInstance=(WfActivityInstance)objs2[2];
				ownerdept=workitem.getOwnerdept();
				// Same department fallback as above: the owner's user record is used when the
				// workitem has no usable department.
				if(ownerdept==null||"".equals(ownerdept)||"null".equals(ownerdept)){
					UmUser user = urmsAdaptor.findUserById(workitem.getOwnerid());
					if(user!=null){
						ownerdept=user.getParentnames();
					}else{
						ownerdept="";
					}
				}
				owner=workitem.getOwnername();
				processname=wfProcessInstance.getProcessname();
				activityname=wfActivityInstance.getActivityname();
				title=wfProcessInstance.getTitle();
				String creatorid = wfProcessInstance.getCreatorid();
				UmUser user = this.urmsAdaptor.findUserById(creatorid);
				if(user!=null){
					creator = user.getUsername();
				}
				createdate = CalendarUtil.ConvertCalendarToStr(workitem.getCreatedate(), "yyyy-MM-dd HH:mm:ss");
				completedate = CalendarUtil.ConvertCalendarToStr(workitem.getCompletedate(), "yyyy-MM-dd HH:mm:ss");
				overdate = CalendarUtil.ConvertCalendarToStr(wfActivityInstance.getOvertime(), "yyyy-MM-dd HH:mm:ss");
				urgetimes = workitem.getUrgetimes()==null?"":workitem.getUrgetimes().toString();
				urgetype = workitem.getUrgetype();
				overlen = wfActivityInstance.getOverlen()==null?"":new Float(rsFormat.format(wfActivityInstance.getOverlen()/3600.0f)).toString();
				sheet.addCell(new Label(excelColIndex++, excelRowIndex, title, tmpFormat));
				sheet.addCell(new Label(excelColIndex++, excelRowIndex, processname, tmpFormat));
				sheet.addCell(new Label(excelColIndex++, excelRowIndex, activityname, tmpFormat));
				sheet.addCell(new Label(excelColIndex++, excelRowIndex, ownerdept, tmpFormat));
				sheet.addCell(new Label(excelColIndex++, excelRowIndex, owner, tmpFormat));
				sheet.addCell(new Label(excelColIndex++, excelRowIndex, overlen, tmpFormat));
				sheet.addCell(new Label(excelColIndex++, excelRowIndex, overdate, tmpFormat));
				sheet.addCell(new Label(excelColIndex++, excelRowIndex, completedate, tmpFormat));
				sheet.addCell(new Label(excelColIndex++, excelRowIndex, urgetype, tmpFormat));
				sheet.addCell(new Label(excelColIndex++, excelRowIndex, urgetimes, tmpFormat));
				sheet.addCell(new Label(excelColIndex++, excelRowIndex, createdate, tmpFormat));
				excelColIndex = 0;
				excelRowIndex++;
			}
		}
		
	}
	
	/**
	 * Writes a per-instance duration table for one process: a column per activity, a row per
	 * matching process instance with the hours spent in each activity and in total, then a footer
	 * row of averages. hm supplies the process id and optional filters for creation time, title,
	 * activity and executors.
	 */
	public void exportEfficiencyAnalysisExcel(HashMap hm,WritableWorkbook book)throws Exception{
		String processid = (String)hm.get("processid");
		String fromtime = (String)hm.get("fromtime");
		String endtime = (String)hm.get("endtime");
		String doctitle = (String)hm.get("doctitle");
		String orgid = (String)hm.get("orgid");
		String activityid = (String)hm.get("activityid");
		
		//设置sheet名
		String booktitle="效率分析报表";
		WritableSheet sheet = book.createSheet(booktitle, 0);// 创建新的一页
		int excelRowIndex = 0;// excel行索引
		int excelColIndex = 0;// excel列索引
		// 设置单元格格式
		WritableFont headerFont = new WritableFont(WritableFont.TIMES, 10,
				WritableFont.NO_BOLD, false, UnderlineStyle.NO_UNDERLINE,
				Colour.BLACK);
		WritableCellFormat tmpFormat = new WritableCellFormat(headerFont);
		tmpFormat.setAlignment(Alignment.CENTRE);
		tmpFormat.setVerticalAlignment(VerticalAlignment.CENTRE);
		tmpFormat.setBorder(Border.NONE, BorderLineStyle.THIN);
		tmpFormat.setWrap(false); // 是否换行
		tmpFormat.setShrinkToFit(true);
		Object[] pagelet=(Object[])null;
		List list=new ArrayList();
		
		//获取excel列头
		Object[] activityobjs=this.wfeAdaptor.findWfActivityByprocessid(processid).getPageList();
		
		
		//查询出所有wpi存入内存哈希表，，方便导Excel使用
		HashMap wpiHm = new HashMap();
		
		
		//查询出所有wai哈希表中，方便导Excel使用
		HashMap waiHm = new HashMap();
		
		
		//查询wai对应的wpi信息
		List waiparams = new ArrayList();
		// The subquery, left open and closed further down, selects instances of the process that
		// pass the filters; the outer query returns every activity instance of those process
		// instances paired with its process instance. Each "?" is matched by the parameter added
		// next to it, so clauses and parameters must stay in the same order.
		String waihql = "from WfActivityInstance wai ,WfProcessInstance wpi where wai.processinstanceid=wpi.processinstanceid and wai.processinstanceid in (select wpi.processinstanceid from WfProcessInstance wpi , WfActivityInstance wai where wpi.processinstanceid=wai.processinstanceid and wpi.processid=? ";
		waiparams.add(processid);
		// Filter values count only when non-null and non-empty; each one adds both its clause and
		// its parameter.
		if (fromtime != null && !"".equals(fromtime)) {
			waihql += " and wpi.createdate>=? ";
			// Time filters are parsed with the pattern yyyy-MM-dd HH:mm:ss.SSS, so callers must
			// send milliseconds too.
			Date ft = CalendarUtil.ConvertStrToTimestamp(fromtime, "yyyy-MM-dd HH:mm:ss.SSS");
			waiparams.add(ft);
        }
        if (endtime != null && !"".equals(endtime)) {
        	waihql += " and wpi.createdate<=? ";
            Date nt = CalendarUtil.ConvertStrToTimestamp(endtime, "yyyy-MM-dd HH:mm:ss.SSS");
            waiparams.add(nt);
        }
        if (doctitle != null && !"".equals(doctitle)) {
        	waihql += " and wpi.title like ? ";
        	// The title arrives URL-encoded and is decoded as UTF-8 before being wrapped for a
        	// substring match: "a%20b" becomes "a b", bound as "%a b%".
        	doctitle = URLDecoder.decode(doctitle, "utf-8");
            waiparams.add("%" + doctitle + "%");
            
        }
        // Both activityid and orgid must be non-null for the executor filter; orgid is a
        // comma-separated list of executor ids.
        if (activityid != null && orgid != null) {
        	waihql += " and wai.activityid=? ";
            waiparams.add(activityid);
            String[] orgids = orgid.split(",");
            // Starting with "1!=1" lets every id add the same " or ... = ?" text; "u1,u2" gives
            // "and (1!=1 or wai.executorid = ? or wai.executorid = ? )" with u1 and u2 bound after
            // the activity id.
            waihql += "and (1!=1 ";
            for (String tporgid : orgids) {  
            	waihql += " or wai.executorid = ? ";
            	waiparams.add(tporgid);
            } 
            waihql += ") ";
        }
        // The grouping closes the subquery and keeps only process instances whose summed activity
        // duration is above zero, so instances with no recorded time never get a row.
        waihql += " group by wpi.processinstanceid  having sum(wai.duration)>0 ) ";
        // Each result row is an Object[] of activity instance then process instance, as the casts
        // below expect.
        Pagelet waipagelet = this.wfeAdaptor.doFind(waihql, waiparams.toArray());
        Object[] wairs = waipagelet.getPageList();
        if(wairs!=null&&wairs.length>0){
			for(int i=0;i<wairs.length;i++){
				Object[] t = (Object[])wairs[i];
				WfActivityInstance wfactivityinstance = (WfActivityInstance)t[0];
				// Activity instances are keyed by their own id, so each appears once.
				waiHm.put(wfactivityinstance.getActivityinstanceid(), wfactivityinstance);
				
				WfProcessInstance wfprocessinstance = (WfProcessInstance)t[1];
				// A process instance comes back once per activity instance, and keying by its id
				// collapses these repeats into one row per instance.
				wpiHm.put(wfprocessinstance.getProcessinstanceid(), wfprocessinstance);
			}
		}
		
		
		//设置excel表头（所有活动名称）
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "文档标题", tmpFormat));
		// Column order comes from the activity array returned for the process, and each data row
		// walks the same array, so the cells line up with their headers.
		for(int i = 0; i < activityobjs.length; i++){
			sheet.addCell(new Label(excelColIndex++, excelRowIndex, ((WfActivity) activityobjs[i]).getActivityname(), tmpFormat));
		}
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "总历时", tmpFormat));
		excelColIndex = 0;
		excelRowIndex++;
		
		//写入每个流程实例中各活动的耗时
		if(wpiHm.size()>0){
			// Rows follow HashMap iteration order, not creation date or title, and no rows or
			// footer are written when the query matched nothing.
			Iterator wpiiter =wpiHm.entrySet().iterator();
			while (wpiiter.hasNext()) { 
				Map.Entry entry = (Map.Entry) wpiiter.next(); 
				WfProcessInstance wfprocessinstance = (WfProcessInstance)entry.getValue();
	
				// Each row scans the whole activity-instance map to pick out this process
				// instance's entries.
				HashMap hmProcessActivityInstance = getWaiHmByProcessInstanceid(waiHm, wfprocessinstance.getProcessinstanceid());
				
				// getEffAnalysisRowData puts an entry for every activity in activityobjs plus
				// "wpitotaltime", so the get calls below find a value for each column.
				HashMap hsdata = getEffAnalysisRowData(hmProcessActivityInstance,activityobjs);
				sheet.addCell(new Label(excelColIndex++, excelRowIndex, wfprocessinstance.getTitle(), tmpFormat));
				for(int j = 0; j < activityobjs.length; j++){
					// Each cell holds hours already formatted as text by rsFormat.
					sheet.addCell(new Label(excelColIndex++, excelRowIndex, hsdata.get(((WfActivity) activityobjs[j]).getActivityid()).toString(), tmpFormat));
				}
				sheet.addCell(new Label(excelColIndex++, excelRowIndex, hsdata.get("wpitotaltime").toString(), tmpFormat));
				excelColIndex = 0;
				excelRowIndex++;
			}
			
		
			//设置excel表尾（所有流程,流转中平均各活动所耗时）
			HashMap efffoot = getEffAnalysisRowFoot(waiHm,activityobjs,wpiHm);
			// The footer reuses the column order of the header, with the averages from
			// getEffAnalysisRowFoot and its "totaltime" entry.
			sheet.addCell(new Label(excelColIndex++, excelRowIndex, "平均时间", tmpFormat));
			for(int k = 0; k < activityobjs.length; k++){
				sheet.addCell(new Label(excelColIndex++, excelRowIndex, efffoot.get(((WfActivity) activityobjs[k]).getActivityid()).toString(), tmpFormat));
			}
			sheet.addCell(new Label(excelColIndex++, excelRowIndex, efffoot.get("totaltime").toString(), tmpFormat));
			excelColIndex = 0;
			excelRowIndex++;
			
		}
	}
	
	/**
	 * Writes a per-handler sheet: for each department, handler and process, the number of distinct
	 * process instances handled and the average hours per instance, with optional filters from hm
	 * for process, activity, creation and completion time and handler ids.
	 */
	public void exportWorkEfficiencyExcel(HashMap hm,WritableWorkbook book)throws Exception{
		// ".###" keeps up to three decimals for the average hours.
		DecimalFormat rsFormat=new DecimalFormat(".###"); 
		
		String processid = (String)hm.get("processid");
		String activityid = (String)hm.get("activityid");
		String createfromtime = (String)hm.get("createfromtime");
		String createendtime = (String)hm.get("createendtime");
		String execfromtime = (String)hm.get("execfromtime");
		String execendtime = (String)hm.get("execendtime");
		String orgid = (String)hm.get("orgid");
		
		
		//设置sheet名
		String booktitle="人员效率分析报表";
		WritableSheet sheet = book.createSheet(booktitle, 0);// 创建新的一页
		int excelRowIndex = 0;// excel行索引
		int excelColIndex = 0;// excel列索引
		// 设置单元格格式
		WritableFont headerFont = new WritableFont(WritableFont.TIMES, 10,
				WritableFont.NO_BOLD, false, UnderlineStyle.NO_UNDERLINE,
				Colour.BLACK);
		WritableCellFormat tmpFormat = new WritableCellFormat(headerFont);
		tmpFormat.setAlignment(Alignment.CENTRE);
		tmpFormat.setVerticalAlignment(VerticalAlignment.CENTRE);
		tmpFormat.setBorder(Border.NONE, BorderLineStyle.THIN);
		tmpFormat.setWrap(false); // 是否换行
		tmpFormat.setShrinkToFit(true);
		Object[] objs=(Object[])null;
		List list=new ArrayList();
		
		// Each result row groups by department, owner id, owner name and process id, and yields
		// the count of distinct process instances and the sum of activity durations joined through
		// the workitems.
		StringBuffer hql = new StringBuffer("select wko.ownerdept,wko.ownerid,wko.ownername,wpi.processid,count(distinct wpi.processinstanceid),sum(wai.duration)  " +
				"from WfProcessInstance wpi, WfActivityInstance wai ,WfWorkitemo wko where wpi.processinstanceid  = wai.processinstanceid  and wai.activityinstanceid = wko.activityinstanceid ");
		
		
		// Parameters are appended in the same order as the "?" clauses added with them.
		List params = new ArrayList();
		//流程查询条件
		if (processid != null && !"".equals(processid)) {
			// Empty or null filter values add no clause.
			hql.append(" and wai.processid=? ");
			params.add(processid);
		}
		//活动查询条件
        if (activityid != null && !"".equals(activityid)) {
        	hql.append(" and wai.activityid=? ");
            params.add(activityid);
        }
        //流程创建时间--起始时间条件
        if (createfromtime != null && !"".equals(createfromtime)) {
        	hql.append(" and wpi.createdate>=? ");
        	params.add(CalendarUtil.ConvertStrToTimestamp(createfromtime, "yyyy-MM-dd HH:mm:ss.SSS"));
		}
		//流程创建时间--结束时间条件
		if (createendtime != null && !"".equals(createendtime)) {
			hql.append(" and wpi.createdate<=? ");
			params.add(CalendarUtil.ConvertStrToTimestamp(createendtime, "yyyy-MM-dd HH:mm:ss.SSS"));
		}
		//流程执行时间--起始时间条件
		if (execfromtime != null && !"".equals(execfromtime)) {
			hql.append(" and wko.completedate>=? ");
			params.add(CalendarUtil.ConvertStrToTimestamp(execfromtime, "yyyy-MM-dd HH:mm:ss.SSS"));
		}
		//流程执行时间--结束时间条件
		if (execendtime != null && !"".equals(execendtime)) {
			hql.append(" and wko.completedate<=? ");
			params.add(CalendarUtil.ConvertStrToTimestamp(execendtime, "yyyy-MM-dd HH:mm:ss.SSS"));
		}
		//组织--处理人查询条件
		if (orgid != null && !"".equals(orgid)) {
			// split(",") on a string of commas only, such as ",", yields an empty array, which the
			// length check turns into no clause at all.
			String[] orgids = orgid.split(",");
			// Ids are joined with " or ": "u1,u2" gives " and (  wko.ownerid = ?  or  wko.ownerid
			// = ?  ) " with u1 and u2 bound in order.
			if(orgids.length!=0){
				hql.append(" and ( ");
				for (int i=0;i<orgids.length;i++) {  
	            	hql.append(" wko.ownerid = ? ");
	            	params.add(orgids[i]);
	            	if(i!=orgids.length-1)
	            	hql.append(" or ");
	            } 
				hql.append(" ) ");
			}
		}
		hql.append(" group by wko.ownerdept,wko.ownerid,wko.ownername,wpi.processid ");
		// The grouped query runs through the engine adaptor with the collected parameters as an
		// array.
		objs=this.wfeAdaptor.doFind(hql.toString(), params.toArray()).getPageList();
		//设置excel表头
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "所在部门", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "处理人", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "流程数量", tmpFormat));
		sheet.addCell(new Label(excelColIndex++, excelRowIndex, "平均处理时间", tmpFormat));
		excelColIndex = 0;
		excelRowIndex++;
		// The header row is written before this check, so an empty result still gives a sheet with
		// one header row.
		if(objs==null||objs.length==0){
			return;
		}
		//写入每个处理人的效率数据
		for(int i=0;i<objs.length;i++){
			// Row layout: 0 department, 1 owner id, 2 owner name, 3 process id, 4 instance count,
			// 5 duration sum; the id columns are not written to the sheet.
			Object[] t = (Object[])objs[i];
			String department=t[0]==null?"":t[0].toString();
			String ownername=t[2]==null?"":t[2].toString();
			String processinstancecount=t[4]==null?"":t[4].toString();
			// The sum is divided by the instance count in integer arithmetic, then by 3600 for
			// hours: sum 9000 and count 2 give 4500, then 1.25; sum 9001 and count 2 also give
			// 4500. Both values are cast to Integer, and a null sum gives 0.
			Float durationavg=t[5]==null?0f:new Float(rsFormat.format(((Integer)t[5]).intValue()/((Integer)t[4]).intValue()/3600.0f)).floatValue();
			sheet.addCell(new Label(excelColIndex++, excelRowIndex,department , tmpFormat));
			sheet.addCell(new Label(excelColIndex++, excelRowIndex,ownername , tmpFormat));
			sheet.addCell(new Label(excelColIndex++, excelRowIndex,processinstancecount , tmpFormat));
			sheet.addCell(new Label(excelColIndex++, excelRowIndex,durationavg.toString(), tmpFormat));
			excelColIndex = 0;
			excelRowIndex++;
		}
	}
	
	/**
	 * Returns a new map of the activity instances whose activity id equals activityid, keyed by
	 * instance id; the source map is not changed. An instance with a null activity id throws
	 * NullPointerException.
	 */
	private HashMap getWaiHmByActivityId(HashMap<String, WfActivityInstance> source , String activityid){
		HashMap waihm = new HashMap();
		Iterator iterator = source.entrySet().iterator();
		while(iterator.hasNext()){
			Map.Entry entry = (Map.Entry)iterator.next();
			String wpikey = (String)entry.getKey();
			WfActivityInstance  wfactivityinstance = (WfActivityInstance) entry.getValue();
			if(wfactivityinstance.getActivityid().equals(activityid)){
				waihm.put(wfactivityinstance.getActivityinstanceid(), wfactivityinstance);
			}
		}
		return waihm;
	}
	
	/**
	 * Same filter as above but on process instance id, collecting every activity instance of one
	 * process instance.
	 */
	private HashMap getWaiHmByProcessInstanceid(HashMap<String,WfActivityInstance> source , String processInstanceid){
		HashMap waihm = new HashMap();
		Iterator iterator = source.entrySet().iterator();
		while(iterator.hasNext()){
			Map.Entry entry = (Map.Entry)iterator.next();
			String wpikey = (String)entry.getKey();
			WfActivityInstance  wfactivityinstance = (WfActivityInstance) entry.getValue();
			if(wfactivityinstance.getProcessinstanceid().equals(processInstanceid)){
				waihm.put(wfactivityinstance.getActivityinstanceid(), wfactivityinstance);
			}
		}
		return waihm;
	}
	
	/**
	 * 获取效率分析一行的数据对象
	 * @param hmActivityInstance 某一个流程实例中的所有步骤实例哈希表
	 * @param wfActivitys 行头对象
	 * @return
	 */
	private HashMap getEffAnalysisRowData(HashMap hmActivityInstance,Object[] wfActivitys){
		// Result keys are each activity id from wfActivitys, mapped to that activity's hours in
		// this process instance, plus "wpitotaltime" for the total hours of all instances in the
		// map, including any whose activity has no column.
		DecimalFormat rsFormat=new DecimalFormat(".###"); 
		Integer processinstancedurtime = new Integer(0);
		Iterator iterator = hmActivityInstance.entrySet().iterator();
		HashMap res = new HashMap();
		while(iterator.hasNext()){
			Map.Entry entry = (Map.Entry)iterator.next();
			WfActivityInstance  wfactivityinstance = (WfActivityInstance) entry.getValue();
			// Instances with a null duration add nothing to the total.
			if(wfactivityinstance.getDuration()!=null){
				processinstancedurtime = processinstancedurtime.intValue()+wfactivityinstance.getDuration().intValue();
			}
		}
		
		Integer waicelltime = null;//单元格
		for(int i=0;i<wfActivitys.length;i++){
			WfActivity wfactivity = (WfActivity)wfActivitys[i];
			waicelltime = new Integer(0);    //重新new是防止对duration累加
			// An activity run more than once in the same process instance sums all its runs: 3600
			// and 1800 seconds give 5400, then "1.5" hours.
			HashMap hmWaiCellTp = this.getWaiHmByActivityId(hmActivityInstance,wfactivity.getActivityid());
			Iterator itertp = hmWaiCellTp.entrySet().iterator();
			while(itertp.hasNext()){
				Map.Entry entry = (Map.Entry)itertp.next();
				WfActivityInstance wfactivityinstance = (WfActivityInstance)entry.getValue();
				if(wfactivityinstance.getDuration()!=null){
					waicelltime = waicelltime+wfactivityinstance.getDuration();
				}
			}
			// Durations are divided by 3600 for hours and formatted with at most three decimals.
			res.put(wfactivity.getActivityid(), rsFormat.format(waicelltime/3600.0f));
		}
		res.put("wpitotaltime", rsFormat.format(processinstancedurtime/3600.0f));
		return res;
	}
	
	/**
	 * 获取效率分析尾行的数据
	 * @param hmAllWfActivityInstance 哈希表，所有活动步骤实例哈希对象
	 * @param wfActivitys 数组，所有的活动步骤对象
	 * @param wfProcessInstances 哈希表，所有的流程实例对象
	 * @return
	 */
	private HashMap getEffAnalysisRowFoot(HashMap hmAllWfActivityInstance,Object[] wfActivitys,HashMap wfProcessInstances){
		// For each activity, the average is the summed duration over the process instances that
		// ran it with a non-zero duration; "totaltime" divides the sum of all those durations by
		// the number of process instances in wfProcessInstances.
		DecimalFormat rsFormat=new DecimalFormat(".###"); 
		//创建结果哈希表
		HashMap foot = new HashMap();
		Integer rs = null;
		Integer trs = new Integer(0);
		Float srs = null;
		for(int i=0;i<wfActivitys.length;i++){
			WfActivity wfactivity = (WfActivity)wfActivitys[i];
			Iterator itertp = hmAllWfActivityInstance.entrySet().iterator();
			rs = new Integer(0);
			srs = new Float(0);
			//用于统计执行过该活动的流程实例数
			HashMap counter = new HashMap();
			while(itertp.hasNext()){
				Map.Entry entry = (Map.Entry)itertp.next();
				WfActivityInstance wfactivityinstance = (WfActivityInstance)entry.getValue();
				// Null and zero durations are left out of both the sum and the instance count, so
				// they do not pull the average down.
				if(wfactivityinstance.getActivityid().equals(wfactivity.getActivityid())&&wfactivityinstance.getDuration()!=null&&wfactivityinstance.getDuration().intValue()!=0){
					rs = rs +wfactivityinstance.getDuration();
					// counter keys are process instance ids, so an instance that ran the activity
					// twice counts once: A with 3600 and 1800 seconds and B with 3600 give a sum
					// of 9000 over 2 instances, 4500 seconds, "1.25" hours.
					counter.put(wfactivityinstance.getProcessinstanceid(), "");
				}
			}
			// trs collects every counted duration across all activities for the total average.
			trs = trs+rs;
			if(rs!=0){
				// srs was reset to 0 for this activity, so an activity with no counted duration
				// reports 0 hours.
				srs = rs/(counter.size()*1f);
			}
			foot.put(wfactivity.getActivityid(), rsFormat.format(srs/3600.0f));
			
		}
		
		// The total average divides by every process instance in the report: trs of 18000 seconds
		// over 4 instances gives 4500 seconds, "1.25" hours.
		if(trs!=0){
			srs = new Float(0);
			srs = trs/(wfProcessInstances.size()*1f);
		}
		foot.put("totaltime", rsFormat.format(srs/3600.0f));
		return foot;
	}
}
