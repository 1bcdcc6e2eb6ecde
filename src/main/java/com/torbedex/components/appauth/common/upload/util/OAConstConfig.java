/*
 * Holds shared constants: fixed codes, flags and lengths, plus paths and settings read from
 * ConfigInfoVO.getProperty once, when the class is initialized. Most directory constants are built
 * the same way: the OA_AttachPath value, "/", the OA_Component value, "/", and one more property.
 * A change to those properties therefore shows up only after the class is loaded again. If
 * getProperty returns null, string concatenation puts the text null into the path. The ORGTYPE,
 * FLOW, FLGDELETED and admin account fields are not final.
 */
package com.torbedex.components.appauth.common.upload.util;

import com.torbedex.components.appauth.common.vo.ConfigInfoVO;

/**
 * Only static fields are declared, so callers read the values through the class name and never
 * need an instance.
 */
public class OAConstConfig {
	// sap当前人员代码
	public static final String SAPERSONCODE = "7EE33B451415E97A446C0A3F53981623";

	public static final int BUZIFORM_LSH_LENGTH = 5;

	public static final String OPERATOR_ROLE_DEL = "L";

	public static final String FRAME_PROJECT_STATES = "dep"; // project_sys_constant表中的project_states列的数值

	public static final int halfPageSize = 8; // 首页快速办文—最新

	public static final int OA_SEQ = 4; // 流水号位数长度

	/* OA01附件根目录 */
	public static final String WEBCOMPONENT_AttachPath = ConfigInfoVO
			.getProperty("OA_AttachPath");
	/* OA01组件根目录 */
	public static final String WEBCOMPONENT_CMP = ConfigInfoVO
			.getProperty("OA_Component");

	/* OA01组件模板路径 */
	public static final String WEBCOMPONENT_TEMPLATE = WEBCOMPONENT_AttachPath
			+ "/" + WEBCOMPONENT_CMP + "/"
			+ ConfigInfoVO.getProperty("OA_WebcomponentTemplate");
	/* OA01组件WordDoc文件路径 */
	public static final String WEBCOMPONENT_WORDDOC = WEBCOMPONENT_AttachPath
			+ "/" + WEBCOMPONENT_CMP + "/"
			+ ConfigInfoVO.getProperty("OA_WebcomponentWordDoc");

	/* OA01组件附件文件路径 */
	public static final String WEBCOMPONENT_ATTACHMENT = ConfigInfoVO
			.getProperty("ATTACH_PATH");

	/* OA01组件签章文件路径 */
	public static final String WEBCOMPONENT_USERSEAL = WEBCOMPONENT_AttachPath
			+ "/" + WEBCOMPONENT_CMP + "/"
			+ ConfigInfoVO.getProperty("OA_WebcomponentUseSeal");
	/* OA01组件Html文件路径 */
	public static final String WEBCOMPONENT_HTML = WEBCOMPONENT_AttachPath
			+ "/" + WEBCOMPONENT_CMP + "/"
			+ ConfigInfoVO.getProperty("OA_WebcomponentHtml");

	/* OA01软件下载路径 */
	public static final String SOFTWARE_DOWN = WEBCOMPONENT_AttachPath + "/"
			+ WEBCOMPONENT_CMP + "/"
			+ ConfigInfoVO.getProperty("OA_SOFTWAREDOWN");

	// 综合资讯地址
	public static final String INFO_ATTACHPATH = WEBCOMPONENT_AttachPath + "/"
			+ WEBCOMPONENT_CMP + "/"
			+ ConfigInfoVO.getProperty("OA_INFO_AttachPath");

	/* OA01:标题 */
	public static final String APP_TITLE = ConfigInfoVO.getProperty("OA_APPTITLE");

	/* OA01:项目名称 */
	public static final String PROJECT_NAME = ConfigInfoVO
			.getProperty("OA_PROJECTNAME");

	/* OA01:TCP_PORT */
	public static final String TCP_PORT = ConfigInfoVO.getProperty("TCP_PORT");

	/* OA01:OFFICE_TCP_IP */
	public static final String OFFICE_TCP_IP = ConfigInfoVO
			.getProperty("OFFICE_TCP_IP");

	/* OA01:OFFICE_VERSION */
	public static final String OFFICE_VERSION = ConfigInfoVO
			.getProperty("OFFICE_VERSION");

	/* OA01:组织机构类型 */
	// 集团
	public static String ORGTYPE_GROUP = "0";

	// 公司
	public static String ORGTYPE_COMP = "1";

	// 部门
	public static String ORGTYPE_DEPT = "2";

	// 大区
	public static String ORGTYPE_UNIT = "3";

	// 办事处
	public static String ORGTYPE_TECOFF = "4";

	// 生产基地
	public static String ORGTYPE_CENTRAL = "5";

	// 人员
	public static String ORGTYPE_PERSON = "6";

	/**
	 * These three flow status strings are public static but not final, so an assignment anywhere
	 * changes the value that every reader sees.
	 */
	public static String FLOW_START_STATUS = "START"; // 流程启动、开始

	public static String FLOW_ACTIVE_STATUS = "ACTIVE";// 节点转审中

	public static String FLOW_END_STATUS = "END";// 流程结束

	/**
	 * These use the same Y and N letters as IS_OPEN_Y and IS_OPEN_N below, but these two can be
	 * reassigned and those cannot.
	 */
	public static String FLGDELETED_YES = "Y"; // 应该（yes)

	public static String FLGDELETED_NO = "N"; // 不应该(no)

	// 综合账号
	public static String OAADMIN = "OAADMIN";

	// 综合子账号
	public static String OACHILDADMIN = "OACHILDADMIN";

	// 综合通知紧急程度
	public static final String ID_URGENTGRADE = "_URGENTGRADE";

	// 综合通知提示信息
	public static final String ID_HINTINFO = "_HINTINFO";
	
	//openOrg模块一些常量定义

	public static final String ORG_TYPE_PERSON="YG";
	public static final String CMP_ADMIN_RIGHT_CODE="org_right";//分级管理权限标示;
	public static final String CMP_USER_RIGHT_CODE="select_right";//只读人员管理权限标示;
	
	//群组授权给个人：ogr_person_view.type_('A') 记录型
	//群组授权给个人：ogr_person_view.type_('B') 视图型
	public static final String PERSON_TYPE_RECORD="A";

	
	public static final String PERSON_TYPE_VIEW="B";
	
	/**
	 * The open flags are final copies of the Y and N letters, kept apart from the deletion flags
	 * so each can be read on its own terms.
	 */
	public static final String IS_OPEN_Y="Y";
	
	public static final String IS_OPEN_N="N";
	
	public static final  String todo="todo";
	
	/**
	 * The field name and its value differ here (addFlg holds create), so look it up by value when
	 * matching stored or request data.
	 */
	public static final String addFlg="create";
	
	public static final String modFlg="mod";
	
	public static final String showFlg="show";

	
}
