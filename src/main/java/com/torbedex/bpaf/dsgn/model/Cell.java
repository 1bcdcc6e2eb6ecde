/*
 * Holds one cell of a report grid: its spans, CSS class, text or expression, and an optional
 * binding to a Field of a Table, from which it renders an HTML td. A bound cell finds its Field
 * lazily from fieldname, where "#n" picks the n-th field counting from 1. It reads values at the
 * table's current row index or at a given index. Spans store 0 for unset: the getters report at
 * least 1, while getTD prints a span only above 1.
 */
package com.torbedex.bpaf.dsgn.model;

import org.apache.commons.beanutils.PropertyUtils;

public class Cell  {
	private String cellid;
	private int rowspan;
	private int colspan;
	private String express; 
	private String css;
	private String value;	
	private int type;
	private boolean visible;
	private int exttype;
	private String xlink;
	private String target;
	private Table table;
	private Field field;
	private String fieldname;
	private int split;
	private Cell parent;
	private int row;
	private int col;
	private Chart chart;
	public Chart getChart() {
		return chart;
	}
	public void setChart(Chart chart) {
		this.chart = chart;
	}
	public int getRow() {
		return row;
	}
	public void setRow(int row) {
		this.row = row;
	}
	public void setRowCol(int row,int col) {
		this.row = row;
		this.col = col;
	}
	public int getCol() {
		return col;
	}
	public void setCol(int col) {
		this.col = col;
	}
	public Cell getParent() {
		return parent;
	}
	public void setParent(Cell parent) {
		this.parent = parent;
	}
	public int getSplit() {
		return split;
	}
	public void setSplit(int split) {
		this.split = split;
	}
	/**
	 * Copies bean properties through getters and setters into a new Cell, so referenced objects
	 * such as the table are shared; on failure the trace is printed and the partial copy is still
	 * returned.
	 */
	public Object clone() {
		Cell cell = new Cell();	    
	    try {
	    	PropertyUtils.copyProperties(cell, this);
		} catch (Exception e) {
			e.printStackTrace();
		} 
	    return cell;
	}
	public String getFieldname() {
		return fieldname;
	}
	public void setFieldname(String fieldname) {
		this.fieldname = fieldname;		
	}
	public void incRowspan() {
	    // A zero span stands for one row, so the first increment goes from 0 to 2.
	    if(rowspan==0) rowspan = 2;
	    else rowspan ++;
	}
	public void decRowspan() {
		if(rowspan>1) rowspan --;
	}
	public String getXlink() {
		return xlink;
	}
	public void setXlink(String xlink) {
		this.xlink = xlink;
	}
	public String getTarget() {
		return target;
	}
	public void setTarget(String target) {
		this.target = target;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getRowspan() {
		if(rowspan<2) return 1;
		return rowspan;
	}
	public void setRowspan(int rowspan) {
		this.rowspan = rowspan;
	}
	public int getColspan() {
		if(colspan<2) return 1;
		return colspan;
	}
	public void setColspan(int colspan) {
		this.colspan = colspan;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public void clearData(){
		// Stores an empty string rather than null, so a later setValue() without force will not
		// refill it from the field.
		this.value="";
	}
	public boolean isVisible() {
		return visible;
	}
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
	public int getExttype() {
		return exttype;
	}
	public void setExttype(int exttype) {
		this.exttype = exttype;
	}
	public String getExpress() {
		return express;
	}
	public void setExpress(String express) {
		this.express = express;
	}
	public String getCss() {
		return css;
	}
	public void setCss(String css) {
		this.css = css;
	}
	
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("[cid:").append(this.cellid);
		buf.append(",value:").append(value); 
		buf.append(",express:").append(express);
		buf.append(",type:").append(type).append(",field:").append(fieldname);
		buf.append("]");
		return buf.toString();
	}
	public String getTD(String val) {
		StringBuffer buf = new StringBuffer();
		buf.append("\n<td");
		if (css!=null && css.length()>0)
			buf.append(" class=\"").append(css).append("\"");
		if(rowspan>1)
			buf.append(" rowspan=").append(rowspan);
		if(colspan>1)
			buf.append(" colspan=").append(colspan);
		buf.append(">");
		// A hidden cell still writes its td with class and spans, keeping the grid layout, but
		// without content; a null val also gives an empty td.
		if (val!=null && visible) {
			buf.append(val);
		}
		buf.append("</td>");			
		return buf.toString();
	}

	public void setField(String fieldname) {
		// The table must be set first, since the name is resolved against it.
		this.field = table.getField(fieldname);
	}
	public void setValue() {
		setValue(false);
	}
	public void setValue(boolean forceUpdate) {
		// Resolves the field from fieldname on first use; with no match the value stays as it is.
		// Without force the value is filled only while still null.
		if(this.field==null) getField();
		if(this.field==null) return;
		if(forceUpdate) value = field.getValueStr(table.getRowidx());
		else if(value==null) value = field.getValueStr(table.getRowidx());
	}
	public String getFieldTD(int index) {
		// With no rows there is nothing to read, so an empty td is produced without resolving the
		// field.
		if(table.rownum()==0) return getTD("");
        if(field==null) { 
        	// "#n" refers to the n-th field (1-based)
        	if (fieldname.startsWith("#")) field = table.getFields().getField(Integer.parseInt(fieldname.substring(1))-1);
        	else field = table.getField(fieldname);	
        } 
		return getTD(escapeHtml(field.getValueStr(index)));
	}
	private static String escapeHtml(String s) {
		if (s == null) return null;
		StringBuffer buf = new StringBuffer(s.length() + 16);
		for (int i = 0; i < s.length(); i++) {
			char ch = s.charAt(i);
			switch (ch) {
			case '&': buf.append("&amp;"); break;
			case '<': buf.append("&lt;"); break;
			case '>': buf.append("&gt;"); break;
			case '"': buf.append("&quot;"); break;
			case '\'': buf.append("&#39;"); break;
			default: buf.append(ch);
			}
		}
		return buf.toString();
	}
	public String getFieldTD() {
		return getFieldTD(table.getRowidx());
	}
	public String getTD() {
		// Only a field-bound cell has its value escaped; otherwise the stored value goes into the
		// td as is.
		return getTD(field == null ? value : escapeHtml(value));
	}
	public Table getTable() {
		return table;
	}
	public void setTable(Table table) {
		this.table = table;
	}	
	public Field getField() {
		if(field==null) {
			if(fieldname==null) return null;
			if (fieldname.startsWith("#")) field = table.getFields().getField(Integer.parseInt(fieldname.substring(1))-1);
			else field = table.getField(fieldname);
		}
		return field;
	}
	public void setField(Field field) {
		this.field = field;
	}	
	public String getCellid() {
		return cellid;
	}
	public void setCellid(String cellid) {
		// Only the first id sticks; later calls are ignored.
		if(this.cellid==null) this.cellid = cellid;		
	}
	public int id2row() {
		// Everything from the first digit on is parsed as the row, so "AB7" gives 7; an id without
		// digits gives 0.
		int ri = 0;            
        for (int i = 0; i < cellid.length(); i++) {
            char ch = cellid.charAt(i);
            if ("0123456789".indexOf(ch)>=0) {
            	ri = Integer.parseInt(cellid.substring(i));
            	break;
            }            	
        }
        return ri;
	}
	/**
	 * Letters are read right to left and digits anywhere are skipped: "B3" gives 2 and "AB7" gives
	 * 28 (2, then 2 + 1*1*26).
	 */
	public int id2col() {
		// Starting at 1 makes "A5" give 1 + 0 = 1.
		int ci = 1;
        int j = 0;
        for (int i = cellid.length()-1; i >=0; i--) {
            char ch = cellid.charAt(i);
            if ("0123456789".indexOf(ch)<0) {
            	ci = ci + (j==0 ? (ch-65) : (ch-65+1)*j*26);
            	j++;
            }
        }
        return ci;
	}
	public void addRowspan(int rowspan) {
		// An unset span means 1, so adding n gives n+1: addRowspan(2) on a fresh cell yields 3.
		if(this.rowspan==0) this.rowspan = rowspan+1;
		else this.rowspan += rowspan;		
	}
	public void addColspan(int colspan) {
		if(this.colspan==0) this.colspan = colspan+1;
		else this.colspan += colspan;		
	}
	public boolean isRowExt() {
		// Only type 1 cells extend; exttype 2 marks column extension and any lower value row
		// extension, so the two checks never both hold.
		if(type==1 && exttype<2) return true;
		else return false;
	}
	public boolean isColExt() {
		if(type==1 && exttype==2) return true;
		else return false;
	}
	public void incSplit() {
		split ++;
	}
	public boolean hasnext() {
		// Compares split with the raw rowspan: rowspan 3 gives true for split 0, 1 and 2, and an
		// unset rowspan of 0 gives false from the start.
		if(split<rowspan) return true;
		else return false;		
	}
	
}
