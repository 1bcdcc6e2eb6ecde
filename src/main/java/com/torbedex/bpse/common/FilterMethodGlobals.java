/*
 * Comma-separated three-letter codes; SaveMethod plus DeleteMethod give exactly the codes in
 * FilterMethod.
 */
package com.torbedex.bpse.common;

public class FilterMethodGlobals {
	public static String FilterMethod="sav,cre,del,mod,upd,ins,add,edi";
	public static String SaveMethod="sav,cre,mod,upd,ins,add,edi";
    public static String DeleteMethod="del";
    
}
