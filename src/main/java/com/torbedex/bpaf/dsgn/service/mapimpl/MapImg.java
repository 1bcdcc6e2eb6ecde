/*
 * Renders an img tag from srcsk, layout, style and the action parsed from fc_onclick; a missing
 * srcsk is written as "null".
 */
package com.torbedex.bpaf.dsgn.service.mapimpl;

import com.torbedex.bpaf.dsgn.service.Attribute;

/**
 * <p>
 * Description: 映射标签 IMG
 * </p>
 */

public class MapImg extends MapServImpl implements Attribute {

    public MapImg() {
        super();
    }


    public String composeTag() {
         StringBuffer buf = new StringBuffer();
         buf.append("<img src=\"").append(map.get("srcsk")).append("\" ");
         buf.append(layout()).append(_attr("style")).append(parseAction(map.get("fc_onclick")));
         buf.append("/>");
         return buf.toString();
     }
    }
