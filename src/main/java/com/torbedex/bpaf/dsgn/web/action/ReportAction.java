/*
 * Struts action that serves report pages: runReport loads a RepPage through ReportService, fills
 * it with the request's context path, parameters and logon, then writes the built HTML or passes
 * control to executeExpReport when an _export parameter is present. executeExpReport has the
 * service fill the page's rows, parses column widths and per-class CSS text, and renders the rows
 * as an Excel sheet (jxl), a Word document (WebWord) or a PDF table (iText), streamed into the
 * response. showChart streams a PNG saved under usrrep/temp, and getNearestColour maps AWT colours
 * onto jxl's palette.
 */
package com.torbedex.bpaf.dsgn.web.action;

import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.common.config.BPAFConfig;
import com.torbedex.bpaf.common.exception.WebFormException;
import com.torbedex.bpaf.common.helper.FileHelper;
import com.torbedex.bpaf.common.helper.WebHelper;
import com.torbedex.bpaf.dsgn.model.Cell;
import com.torbedex.bpaf.dsgn.model.CellSet;
import com.torbedex.bpaf.dsgn.model.RepPage;
import com.torbedex.bpaf.dsgn.model.WebWord;
import com.torbedex.bpaf.dsgn.service.ReportService;
import com.torbedex.bpaf.dsgn.service.impl.PageBuilder;
import com.torbedex.bpaf.security.model.LogonVO;
import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * 报表模型请求的控制类
 */
public class ReportAction extends BaseStrutsAction {
	/**
	 * Name of the request parameter that carries the report code; runReport and showChart both
	 * read it to look the page up through ReportService.
	 */
	public static String F_REPCODE = "reportcode";
	/**
	 * Set through setReportService before any action method runs; every request path dereferences
	 * it without a null check.
	 */
	private ReportService reportService;

	public void setReportService(ReportService reportService) {
		this.reportService = reportService;
	}

	/**
	 * Export takes priority over page rendering: when _export is non-empty, the page index and
	 * preview flags are never read. Otherwise the page index defaults to 1, and previewrep selects
	 * previewReport over buildReport. Returns null in both cases because the response body is
	 * written directly.
	 */
	public ActionForward runReport(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String repcode = request.getParameter(F_REPCODE);
		HttpSession session = request.getSession();
		LogonVO logonVO = WebHelper.getLogon(session);
		// The page must be fully set up before any build or export call: base URL for links, the
		// raw parameter map for query filters, and the logon for user-dependent data.
		RepPage epage = reportService.getReportPage(repcode);
		epage.setBaseurl(request.getContextPath());
		epage.setPmap(request.getParameterMap());
		epage.setLogonVO(logonVO);

		String pageno = request.getParameter("curPageNo");
		String refresh = request.getParameter("refresh");
		String export = request.getParameter("_export");
		String previewrep = request.getParameter("previewrep");

		if (export != null && export.length() > 0) {
			executeExpReport(epage, export, response);
			return null;
		}
		// A missing or empty curPageNo means page 1; any other value must be a plain integer, or
		// Integer.parseInt throws NumberFormatException out of the action.
		if (pageno == null || pageno.length() == 0) {
			epage.setPageindex(1);
		} else {
			epage.setPageindex(Integer.parseInt(pageno));
		}

		StringBuffer buf = new StringBuffer(200);

		if (previewrep != null && previewrep.length() > 0) {
			buf.append(reportService.previewReport(epage, false));
		} else {
			// Only the exact string "true" passes true to buildReport; "TRUE", "1" or a missing
			// parameter all pass false.
			if ("true".equals(refresh)) {

				buf.append(reportService.buildReport(epage, true));
			} else {
				buf.append(reportService.buildReport(epage, false));
			}
			buf.append("<div id='div_previewFrame' align=center  style='dispaly:none' ></div>");
		}
		// The body is written as GBK, so the report HTML must not contain characters that GBK
		// cannot encode.
		response.setHeader("Cache-Control", "no-cache");
		response.setContentType("text/html;charset=GBK");
		PrintWriter out = response.getWriter();
		out.println(buf);

		return null;
	}

	/**
	 * 根据页面显示的实例化chart对象生成图表之后，将其保存为文件，此方法将读取保存后的文件并输出
	 * @return
	 * @throws Exception
	 */
	public ActionForward showChart(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// Resolves the page only to get its report code and hash code, which together with _cid
		// form the chart's file name.
		String repcode = request.getParameter(F_REPCODE);
		RepPage epage = reportService.getReportPage(repcode);
		// A cid holding "..", "/" or "\" returns with no body before any header is set; a null cid
		// passes and becomes the text "null" in the file name.
		String cid = request.getParameter("_cid");
		// 图表编号只能是文件名的一部分，不允许包含路径
		if (cid != null && (cid.indexOf("..") != -1 || cid.indexOf('/') != -1 || cid.indexOf('\\') != -1)) {
			return null;
		}

		response.setHeader("Cache-Control", "no-cache");
		response.setContentType("image/png");
		InputStream bis = null;
		OutputStream out = null;
		out = response.getOutputStream();

		try {
			// The file name concatenates report code, hash code, an underscore and the chart id
			// with no extension; for example code "R1", hash "77" and cid "c2" give
			// usrrep/temp/R177_c2 under the web app's real path.
			String filename = new StringBuffer(getServletContext().getRealPath("usrrep")).append(File.separator)
					.append("temp").append(File.separator).append(epage.getRepcode()).append(epage.getHashcode())
					.append("_").append(cid).toString();

			bis = new FileInputStream(new File(filename));
			int bytesRead = 0;
			// The buffer is sized from available(), so the loop reads the whole file for local
			// files in one pass; an empty file gives a zero-length read, which returns 0 and ends
			// the loop with nothing written.
			int filesize = bis.available();
			byte[] ba = new byte[filesize];
			while ((bytesRead = bis.read(ba, 0, filesize)) > 0) {
				out.write(ba, 0, bytesRead);
			}
			out.flush();
			out.close();

		} catch (Exception e) {
			// Any failure, such as a missing chart file, is only logged; the client receives the
			// image/png headers with an empty or partial body.
			logger.error("生成图表错误：" + e.getMessage());
		}
		// The input stream is closed outside the try so it is released even when reading or
		// writing failed part way.
		if (bis != null) {
			try {
				bis.close();
			} catch (IOException e) {
				logger.error("生成图表错误：" + e.getMessage());
			}
		}
		bis = null;

		return null;
	}

	/**
	 * 数据
	 * 
	 * @return
	 */
	private DefaultCategoryDataset createDataset() {
		// Builds a category dataset of three series across the same five categories with fixed
		// numeric values; each setValue call adds or overwrites one value per series and category
		// pair.
		DefaultCategoryDataset cds = new DefaultCategoryDataset();
		// 新增张三的数据
		cds.setValue(20.0, "张三", "英语");
		cds.setValue(10.0, "张三", "数学");
		cds.setValue(15.0, "张三", "语文");
		cds.setValue(25.0, "张三", "物理");
		cds.setValue(30.0, "张三", "化学");
		// 新增李四数据
		cds.setValue(25.0, "李四", "英语");
		cds.setValue(40.0, "李四", "数学");
		cds.setValue(35.0, "李四", "语文");
		cds.setValue(55.0, "李四", "物理");
		cds.setValue(20.0, "李四", "化学");
		// 新增王五数据
		cds.setValue(35.0, "王五", "英语");
		cds.setValue(30.0, "王五", "数学");
		cds.setValue(50.0, "王五", "语文");
		cds.setValue(20.0, "王五", "物理");
		cds.setValue(35.0, "王五", "化学");

		return cds;
	}

	/**
	 * 导出
	 * 
	 * @param epage
	 * @param export
	 * @param response
	 * @return
	 * @throws WebFormException
	 */
	public StringBuffer executeExpReport(RepPage epage, String export, HttpServletResponse response)
			throws WebFormException {
		// A null title becomes the default report name; it becomes the sheet name and the base of
		// the download file name.
		String title = epage.getTitle();
		title = title == null ? "报表" : title.trim();

		// expReport must run before the lists are read, since cslist (one CellSet per output row)
		// and collist (column HTML) are taken from the page afterwards.
		reportService.expReport(epage);
		List cslist = epage.getCslist();
		List collist = epage.getCollist();
		// One width per column, in pixels; columns whose width cannot be found stay 0, which the
		// Excel path turns into a zero column view and the PDF path into a zero proportion.
		int[] tdwidths = new int[collist.size()];// 列宽
		PageBuilder pb = new PageBuilder();
		for (int j = 0; j < collist.size(); j++) {
			String col = (String) collist.get(j);
			if (col != null && col.length() > 0) {
				// Takes the text between style=" and the next quote; for a column like
				// style="TEXT-ALIGN: center;width: 158px" this is the full declaration string
				// handed to getStyleAttribut.
				String style = col.substring(col.indexOf("style=\"") + 7);
				style = style.substring(0, style.indexOf("\""));
				String widthstyle = pb.getStyleAttribut(style, "WIDTH");// TEXT-ALIGN:
																		// center;width:
																		// 158px
				String[] arr = widthstyle.split(":");
				// Only a single name-value pair is accepted; the value is trimmed and any "px"
				// trimmed off the end, so "width: 158px" yields 158, while a non-numeric remainder
				// throws NumberFormatException out of the method.
				if (arr.length == 2) {
					String sWindth = arr[1].trim();
					if (sWindth.indexOf("px") != -1) {
						sWindth = sWindth.substring(0, sWindth.length() - 2);
					}
					tdwidths[j] = Integer.parseInt(sWindth);
				}
			}
		}

		// cssmap maps a class name to its declaration text; each non-empty entry is split on ";"
		// and then ":" into an attribute map stored in styleMap under the same class name.
		Map<String, String> cssmap = epage.getCssmap();
		Map<String, Map> styleMap = new HashMap<String, Map>();
		/**
		 * 创建模板cssStyle map
		 */
		{
			// 将css 进行解析
			Iterator it = cssmap.keySet().iterator();
			// For example "TEXT-ALIGN: center; FONT-SIZE: 14px" becomes {TEXT-ALIGN=center,
			// FONT-SIZE=14px}. Names keep their case, so they match only when written in upper
			// case as the lookups below use; pairs with more than one colon are dropped.
			while (it.hasNext()) {
				String key = (String) it.next();
				String value = cssmap.get(key);
				if (value != null && value.length() > 0) {
					Map<String, String> attributeMap = new HashMap<String, String>();
					String[] styleArr = value.split(";");
					for (int i = 0; i < styleArr.length; i++) {
						String s = styleArr[i];
						if (s != null && s.trim().length() > 0) {
							String[] attributeArr = s.trim().split(":");
							if (attributeArr != null && attributeArr.length == 2) {
								String attributeKey = attributeArr[0].trim();
								String attributeValue = attributeArr[1].trim();

								attributeMap.put(attributeKey, attributeValue);

							}
						}
					}
					styleMap.put(key, attributeMap);
				}
			}

		}// end
		// A single iterator is shared by all three export branches; exactly one branch consumes
		// it, and index counts output rows from 0.
		ListIterator csIterator = cslist.listIterator();
		int index = 0;// 行号

		// Export formats are matched exactly and case-sensitively; any other value writes nothing
		// and the method returns null.
		if ("excel".equals(export)) {
			
			String contentType = "application/vnd.ms-excel;charset=GBK";
			response.setContentType(contentType);
			OutputStream fos = null;
			try {
				response.setHeader("Content-disposition",
						"attachment; filename=" + URLEncoder.encode(title + ".xls", "UTF-8"));
				fos = response.getOutputStream();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			WritableWorkbook wwb = null;
			// 创建Excel工作薄
			try {
				// If the output stream could not be obtained, fos is null and workbook creation
				// fails here, leaving wwb null so the whole sheet block is skipped.
				wwb = Workbook.createWorkbook(fos);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 生成Excel表格，并设置标题
			if (wwb != null) {
				// This bold centred format is built but each cell below gets its own format from
				// its CSS class.
				WritableFont font = new WritableFont(WritableFont.createFont("GBK"), 10, WritableFont.BOLD);
				// 设置标题格式，居中
				WritableCellFormat format = new WritableCellFormat(font);
				try {
					format.setAlignment(Alignment.CENTRE);// 水平中
				} catch (WriteException e1) {
					e1.printStackTrace();
				}
				// 创建工作表并命名为标题名称
				WritableSheet wsMenu = wwb.createSheet(title, 0);
				// Each cell starts from defaults (left, 12 px, black on white, no borders) that
				// its CSS class may override; a cell without a class or with an unknown class
				// keeps them.
				try {
					while (csIterator.hasNext()) {
						CellSet cs = (CellSet) csIterator.next();
						for (int j = 0; j < cs.size(); j++) {
							Cell repcell = cs.getCell(j);

							String cellValue = repcell.getValue();
							int rowspan = repcell.getRowspan();
							int colspan = repcell.getColspan();
							int heigth = cs.getHeight();
							Alignment cellalign = Alignment.LEFT;
							int cellFontSize = 12;
							Color cellColor = Color.BLACK;
							Color cellGackgroundColor = Color.WHITE;
							float cellborderwidthLeft = 0;
							float cellborderwidthRight = 0;
							float cellborderwidthTop = 0;
							float cellborderwidthBottom = 0;
							Color cellborderColorLeft = Color.BLACK;
							Color cellborderColorRight = Color.BLACK;
							Color cellborderColorTop = Color.BLACK;
							Color cellborderColorBottom = Color.BLACK;
							WritableFont wfont = new WritableFont(WritableFont.ARIAL, cellFontSize - 2,
									WritableFont.NO_BOLD, false);
							{
								String css = repcell.getCss();
								if (css != null && css.length() > 0) {

									Map<String, String> map = styleMap.get(css);
									if (map != null) {
										String textAlign = map.get("TEXT-ALIGN");
										if ("center".equalsIgnoreCase(textAlign)) {
											cellalign = Alignment.CENTRE; // 居中
										} else if ("right".equalsIgnoreCase(textAlign)) {
											cellalign = Alignment.RIGHT;

										} else {
											cellalign = Alignment.LEFT;
										}
										String fontSize = map.get("FONT-SIZE");
										if (fontSize != null) {
											if (fontSize.indexOf("px") != -1) {
												fontSize = fontSize.substring(0, fontSize.length() - 2);
											}
											// A size such as "14px" becomes 14, and the jxl font
											// is built at 14 - 2 = 12 points; a value with other
											// units makes Integer.valueOf throw, which ends the
											// row loop through the outer catch.
											cellFontSize = Integer.valueOf(fontSize);
										}
										String fontWeight = map.get("FONT-WEIGHT");
										if (fontWeight != null && "bold".equalsIgnoreCase(fontWeight)) {
											wfont = new WritableFont(WritableFont.ARIAL, cellFontSize - 2,
													WritableFont.BOLD, false);
										} else {
											wfont = new WritableFont(WritableFont.ARIAL, cellFontSize - 2,
													WritableFont.NO_BOLD, false);
										}
										String gackgroundColor = map.get("BACKGROUND-COLOR");
										// Only "#RRGGBB" colours are read; "#FFCC00" parses as
										// 0xFFCC00, giving red 255, green 204, blue 0. Named or
										// rgb() colours keep the default.
										if (gackgroundColor != null && gackgroundColor.indexOf("#") == 0) {
											cellGackgroundColor = new Color(Integer.parseInt(gackgroundColor.substring(1),
													16));
										}

										String color = map.get("COLOR");
										if (color != null && color.indexOf("#") == 0) {
											cellColor = new Color(Integer.parseInt(color.substring(1), 16));
										}
										String borderLeft = map.get("BORDER-LEFT");
										if (borderLeft != null && borderLeft.length() > 0) {
											// Border values must be exactly three space-separated
											// tokens with the colour first and the width second,
											// for example "#000000 1px solid"; any other shape
											// leaves that side without a border.
											String[] borderarr = borderLeft.split(" ");
											if (borderarr.length == 3) {
												String bordercolor = borderarr[0];
												if (bordercolor != null && bordercolor.indexOf("#") == 0) {
													cellborderColorLeft = new Color(Integer.parseInt(
															bordercolor.substring(1), 16));
												}
												String bordwidth = borderarr[1];
												if (bordwidth.indexOf("px") != -1) {
													bordwidth = bordwidth.substring(0, bordwidth.length() - 2);
												}
												cellborderwidthLeft = Float.valueOf(bordwidth);

											}
										}

										String borderRight = map.get("BORDER-RIGHT");
										if (borderRight != null && borderRight.length() > 0) {
											String[] borderarr = borderRight.split(" ");
											if (borderarr.length == 3) {
												String bordercolor = borderarr[0];
												if (bordercolor != null && bordercolor.indexOf("#") == 0) {
													cellborderColorRight = new Color(Integer.parseInt(
															bordercolor.substring(1), 16));
												}
												String bordwidth = borderarr[1];
												if (bordwidth.indexOf("px") != -1) {
													bordwidth = bordwidth.substring(0, bordwidth.length() - 2);
												}
												cellborderwidthRight = Float.valueOf(bordwidth);

											}
										}

										String borderTop = map.get("BORDER-TOP");
										if (borderTop != null && borderTop.length() > 0) {
											String[] borderarr = borderTop.split(" ");
											if (borderarr.length == 3) {
												String bordercolor = borderarr[0];
												if (bordercolor != null && bordercolor.indexOf("#") == 0) {
													cellborderColorTop = new Color(Integer.parseInt(
															bordercolor.substring(1), 16));
												}
												String bordwidth = borderarr[1];
												if (bordwidth.indexOf("px") != -1) {
													bordwidth = bordwidth.substring(0, bordwidth.length() - 2);
												}
												cellborderwidthTop = Float.valueOf(bordwidth);

											}
										}

										String borderBottom = map.get("BORDER-BOTTOM");
										if (borderBottom != null && borderBottom.length() > 0) {
											String[] borderarr = borderBottom.split(" ");
											if (borderarr.length == 3) {
												String bordercolor = borderarr[0];
												if (bordercolor != null && bordercolor.indexOf("#") == 0) {
													cellborderColorBottom = new Color(Integer.parseInt(bordercolor
															.substring(1), 16));
												}
												String bordwidth = borderarr[1];
												if (bordwidth.indexOf("px") != -1) {
													bordwidth = bordwidth.substring(0, bordwidth.length() - 2);
												}
												cellborderwidthBottom = Float.valueOf(bordwidth);

											}
										}

									}
								}
							}

							// jxl only supports its own palette, so every colour goes through
							// getNearestColour; the parsed width only decides whether a side is
							// drawn, and drawn sides are always thin.
							wfont.setColour(getNearestColour(cellColor));
							// 设置为合适的格式
							WritableCellFormat cellfomat = new WritableCellFormat(wfont);
							cellfomat.setAlignment(cellalign);
							if (cellborderwidthLeft > 0) {
								cellfomat.setBorder(Border.LEFT, BorderLineStyle.THIN, getNearestColour(cellborderColorLeft));
							}
							if (cellborderwidthRight > 0) {
								cellfomat.setBorder(Border.RIGHT, BorderLineStyle.THIN, getNearestColour(cellborderColorRight));
							}
							if (cellborderwidthTop > 0) {
								cellfomat.setBorder(Border.TOP, BorderLineStyle.THIN, getNearestColour(cellborderColorTop));
							}
							if (cellborderwidthBottom > 0) {
								cellfomat.setBorder(Border.BOTTOM, BorderLineStyle.THIN, getNearestColour(cellborderColorBottom));
							}
							cellfomat.setBackground(getNearestColour(cellGackgroundColor));
							// 在Label对象的子对象中指明单元格的位置和内容
							Label labelmenus = new Label(j + 1, index, cellValue, cellfomat);
							// 将定义好的单元格添加到工作表中
							try {
								// Column 0 stays empty because cells go to column j + 1; j is the
								// cell's position within its CellSet and must stay below the
								// column count, or tdwidths[j] throws and is only printed for that
								// cell.
								wsMenu.addCell(labelmenus);
								// Widths convert from pixels to jxl character units by dividing by
								// 8 (158 px gives 19). The merge covers colspan by rowspan cells
								// from the current one, and the row height is 300 * (height / 18)
								// with integer division, so a height of 36 gives 600 and anything
								// under 18 gives 0.
								wsMenu.setColumnView(j + 1, tdwidths[j] / 8);
								//一个单元格占的比例，主要是为了可以进行合并。
								wsMenu.mergeCells(j + 1, index, j + 1 + colspan - 1, index + rowspan - 1);

								// 设置单元格的高
								wsMenu.setRowView(index, 300 * (heigth / 18));

							} catch (Exception e) {
								e.printStackTrace();
							}

						}
						index++;
					}
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
				// 将以上缓存中的内容写到EXCEL文件中
				try {
					// Nothing reaches the client until write(); an exception inside the row loop
					// is logged and the rows added so far are still written.
					wwb.write();
					fos.flush();
					// 关闭Excel工作薄对象
					wwb.close();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}// end 生成excel

		} else if ("word".equals(export)) {
			// WebWord writes a Word 2007 document (.docx)
			String contentType = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
			// The content type and file name announce a .docx document.
			response.setContentType(contentType);// application/msword
			OutputStream fos = null;

			// WebWord opens a fixed template file under ATTACH_PATH, created empty if missing;
			// each request saves its result to its own UUID-named temporary file, which is deleted
			// in the finally block.
			String directory = BPAFConfig.getProperty("ATTACH_PATH");
			String path = directory + File.separator + "_TempExtWordTemplate.doc";
			String pathtemp = directory + File.separator + "_TempExtWordTemplateTemp_" + UUID.randomUUID().toString() + ".doc";
			try {

				response.setHeader("Content-disposition",
						"attachment; filename=" + URLEncoder.encode(title + ".docx", "UTF-8"));
				fos = response.getOutputStream();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			BufferedReader br = null;
			WebWord word = null;
			FileInputStream fis = null;
			try {
				File f = new File(path);
				f.getParentFile().mkdirs();
				if (!f.exists()) {
					f.createNewFile();
				}

				word = new WebWord(path);
				word.openDoc();
				// The table is created with one column per collist entry and one row per CellSet,
				// and is addressed below as table 1 with 1-based row and column numbers.
				word.createTable(null, collist.size(), cslist.size());

				while (csIterator.hasNext()) {
					CellSet cs = (CellSet) csIterator.next();
					for (int j = 0; j < cs.size(); j++) {
						Cell repcell = cs.getCell(j);
						String cellValue = repcell.getValue();
						int rowspan = repcell.getRowspan();
						int colspan = repcell.getColspan();
						// Alignment codes passed to WebWord are 0 for left, 1 for centre and 2 for
						// right.
						int cellalign = 0;
						String cellFontSize = "12";
						boolean cellFontWeight = false;

						String css = repcell.getCss();
						if (css != null && css.length() > 0) {

							Map<String, String> map = styleMap.get(css);
							if (map != null) {
								String textAlign = map.get("TEXT-ALIGN");
								if ("center".equalsIgnoreCase(textAlign)) {
									cellalign = 1;
								} else if ("right".equalsIgnoreCase(textAlign)) {
									cellalign = 2;
								} else {
									cellalign = 0;
								}
								String fontSize = map.get("FONT-SIZE");
								if (fontSize != null) {
									if (fontSize.indexOf("px") != -1) {
										fontSize = fontSize.substring(0, fontSize.length() - 2);
									}
									cellFontSize = fontSize;
								}
								// The 2-point reduction applies only when the cell has a known
								// class, so "14px" becomes "12"; a cell without one keeps "12"
								// unreduced.
								cellFontSize = String.valueOf(Integer.valueOf(cellFontSize).intValue() - 2);
								String fontWeight = map.get("FONT-WEIGHT");
								if (fontWeight != null && "bold".equalsIgnoreCase(fontWeight)) {
									cellFontWeight = true;
								} else {
									cellFontWeight = false;
								}

								// Border values are parsed here but not passed to WebWord, so Word
								// output carries no per-side border styling from the CSS.
								String borderLeft = map.get("BORDER-LEFT");
								if (borderLeft != null && borderLeft.length() > 0) {
									String[] borderarr = borderLeft.split(" ");
									if (borderarr.length == 3) {
										String bordwidth = borderarr[1];
										if (bordwidth.indexOf("px") != -1) {
											bordwidth = bordwidth.substring(0, bordwidth.length() - 2);
										}
									}
								}

								String borderRight = map.get("BORDER-RIGHT");
								if (borderRight != null && borderRight.length() > 0) {
									String[] borderarr = borderRight.split(" ");
									if (borderarr.length == 3) {
										String bordwidth = borderarr[1];
										if (bordwidth.indexOf("px") != -1) {
											bordwidth = bordwidth.substring(0, bordwidth.length() - 2);
										}
									}
								}

								String borderTop = map.get("BORDER-TOP");
								if (borderTop != null && borderTop.length() > 0) {
									String[] borderarr = borderTop.split(" ");
									if (borderarr.length == 3) {
										String bordwidth = borderarr[1];
										if (bordwidth.indexOf("px") != -1) {
											bordwidth = bordwidth.substring(0, bordwidth.length() - 2);
										}
									}
								}

								String borderBottom = map.get("BORDER-BOTTOM");
								if (borderBottom != null && borderBottom.length() > 0) {
									String[] borderarr = borderBottom.split(" ");
									if (borderarr.length == 3) {
										String bordwidth = borderarr[1];
										if (bordwidth.indexOf("px") != -1) {
											bordwidth = bordwidth.substring(0, bordwidth.length() - 2);
										}
									}

								}

							}
						}

						try {

							word.setAlignment(cellalign);
							// Alignment is set before the text is placed and the font after it;
							// the merge spans rows index+1 to index+rowspan and columns j+1 to
							// j+colspan and is only issued for spans larger than one.
							word.putTxtToCell(1, index + 1, j + 1, cellValue);
							word.setFont(cellFontWeight, false, false, "0,0,0,0", cellFontSize, "");// 设置字体
							if (rowspan > 1 || colspan > 1) {
								word.mergeCells(1, index + 1, index + rowspan, j + 1, j + 1 + colspan - 1);

							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
					index++;
				}

				// The document is saved to the temporary path and closed before it is read back,
				// so the bytes streamed are the finished file.
				word.saveDoc(pathtemp);
				word.closeDoc();
				word = null;

				// This header replaces the title-based file name set earlier with a fixed name,
				// since it is set again before any byte is written.
				response.setHeader("Content-disposition",
						"attachment; filename=" + URLEncoder.encode("表单导出.docx", "UTF-8"));
				fos = response.getOutputStream();
				fis = new FileInputStream(pathtemp);
				byte[] buf = new byte[4096];
				int bytesRead;
				// Streams the saved file in 4096-byte chunks; returning inside the try still runs
				// the finally block, which closes both streams and deletes the temporary file.
				while ((bytesRead = fis.read(buf)) != -1) {
					fos.write(buf, 0, bytesRead);
				}
				return null;

			} catch (IOException ioe) {
				ioe.printStackTrace();
			} finally {
				// br is never assigned, so only the file stream, WebWord document and response
				// stream need closing here; closeDoc runs again only when an exception left word
				// non-null.
				if (br != null) {
					try {
						br.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				br = null;
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (word != null) {
					word.closeDoc();
					word = null;
				}

				try {
					fos.flush();
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

				// The temporary file is removed on success and on failure, so only the shared
				// template stays in ATTACH_PATH.
				File fileTemp1 = new File(pathtemp);
				if (fileTemp1.exists()) {
					fileTemp1.delete();
				}

			}

		} else if ("pdf".equals(export)) {

			String contentType = "application/pdf;charset=GBK";
			response.setContentType(contentType);
			OutputStream fos = null;
			try {
				response.setHeader("Content-disposition",
						"attachment; filename=" + URLEncoder.encode(title + ".pdf", "UTF-8"));
				fos = response.getOutputStream();
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			Document doc = new Document();
			PdfWriter pdfWriter = null;
			try {

				// The iText table has one column per collist entry; setWidths treats tdwidths as
				// relative proportions of the full page width, not absolute sizes.
				Table table = new Table(collist.size(), cslist.size());

				// 设定文档的字体
				String fontFile = FileHelper.getFileRealPath("/WEB-INF/lib/simfang.ttf");// 字体路径
				// The Chinese TrueType font is loaded from the web app's WEB-INF/lib with
				// Identity-H encoding so CJK cell text renders; a missing font file throws and is
				// logged by the outer catch, leaving an empty document.
				BaseFont bfChinese = BaseFont.createFont(fontFile, "Identity-H", false);
				Font fontChinese = null;

				// 生成一个pdf,内容的输出流为fos
				pdfWriter = PdfWriter.getInstance(doc, fos);

				// 打开文档，将要写入内容
				doc.open();
				// 设置表格的填充为1
				table.setPadding(1);
				// 设置表格的宽度为整个页面宽度的百分百
				table.setWidth(100);
				// 设置表格的各列所占比例
				table.setWidths(tdwidths);
				// 设置表格外框不显示
				table.setBorder(0);
				// 创建一个单元格（表格中一项为一个单元格）
				com.lowagie.text.Cell cell = null;

				// Cells are added in row order and iText places each one in the next free slot, so
				// rowspan and colspan must describe the layout for later cells to land correctly.
				while (csIterator.hasNext()) {
					CellSet cs = (CellSet) csIterator.next();
					for (int j = 0; j < cs.size(); j++) {
						Cell repcell = cs.getCell(j);
						String cellValue = repcell.getValue();
						int rowspan = repcell.getRowspan();
						int colspan = repcell.getColspan();
						int cellalign = 0;
						int cellFontSize = 12;
						int cellFontWeight = 0;

						Color cellColor = Color.BLACK;
						Color cellGackgroundColor = Color.WHITE;
						float cellborderwidthLeft = 0;
						float cellborderwidthRight = 0;
						float cellborderwidthTop = 0;
						float cellborderwidthBottom = 0;
						Color cellborderColorLeft = Color.BLACK;
						Color cellborderColorRight = Color.BLACK;
						Color cellborderColorTop = Color.BLACK;
						Color cellborderColorBottom = Color.BLACK;

						{
							// The style map was keyed by class name in cssmap, so a cell's CSS
							// value must be a class name, not inline declarations.
							String css = repcell.getCss();// style -> class
							if (css != null && css.length() > 0) {

								Map<String, String> map = styleMap.get(css);
								if (map != null) {
									String textAlign = map.get("TEXT-ALIGN");
									if ("center".equalsIgnoreCase(textAlign)) {
										cellalign = 1;
									} else if ("right".equalsIgnoreCase(textAlign)) {
										cellalign = 2;
									} else {
										cellalign = 0;
									}
									String fontSize = map.get("FONT-SIZE");
									if (fontSize != null) {
										if (fontSize.indexOf("px") != -1) {
											fontSize = fontSize.substring(0, fontSize.length() - 2);
										}
										// The PDF font size is the CSS size minus 4, so "14px"
										// gives a 10-point font; cellFontWeight 1 matches iText's
										// bold style flag and 0 normal.
										cellFontSize = Integer.valueOf(fontSize);
									}
									String fontWeight = map.get("FONT-WEIGHT");
									if (fontWeight != null && "bold".equalsIgnoreCase(fontWeight)) {
										cellFontWeight = 1;
									} else {
										cellFontWeight = 0;
									}
									String gackgroundColor = map.get("BACKGROUND-COLOR");
									if (gackgroundColor != null && gackgroundColor.indexOf("#") == 0) {
										cellGackgroundColor = new Color(Integer.parseInt(gackgroundColor.substring(1),
												16));
									}
									String color = map.get("COLOR");
									if (color != null && color.indexOf("#") == 0) {
										cellColor = new Color(Integer.parseInt(color.substring(1), 16));
									}
									String borderLeft = map.get("BORDER-LEFT");
									if (borderLeft != null && borderLeft.length() > 0) {
										String[] borderarr = borderLeft.split(" ");
										if (borderarr.length == 3) {
											String bordercolor = borderarr[0];
											if (bordercolor != null && bordercolor.indexOf("#") == 0) {
												cellborderColorLeft = new Color(Integer.parseInt(bordercolor.substring(
														1), 16));
											}
											String bordwidth = borderarr[1];
											if (bordwidth.indexOf("px") != -1) {
												bordwidth = bordwidth.substring(0, bordwidth.length() - 2);
											}
											cellborderwidthLeft = Float.valueOf(bordwidth);

										}
									}

									String borderRight = map.get("BORDER-RIGHT");
									if (borderRight != null && borderRight.length() > 0) {
										String[] borderarr = borderRight.split(" ");
										if (borderarr.length == 3) {
											String bordercolor = borderarr[0];
											if (bordercolor != null && bordercolor.indexOf("#") == 0) {
												cellborderColorRight = new Color(Integer.parseInt(bordercolor.substring(
														1), 16));
											}
											String bordwidth = borderarr[1];
											if (bordwidth.indexOf("px") != -1) {
												bordwidth = bordwidth.substring(0, bordwidth.length() - 2);
											}
											cellborderwidthRight = Float.valueOf(bordwidth);

										}
									}

									String borderTop = map.get("BORDER-TOP");
									if (borderTop != null && borderTop.length() > 0) {
										String[] borderarr = borderTop.split(" ");
										if (borderarr.length == 3) {
											String bordercolor = borderarr[0];
											if (bordercolor != null && bordercolor.indexOf("#") == 0) {
												cellborderColorTop = new Color(Integer.parseInt(
														bordercolor.substring(1), 16));
											}
											String bordwidth = borderarr[1];
											if (bordwidth.indexOf("px") != -1) {
												bordwidth = bordwidth.substring(0, bordwidth.length() - 2);
											}
											cellborderwidthTop = Float.valueOf(bordwidth);

										}
									}

									String borderBottom = map.get("BORDER-BOTTOM");
									if (borderBottom != null && borderBottom.length() > 0) {
										String[] borderarr = borderBottom.split(" ");
										if (borderarr.length == 3) {
											String bordercolor = borderarr[0];
											if (bordercolor != null && bordercolor.indexOf("#") == 0) {
												cellborderColorBottom = new Color(Integer.parseInt(bordercolor
														.substring(1), 16));
											}
											String bordwidth = borderarr[1];
											if (bordwidth.indexOf("px") != -1) {
												bordwidth = bordwidth.substring(0, bordwidth.length() - 2);
											}
											cellborderwidthBottom = Float.valueOf(bordwidth);

										}
									}

								}
							}
						}
						// Alignment codes 0, 1 and 2 match iText's left, centre and right
						// constants, and vertical alignment 5 is iText's middle constant.
						try {
							// 设置单元格内容的字体
							fontChinese = new Font(bfChinese, (cellFontSize - 4), cellFontWeight, cellColor);
							// 一个单元格
							cell = new com.lowagie.text.Cell(new Paragraph(cellValue, fontChinese));
							cell.setRowspan(rowspan);
							cell.setColspan(colspan);
							// 单元格内文字垂直居中
							cell.setVerticalAlignment(5);
							cell.setHorizontalAlignment(cellalign);
							if (cellborderwidthLeft > 0) {
								// Border widths are divided by 4 to scale pixel widths to PDF
								// points, so "1px" draws a 0.25-point line; sides with no width
								// keep iText's default.
								cell.setBorderWidthLeft(cellborderwidthLeft / 4);
							}

							if (cellborderwidthRight > 0) {
								cell.setBorderWidthRight(cellborderwidthRight / 4);
							}
							if (cellborderwidthTop > 0) {
								cell.setBorderWidthTop(cellborderwidthTop / 4);
							}
							if (cellborderwidthBottom > 0) {
								cell.setBorderWidthBottom(cellborderwidthBottom / 4);
							}
							cell.setBorderColorLeft(cellborderColorLeft);
							cell.setBorderColorRight(cellborderColorRight);
							cell.setBorderColorTop(cellborderColorTop);
							cell.setBorderColorBottom(cellborderColorBottom);

							// 设置单元格背景颜色
							cell.setBackgroundColor(cellGackgroundColor);
							// A failure building one cell is printed and that cell is skipped,
							// which shifts the positions of the cells after it.
							table.addCell(cell);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
					index++;
				}

				// 按照设定的格式在PDF文件中生成该表格
				doc.add(table);
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
			// 关闭文档
			try {
				// Closing the document writes the PDF to the response stream.
				fos.flush();
				doc.close();
				pdfWriter.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		return null;
	}

	/**
	 * 获取最相近的颜色（解决同Webcolor和Javacolor不对应的问题）
	 * 
	 * @param awtColor
	 * @return
	 */
	protected static Colour getNearestColour(Color awtColor) {

		// Picks the jxl palette entry with the smallest sum of absolute red, green and blue
		// differences; for pure white (255,255,255) the closest entry is any palette colour with
		// default values 255,255,255.
		Colour color = null;
		Colour[] colors = Colour.getAllColours();
		if ((null != colors) && (colors.length > 0)) {

			Colour crtColor = null;
			int[] rgb = (int[]) null;
			int diff = 0;
			// 999 exceeds the largest possible distance of 3 * 255 = 765, so the first palette
			// entry always becomes the initial candidate; on ties the earliest entry wins because
			// only a strictly smaller distance replaces it.
			int minDiff = 999;

			for (int i = 0; i < colors.length; i++) {

				crtColor = colors[i];
				rgb = new int[3];
				rgb[0] = crtColor.getDefaultRed();
				rgb[1] = crtColor.getDefaultGreen();
				rgb[2] = crtColor.getDefaultBlue();

				diff = Math.abs(rgb[0] - awtColor.getRed()) + Math.abs(rgb[1] - awtColor.getGreen())
						+ Math.abs(rgb[2] - awtColor.getBlue());

				if (diff < minDiff) {

					minDiff = diff;
					color = crtColor;
				}
			}
		}

		// Black is returned only when jxl reports an empty palette.
		if (color == null) {

			color = Colour.BLACK;
		}
		return color;
	}

}
