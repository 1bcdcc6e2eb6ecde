/*
 * Defines the string codes that name recycle-bin entry types. Each constant's value is the exact
 * text it is compared against, so changing a value changes which entries match it.
 */
package com.torbedex.bpaf.recycle;

public class RecycleConsts {
	/**
	 * Codes prefixed UM_ and codes prefixed WF_ form two groups that sit side by side in this one
	 * class.
	 */
	public static final String CODE_USER = "UM_USER";
	public static final String CODE_ORG = "UM_ORG";
	public static final String CODE_SYS = "UM_SYS";
	public static final String CODE_MENU = "UM_MENU";
	public static final String CODE_MITEM = "UM_MITEM";
	public static final String CODE_APP = "UM_APP";
	public static final String CODE_PRO = "WF_PRO";
	public static final String CODE_ROLE = "UM_ROLE";
	public static final String CODE_USERROLE = "UM_USERROLE";
	public static final String CODE_OPINION = "UM_OPINION";
	public static final String CODE_USERMAPPING = "UM_USERMAPPING";
	public static final String CODE_CERT = "UM_CERT";
	public static final String CODE_USERRIGHT = "UM_USERRIGHT";
	public static final String CODE_FRAMESET = "UM_FRAMESET";
	public static final String CODE_ROLERIGHT = "UM_ROLERIGHT";
	public static final String CODE_FIELD = "UM_FIELD";
	/**
	 * Three codes extend WF_PARTICIPANT with a suffix. RecycleHelper.getTypes compares whole
	 * comma-delimited codes, so WF_PARTICIPANT never matches WF_PARTICIPANT_YG just because one
	 * begins with the other.
	 */
	public static final String CODE_PARTICIPANT = "WF_PARTICIPANT";
	public static final String CODE_PARTICIPANT_YG = "WF_PARTICIPANT_YG";
	public static final String CODE_PARTICIPANT_ORG = "WF_PARTICIPANT_ORG";
	public static final String CODE_PARTICIPANT_JS = "WF_PARTICIPANT_JS";
	public static final String CODE_LATELYACTOR = "WF_LATELYACTOR";
	public static final String CODE_ACTIVITY = "WF_ACTIVITY";
	public static final String CODE_ROUTE = "WF_ROUTE";
	public static final String CODE_JSSTRATEGY = "WF_JSSTRATEGY";
	public static final String CODE_ORGSTRATEGY = "WF_ORGSTRATEGY";
	public static final String CODE_SELECTSTRATEGY = "WF_SELECTSTRATEGY";
	public static final String CODE_SHOWSTRATEGY = "WF_SHOWSTRATEGY";
	public static final String CODE_EXPSTRATEGY = "WF_EXPSTRATEGY";
}
