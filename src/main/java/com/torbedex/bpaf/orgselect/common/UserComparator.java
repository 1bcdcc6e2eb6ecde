/*
 * Orders UmUser objects by their parentnames strings using String.compareTo, and reduces the
 * result to 1, 0 or -1.
 */
package com.torbedex.bpaf.orgselect.common;

import com.torbedex.urms.core.model.UmUser;

import java.util.Comparator;

public class UserComparator
  implements Comparator
{
  public int compare(Object o1, Object o2)
  {
    UmUser u1 = (UmUser)o1;
    UmUser u2 = (UmUser)o2;
    if (u1.getParentnames().compareTo(u2.getParentnames()) > 0) {
      return 1;
    }
    if (u1.getParentnames().compareTo(u2.getParentnames()) == 0) {
      return 0;
    }
    return -1;
  }
}
