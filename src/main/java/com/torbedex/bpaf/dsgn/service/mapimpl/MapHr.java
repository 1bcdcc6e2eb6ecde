/*
 * Returns whatever the base class composes, followed by a closing hr tag.
 */
package com.torbedex.bpaf.dsgn.service.mapimpl;

import com.torbedex.bpaf.dsgn.service.Attribute;

public class MapHr extends MapServImpl implements Attribute {
  public MapHr() {
    super();
  }
  public String  composeTag() {
    return new StringBuilder(String.valueOf(super.composeTag())).append("</hr>").toString();
  }
}
