/*
 * Serves JasperReports output over HTTP. A request names a report by id, and a service taken from
 * Spring gives the report's .jasper location and its data source. The request's parameter string
 * is parsed into a fill-parameter map, and a database connection is opened. doGet then calls one
 * rendering method chosen by the action parameter: one HTML page forwarded to a JSP with paging
 * links, a PDF streamed straight out, or an Excel workbook built in memory, while "manySheet"
 * fills several reports into one workbook. The connection is opened in doGet and passed down, and
 * only doGet's finally block closes it, so the rendering methods leave it open.
 */
package com.torbedex.reportserver.servlet;

import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.wfe.common.helper.StringHelper;
import com.torbedex.reportserver.common.ReportHelper;
import com.torbedex.reportserver.datasource.DBSource;
import com.torbedex.reportserver.reportmanage.model.ReportInfo;
import com.torbedex.reportserver.reportmanage.service.IReportManageService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperRunManager;
import net.sf.jasperreports.engine.export.JRHtmlExporter;
import net.sf.jasperreports.engine.export.JRHtmlExporterParameter;
import net.sf.jasperreports.engine.export.JRXlsExporter;
import net.sf.jasperreports.engine.export.JRXlsExporterParameter;

/**
 * Keeps no instance fields besides the serial id; each request's values live in locals and method
 * arguments.
 */
public class ReportEngineServlet extends HttpServlet {

	/**
	 * serialVersionUID: 该类的序列化ID
	 */
	private static final long serialVersionUID = 6499242656993432735L;

	/**
	 * Adds no cleanup of its own and only delegates to the superclass.
	 */
	@Override
	public void destroy() {
		super.destroy();
	}

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		Connection connection = null;
		try {

			String reportid = StringHelper.convertStringNull(request.getParameter("reportid"));
			String reportFilePath="/WEB-INF/reports";
			String parameter = StringHelper.convertStringNull(request.getParameter("parameter"));
			String isAutoDetectCell = "yes";
			// The "yes" on the line above is overwritten at once. The Excel methods only check
			// this value for "no", ignoring case, so any other value leaves cell-type detection at
			// the exporter's default.
			isAutoDetectCell = StringHelper.convertStringNull(request.getParameter("IsAutoDetectCell"));
			String outputFileName = StringHelper.toChineseStr(request.getParameter("OutputFileName"));
			String action = StringHelper.convertStringNull(request.getParameter("action"));
			// An empty action means HTML. An action other than html, pdf, excel or manySheet still
			// looks up the report and opens a connection, but writes nothing.
			if (action.equals("")) {
				action = "html";
			}
			if ("".equals(outputFileName)) {
				outputFileName = "Report";
			}
			// The service is fetched from the Spring context by bean name on every request. The
			// report URL it returns is used as a path to which ".jasper" is appended.
			IReportManageService reportManageService = (IReportManageService) SpringHelper.getBean("ReportManageService");
			ReportInfo reportInfo=reportManageService.findReportInfoById(reportid);
			
			
			String jasperName = reportInfo.getReporturl();
			
			String reportType = "";
			reportType = StringHelper.convertStringNull(request.getParameter("ReportType"));
			// Only ReportType "2" changes behaviour, by putting SUBREPORT_DIR into the parameter
			// map.
			if ("".equals(reportType)) {
				reportType = "1";
			}

			// 是否存在报表文件
			boolean blnReport = false;

			// An empty report URL ends the request with no body and no error status; no connection
			// is open yet.
			if ("".equals(jasperName)) {
				return;
			}
			String realPath = this.getServletConfig().getServletContext().getRealPath(File.separator);
			
			//如果生成Excel多页table，执行另外的流程。
			if("manySheet".equals(action)){
				// Example: a report URL of "a,b" becomes "/WEB-INF/reports/a.jasper" and
				// "/WEB-INF/reports/b.jasper", which are read as context resources. These sheets
				// get a new empty map, so the parameter string is not applied here.
				String []jspers = jasperName.split(",");
				for (int i = 0; i < jspers.length; i++) {
					jspers[i] = reportFilePath+"/"+jspers[i]+".jasper";
				}
				connection = DBSource.getConnect(reportManageService.getDataSourceByReportId(reportid));
				this.manySheet(jspers, response, request, new HashMap(), outputFileName, isAutoDetectCell, connection);
				return;
			}
			
			// First tries the report URL as a path under the web root, then tries it under
			// /WEB-INF/reports. In the second case jasperName is rewritten, because the rendering
			// methods load jasperName + ".jasper" as a context resource. Example: "sales", found
			// only as /WEB-INF/reports/sales.jasper, becomes "/WEB-INF/reports/sales".
			File reportFile = new File(this.getServletConfig().getServletContext().getRealPath(jasperName + ".jasper"));
			if (reportFile.exists() == false) {
				reportFile = new File(realPath + reportFilePath + "/" + jasperName + ".jasper");
				if (reportFile.exists() == true) {
					jasperName = reportFilePath + "/" + jasperName;
					// 存在报表文件
					blnReport = true;
				}
			} else {
				// 存在报表文件
				blnReport = true;
			}

			String subReportDir = "";
			if ("2".equals(reportType)) {
				// 本地所有子报表所在目录
				String subReportFilePath="/WEB-INF/reports";
				// With the literal above, the else branch runs, and both branches give realPath +
				// "/WEB-INF/reports/".
				if ("".equals(subReportFilePath)) {
					subReportDir = realPath + reportFilePath + "/";
				} else {
					subReportDir = realPath + subReportFilePath + "/";
				}
			}

			// Thrown before any connection is opened. It reaches doGet's catch and becomes a 500.
			if (blnReport == false) {
				throw new Exception("指定路径下的报表不存在，请检查！");
			}

			/**
			 * parameter 报表所需要的参数字符串 STATEMENTDATE@2006-05-01:ENDDATE@2006-12-30:
			 * 
			 * HashMap 报表参数列表
			 * 
			 * 参数字符串转换为参数列表的例子 STATEMENTDATE@2006-05-01:ENDDATE@2006-12-30:
			 * 转换后为<STATEMENTDATE,2006-05-01> 转换后为<ENDDATE,2006-12-30>
			 * 
			 */
			HashMap parameterMap = new HashMap();
			String parametervalue = "";
			if (!"".equals(parameter)) {
				// Entries are separated by ':' and each one must split on '@' into exactly two
				// parts, or it is dropped silently. A value containing '@' therefore loses its
				// whole entry. A later entry with the same name replaces an earlier one.
				String[] arrparameter = parameter.split(":");
				for (int i = 0; i < arrparameter.length; i++) {
					parametervalue = arrparameter[i];
					if (!parametervalue.equals("")) {
						// 解析参数值和参数名
						String[] arrparametervalue = parametervalue.split("@");
						if (arrparametervalue.length == 2) {
							// When the name contains "CkBs" anywhere, its first four characters
							// are cut off. That removes the prefix only when the name starts with
							// it. The value is turned into a quoted list: single quotes are
							// doubled and each comma becomes "','". Example: "CkBsREGION@N,S"
							// stores REGION -> 'N','S'.
							if(arrparametervalue[0].indexOf("CkBs")!=-1){
								String parameterName = arrparametervalue[0].substring("CkBs".length());
								String parameValue = "'"+arrparametervalue[1].replace("'", "''").replace(",", "','")+"'";
								parameterMap.put(parameterName, parameValue);
							}else{
								parameterMap.put(arrparametervalue[0], arrparametervalue[1]);
							}
						}
					}
					parametervalue = "";
				}
			}

			if ("2".equals(reportType)) {
				// 将所有子报表路径放入参数表中
				parameterMap.put("SUBREPORT_DIR", subReportDir);
			}
			// Opened only after every check that can return or throw, so the finally block closes
			// it on all later paths.
			connection = DBSource.getConnect(reportManageService.getDataSourceByReportId(reportid));

			if ("html".equals(action)) { // 输出为HTML
				this.htmlReport(jasperName, reportType, response, request, parameterMap, outputFileName, connection,parameter,reportid);
			} else if ("pdf".equals(action)) {  //输出为pdf
				this.pdfReport(jasperName, response, parameterMap, connection);
			} else if ("excel".equals(action)) {   //输出为excel
				this.excelReport(jasperName, response, request, parameterMap, outputFileName, isAutoDetectCell, connection);
			} 

		} catch (Exception e) {
			e.printStackTrace();
			// Once bytes have been sent or the request has been forwarded, the status can no
			// longer change, so the error is only printed.
			if (!response.isCommitted()) {
				response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			}
		} finally {
			if (connection != null) {
				try {
					connection.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * POST is served exactly like GET, reading the same parameter names.
	 */
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		try {
			this.doGet(request, response);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills and exports in one call straight into the response stream. A failure part-way may find
	 * the response already committed, and doGet then cannot send a 500.
	 */
	public void pdfReport(String jasperName, HttpServletResponse response, HashMap parameterMap, Connection connection) throws JRException, Exception {
		try {
			// 设置response输出格式
			response.setContentType("application/pdf");
			// 获取输出流对象
			ServletOutputStream servletOutputStream = response.getOutputStream();
			// 获取报表输入流对象
			InputStream reportStream = this.getServletConfig().getServletContext().getResourceAsStream(jasperName + ".jasper");

			// 生成报表
			JasperRunManager.runReportToPdfStream(reportStream, servletOutputStream, parameterMap, connection);
			// 输出与关闭资源
			servletOutputStream.flush();
			// Closing the servlet stream ends the response body. The connection stays open for
			// doGet to close.
			servletOutputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Fills the whole report but exports only the selected page into a StringBuffer. It stores
	 * that page and the paging markup in the request attributes sbuffer, headPage and splitPage,
	 * then forwards to the JSP.
	 */
	public void htmlReport(String jasperName, String reportType, HttpServletResponse response, HttpServletRequest request, HashMap parameterMap,
			String outputFileName, Connection connection,String parameter,String reportid) throws JRException, Exception {
		try {

			JasperPrint jp = JasperFillManager.fillReport(this.getServletConfig().getServletContext().getResourceAsStream(jasperName + ".jasper"),
					parameterMap, connection);

			StringBuffer sbuffer = new StringBuffer();

			// 获取报表当前输出页
			String num = StringHelper.convertStringNull(request.getParameter("num"));
			// "num" is 1-based and is converted to 0-based. "page" is 0-based and replaces it
			// whenever it parses as an int. The result is then clamped to 0..lastPageIndex.
			// Example: num=3 and no page gives index 2, which a two-page report (last index 1)
			// clamps to 1. A non-numeric num throws and ends in a 500, while a bad page is
			// ignored.
			int pageIndex = 0;
			if (!"".equals(num)) {
				pageIndex = Integer.valueOf(num).intValue() - 1;
			}

			// 获取该报表总页数
			int lastPageIndex = 0;
			if (jp.getPages() != null) {
				// A filled report with no pages gives -1 here, which the next check raises to 0.
				lastPageIndex = jp.getPages().size() - 1;
			}

			if (lastPageIndex < 0) {
				lastPageIndex = 0;
			}

			// 初始化当前页
			String pageStr = request.getParameter("page");
			try {
				pageIndex = Integer.parseInt(pageStr);
			} catch (Exception e) {
				// 忽略异常，没有设置参数则忽略。
			}
			// 不得低于0
			if (pageIndex < 0) {
				pageIndex = 0;
			}

			// 不得高于总页数
			if (pageIndex > lastPageIndex) {
				pageIndex = lastPageIndex;
			}

			/**
			 * JRHTMLExporter:导出成Html格式
			 */
			JRHtmlExporter exporter = new JRHtmlExporter();
			response.setContentType("text/html;charset=GBK");
			/*
			 * realPath : 系统根目录
			 */
			String realPath = this.getServletConfig().getServletContext().getRealPath(File.separator);
			
			// Each HTML render gets its own random folder under reportImage in the web root, so
			// images from different requests do not share a folder. IMAGES_URI below points the
			// browser at the same relative path under the context path. Only the parent folder,
			// reportImage, is created here.
			String reportFilePath="reportImage/" + UUID.randomUUID().toString();
			String path = realPath + reportFilePath;
			new File(path).getParentFile().mkdirs();

			/*
			 * JRHtmlExporterParameter.IMAGES_DIR_NAME参数是用来保存图片的路径 每次导出的时候都必须设置
			 */
			exporter.setParameter(JRHtmlExporterParameter.IMAGES_DIR_NAME, path);

			exporter.setParameter(JRHtmlExporterParameter.IS_OUTPUT_IMAGES_TO_DIR, Boolean.TRUE);

			/*
			 * JRHtmlExporterParameter.IMAGES_URI这个参数是用来访问图片的url 该url的地址根目录为reportImage
			 * JRHtmlExporterParameter.IMAGES_URI中的值必须和
			 * JRHtmlExporterParameter.IMAGES_DIR_NAME在一个目录层次下
			 */
			exporter.setParameter(JRHtmlExporterParameter.IMAGES_URI, request.getContextPath() + "/" + reportFilePath + "/");

			/*
			 * JASPER_PRINT 填充报表对象
			 */
			exporter.setParameter(JRHtmlExporterParameter.JASPER_PRINT, jp);

			// 导出当前页面的StringBuffer
			exporter.setParameter(JRExporterParameter.OUTPUT_STRING_BUFFER, sbuffer);

			// 当前页
			exporter.setParameter(JRExporterParameter.PAGE_INDEX, new Integer(pageIndex));

			// 设置大表格样式
			exporter.setParameter(JRHtmlExporterParameter.IS_USING_IMAGES_TO_ALIGN, Boolean.FALSE);

			// Matches the response charset set above, so the exported page text and the response
			// use the same encoding.
			exporter.setParameter(JRHtmlExporterParameter.CHARACTER_ENCODING, "GBK");

			exporter.setParameter(JRHtmlExporterParameter.IS_REMOVE_EMPTY_SPACE_BETWEEN_ROWS, Boolean.TRUE);

			exporter.setParameter(JRHtmlExporterParameter.IS_WHITE_PAGE_BACKGROUND, Boolean.TRUE);

			/* 设置表单头 */
			String HTML_HEADER = "";
			// 添加样式
			HTML_HEADER += "<html> ";
			HTML_HEADER += "<head> ";
			HTML_HEADER += "<title></title> ";
			HTML_HEADER += "    <meta http-equiv=\"Content-Type\" content=\"text/html;charset=GB2312\"/>";
			HTML_HEADER += "    <meta http-equiv=\"imagetoolbar\" content=\"no\"> ";
			HTML_HEADER += "<link rel=\"stylesheet\" href=\"" + request.getContextPath() + "/css/form3.css\" type=\"text/css\">";
			HTML_HEADER += "<link rel=\"stylesheet\" href=\"" + request.getContextPath() + "/css/grid.css\" type=\"text/css\">";
			HTML_HEADER += "<link rel=\"stylesheet\" href=\"" + request.getContextPath() + "/css/sortabletable.css\" type=\"text/css\">";

			HTML_HEADER += "    </head> ";
			HTML_HEADER += "    <body bottommargin=\"1\" rightmargin=\"2\" topmargin=\"1\" leftmargin=\"1\" style=\"overflow:auto;background-color:#FFFFFF\" align=\"center\"> ";

			exporter.setParameter(JRHtmlExporterParameter.HTML_HEADER, HTML_HEADER);
			/*
			 * 设置分页标识
			 */
			String BETWEEN_PAGES_HTML = "<div style='page-break-before:always;'></div>";
			exporter.setParameter(JRHtmlExporterParameter.BETWEEN_PAGES_HTML, BETWEEN_PAGES_HTML);

			/*
			 * 设置导出的文件
			 */
			exporter.setParameter(JRHtmlExporterParameter.OUTPUT_FILE_NAME, outputFileName);

			/*
			 * 进行输出
			 */
			
			exporter.exportReport();

			// Holds only the page chosen by PAGE_INDEX, not the whole report.
			request.setAttribute("sbuffer", sbuffer);

			// 设置跳转url地址
			String url = request.getContextPath() + "/ReportServer?ReportType=" + reportType + "&parameter=" + parameter + "&reportid=" +reportid+  "&action=";
			// The base URL ends with "&action=" and keeps ReportType, parameter and reportid, so
			// the paging links rebuild the same report. splitPage's two returned strings become
			// headPage and splitPage.
			String[] returnPage = ReportHelper.splitPage(pageIndex, lastPageIndex, url, "");

			request.setAttribute("headPage", returnPage[0]);
			request.setAttribute("splitPage", returnPage[1]);

			RequestDispatcher rd = getServletContext().getRequestDispatcher("/reportserver/htmlMain.jsp");
			// Nothing has been written to the response before this point, so the forward can still
			// hand the whole response to the JSP.
			rd.forward(request, response);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}


	/**
	 * Exports into an in-memory buffer first, so the size is known for Content-Length. Nothing
	 * reaches the client if filling or export throws. ".xls" is appended to the download name.
	 * With IS_ONE_PAGE_PER_SHEET false, all pages share one sheet.
	 */
	public void excelReport(String jasperName, HttpServletResponse response, HttpServletRequest request, HashMap parameterMap, String outputFileName,
			String isAutoDetectCell, Connection connection) throws JRException, Exception {
		try {
			outputFileName = outputFileName + ".xls";
			JasperPrint jp = JasperFillManager.fillReport(this.getServletConfig().getServletContext().getResourceAsStream(jasperName + ".jasper"),
					parameterMap, connection);

			/**
			 * 设置Response的格式
			 */
			response.setContentType("application/vnd.ms-excel");
			/**
			 * 生成报表
			 */
			JRXlsExporter exporter = new JRXlsExporter();

			/**
			 * 缓存
			 */
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			/*
			 * 设置报表对象
			 */
			exporter.setParameter(JRExporterParameter.JASPER_PRINT, jp);

			/*
			 * 设置输出
			 */
			exporter.setParameter(JRExporterParameter.OUTPUT_STREAM, bo);

			/*
			 * 移除行间空单元
			 */
			exporter.setParameter(JRXlsExporterParameter.IS_REMOVE_EMPTY_SPACE_BETWEEN_ROWS, Boolean.TRUE);

			// Pages are laid out one after another on a single sheet rather than one sheet per
			// page.
			exporter.setParameter(JRXlsExporterParameter.IS_ONE_PAGE_PER_SHEET, Boolean.FALSE);

			exporter.setParameter(JRXlsExporterParameter.IS_WHITE_PAGE_BACKGROUND, Boolean.FALSE);

			if ("no".equalsIgnoreCase(isAutoDetectCell)) {
				exporter.setParameter(JRXlsExporterParameter.IS_AUTO_DETECT_CELL_TYPE, new Boolean(false));
			}
			exporter.exportReport();
			byte[] bytes = bo.toByteArray();

			// If export produced no bytes, nothing is written and the body is empty. Otherwise
			// reset clears the content type set earlier, so it is set again before the attachment
			// header.
			if (bytes != null && bytes.length > 0) {// 输出
				response.reset();
				response.setContentType("application/vnd.ms-excel");
				response.setHeader("Content-Disposition", "attachment;filename=\"" + outputFileName + "\"");
				response.setContentLength(bytes.length);
				ServletOutputStream sos = response.getOutputStream();
				sos.write(bytes, 0, bytes.length);
				sos.flush();
				sos.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}
	
	/**
	 * Fills each .jasper path in array order with the same map and connection, then exports the
	 * list with JASPER_PRINT_LIST. Each filled report gets its own sheet, and the pages of one
	 * report share that sheet. A path that names no resource fails during filling, which leads to
	 * a 500 in doGet.
	 */
	public void manySheet(String []jasperName, HttpServletResponse response, HttpServletRequest request, HashMap parameterMap, String outputFileName,
			String isAutoDetectCell, Connection connection) throws JRException, Exception {
		try {
			outputFileName = outputFileName + ".xls";
			
			List<JasperPrint> list=new ArrayList<JasperPrint>();
			for(String jsper :jasperName){
				JasperPrint jp = JasperFillManager.fillReport(this.getServletConfig().getServletContext().getResourceAsStream(jsper),
						parameterMap, connection);
				list.add(jp);
			}
			
			/**
			 * 设置Response的格式
			 */
			response.setContentType("application/vnd.ms-excel");
			/**
			 * 生成报表
			 */
			JRXlsExporter exporter = new JRXlsExporter();

			/**
			 * 缓存
			 */
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			/*
			 * 设置报表对象
			 */
			
			exporter.setParameter(JRExporterParameter.JASPER_PRINT_LIST, list);

			/*
			 * 设置输出
			 */
			exporter.setParameter(JRExporterParameter.OUTPUT_STREAM, bo);

			/*
			 * 移除行间空单元
			 */
			exporter.setParameter(JRXlsExporterParameter.IS_REMOVE_EMPTY_SPACE_BETWEEN_ROWS, Boolean.TRUE);

			exporter.setParameter(JRXlsExporterParameter.IS_ONE_PAGE_PER_SHEET, Boolean.FALSE);

			exporter.setParameter(JRXlsExporterParameter.IS_WHITE_PAGE_BACKGROUND, Boolean.FALSE);

			if ("no".equalsIgnoreCase(isAutoDetectCell)) {
				exporter.setParameter(JRXlsExporterParameter.IS_AUTO_DETECT_CELL_TYPE, new Boolean(false));
			}
			exporter.exportReport();
			byte[] bytes = bo.toByteArray();

			// Same output step as excelReport: the buffered workbook is sent as an attachment
			// named outputFileName with ".xls" appended.
			if (bytes != null && bytes.length > 0) {// 输出
				response.reset();
				response.setContentType("application/vnd.ms-excel");
				response.setHeader("Content-Disposition", "attachment;filename=\"" + outputFileName + "\"");
				response.setContentLength(bytes.length);
				ServletOutputStream sos = response.getOutputStream();
				sos.write(bytes, 0, bytes.length);
				sos.flush();
				sos.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

}
