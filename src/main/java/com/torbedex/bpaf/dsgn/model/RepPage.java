/*
 * Holds the layout and data bindings of a report page: page size and margins, a growable list of
 * Table objects, cell sets, charts, column markup, parameters and segment boundaries. setPagetype
 * derives pagewidth and pageheight in millimetres from three parallel lookup arrays, and
 * getNetHeight converts the printable height into pixels. setPmap stores request parameters and
 * folds them into hashcode. It also pushes SQL text and WHERE fragments into the tables it finds
 * by dsid, so tables need to be added first. getStyle and getColgroup emit HTML fragments, and
 * clone copies the tables and cell sets through their own clone methods.
 */
package com.torbedex.bpaf.dsgn.model;

import com.torbedex.bpaf.security.model.LogonVO;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;

public class RepPage {
 	/**
 	 * Pixels per millimetre at 96 pixels per inch and 25.4 millimetres per inch, about 3.78.
 	 */
 	private final double mm2px =96D/25.4D;
 	/**
 	 * Indexed by sizeunit; getStyle appends the chosen suffix to each margin, so sizeunit must
 	 * stay within 0 to 5.
 	 */
 	private static final String[] units={"px","mm","cm","in","pt","pc"};
 	/**
 	 * Page-size codes searched by setPagetype; the same index in pwa and pha gives the width and
 	 * height in millimetres, so the three arrays must keep equal length and matching order.
 	 */
 	private final int[] psa={
			0,
			10,//A0 :841x1189 mm, 33.11x46.81 in
			11,//A1 :594x841 mm, 23.39x33.11 in
			12,//A2 :420x594 mm, 16.54x23.39 in
			13,//A3 :297x420 mm, 11.69x16.54 in
			14,//A4 :210x297 mm, 8.27x11.69 in
			15,//A5 :148x210 mm, 5.83x8.27 in
			16,//A6 :105x148 mm, 4.13x5.83 in
			17,//A7 :74x105 mm, 2.91x4.13 in
			18,//A8 :52x74 mm, 2.05x2.91 in
			20,//B0 :1000x1414 mm, 39.37x55.67 in
			21,//B1 :707x1000 mm, 27.83x39.37 in
			22,//B2 :500x707 mm, 19.69x27.83 in
			23,//B3 :353x500 mm, 13.90x19.69 in
			24,//B4 :250x353 mm, 9.84x13.90 in
			25,//B5 :176x250 mm, 6.93x9.84 in
			26,//B6 :125x176 mm, 4.92x6.93 in
			27,//B7 :88x125 mm, 3.465x4.92 in
			28,//B8 :62x88 mm, 2.44x3.465 in
			30,//C0 :889x1194 mm, 35.00x45.98 in
			32,//C2 :570x840 mm, 22.44x33.07 in
			34,//C4
			36,//C6
			38,//C8
	};
	private final int[] pwa={
			0,
			841,
			594,
			420,
			297,
			210,
			148,
			105,
			74,
			52,
			1000,
			707,
			500,
			353,
			250,
			176,
			125,
			88,
			62,
			889,
			570,
			420,
			285,
			210,
	};
	private final int[] pha={
			0,
			1189,
			841,
			594,
			420,
			297,
			210,
			148,
			105,
			74,
			1414,
			1000,
			707,
			500,
			353,
			250,
			176,
			125,
			88,
			1194,
			840,
			570,
			420,
			285,
	};

	/**
	 * Backing array with spare capacity; only the first tbsize slots are filled, and each lookup
	 * loop stops at tbsize.
	 */
	private Table[] tables =new Table[5];
	private int tbsize;
	private String title;
	private String repcode;
	private String reptype;
	private String css;
	private String baseurl;
	
	private List collist;
	private List cslist=new LinkedList();
	
	private int orientation;//紙張方向
	private int marginleft;//左邊空白
	private int marginright;//右邊空白
	private int margintop;//上邊空白
	private int marginbottom;//底邊空白
	private int sizeunit; //units 下標 0,1,2,3,4,5
	private int pagetype;
	private int pagestyle;//1,2,3
	private int pageindex;
	private int pagerows;
	private int pagecols;
	private int hfsetup;//0,1,2,4,5,6,8,9,A,C,D,E
	private int printbg;
	private int pdfallow;
	private int pageheight;
	private int pagewidth;
	private int headerheight;
	private int footerheight;
	private String bgimg; 
	private int hashcode;
	private String printer;
	
	private int[] segments =new int[7];//0=开始页，1=重复页开始，2=重复页结束，3=明细重复页开始,4=明细重复页结束，5=报表开始页, 6=报表结束页，
	/**
	 * Parameter map; setPmap casts each non-null value to a String array, while getParam casts
	 * values to String, so the two read the map differently.
	 */
	private Map pmap =new HashMap();
	private List chartlist =new LinkedList();
	
	private Map<String,String> cssmap=new HashMap<String,String>();
	private LogonVO logonVO=null;
	private boolean refresh=false;
	public LogonVO getLogonVO() {
		return logonVO;
	}
	public void setLogonVO(LogonVO logonVO) {
		this.logonVO = logonVO;
	}
	public int getHashcode() {
		return hashcode;
	}

	public void setHashcode(int hashcode) {
		this.hashcode = hashcode;
	}

	public String getPrinter() {
		return printer;
	}
	
	
	public int getNetHeight(){
		// Subtracts the top and bottom margins from the page height, converts millimetres to
		// pixels and truncates; for example 297 with margins 10 and 10 gives 277 × 3.78 ≈ 1046.
		return (int)((pageheight-margintop-marginbottom)*mm2px);
	}
	public void setPrinter(String printer) {
		this.printer = printer;
	}

	public String getBgimg() {
		return bgimg;
	}

	public void setBgimg(String bgimg) {
		this.bgimg = bgimg;
	}
	public int getNetwidth() {
		// No unit conversion is applied here, so the result stays in whatever unit the width and
		// margins are stored in.
		return pagewidth-marginleft - marginright;
	}

	public Object clone() {
		RepPage epage;
		epage =new RepPage();
		try {
			// Copies bean properties, then replaces tables and cslist with new containers holding
			// clones; any failure is rethrown unchecked, so a partly built copy is never returned.
			PropertyUtils.copyProperties(epage, this);
			epage.tbsize = this.tbsize;
			Table[] tbs = new Table[tbsize];
			for (int i = 0; i < tbsize; i++)
				tbs[i] = (Table) tables[i].clone();
			
			epage.setTables(tbs);
			List link=new LinkedList();
			for (int i = 0; i < cslist.size(); i++) {
				CellSet cs=(CellSet)cslist.get(i);
				link.add(cs.clone());
			}
			epage.setCslist(link);

		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return epage;
	}
	public int tbsize() {
		return tbsize;
	}

	public void putChart(Chart chart){
		chartlist.add(chart);
	}
	
	public boolean addTable(Table o) {
		// Always returns true; for example the sixth call finds capacity 5, grows the array to 8,
		// then fills slot 5.
		ensureCapacity(tbsize+1);
		tables[tbsize++]=o;
		return true;
	}

	public Table getTable(int index) {
		return tables[index];
	}
	public Table getTableByName(String tablename){
		// Null or empty names return null; otherwise the first filled table with a matching name
		// wins.
		if(tablename==null || tablename.length()==0) return null;
		for(int i=0;i<tbsize;i++){
			if(tablename.equals(tables[i].getTablename())) return tables[i];
		}
		return null;
	}
	public Table getTableById(String id){
		// A null id is compared as the empty string, so it matches the first table whose dsid is
		// empty.
		if(id==null) id="";
		for(int i=0;i<tbsize;i++){
			if(id.equals(tables[i].getDsid())) return tables[i];
		}
		return null;
	}
	public Table getTable(){
		if(tbsize==0) return null;
		return tables[0];
	}
	public void setTable(Table table) {
		// Overwrites slot 0 and resets the count to 1, so tables added earlier drop out of every
		// lookup; a null table changes nothing.
		if(table==null) return;
		tables[0]=table;
		tbsize=1;
	}

	public void ensureCapacity(int minCapacity) {
		int oldCapacity = tables.length;
		if (minCapacity > oldCapacity) {
			Object oldData[] = tables;
			// Grows by half plus one, so 5 becomes 8, and uses the exact minimum if that still
			// falls short; only the first tbsize slots are copied.
			int newCapacity = oldCapacity * 3 / 2 + 1;
			if (newCapacity < minCapacity) newCapacity = minCapacity;
			tables = new Table[newCapacity];
			System.arraycopy(oldData, 0, tables, 0, tbsize);
		}
	}
	public Table[] getTables() {
		// New array trimmed to tbsize; the Table objects inside are shared with the page.
		Table[] tb=new Table[tbsize];
		for (int i = 0; i < tbsize; i++) {
			tb[i] = tables[i];
        }
		return tb;
	}

	public void setTables(Table[] tables) {
		// Leaves tbsize unchanged, so tbsize must not exceed the new array's length; clone sets
		// tbsize before calling this.
		this.tables = tables;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getRepcode() {
		return repcode;
	}

	public void setRepcode(String repcode) {
		this.repcode = repcode;
	}

	public int getTbsize() {
		return tbsize;
	}

	public void setTbsize(int tbsize) {
		this.tbsize = tbsize;
	}

	public List getCollist() {
		return collist;
	}

	public void setCollist(List collist) {
		this.collist = collist;
	}

	public int getOrientation() {
		return orientation;
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	public int getMarginleft() {
		return marginleft;
	}

	public void setMarginleft(int marginleft) {
		this.marginleft = marginleft;
	}

	public int getMarginright() {
		return marginright;
	}

	public void setMarginright(int marginright) {
		this.marginright = marginright;
	}

	public int getMargintop() {
		return margintop;
	}

	public void setMargintop(int margintop) {
		this.margintop = margintop;
	}

	public int getMarginbottom() {
		return marginbottom;
	}

	public void setMarginbottom(int marginbottom) {
		this.marginbottom = marginbottom;
	}

	public int getSizeunit() {
		return sizeunit;
	}

	public void setSizeunit(int sizeunit) {
		this.sizeunit = sizeunit;
	}

	public int getPagetype() {
		return pagetype;
	}

	public void setPagetype(int pagetype) {
		this.pagetype = pagetype;
		// Code 0 is looked up as 14 while the field keeps 0, and a code missing from psa leaves
		// both dimensions unchanged; for example 15 sits at index 6, giving 148 by 210.
		if(pagetype==0) pagetype=14;
		for(int i=0;i<psa.length;i++){
			if(psa[i]==pagetype){
				pagewidth=pwa[i];
				pageheight=pha[i];
				break;
			}
		}
	}

	public int getPagerows() {
		return pagerows;
	}

	public void setPagerows(int pagerows) {
		this.pagerows = pagerows;
	}


	public int getHfsetup() {
		return hfsetup;
	}

	public void setHfsetup(int hfsetup) {
		this.hfsetup = hfsetup;
	}

	public int getPrintbg() {
		return printbg;
	}

	public void setPrintbg(int printbg) {
		this.printbg = printbg;
	}

	public int getPdfallow() {
		return pdfallow;
	}

	public void setPdfallow(int pdfallow) {
		this.pdfallow = pdfallow;
	}

	public List getCslist() {
		return cslist;
	}

	public void addCellSet(CellSet cs) {
		cslist.add(cs);
	}

	public void setCslist(List cslist) {
		this.cslist = cslist;
	}

	public String getCss() {
		return css;
	}

	public void setCss(String css) {
		this.css = css;
	}

	public int getPageindex() {
		return pageindex;
	}

	public void setPageindex(int pageindex) {
		this.pageindex = pageindex;
	}
	
	public String getStyle(){
		StringBuffer buf=new StringBuffer();
		// The style attribute's closing quote is left open for the caller to finish; each margin
		// takes its suffix from units[sizeunit], so margintop 10 with sizeunit 1 gives
		// MARGIN-TOP:10mm;.
		buf.append("cellSpacing=0 cellPadding=0 style=\"Z-INDEX: -5; VISIBILITY: visible; BORDER-COLLAPSE: collapse; TABLE-LAYOUT: fixed; FONT-SIZE: 13px;");
		buf.append("MARGIN-TOP:").append(margintop).append(units[sizeunit]).append(";");
		buf.append("MARGIN-LEFT:").append(marginleft).append(units[sizeunit]).append(";");
		buf.append("MARGIN-RIGHT:").append(marginright).append(units[sizeunit]).append(";");
		buf.append("MARGIN-BOTTOM:").append(marginbottom).append(units[sizeunit]).append(";");
		return buf.toString();
	}
	public int getPageheight() {
		return pageheight;
	}

	public void setPageheight(int pageheight) {
		this.pageheight = pageheight;
	}

	public int getPagewidth() {
		return pagewidth;
	}

	public void setPagewidth(int pagewidth) {
		this.pagewidth = pagewidth;
	}
	public String getReptype() {
		return reptype;
	}

	public void setReptype(String reptype) {
		this.reptype = reptype;
	}
	public int getPagestyle() {
		return pagestyle;
	}

	public void setPagestyle(int pagestyle) {
		this.pagestyle = pagestyle;
	}

	public int getPagecols() {
		return pagecols;
	}

	public void setPagecols(int pagecols) {
		this.pagecols = pagecols;
	}
	public void incPageindex() {
		pageindex++;
	}
	
	public int[] getSegments() {
		return segments;
	}

	public void setSegments(int[] segments) {
		this.segments = segments;
	}
	
	public boolean isDetail(int index){
		// True only for an index in the half-open range from segments[3] to segments[4]; with 4
		// and 7, indices 4, 5 and 6 qualify.
		if(index<segments[3]) return false;
		if(index<segments[4]) return true;
		return false;
	}
	
	public String getColgroup() {
		StringBuffer buf=new StringBuffer();
		buf.append("<COLGROUP>");
		// collist has no default value, so setCollist must be called before this method; each
		// element is appended through its toString.
		for(int i=0;i<collist.size();i++){
			buf.append(collist.get(i));
		}
		buf.append("</COLGROUP>");
		return buf.toString();
	}
	public Map getPmap() {
		return pmap;
	}
	public void setPmap(Map pmap) {
		this.pmap = pmap;
		// The hash starts from repcode's hash, or 0 when repcode is null, and adds the hash of
		// every string in every non-null value; repcode should therefore be set first, and any
		// non-null value must be a String array or the cast fails.
		hashcode=repcode==null?0:repcode.hashCode();
		Iterator it=pmap.keySet().iterator();
		while(it.hasNext()){
			String key=(String)it.next();
			Object val=pmap.get(key);
			if(val==null) continue;
			String[] ss=(String[])val;
			for(int i=0;i<ss.length;i++) hashcode+=ss[i].hashCode();
			
			//主从表SQL语句设置
			int ix=key.indexOf(".sql");
			if(ix>0){
				String tbname=key.substring(0,ix);
				Table tb = getTableById(tbname);
				if(tb!=null){
					tb.setOpensql(ss[0]);
				}
			}
			//主从表WHERE语句设置
			ix=key.indexOf(".where");
			if(ix>0){
				String tbname=key.substring(0,ix);
				Table tb = getTableById(tbname);
				if(tb!=null){
					String opensql=tb.getOpensql();
					if(opensql!=null){
						opensql=opensql.replace("[where]",ss[0]);
					}
					tb.setOpensql(opensql);
				}
			}
		}
	}
	public void addParam(Object key,Object value){
		pmap.put(key,value);
	}
	public String getParam(Object key){
		// Values read here must have been stored as String, for example through addParam; a
		// missing key or null value returns null.
		Object o=pmap.get(key);
		if(o!=null){
			return (String)o;
		}else
			return null;
	}
	public int getHeaderheight() {
		return headerheight;
	}
	public void setHeaderheight(int headerheight) {
		this.headerheight = headerheight;
	}
	public int getFooterheight() {
		return footerheight;
	}
	public void setFooterheight(int footerheight) {
		this.footerheight = footerheight;
	}

 	public Map<String, String> getCssmap() {
		return cssmap;
	}
	public void setCssmap(Map<String, String> cssmap) {
		this.cssmap = cssmap;
	}

	public String getBaseurl() {
		return baseurl;
	}
	public void setBaseurl(String baseurl) {
		this.baseurl = baseurl;
	}
	public List getChartlist() {
		return chartlist;
	}
	public void setChartlist(List chartlist) {
		this.chartlist = chartlist;
	}
	public boolean isRefresh() {
		return refresh;
	}
	public void setRefresh(boolean refresh) {
		this.refresh = refresh;
	}


}
