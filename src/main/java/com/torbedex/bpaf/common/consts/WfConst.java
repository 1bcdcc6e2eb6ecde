package com.torbedex.bpaf.common.consts;

/**
 * 流程实例相关常量
 * 
 */
public class WfConst {

	/* 打开来源 */
	public static final String OpenSrc_END = "END";
	public static final String OpenSrc_DB = "DB";
	public static final String OpenSrc_YB = "YB";
	public static final String OpenSrc_NEW = "NEW";
	public static final String OpenSrc_CY = "CY";
	public static final String OpenSrc_CS = "CS";
	public static final String OpenSrc_SQ = "SQ";
	public static final String OpenSrc_WD = "WD";
	public static final String OpenSrc_LIST = "LIST";
	public static final String OpenSrc_OTHER = "OTHER";

	/**
	 * 更新流程的待办事由，流程已结束标示，资源编码，流程名称，工作项编码，流程处理信息
	 */
	public static final String Todo_Update= "update";
	public static final String Todo_Add= "add";
	/**
	 * The value is resourceId, not the constant's own name and without the underscore the
	 * neighbouring values carry, so match on resourceId.
	 */
	public static final String _APP_ID = "resourceId";
	public static final String _TITLE = "_TITLE";
	public static final String _WORKITEM_ID = "_WORKITEM_ID";
	public static final String _PROCESSMSG = "_PROCESSMSG";

	/**
	 * 抄送转交中的相关用户id
	 */
	public static final String _WFOperator = "_WFOperator";

	/**
	 * 流程操作
	 */
	public static final String Wfe_Operator = "Wfe_Operator";// 流程操作用户

	public static final String Wfe_Submit = "Wfe_Submit"; // 提交操作
	public static final String Wfe_Clone= "Wfe_Clone"; // 副本操作
	public static final String Wfe_AbortProcess = "Wfe_AbortProcess"; // 终止操作
	public static final String Wfe_SendBack= "Wfe_SendBack";// 退回操作
	public static final String Wfe_GoBack= "Wfe_GoBack"; // 上一步操作
	public static final String Wfe_Assign= "Wfe_Assign";// 返签操作
	public static final String Wfe_Jump= "Wfe_Jump"; // 跳转操作
	public static final String Wfe_Assist= "Wfe_Assist"; // 会签经办
	public static final String Wfe_Toread= "Wfe_Toread"; // 收藏操作
	public static final String Wfe_ToCreator= "Wfe_ToCreator"; // 返送起草人
	public static final String Wfe_Withdraw= "Wfe_Withdraw"; //撤回
	public static final String Wfe_Reading= "Wfe_Reading"; //查阅
	/**
	 * Unlike the Wfe_ operation codes above, this value is not the constant's name, so compare
	 * against _app_link.
	 */
	public static final String Wfe_App_Link = "_app_link";//流程涉及资源链接
	
	public static final String Wfe_AlterOperator="Wfe_AlterOperator";//修改当前步骤操作者

	/**
	 * These route keys put the leading underscore in the value but not in the constant name.
	 */
	public static final String ID_ROUTEID = "_ROUTEID";
	public static final String NM_ROUTENAME = "_ROUTENAME";
	public static final String ON_ORDERBY = "_ORDERBY";
	public static final String OVER_FLAG = "OVER_FLAG"; // 流程已结束处理

	/**
	 * Private, so the class serves only as a holder of constants and cannot be instantiated from
	 * outside.
	 */
	private WfConst() {

	}

}
