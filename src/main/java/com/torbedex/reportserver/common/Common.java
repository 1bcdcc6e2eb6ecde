/*
 * Shared string constants for the report server: database type names, JDBC URL pieces for Oracle,
 * SQL Server, MySQL and Sybase, report file locations and extensions, and output format names. It
 * also defines the kinds of input control a report parameter can use and the Y/N flag values.
 * Every member is public static final, so the class only groups values and holds no state.
 */
package com.torbedex.reportserver.common;

public class Common {

    /**
     * Two spellings of the database type names exist, an upper-case set and a mixed-case set. They
     * are distinct strings, so a check against one set will not match a value written in the
     * other.
     */
    public final static String ORACLE = "ORACLE";
    public final static String MSSERVER = "MSSERVER";
    public final static String MYSQL = "MYSQL";
    public final static String Oracle = "Oracle";
    public final static String Sql_Server = "Sql_Server";
    public final static String Sybase = "Sybase";

    public final static String OracleUrl = "jdbc:oracle:thin:@10.16.6.72:1521:kpitestdb";
    public final static String OracleUserName = "report_user";
    public final static String OraclePassword = "YOUR_PASSWORD";
    public final static String OracleUrlHead = "jdbc:oracle:thin:@";
    public final static String OraclePost = "1521";
    public final static String UrlMiddleFlag = ":";
    public final static String UrlMySqlMiddleFlag = "/";

    /**
     * Complete default SQL Server settings. The head, port and ;DatabaseName= middle below follow
     * the same URL shape.
     */
    public final static String SqlserverUrl = "jdbc:microsoft:sqlserver://172.18.8.75:1433;DatabaseName=REPORTDB";
    public final static String SqlserverUserName = "REPORTDB";
    public final static String SqlserverPassword = "YOUR_PASSWORD";
    public final static String SqlserverUrlHead = "jdbc:microsoft:sqlserver://";
    public final static String MySqlUrlHead = "jdbc:mysql://";
    public final static String SqlserverPost = "1433";
    public final static String MySqlPost = "3306";
    public final static String SqlserverUrlMiddle = ";DatabaseName=";
    /**
     * Query string for the MySQL driver that requests Unicode with UTF-8 encoding.
     */
    public final static String MySqlUrlMiddle = "?useUnicode=true&characterEncoding=utf-8";
    public final static String SybaseUrlHead = "jdbc:sybase:Tds:";
    public final static String SybasePost = "5000";
    /**
     * Sybase URL suffix that selects the cp936 character set, the Windows code page for simplified
     * Chinese.
     */
    public final static String SybaseUrlEnd = "?CHARSET=cp936";
    public final static String UrlSybaseMiddleFlag = "/";

    //报表文件路径
    public final static String ReportFilePath = "/WEB-INF/reports";
    /**
     * Backslash form of the reports folder, without a leading separator.
     */
    public final static String ReportFilePaths = "WEB-INF\\reports";
    //子报表文件路径
    public final static String SubReportFilePath = "/WEB-INF/reports";
    public final static String PhotoFilePath = "reportImage";
    public final static String OutputFileName = "Report";

    /**
     * Report type codes: 1 for a simple report, 2 for one with subreports.
     */
    public final static String SimpleReport = "1";
    public final static String subReport = "2";

    public final static String ImagePath = "reportserver/image/";

    public final static String HTML = "html";
    public final static String EXCEL = "excel";
    public final static String PDF = "pdf";

    /**
     * Extension of compiled JasperReports files, with and without the dot.
     */
    public final static String ReportFileExtendName = ".jasper";
    public final static String ReportFileExtendNames = "jasper";

    //报表路径中使用到的标志
    public final static String ReportinfoFlag = "reportinfo";
    /**
     * Holds the same text as MainReport further down.
     */
    public final static String MainReportFlag = "mainReport";
    public final static String ReportServerName = "showReport.do";
    //	目录树相关
    public final static String RootDirectoryId = "root";

    //预览报表的传递的参数的类型
    public final static String InputContral = "input";
    public final static String DateContral = "date";
    public final static String SelectBoxContral = "selectBox";
    public final static String CheckBoxContral = "checkBox";

    /**
     * Several flags share a letter, so a value equal to Y matches AssignValue, Inner, Hide and
     * UseSql alike, and N matches both NotNull and NotSql.
     */
    public final static String AssignValue = "Y";
    public final static String Inner = "Y";
    public final static String Hide = "Y";
    public final static String StringType = "String";
    public final static String DateType = "Date";
    public final static String FloatType = "Float";

    public final static String NotNull = "N";
    public final static String NotSql = "N";
    public final static String UseSql = "Y";


    /**
     * Marker text that identifies a checkbox value.
     */
    public final static String CheckBoxFlag = "CkBs";//是checkbox 标志

    public final static String IpHead = "ipHead";
    public final static String MainReport = "mainReport";
}
