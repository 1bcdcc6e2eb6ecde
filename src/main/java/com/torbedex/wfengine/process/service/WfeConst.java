/*
 * Holds the engine's shared string constants: separators for splitting route and selection lists,
 * and named values for work item and process settings. They are compile-time constants, so their
 * values are copied into every class that uses them, and changing one means recompiling those
 * classes.
 */
package com.torbedex.wfengine.process.service;

/**
 * 流程引擎的常量
 * 
 */
public class WfeConst {
	
	/**
	 * Private constructor: the class only carries static constants and cannot be instantiated.
	 */
	private WfeConst() {}

	/** 路由分隔符 */
	public static final String _SEP_ERECT = "|";

	/** 路由分隔符 */
	public static final String _SEP_COMMA = ",";

	/** 选择组分隔符 */
	public static final String _SEP_SEMICOLON = ";";

	/** 部门账号 */
	public static final String _SEP_DOT = ".";

	/** 紧急等级 */
	public static final String ID_URGENTGRADE = "_URGENTGRADE";

	/** 备注 */
	public static final String ID_MEMO = "_MEMO";

	/** 工作项信息 */
	public static final String ID_PROCESSMSG = "_PROCESSMSG";

	/** 工作项标题 */
	public static final String ID_TITLE = "_TITLE";

	/** 应用系统id */
	public static final String ID_SYSCODE = "_SYSCODE";

	/** 应用类型id */
	public static final String ID_APPTYPE = "_APPTYPE";

	/** 工作项id */
	public static final String ID_WORKITEMID = "_WORKITEMID";

	/** 确认 */
	public static final String ID_YES = "Y";

	/** 当前活动 */
	public static final String ID_ACTIVITY = "ACTIVITY";

	/** 操作模式 */
	public static final String ID_OPERMODE = "_OPERMODE";

	/** 提示信息 */
	public static final String ID_HINTINFO = "_HINTINFO";

	/** 传阅 */
	public static final String ID_TOREADFROM = "_TOREADFROM";

	/** 如果选择了多个后续活动的处理人，则只发送一条消息 */
	public static final String ID_ONLYONEMSG = "_ONLYONEMSG";

	/** 生成子流程时发送一条同步的消息 */
	public static final String ID_ONEJOINMSG = "_ONEJOINMSG";

	/** 强行启动 */
	public static final String ID_FORCESTART = "_FORCESTART";

	/** 父进程 */
	public static final String ID_PARENTPROCESSINSTID = "_PARENTPROCESSINSTID";

	/** 父活动 */
	public static final String ID_PARENTACTIVITYINSTID = "_PARENTACTIVITYINSTID";

	/** 过滤部门id */
	public static final String ID_FILTERDEP = "_FILTERDEP";

	/**
	 * The constants from here on have no comments. Like most values above, each is an underscore
	 * followed by the constant's name without its prefix: ID_OPERATOR gives _OPERATOR and
	 * NM_ROUTENAME gives _ROUTENAME.
	 */
	public static final String ID_OPERATOR = "_OPERATOR";

	public static final String ID_ASSIGN = "_ASSIGN";

	public static final String ID_ASSIST = "_ASSIST";

	public static final String ID_XAND = "_XAND";

	public static final String ID_SENDBACK = "_SENDBACK";

	public static final String ID_GOBACK = "_GOBACK";

	public static final String ID_GOBACKRET = "_GOBACKRET";

	public static final String ID_ROUTEID = "_ROUTEID";

	public static final String ID_ROUTE = "_ROUTE";

	public static final String ID_SUBFLOW = "_SUBFLOW";

	public static final String ID_WITHDRAW = "_WITHDRAW";

	public static final String ID_LATELYUSE = "_LATELYUSE";

	public static final String ID_OVERTIME = "_OVERTIME";

	public static final String NM_ROUTENAME = "_ROUTENAME";

	public static final String ON_ORDERBY = "_ORDERBY";

	public static final String ID_OWNERID = "_OWNERID";

	public static final String ID_STATUS = "_STATUS";

	
	/**
	 * Unlike the underscore keys above, this value and OVER_FLAG have no leading underscore and
	 * equal their own constant names.
	 */
	public static final String OVERRIDE_MSG = "OVERRIDE_MSG";

	public static final String OVER_FLAG = "OVER_FLAG";
}
