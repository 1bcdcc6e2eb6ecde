/*
 * Holds one row of a report grid as a growable array of Cells plus the row's style, height and
 * type code. Insertions and removals shift the array so positions 0 to size-1 stay filled, and
 * lookups by column scan those positions for a matching col. The style string also sets the
 * height, and the type code decides which report section the row belongs to.
 */
package com.torbedex.bpaf.dsgn.model;

import org.apache.commons.beanutils.PropertyUtils;

public class CellSet {
	final private int DEFAULT_HEIGHT = 18;
	private String style;
	private int height;
	private int size;
	private int type;
	private int hidden;
	private int pagebreak;
	private Cell[] cells=new Cell[10];
	

	public Object clone() {
		CellSet fs = new CellSet();	    
	    try {
	    	// Only properties with a setter are copied, so style passes through setStyle, which
	    	// recomputes height; the cells are cloned one by one and appended, and any failure is
	    	// rethrown unchecked.
	    	PropertyUtils.copyProperties(fs, this);
	    	for (int i = 0; i < size; i++) {
	    		Cell cell = (Cell)cells[i].clone();
	    		fs.addCell(cell);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		} 
	    return fs;
	}
	
	public Cell getCell(int index) {
		if ((index >= 0) && (index <= size - 1))
			return cells[index];
		return null;
	};

	public boolean addCell(Cell o) {
		ensureCapacity(size + 1);
		cells[size++] = o;
		return true;
	}

	public void ensureCapacity(int minCapacity) {
		int oldCapacity = cells.length;
		if (minCapacity > oldCapacity) {
			Object oldData[] = cells;
			// Grows by half plus one, so 10 slots become 16; only the first size entries are
			// copied.
			int newCapacity = (oldCapacity * 3) / 2 + 1;
			if (newCapacity < minCapacity)
				newCapacity = minCapacity;
			cells = new Cell[newCapacity];
			System.arraycopy(oldData, 0, cells, 0, size);
		}
	}

	public Cell[] getCells() {
		// The backing array itself: its length is the capacity, and slots from size() on are null.
		return cells;
	}

	public int size() {
		return size;
	}

	public void clearData() {
		for (int i = 0; i < this.size; i++) {
			this.cells[i].clearData();
		}
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
		if (style == null)
			return;
		int ie = -1;
		// The marker is case-sensitive: "HEIGHT: 24px" gives 24, and a style without "HEIGHT:"
		// followed by "px" falls back to 18.
		int ib = style.indexOf("HEIGHT:");
		if (ib >= 0)
			ie = style.indexOf("px", ib);
		if (ie > ib) {
			this.height = Integer.parseInt(style.substring(ib + 7, ie).trim());
		} else {
			this.height = DEFAULT_HEIGHT;
		}
	}

	public String getTR() {
		StringBuffer buf = new StringBuffer();
		buf.append("<tr ");
		if (style != null && style.length() > 0)
			buf.append("style=\"").append(style).append("\"");
		buf.append(">");
		return buf.toString();
	}

	public int getHeight() {
		return height;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getHidden() {
		return hidden;
	}

	public void setHidden(int hidden) {
		this.hidden = hidden;
	}
	
	public int getPagebreak() {
		return pagebreak;
	}

	public void setPagebreak(int pagebreak) {
		this.pagebreak = pagebreak;
	}

	//是否为表头行
	public boolean isReportHeader() {
		if (type == 1)
			return true;
		return false;
	}
	
	//是否为标题行
	public boolean isReportTitle() {
		if (type == 0)
			return true;
		return false;
	}
	
	//是否为页头行
	public boolean isPageHeader() {
		if (type == 3)
			return true;
		return false;
	}
	
	//是否为页尾行
	public boolean isPageFooter() {
		if (type == 4)
			return true;
		return false;
	}
	
	//是否为细节行
	public boolean isPageDetail() {
		if (type == 10)
			return true;
		return false;
	}
	
	//是否为表尾行
	public boolean isReportFooter() {
		if (type == 2)
			return true;
		return false;
	}	
	
	public boolean remove(Object o) {
		// Matching uses equals, which Cell does not override, so only the same instance is found
		// and only its first slot removed.
		if (o == null) {
			for (int index = 0; index < size; index++)
				if (cells[index] == null) {
					fastRemove(index);
					return true;
				}
		} else {
			for (int index = 0; index < size; index++)
				if (o.equals(cells[index])) {
					fastRemove(index);
					return true;
				}
		}
		return false;
	}

	public void fastRemove(int index) {
		// Index must be below size; the tail shifts left and the vacated last slot is cleared.
		int numMoved = size - index - 1;
		if (numMoved > 0)
			System.arraycopy(cells, index + 1, cells, index, numMoved);
		cells[--size] = null; // Let gc do its work
	}


	public void add(int index, Object element) {
		// An index equal to size appends at the end.
		if (index > size || index < 0)
			throw new IndexOutOfBoundsException("Index: " + index
					+ ", Size: " + size);

		ensureCapacity(size + 1);
		System.arraycopy(cells, index, cells, index + 1, size
				- index);
		cells[index] = (Cell)element;
		size++;


	}
	
	public int indexOf(Cell cell) {
		Cell c;
		for (int i = 0; i< this.size; i++){
			c = cells[i];
			// Matches on column number, not identity: any cell sharing the given cell's col
			// counts.
			if (c.getCol() == cell.getCol())
				return i;
		}
		return -1;
		
	}
	
	public Cell getCellByCol(int col) {
		Cell c;
		for (int i = 0; i< this.size; i++){
			c = cells[i];
			if (c.getCol() == col)
				return c;
		}
		return null;		
	}

	public boolean isPageBreak(){
		if (this.pagebreak > 0)
			return true;
		else
			return false;
	}

}
