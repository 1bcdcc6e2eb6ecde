/*
 * Renders the activity-note area as a read-only div with the fixed id webform_wfactivitynote,
 * styled from the inherited map's "style" entry and wrapping a gdcn:activityNoteView tag.
 */
package com.torbedex.bpaf.dsgn.service.impl;

import com.torbedex.bpaf.dsgn.service.Attribute;
import com.torbedex.bpaf.dsgn.service.HtmlService;

/**
 * 活动信息发表板
 *
 */
public class HtmActivityNote extends HtmServImpl implements  HtmlService, Attribute{
    public String composeTag(){
        StringBuffer buf = new StringBuffer();
        buf.append("<div readonly  id=\"webform_wfactivitynote\" style=\"" + map.get("style") + "\">");
        buf.append("<gdcn:activityNoteView/>");
        buf.append("</div>\n");
        return buf.toString();
    }
}
