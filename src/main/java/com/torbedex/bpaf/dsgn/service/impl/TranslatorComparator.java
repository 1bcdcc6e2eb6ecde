/*
 * Orders Translator objects for sorting, first by showorder and then by translatorcode, both
 * compared as strings.
 */
package com.torbedex.bpaf.dsgn.service.impl;

import java.util.Comparator;

/**排序字典的比较接口***/
public class TranslatorComparator implements Comparator{
	
	/** 实现对字典的排序，根据ShowOrder升序，TRANSLATORCODE升序 */
	public int compare(Object arg0, Object arg1) {
		Translator t1 =(Translator) arg0;
		Translator t2 =(Translator) arg1;
		// If either translatorcode is null the pair counts as equal. Showorder is compared as
		// text, so "10" sorts before "9".
		if((t1.getTranslatorcode()!=null)&&(t2.getTranslatorcode()!=null)){
		   int result=0;
		   result = t1.getShoworder().compareTo(t2.getShoworder());
		   if(result==0){
		      result = t1.getTranslatorcode().compareTo(t2.getTranslatorcode());
		   }
		   return result;
		}
		return 0;
	}
    
}
