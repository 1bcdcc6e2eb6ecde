/*
 * Turns a stored report definition into paged HTML. loadReportPage reads the .rep file under the
 * web root and builds a RepPage; buildReport or previewReport then expands and renders it.
 * Expansion edits the page's list of CellSet rows in place, in a fixed order. handleColExtend
 * fills session values and chart image tags and turns column-extending cells into one column per
 * query row. handleRowExtend then inserts one row per query row, and setCellId renumbers cell ids
 * and row and column positions after each change. buildReport also draws the charts to PNG files,
 * and cs2html cuts the rows into pages by height; the page strings are cached under "REP" plus the
 * page's hash code so later page requests reuse them unless a refresh is asked for.
 */
package com.torbedex.bpaf.dsgn.service.repimpl;

import com.torbedex.bpaf.cache.InstantEhCacheManager;
import com.torbedex.bpaf.common.exception.WebFormException;
import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.dsgn.model.Cell;
import com.torbedex.bpaf.dsgn.model.CellSet;
import com.torbedex.bpaf.dsgn.model.Chart;
import com.torbedex.bpaf.dsgn.model.Field;
import com.torbedex.bpaf.dsgn.model.RepPage;
import com.torbedex.bpaf.dsgn.model.Table;
import com.torbedex.bpaf.dsgn.service.ReportService;
import com.torbedex.bpaf.dsgn.service.impl.FormServiceImpl;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.urms.core.model.UmUserRep;

import java.awt.Font;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.general.DefaultPieDataset;

public class ReportServiceImpl extends FormServiceImpl implements ReportService {
	/**
	 * Created per instance from the runtime class, so a subclass logs under its own name.
	 */
	protected Logger logger = Logger.getLogger(this.getClass());

	/**
	 * Delegates to loadReportPage, so every call reads and parses the definition file again and
	 * returns a new page.
	 */
	public RepPage getReportPage(String repcode){
		return loadReportPage(repcode);
	}
	
	
	
	
	/**
	 * web报表数据初始化.
	 * 
	 * @param reportCode
	 */
	public RepPage loadReportPage(String reportCode) throws WebFormException{
		try {
			//加载报表定义文件
			UmUserRep urep = urmsAdaptor.findUserRepByCode(reportCode);
			// The path is the web application's root directory, then the user report's save path,
			// a separator, and the report code with a .rep suffix; code R1 ends in R1.rep.
			StringBuffer ctrlfile = new StringBuffer(SpringHelper.getServletContext().getRealPath(File.separator)).append(urep.getSavepath())
				.append(File.separator).append(urep.getRepcode()).append(".rep");
			StringBuffer dftext = loadFileContent(ctrlfile.toString());
			//构造电子表格
			ReportBuilder builder = new ReportBuilder(dftext);
			RepPage page =  builder.buildEpage();
			page.setRepcode(reportCode);
			// Flagging the page for refresh makes the first buildReport call ignore any cached
			// pages stored under its hash code.
			page.setRefresh(true);
			return page;
		} catch (Exception e) {
			String errmsg = "loadReportPage error:" + e.getMessage();
			logger.error(errmsg,e);
			throw new WebFormException(errmsg);
		} 
	}

	/**
	 * Returns the first unbroken run of cell sets of the given type: after a match, the first
	 * non-matching set stops the scan, so for types 3,1,1,5,1 and type 1 only the two middle sets
	 * are returned; no match gives an empty list.
	 */
	private List getPageBan(List cslist, int type){
		List list = new LinkedList();
		ListIterator li = cslist.listIterator();
		boolean stop = false;
		while(li.hasNext()){
			CellSet cs = (CellSet) li.next();
			if (cs.getType() == type) {
				list.add(cs);
				stop = true;
				continue;
			}
			if (stop)
				break;
		}
		return list;
	}

	/**
	 * Writes a page's opening markup (CSS, frame div, table start, column group) and then the
	 * header band rows, and stores the header band height on the page for splitPage.
	 */
	private void getPageHeader(RepPage epage, StringBuffer buf){
		List cslist = epage.getCslist();
		List list = getPageBan(cslist, 1);

		buf.append(epage.getCss());
		buf.append("\n<div id=\"divFrame\" align=center >");
		buf.append("\n<table id=\"report1\" ") ;
		buf.append(epage.getStyle()).append(" \" >\n");
		String colgroup = epage.getColgroup();
		buf.append(colgroup);

		int hei = ban2tr(list, buf);
		epage.setHeaderheight(hei);
	}
	/**
	 * Writes the footer band rows and the closing tags and records the footer height; cs2html
	 * appends this buffer before each page break.
	 */
	private void getPageFooter(RepPage epage, StringBuffer buf){
		List cslist = epage.getCslist();
		List list = getPageBan(cslist,2);
		int hei = ban2tr(list, buf);
		buf.append("\n</table></div>");
		epage.setFooterheight(hei);
	}

	/**
	 * Renders one row: the row's own TR opening, each cell's TD markup in list order, then the
	 * closing tag.
	 */
	private void cs2tr(StringBuffer buf, CellSet cs){
		buf.append(cs.getTR());
		for(int j = 0; j < cs.size(); j++){
			Cell cell = cs.getCell(j);
			buf.append(cell.getTD());
		}
		buf.append("</tr>");
	}
	/**
	 * Renders each cell set in order and returns the sum of their heights; a null or empty list
	 * renders nothing and returns 0.
	 */
	private int ban2tr(List cslist, StringBuffer buf){
		if (cslist == null || cslist.size() == 0)
			return 0;

		int hei = 0;
		CellSet cs;
		ListIterator lit = cslist.listIterator();
		while(lit.hasNext()){
			cs = (CellSet) lit.next();
			hei = hei + cs.getHeight();
			cs2tr(buf, cs);
		}
		return hei;
	}
	/**
	 * 根据电子表格的单元格集合产生最终显示的html代码集合
	 * 
	 * @param epage 电子表格
	 * @return 页面代码集合
	 */
	public List cs2html(RepPage epage){

		List list = new LinkedList();
		
		// Header and footer are built before splitPage because splitPage subtracts their stored
		// heights from the page height.
		StringBuffer hbuf = new StringBuffer();
		getPageHeader(epage, hbuf);
		StringBuffer fbuf = new StringBuffer();
		getPageFooter(epage, fbuf);
		splitPage(epage);
		
		StringBuffer buf = new StringBuffer();
		buf.append(epage.getCss());
		buf.append("\n<div id=\"divFrame\" align=center >");
		buf.append("\n<table id=\"report1\" ") ;
		buf.append(epage.getStyle()).append(" \" >\n");
		String colgroup = epage.getColgroup();
		buf.append(colgroup);
		
		// Header and footer band rows that are in the list are written here like any other row, so
		// the first page carries them in place; later pages start from a copy of the header
		// buffer.
		ListIterator li = epage.getCslist().listIterator();
		while(li.hasNext()) {
			CellSet cs = (CellSet) li.next();
			// A break row closes the current page with the footer, starts the next page from the
			// header, and is itself written as that page's first body row.
			if (cs.isPageBreak())
			{
				buf.append(fbuf);
				list.add(buf.toString());
				buf = new StringBuffer(hbuf);
			} 
			cs2tr(buf, cs);
		}
		// The last page gets only the closing tags, not the footer buffer.
		buf.append("\n</table></div>");
		list.add(buf.toString());
		return list;
	}
	/**
	 * Marks page-break rows among the type 10 cell sets so each page body fits in the height left
	 * after header and footer, and cuts row-spanning cells that cross a break.
	 */
	private void splitPage(RepPage epage){
		// Maps a column number to the latest cell seen there with a rowspan above 1, so a break
		// row can find the spans from above that cover its missing columns.
		Map map = new HashMap();
		int nethei = epage.getNetHeight() - epage.getHeaderheight() - epage.getFooterheight();
		int watermark = 0;
		ListIterator li = epage.getCslist().listIterator();
		while(li.hasNext()){
			CellSet cs = (CellSet) li.next();
			if (cs.getType() != 10)
				continue;
			// Before the current row's own cells are recorded, every tracked spanning cell counts
			// one more row passed.
			for(Iterator it=map.keySet().iterator(); it.hasNext();) {
				Object key = it.next();
				Cell c = (Cell) map.get(key);
				c.incSplit();
			}
			for(int j = 0; j < cs.size(); j++){
				Cell cell = cs.getCell(j);
				if (cell.getRowspan() > 1)
					map.put(cell.getCol(), cell);
			}
			// The height is added before the check, so the row that reaches or passes the limit
			// opens the next page; with a limit of 100 and rows of 40, the third row brings 120
			// and breaks.
			watermark = watermark + cs.getHeight();
			if (watermark < nethei)
				continue;
			// The break row opens the new page, so its height counts there.
			watermark = cs.getHeight();
			cs.setPagebreak(1);
			// A cell at list index j normally sits in column j+1; a larger column means columns
			// j+1 to col-1 are covered by spans from rows above.
			for(int j = 0; j < cs.size(); j++){
				Cell cell = cs.getCell(j);
				if (cell.getCol() == (j+1))
					continue;
				for(int i=(j+1); i<cell.getCol(); i++){
					Cell c = (Cell)map.get(i);
					if (c == null)
						continue;
					// The span is cut at the break: the copy gets rowspan minus split rows for the
					// new page and the original keeps split, so rowspan 4 with split 2 gives 2 and
					// 2; the copy replaces the original in the map so a later break cuts the
					// remainder.
					Cell c1 = (Cell)c.clone();
					c1.setRowspan(c.getRowspan() - c.getSplit());
					c1.setSplit(0);
					// The copy is inserted only when hasnext holds, at list index i-1, which is
					// its column's position.
					if (c.hasnext())
						cs.add((i-1), c1);
					c.setRowspan(c.getSplit());
					map.put(c1.getCol(), c1);
				}
			}
		}
	}
	
	/**
	 * 扩展DETAIL的单元格为多行.
	 * 
	 * @param epage 电子表格
	 */
	public void handleRowExtend(RepPage epage){
		List cslist = epage.getCslist();
		CellSet cs;
		int i = 0,j;
		Cell c;
		Table tb;
		// Ids and positions are renumbered first because findCellById and extendRow rely on each
		// cell's current row and column.
		setCellId(cslist);

		while(i < cslist.size()){
			cs = (CellSet) cslist.get(i++);
			// c1 counts rows produced by an extending cell of this row and c2 keeps the smallest
			// such count, which sets how many inserted rows the outer loop jumps over.
			int c1 = 0,c2 = 0;
			//逐单元格扩展, 先不处理单元格中插入新行的情况
			for(j=0; j < cs.size(); j++){
				c = cs.getCell(j);
				int rw = c.getRow() + 1;
				// Exttype 4 marks a cell already extended, so rows copied from it are not extended
				// again.
				if (c.getExttype() == 4)
					continue;
				tb = c.getTable();
				//没有定义表格, 不处理
				if (tb == null )
					continue;

				tb.clearData();
				if (c.getType() == 1) {
					fillTableParams( tb, c, cslist, epage.getPmap());
				}
				// Any exttype 3 cell in the row leaves c2 at 1 or less, because only a smaller
				// count replaces it afterwards, so no inserted rows are skipped for that row.
				if (c.getExttype() == 3){
					doQuery(tb);
					c.setValue(true);
					c2 = 1;
					continue;
				} 
				if (c.isRowExt()) {
					c.setExttype(4);
					//执行查询
					tb.setPage(1, 50);					
					while(true){
						queryPage(tb);
						int rownum = tb.rownum();
						if (rownum == 0)
							break;
						int rix = 0;
						if (tb.getPagestart()== 1){
							rix = 1;
							tb.setRowidx(0);
							setCSValue(tb, cs, true, epage);
						}

						c1 += rownum;
						while(rix < rownum) {
							tb.setRowidx(rix++);
							extendRow(c, epage); //扩展行
							// Moving the cell's row down after each copy makes the next extendRow
							// insert below the previous copy, so a cell in 1-based row 3 with
							// rowspan 1 gets copies at list indexes 3, 4 and 5 in query order.
							c.setRow(rw++);
						}
						if (tb.endOfPage())
							break;
						tb.nextPage();
					}
					if ( c2 == 0){
						c2 = c1;
					}
					else{
						if (c1 < c2)
							c2 = c1;
					}
					// Each extension shifts the rows below it, so ids and positions are renumbered
					// before the next cell is handled.
					setCellId(cslist);
				}
			}
			// Skips the c2 - 1 rows just inserted so they are not scanned again; for 5 query rows,
			// i moves past the 4 copies.
			if (c2 > 1)
				i = i + c2 - 1;
		}
	} 
	/**
	 * 填充表格的参数字段值,
	 * 表格参数可以是普通的参数，比如userid，username, logonid, systemdate,也可以是
	 *   表格字段:彩格的单元格id,例如) A1
	 */
	private void fillTableParams(Table table, Cell cell, List cslist, Map pmap){
		String exp  = cell.getExpress();
		// The parameter list lies between the first comma after .get( and the first closing
		// parenthesis, split on colons: for ds1.get(x,userid:A4) the tokens are userid and A4.
		int ix = exp.indexOf(".get(");
		if (ix ==-1)
			return;
		ix = exp.indexOf(",", ix);
		if (ix == -1)
			return;
		int ie = exp.indexOf(")");
		if (ie == -1) {
			logger.error(cell.getCellid() +"单元格表达式定义错误。");
			return;
		}
		exp = exp.substring(ix+1, ie);
		String[] ss = exp.split(":");

		// Earlier parameters are cleared so each call rebuilds them in token order.
		table.clearParam();
		Object o;
		for (int i=0; i<ss.length; i++){
			String cid = ss[i];
			// A token naming a runtime parameter with a value adds that value's first element with
			// type code 12; any other token is read as a cell id.
			if (pmap.containsKey(cid) && (o = pmap.get(cid)) != null){
				String[] ss1 = (String[])o;
				table.addParam(ss1[0], 12);
				continue;
			}
			//去掉( List(  'x01', A4, J2))的造成的单元格影响
			Cell c = findCellById(cid, cell, cslist);
			// The cell's value is computed before use; a token matching neither a parameter nor a
			// cell adds nothing, so later parameters move up in order.
			if ( c != null){
				c.setValue();
				table.addStrParam(c.getValue());
			}
		}
	}
	/**
	 * 当前单元格之前的单元格中查找取相应值的单元格, 找不到时再向后查找
	 */
	private Cell findCellById(String cid, Cell cell, List cslist){
		int rw = cell.getRow();
		int cl = cell.getCol();
		// The iterator starts at the 1-based row, so the first previous() returns the cell's own
		// row; that row and the rows above are scanned right to left, and cells right of the
		// current column are skipped.
		ListIterator li = cslist.listIterator(rw); 
		CellSet cs;
		Cell c;
		int i;
		while (li.hasPrevious()) {
			cs = (CellSet) li.previous();
			i = cs.size() - 1;
			while(i >= 0){
				c = cs.getCell(i--);
				if (c.getCol() > cl)
					continue;
				if (c.getCellid().equals(cid))
					return c;
			}
		}
		// The forward pass starts at the next row and checks every cell, so a cell right of the
		// current column in its own or an earlier row is never found; null when no id matches.
		li = cslist.listIterator(rw);
		i = 0;
		while (li.hasNext()){
			cs = (CellSet) li.next();
			while(i < cs.size()){
				c = cs.getCell(i++);
				if (c.getCellid().equals(cid))
					return c;
			}
			i = 0;
		}
		return null;
	}	
	
	
	/**
	 * 扩展单元格为多列.
	 * 
	 * @param epage 电子表格
	 */
	public void handleColExtend(RepPage epage){
		List cslist = epage.getCslist();
		CellSet cs;
		int i,j,rix=0;
		Cell c;
		boolean flag=true;
		Table tb;
		for(i = 0; i < cslist.size(); i++){
			cs = (CellSet) cslist.get(i);
			// setCellId runs for the first row and again for the row after any extension, since
			// each extension inserts cells and shifts columns.
			if (flag)
				setCellId(cslist);
			flag = false;
			for(j=cs.size()-1; j>=0; j--){//从后向前处理
				// Going right to left means cells inserted to the right of the current one do not
				// move the cells still to be visited.
				c = cs.getCell(j);
				// Type 4 cells take a session or page value by name and type 5 cells a chart image
				// tag; both are then set to type 0 so a later pass does not redo them.
				if (c.getType() == 4) {
					c.setValue(getValueStr(c.getFieldname(), epage));
					c.setType(0);
				}
				else if ( c.getType() == 5){
					buildChartURL(c, cs, epage);
					c.setType(0);
				}
				tb = c.getTable();
				//没有定义表格 或者不是列扩展, 不处理
				if ((tb == null) || !c.isColExt()) 
					continue;

				c.setExttype(4);
				tb.clearData();
				if (c.getType() == 1) {
					fillTableParams(tb, c, cslist, epage.getPmap());
				}
				//扩展 执行查询
				tb.setPage(1, 200);
				queryPage(tb);
				// extendColumn adds a copy for rows 0 to rownum-1 by placing each just before the
				// original; the copies land in query order and the original takes the last row, so
				// 3 rows give three columns in order.
				int rownum = tb.rownum() - 1;
				rix = 0;
				while(rix < rownum ) {
					tb.setRowidx(rix++);
					extendColumn(c, epage); //扩展列
				}
				tb.setRowidx(rownum); //重设一下行号
				c.setValue(true);
				setCSValue(tb, cs, false, epage);
				 
				flag = true;
			}
		}
		// Column widths are rebuilt after all rows because extension changed the number of
		// columns.
		adjustColgroup(epage);
	}
	
	
	/**
	 * @Description:生成chart的url，并且自动计算单元格的大小
	 */
	private void buildChartURL(Cell c, CellSet cs, RepPage epage){
		StringBuffer buf = new StringBuffer(200);
		buf.append("<img src=").append(epage.getBaseurl()).append("/showChart.do?reportcode=")
			.append(epage.getRepcode());

		buf.append("&_cid=").append(c.getChart().getId()).append(">");
		c.setValue(buf.toString());
		//根据所在的列，设置chart的大小
		if (c.getChart().getWidth() > 0)
			return;
		int col = c.getCol() - 1;
		int width = 0;
		String style;
		for(int i=0; i< c.getColspan(); i++){
			style = (String)epage.getCollist().get(i+col);
			width += parseWidth(style);
		}
		c.getChart().setHeight(cs.getHeight());
		c.getChart().setWidth(width);
	}
	/**
	 * Reads the text from seven characters after WIDTH: up to the following px, so WIDTH: 80px
	 * gives 80; a missing style, marker or unit gives 0, and unparsable text prints a stack trace
	 * and gives 0.
	 */
	private int parseWidth(String style){
		if (style == null || style.length() == 0)
			return 0;
		int ix = style.indexOf("WIDTH:");
		if (ix == -1)
			return 0;
		int ie = style.indexOf("px", ix);
		if (ie == -1)
			return 0;
		int result = 0;
		try{
			result = Integer.parseInt(style.substring(ix+7, ie));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	private void adjustColgroup(RepPage epage){
		List cslist = epage.getCslist();
		List colist = epage.getCollist();
		// For each column number, the first single-column cell found supplies, through id2col() -
		// 1, the index of the width style taken from the old column list.
		HashMap map = new HashMap();
		ListIterator li = cslist.listIterator();
		CellSet cs;
		int i, gi = 0;
		while (li.hasNext()) {
			cs = (CellSet) li.next();
			for(i=0; i<cs.size(); i++){
				Cell c = cs.getCell(i);
				if (c.getColspan() <= 1){
					gi = c.id2col() - 1;
					if (!map.containsKey(c.getCol()))
						map.put(c.getCol(), gi);
				}
			}
		}
		List list = new ArrayList();
		gi = 1;
		// Columns are collected from 1 upward, stopping at the first number that no single-column
		// cell occupies.
		while (map.containsKey(gi)){
			Integer in = (Integer)map.get(gi++);
			list.add(colist.get(in.intValue()));
		}
		epage.setCollist(list);
	}
	
	public StringBuffer buildReport(RepPage epage, boolean refresh) throws WebFormException{

		StringBuffer buf = new StringBuffer();
		buf.append("\n<link rel='stylesheet' type='text/css' href='bpaf/webrep/webrepform/ereport/css/runreport.css'/>");
		buf.append("\n<script src='bpaf/webrep/webrepform/ereport/js/webrepruntb.js'></script>");

		// With no rows, only the stylesheet and script tags are returned, without a form.
		if (epage.getCslist().size() == 0)
			return buf;

		buf.append("<form action='' method='post' id='form1'>");
		//输出运行时参数
		Map pmap = epage.getPmap();
		String key;
		String[] val;
		Object val1;
		// Each runtime parameter with a value becomes a hidden field holding its first value, so
		// the values post back with the form.
		for(Iterator it=pmap.keySet().iterator(); it.hasNext();){
			key = (String) it.next();
			val1 = pmap.get(key);
			if (val1 == null)
				continue;
			val = (String[]) val1;
			buf.append("<input type='hidden' id=\"").append(escapeHtml(key)).append("\"")
				.append(" name=\"").append(escapeHtml(key)).append("\" ")
				.append(" value=\"").append(escapeHtml(val[0])).append("\"")
				.append("/>\n");
		}
		int hashcode = epage.getHashcode();
		List list = (List) InstantEhCacheManager.get("REP" + hashcode);
		// The cached pages are rebuilt when missing, when refresh is passed, or when the page is
		// flagged; the column pass runs first, so rows copied by the row pass already hold the
		// added columns.
		if (list == null || refresh || epage.isRefresh()){
			// 列扩展处理
			handleColExtend(epage);
			// 行扩展处理
			handleRowExtend(epage);
			createChart(epage);

			list = cs2html(epage);
			InstantEhCacheManager.put("REP" + hashcode, list);
		}
		// pageindex is 1-based and must not exceed the number of pages, or get throws.
		buf.append(list.get(epage.getPageindex()-1));
		setScript(buf, list.size(), epage.getPageindex());
		buf.append("</form>");
		return buf;
	}
	
	// 转义html属性值中的特殊字符
	private String escapeHtml(Object o){
		// Ampersands are replaced first so the entities added for quotes and angle brackets are
		// not escaped again; null becomes the text null.
		String s = String.valueOf(o);
		return s.replace("&", "&amp;").replace("\"", "&quot;")
			.replace("<", "&lt;").replace(">", "&gt;");
	}
	
	
	/**
	 * 报表导出处理
	 * @param epage
	 * @throws WebFormException
	 */
	public void expReport(RepPage epage)throws WebFormException {
		// Extensions run only when nothing is cached for the page's hash code, and they change the
		// page's rows in place.
		if (epage.getCslist().size() == 0)
			return;
		int hashcode = epage.getHashcode();
		List list = (List) InstantEhCacheManager.get("REP" + hashcode);
		if (list == null){
			// 列扩展处理
			handleColExtend(epage);
			// 行扩展处理
			handleRowExtend(epage);
			InstantEhCacheManager.put("REP" + hashcode, list);
		}
	}
	
	
	public StringBuffer previewReport(RepPage epage, boolean refresh) throws WebFormException {
		StringBuffer buf = new StringBuffer();
		if (epage.getCslist().size() == 0)
			return buf;

		int hashcode = epage.getHashcode();
		List list = (List) InstantEhCacheManager.get("REP" + hashcode);
		// Unlike buildReport, this checks only the refresh argument, ignores the page's refresh
		// flag and draws no charts.
		if (list == null || refresh) {
			handleColExtend(epage);// 列扩展处理
			handleRowExtend(epage);
			list = cs2html(epage);
			InstantEhCacheManager.put("REP" + hashcode, list);
		}

		ListIterator lit = list.listIterator();
		// Every page, the last included, is followed by a paragraph that forces a printed page
		// break.
		while (lit.hasNext()) {
			buf.append((String) lit.next());
			buf.append("<p style=\"page-break-before:always;\"> ");
		}
		return buf;
	}

	
	private void setScript(StringBuffer buf,int totalpage, int curpage ){
		// Emits a call passing the total page count, then the current 1-based page, to
		// ev_setPageData.
		buf.append("\n<script language=\"javascript\">");
		buf.append("\n  ev_setPageData(").append(totalpage).append(",").append(curpage).append(")");
		buf.append("\n</script>");
	}
	
	
	/**
	 * 在扩展时可以对单元格进行合并
	 */
	public void cellMerge(List list, RepPage epage){
		int i,j = 0;
		CellSet cs = null;
		int ix;
		List delcells = new ArrayList();
		List delcs = new ArrayList();
		// Finds the first detail row and leaves i pointing at the row after it.
		for(i=0; i<list.size(); i++){
			if (epage.isDetail(i)){
				cs = (CellSet) list.get(i++);
				break;
			}
		}
		if (cs == null)
			return;
		boolean found = false;
		Cell c1,c2,c;
		CellSet cs1, cs0 = cs;
		int i0 = i;
		// For each column j, consecutive rows with equal non-null values fold into the first: its
		// rowspan grows and the rest are marked for removal, so values X, X, Y give X spanning one
		// more row, with Y as the new anchor.
		for(; j < cs0.size(); j++){
			// Each column is compared from the first detail row down.
			i = i0;
			cs = cs0;
			while(i < list.size() ){
				cs1 = (CellSet) list.get(i++);
				c = cs.getCell(j);
				ix = delcells.indexOf(c);
				if (ix >= 0)
					continue;
				
				c1 = cs1.getCell(j);
				// A different cell id in that column ends the run, and the lower row becomes the
				// anchor.
				if (!c1.getCellid().equals(c.getCellid())){
					cs = cs1;
					continue;
				} 

				if (c1.getValue()== null && c.getValue() == null){
					if (!found){
						j++;
						continue;
					}
					//上一个单元格是否已经合并过
					c2 = cs1.getCell(j-1);
					ix = delcells.indexOf(c2);
					if (ix >= 0){
						c.incRowspan();
						delcells.add(c1);
						delcs.add(cs1);
					} 
					continue;
				} 
				found = true;
				if (c1.getValue() != null && c1.getValue().equals(c.getValue())){
					c.incRowspan();
					delcells.add(c1);
					delcs.add(cs1);
				}
				else{
					cs = cs1;
					continue;
				} 
			}
		}
		// Removal waits until all columns are compared so getCell(j) indexes stay valid during the
		// scan.
		for(i=0; i<delcells.size(); i++){
			cs = (CellSet)delcs.get(i);
			cs.remove(delcells.get(i));
		}
	}
	private String rc2id(int row, int col){
		StringBuffer buf = new StringBuffer();
		int i = col / 26;
		if (i>0){
			buf.append((char)('A'+i-1));
			col = col - i*26;
		}
		// Row and column are 0-based, so rc2id(3, 0) is "A4", rc2id(0, 2) is "C1" and rc2id(0, 27) is "AB1".
		buf.append((char)('A' + col));
		buf.append(row+1);
		return buf.toString();
	}
	/**
	 * Adds the id of every position a span covers except its top-left, so a cell at row 0, column
	 * 0 with rowspan 2 and colspan 2 adds A2, B1 and B2.
	 */
	private void addMergeSet(Set set, int row, int col, int rowspan, int colspan){
		int i,j;
		String cid;
		for(i=1; i<rowspan; i++){
			cid = rc2id(row+i, col);
			set.add(cid);
		}
		for(j=1; j<colspan; j++){
			cid = rc2id(row, col+j);
			set.add(cid);
		}
		for(i=1; i<rowspan; i++){
			for(j=1; j<colspan; j++){
				cid = rc2id(row+i, col+j);
				set.add(cid);
			}
		}
	}
	
	/**
	 * 用表格当前行的数据更新行中关联该表格的单元格
	 */
	private void setCSValue( Table tb, CellSet cs, boolean forceUpdate, RepPage epage){
		// Only cells bound to this same table object are updated; a null row does nothing.
		if ( cs == null)
			return;
		
		for(int i=0; i<cs.size(); i++){
			Cell c = cs.getCell(i);
			if ( c.getTable() == tb ){
				c.setValue(forceUpdate);
			}
		}
		
	}
	/**
	 * Cellid 的处理方法， 
	 *   遍历每一个单元格，遇到跳转或是的话,就判断 cellid是否存在，如果存在，就接续往后
	 *   如果不存在,就为该单元格生成一个，如果当前单元格有合并单元格，就将合并的单元格置
	 *   位已用
	 * 
	 */
	public void setCellId(List list) {
		if ( list == null || list.size() == 0 )
			return;

		Set set = new HashSet();
		String cid;
		int row, col;
		int ix = 0;
		for (row = 0; row < list.size(); row++) {
			CellSet cs = (CellSet) list.get(row);
			// ix counts columns in this row taken by spans from above or to the left and only
			// grows within the row, so every later cell shifts too: with A1 spanning two rows, row
			// 2's first cell skips A2 and becomes B2 in column 2.
			ix = 0;
			for (col = 0; col < cs.size(); col++) {
				Cell c = cs.getCell(col);
				cid = rc2id(row, (col + ix));
				while (set.contains(cid)) {
					ix = ix + 1;
					cid = rc2id(row, (col + ix));
				}
				if (c.getRowspan() > 1 || c.getColspan() > 1) {
					addMergeSet(set, row, col + ix, c.getRowspan(), c
							.getColspan());
				}
				c.setCellid(cid);
				// Row and column are stored 1-based, matching the id.
				c.setRowCol(row + 1, (col + ix) + 1);
			}
		}
	}
	
	
	/**
	 * 对扩展单元格下第一个合并单元格在其右边所有含有合并单元格的行进行
	 * 拷贝；并调整该单元格上面所有含有合并单元格的行的rowspan；
	 * @param cell
	 */
	public void extendRow(Cell cell, RepPage epage){
		if (cell == null)
			return;
		List cslist = epage.getCslist();
		CellSet cs;
		int col = cell.getCol();
		int row = cell.getRow()-1;  //换成行序号
		int rowspan = cell.getRowspan();

		cs = (CellSet) cslist.get(row);
		// ci is the cell's position in its row; that many leading cells are dropped from each
		// copy, because the cells to its left are stretched instead.
		int ci = cs.indexOf(cell);

		Cell c;
		int ri;
		CellSet csi;
		// Each of the rowspan rows from the cell's row down is copied, filled from the table's
		// current row and inserted after the block, so a two-row cell adds two rows.
		for(int i = 0; i < rowspan; i++){
			cs = (CellSet)cslist.get(row+i);
			csi =  (CellSet)cs.clone();
			for(int j=0; j<ci; j++){
				csi.fastRemove(0);
			}
			//复制过来的关联单元格是不需要执行查询的 
			setCSValue( cell.getTable(), csi, true, epage );
			
			//将扩展后的行插入IE网格
			cslist.add(row+rowspan+i, csi);
		}
		// Nothing lies above or to the left of a first cell of the first row.
		if (row == 0 && ci == 0)
			return;
		//调整扩展单元格上面合并单元格的rowspan
		cs = (CellSet)cslist.get(row);
		// The covering cell of each column to the left grows by rowspan; when the row has no cell
		// for that column, rows above are searched for the spanning cell.
		for(int i=(col-1); i>0; i--){
			c = cs.getCellByCol(i);
			ri = row;
			while(c == null){
				csi = (CellSet)cslist.get(ri--);
				c = csi.getCellByCol(i);
			}
			c.addRowspan(rowspan);
		}
		
	}
	private void extendColumn(Cell cell, RepPage epage){
		if (cell == null)
			return;
		List cslist = epage.getCslist();
		CellSet cs;
		// inextcol is the first column right of the extending cell; only cells starting from the
		// cell's column up to inextcol - 1 are changed.
		int inextcol = cell.getCol()+cell.getColspan();
		int iend;
		int i=0, j;
		Cell c = null,c1;

		while(i<cslist.size()){
			cs = (CellSet) cslist.get(i);
			c = null;
			iend = -1;

			for(j=cs.size()-1; j>=0; j--){
				c = cs.getCell(j);
				//只处理在当前单元格的右边的单元格
				if (c.getCol() < cell.getCol() )
					break;
				if (c.getCol() >= inextcol) //跳过后面的(零头)
					continue;
		
				// 如果是跨行的单元格,调整单元格的colspan就可以
				// 列扩展时，行上一个单元格被分裂, rowspan 只跟着扩展单元格变化.
				if ((c.getCol()+c.getColspan()) > inextcol){
					// A cell reaching past inextcol only widens by the extending cell's colspan.
					c.setColspan(c.getColspan() + cell.getColspan());
					break;
				}

				
				//可能有多级合并--如两级
				if (c.getRow() < cell.getRow()){
					// Cells in rows above the extending cell widen to cover the new columns
					// instead of being copied.
					c.setColspan(c.getColspan() + cell.getColspan());
					break;
				}

				// Cells in rows below are copied one colspan to the right, and all copies go in at
				// iend, just after the rightmost such cell, so they keep their left-to-right
				// order.
				if (c.getRow() != cell.getRow()){
					if (iend == -1)
						iend = j+1;
					c1 = (Cell)c.clone();
					c1.setValue(true);
					c1.setCol(c1.getCol()+cell.getColspan());
					cs.add(iend,c1);
					continue;
				}
				//到现在是一个简单的列合并单元格
				c1 = (Cell)c.clone();
				c1.setValue(true);
				c1.setCol(c1.getCol()+cell.getColspan());
				cs.add(j,c1);
				break;
			}
			// A spanning cell in the extended columns covers them in the rows below, so those rows are
			// skipped.
			if (c.getRowspan() > 1 && c.getCol() >= cell.getCol())
				i = i + c.getRowspan();
			else
				i++;
		}
	}
	
	public String getValueStr(String sessionName, RepPage epage) {
		// Names match case-insensitively; an unknown name gives an empty string, and only the user
		// fields read the logon object.
		String result = "";
		LogonVO logonVO = epage.getLogonVO();
		if ("userid".equalsIgnoreCase(sessionName)) {
			result = logonVO.getUserid();
		} else if ("username".equalsIgnoreCase(sessionName)) {
			result = logonVO.getUsername();
		} else if ("logonid".equalsIgnoreCase(sessionName)) {
			result = logonVO.getLogonid();
		} else if ("tbsize".equalsIgnoreCase(sessionName)) {
			result = String.valueOf(epage.getTbsize());
		} else if ("pageindex".equalsIgnoreCase(sessionName)) {
			result = String.valueOf(epage.getPageindex());
		} else if ("pagerows".equalsIgnoreCase(sessionName)) {
			result = String.valueOf(epage.getPagerows());
		} else if ("pagecols".equalsIgnoreCase(sessionName)) {
			result = String.valueOf(epage.getPagecols());
		} else if ("pageheight".equalsIgnoreCase(sessionName)) {
			result = String.valueOf(epage.getPageheight());
		} else if ("pagewidth".equalsIgnoreCase(sessionName)) {
			result = String.valueOf(epage.getPagewidth());
		} else if ("repcode".equalsIgnoreCase(sessionName)) {
			result = epage.getRepcode();
		} else if ("reptype".equalsIgnoreCase(sessionName)) {
			result = epage.getReptype();
		} else if ("title".equalsIgnoreCase(sessionName)) {
			result = epage.getTitle();
		}
		return result;
	} 
	
	/**
	 * 生成报表中的图表: 每个图表按其类别标签(sampleLabels)和数值(sampleValues, 多个系列以逗号分隔)所指的
	 * 数据集字段(数据集id.字段名)取数, 画成 bar/line/pie 图, 存为 PNG 文件 usrrep/temp/报表编码+hashcode_图表id,
	 * 由 showChart 输出。返回最后生成的图表。
	 */
	protected JFreeChart createChart(RepPage epage) throws WebFormException{
		JFreeChart jfc = null;
		List charts = epage.getChartlist();
		if (charts == null || charts.size() == 0)
			return null;
		File dir = new File(SpringHelper.getServletContext().getRealPath("usrrep"), "temp");
		dir.mkdirs();
		// showChart names the file by the hashcode of the report page as it loads it (without request parameters)
		int hashcode = getReportPage(epage.getRepcode()).getHashcode();
		try {
			for (int i = 0; i < charts.size(); i++) {
				Chart chart = (Chart) charts.get(i);
				Field labels = chartField(epage, chart.getXlab());
				// Ylab may list several comma-separated series; pie charts use only the first.
				String[] sers = chart.getYlab() == null ? new String[0] : chart.getYlab().split(",");
				String type = chart.getChart() == null ? "" : chart.getChart().toLowerCase();
				if (type.indexOf("pie") >= 0) {
					DefaultPieDataset pds = new DefaultPieDataset();
					Field values = sers.length > 0 ? chartField(epage, sers[0]) : null;
					// Rows run to the value field's row count and read labels at the same index; a
					// missing label or value field leaves the dataset empty, but the chart is
					// still saved.
					for (int r = 0; labels != null && values != null && r < values.rownum(); r++)
						pds.setValue(labels.getValueStr(r), toNumber(values.getValueStr(r)));
					jfc = chart.isView3D() ? ChartFactory.createPieChart3D(chart.getTitle(), pds, chart.isViewlegend(), false, false)
							: ChartFactory.createPieChart(chart.getTitle(), pds, chart.isViewlegend(), false, false);
				} else {
					DefaultCategoryDataset cds = new DefaultCategoryDataset();
					for (int k = 0; k < sers.length; k++) {
						Field values = chartField(epage, sers[k]);
						for (int r = 0; labels != null && values != null && r < values.rownum(); r++)
							cds.setValue(toNumber(values.getValueStr(r)), values.getFieldlabel() == null
									|| values.getFieldlabel().length() == 0 ? values.getFieldname() : values.getFieldlabel(), labels.getValueStr(r));
					}
					PlotOrientation orientation = chart.isViewbarhor() ? PlotOrientation.HORIZONTAL : PlotOrientation.VERTICAL;
					if (type.indexOf("line") >= 0)
						jfc = ChartFactory.createLineChart(chart.getTitle(), chart.getXtitle(), chart.getYtitle(), cds, orientation,
								chart.isViewlegend(), false, false);
					else if (chart.isView3D())
						jfc = ChartFactory.createBarChart3D(chart.getTitle(), chart.getXtitle(), chart.getYtitle(), cds, orientation,
								chart.isViewlegend(), false, false);
					else
						jfc = ChartFactory.createBarChart(chart.getTitle(), chart.getXtitle(), chart.getYtitle(), cds, orientation,
								chart.isViewlegend(), false, false);
					// Fonts are set only when a legend is shown, since setChartFont reads the
					// legend.
					if (chart.isViewlegend())
						setChartFont(jfc);
				}
				// The file name is the report code, the hash code, an underscore and the chart id,
				// with no extension; size defaults to 400 by 300 when the chart's own is not
				// positive.
				File png = new File(dir, new StringBuffer(epage.getRepcode()).append(hashcode).append("_")
						.append(chart.getId()).toString());
				ChartUtilities.saveChartAsPNG(png, jfc, chart.getWidth() > 0 ? chart.getWidth() : 400,
						chart.getHeight() > 0 ? chart.getHeight() : 300);
			}
		} catch (Exception e) {
			String errmsg = "createChart error:" + e.getMessage();
			logger.error(errmsg, e);
			throw new WebFormException(errmsg);
		}
		return jfc;
	}

	/**
	 * "数据集id.字段名" 所指的字段, 数据集未取数时先取数
	 */
	private Field chartField(RepPage epage, String ref) {
		// The table id is the text before the first dot and the field name the rest, so ds1.amount
		// reads field amount of ds1; a table with no rows is queried first.
		if (ref == null || ref.indexOf('.') < 0)
			return null;
		ref = ref.trim();
		Table tb = epage.getTableById(ref.substring(0, ref.indexOf('.')));
		if (tb == null)
			return null;
		if (tb.rownum() == 0)
			doQuery(tb);
		return tb.getField(ref.substring(ref.indexOf('.') + 1));
	}

	/**
	 * Null or non-numeric text yields 0, so a bad cell value plots as zero; " 12.5 " gives 12.5.
	 */
	private double toNumber(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	private Font createFont(String fontexp){
		// Null, or fewer than three comma-separated parts, gives the plain 12-point default;
		// otherwise only the second part chooses italic or bold.
		int fontsize = 12;
		String fontname = "宋体";
		int fontstyle = Font.PLAIN;
		if (fontexp == null)
			return new Font(fontname, fontstyle,fontsize);
		String[] ss = fontexp.split(",");
		if (ss.length < 3){
			return new Font(fontname, fontstyle,fontsize);
		}
		if ("italic".equals(ss[1]))
			fontstyle = Font.ITALIC;
		else if ("bold".equals(ss[1]))
			fontstyle = Font.BOLD;
		return new Font(fontname, fontstyle,fontsize);
	}
	private void setChartFont(JFreeChart chart){
		// Reads the category plot and the legend, so it is called only for bar and line charts
		// with a legend; the title ends bold 20-point because its font is set last.
		chart.getTitle().setFont(new Font("宋体", Font.PLAIN, 20));
		CategoryPlot plot = chart.getCategoryPlot();
		CategoryAxis domainAxis = plot.getDomainAxis();
		ValueAxis numberaxis = plot.getRangeAxis();
		TextTitle t=chart.getTitle();
		t.setFont(new Font("宋体",Font.BOLD,20));
		domainAxis.setLabelFont(new Font("宋体", Font.ITALIC, 12));
		domainAxis.setTickLabelFont(new Font("宋体", Font.PLAIN, 10));
		numberaxis.setLabelFont(new Font("宋体", Font.ITALIC, 12));
		numberaxis.setTickLabelFont(new Font("宋体", Font.PLAIN, 10));
		chart.getLegend().setItemFont(new Font("宋体", Font.PLAIN, 12));
	}
	private DefaultCategoryDataset createDataset(){
        // Builds a fixed dataset of three series over five categories with constant values.
        DefaultCategoryDataset cds = new DefaultCategoryDataset();
        cds.setValue(20,"张三","英语");
        cds.setValue(10,"张三","数学");
        cds.setValue(15,"张三","语文");
        cds.setValue(25,"张三","物理");
        cds.setValue(30,"张三","化学");

        cds.setValue(25,"李四","英语");
        cds.setValue(40,"李四","数学");
        cds.setValue(35,"李四","语文");
        cds.setValue(55,"李四","物理");
        cds.setValue(20,"李四","化学");
        
        cds.setValue(35,"王五","英语");
        cds.setValue(30,"王五","数学");
        cds.setValue(50,"王五","语文");
        cds.setValue(20,"王五","物理");
        cds.setValue(35,"王五","化学");
        return cds;
	}
}
