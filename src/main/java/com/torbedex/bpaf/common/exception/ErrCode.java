/*
 * Groups integer error codes for the web form layer inside the nested WebFormErr class, with
 * values from 1000 to 1007.
 */
package com.torbedex.bpaf.common.exception;

public class ErrCode {
	/**
	 * Static nested class, so codes are read as ErrCode.WebFormErr.NAME without any instance.
	 */
	public static class WebFormErr {
		
		public static final int INVALID_SESSION = 1000; // 非法session
		
		public static final int NO_LOGON_INFO = 1001;
		
		public static final int NO_EXT_CLASSNAME = 1002;
		
		public static final int CLASS_NOFOND = 1003; 
		
		public static final int INIT_CLASS_ERROR = 1004;
		
		public static final int ILLEGAL_ACCESS_ERROR = 1004;
		
		public static final int NULL_WORKITEMID = 1005;
		
		public static final int BUILD_ROUTE_ERROR = 1006;
		
		public static final int PAGE_INFO_ERROR = 1007;
	}
}
