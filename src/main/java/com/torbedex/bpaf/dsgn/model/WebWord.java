package com.torbedex.bpaf.dsgn.model;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.util.List;

import org.apache.poi.xwpf.usermodel.ParagraphAlignment;
import org.apache.poi.xwpf.usermodel.UnderlinePatterns;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.apache.poi.xwpf.usermodel.XWPFTableCell;
import org.apache.poi.xwpf.usermodel.XWPFTableRow;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTc;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblWidth;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTcPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STMerge;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STTblWidth;

/**
 * Word文档的写入(POI XWPF):打开一个文档(空文件则新建),建表格,向单元格写文字并设置对齐、字体,合并单元格,另存。
 * 表格、行、列的序号都从1开始。
 */
public class WebWord {

	private String path;

	private XWPFDocument document;

	/**
	 * 下一个写入单元格的对齐方式:0 左,1 居中,2 右
	 */
	private int alignment = 0;

	/**
	 * 最近一次写入的单元格
	 */
	private XWPFTableCell currentCell;

	public WebWord(String path) {
		this.path = path;
	}

	/**
	 * 打开文档;文件不存在或为空时新建一个空文档
	 */
	public void openDoc() throws IOException {
		File file = new File(path);
		if (file.isFile() && file.length() > 0) {
			InputStream in = new FileInputStream(file);
			try {
				document = new XWPFDocument(in);
			} finally {
				in.close();
			}
		} else {
			document = new XWPFDocument();
		}
	}

	/**
	 * 在文档末尾插入一个 rows 行 cols 列的表格
	 * 
	 * @param range 插入位置,null 为文档末尾(只支持末尾)
	 */
	public void createTable(Object range, int cols, int rows) {
		XWPFTable table = document.createTable(rows, cols);
		// 表格占满页宽(百分比单位为1/50%)
		CTTblWidth width = table.getCTTbl().getTblPr().getTblW();
		width.setType(STTblWidth.PCT);
		width.setW(BigInteger.valueOf(5000));
	}

	public void setAlignment(int align) {
		this.alignment = align;
	}

	/**
	 * 向第 tableIndex 个表格的 row 行 col 列写入文字(替换原有文字),并按当前对齐方式对齐
	 */
	public void putTxtToCell(int tableIndex, int row, int col, String text) {
		XWPFTableCell cell = getCell(tableIndex, row, col);
		XWPFParagraph paragraph = cell.getParagraphs().get(0);
		List<XWPFRun> runs = paragraph.getRuns();
		for (int i = runs.size() - 1; i >= 0; i--) {
			paragraph.removeRun(i);
		}
		XWPFRun run = paragraph.createRun();
		run.setText(text == null ? "" : text);
		if (alignment == 1) {
			paragraph.setAlignment(ParagraphAlignment.CENTER);
		} else if (alignment == 2) {
			paragraph.setAlignment(ParagraphAlignment.RIGHT);
		} else {
			paragraph.setAlignment(ParagraphAlignment.LEFT);
		}
		currentCell = cell;
	}

	/**
	 * 设置最近写入单元格的字体
	 * 
	 * @param rgb 颜色 "红,绿,蓝[,...]"
	 * @param size 字号(磅)
	 * @param name 字体名,空则不变
	 */
	public void setFont(boolean bold, boolean italic, boolean underline, String rgb, String size, String name) {
		if (currentCell == null) {
			return;
		}
		String color = null;
		if (rgb != null && rgb.length() > 0) {
			String[] parts = rgb.split(",");
			if (parts.length >= 3) {
				color = String.format("%02X%02X%02X", Integer.valueOf(parts[0].trim()), Integer.valueOf(parts[1].trim()),
						Integer.valueOf(parts[2].trim()));
			}
		}
		List<XWPFParagraph> paragraphs = currentCell.getParagraphs();
		for (int i = 0; i < paragraphs.size(); i++) {
			List<XWPFRun> runs = paragraphs.get(i).getRuns();
			for (int j = 0; j < runs.size(); j++) {
				XWPFRun run = runs.get(j);
				run.setBold(bold);
				run.setItalic(italic);
				run.setUnderline(underline ? UnderlinePatterns.SINGLE : UnderlinePatterns.NONE);
				if (color != null) {
					run.setColor(color);
				}
				if (size != null && size.length() > 0) {
					run.setFontSize(Integer.parseInt(size.trim()));
				}
				if (name != null && name.length() > 0) {
					run.setFontFamily(name);
				}
			}
		}
	}

	/**
	 * 合并第 tableIndex 个表格中 row1..row2 行、col1..col2 列的单元格
	 */
	public void mergeCells(int tableIndex, int row1, int row2, int col1, int col2) {
		for (int r = row1; r <= row2; r++) {
			for (int c = col1; c <= col2; c++) {
				CTTc tc = getCell(tableIndex, r, c).getCTTc();
				CTTcPr pr = tc.isSetTcPr() ? tc.getTcPr() : tc.addNewTcPr();
				if (col2 > col1) {
					pr.addNewHMerge().setVal(c == col1 ? STMerge.RESTART : STMerge.CONTINUE);
				}
				if (row2 > row1) {
					pr.addNewVMerge().setVal(r == row1 ? STMerge.RESTART : STMerge.CONTINUE);
				}
			}
		}
	}

	/**
	 * 另存为 file
	 */
	public void saveDoc(String file) throws IOException {
		OutputStream out = new FileOutputStream(file);
		try {
			document.write(out);
		} finally {
			out.close();
		}
	}

	public void closeDoc() {
		document = null;
		currentCell = null;
	}

	private XWPFTableCell getCell(int tableIndex, int row, int col) {
		XWPFTable table = document.getTables().get(tableIndex - 1);
		XWPFTableRow tableRow = table.getRow(row - 1);
		return tableRow.getCell(col - 1);
	}
}
