/*
 * Turns an anchor into an a tag with style, target, the parsed href action and layout. Its inner
 * text is copied from mb.getDjtext, starting at mb.getCurpos and ending at the next "</A>".
 */
package com.torbedex.bpaf.dsgn.service.mapimpl;

import com.torbedex.bpaf.dsgn.service.Attribute;

public class MapHref extends MapServImpl implements Attribute {

    public MapHref() {
        super();
    }
    /**
     * 解析标签并拼装生成相应标签
     * @return String
     */
    public String composeTag() {
        StringBuffer buf = new StringBuffer("\r\n<a ");
        buf.append(_attr("style")).
            append(_attr("target"));
        String href = map.get("href");
        buf.append(parseAction(href)).append(layout()).
                append(">");
        StringBuffer dj = mb.getDjtext();
        // The search matches upper-case "</A>" only. curpos then moves 4 characters past it so the
        // next tag is read after the closing tag.
        int ix = dj.indexOf("</A>" , mb.getCurpos());
        buf.append(mb.getDjtext().substring(mb.getCurpos(),ix)).append("</a>");
        mb.setCurpos(ix + 4);
        return buf.toString();
    }

 }
