/*
 * Sorts ActivityAdviceForm objects by show order, ascending, and puts forms without a show order
 * after all numbered ones; two forms without one compare equal.
 */
package com.torbedex.bpaf.esb.web.form;

import java.util.Comparator;

public class ActivityAdviceFormComparator implements Comparator{

	public int compare(Object obj1, Object obj2) {
		ActivityAdviceForm actAdvForm1=(ActivityAdviceForm)obj1;
		ActivityAdviceForm actAdvForm2=(ActivityAdviceForm)obj2;
		if((actAdvForm1.getActshoworder()!=null)&&(actAdvForm2.getActshoworder()!=null)){
			return actAdvForm1.getActshoworder()-actAdvForm2.getActshoworder();
		}else if((actAdvForm1.getActshoworder()==null)&&(actAdvForm2.getActshoworder()==null)){
			return 0;
		}else{
			// Exactly one order is null here, e.g. null against 3 returns 1, so the null form
			// sorts last.
			return (actAdvForm1.getActshoworder()==null)?1:-1;
		}
	}

}
