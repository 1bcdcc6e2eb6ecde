/*
 * Builds menu markup from the menuxml attribute. parseMenu scans the text into one attribute map
 * per element, and composeTag writes each map as a menuItem whose action key goes through
 * parseAction. The markup is handed to mb.setMenutext and composeTag returns empty text, so
 * nothing is output where the tag stood.
 */
package com.torbedex.bpaf.dsgn.service.mapimpl;

import com.torbedex.bpaf.dsgn.service.Attribute;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * <p>
 * Description: 映射标签menu
 * </p>
 */

public class MapMenu extends MapServImpl implements Attribute {

    public MapMenu() {
      super();
    }
    /**
         * 分析数据视图并拼装生成相应标签
         * @return String
    */
    public String composeTag() {
      List menus = this.parseMenu(map.get("menuxml"));
      StringBuffer buf = new StringBuffer(100);
      buf.append("<menu> \n");
      for(int i=0;i<menus.size();i++){
        // This local map hides the inherited one. HashMap key order is unspecified, so attributes
        // may be written in any order; null values are written as empty.
        HashMap map = (HashMap)menus.get(i);
        buf.append("<menuItem ");

        Iterator it = map.keySet().iterator();
        while(it.hasNext()){
          String key = (String)it.next();
          String val = (String)map.get(key);
          if (val==null) val="";
          if ("action".equals(key)){
            buf.append(parseAction(val));
          }else
            buf.append(key).append("=\"").append(val).append("\" ");
        }
        buf.append("/> \n");
      }
      buf.append("</menu> \n");
      mb.setMenutext(buf);
      return "";
    }

    /**
     * Scans a flat list of elements into one map of attribute name to value per element. Input
     * under 10 chars gives an empty list. &quot; becomes '"' first, so encoded values scan as
     * quoted.
     */
    protected List parseMenu(String xmlstr){
      if (xmlstr!=null)
        xmlstr = xmlstr.replaceAll("&quot;" , "\"");
      List menus = new ArrayList();
      if (xmlstr!=null && xmlstr.length()>=10){
        HashMap map = new HashMap();
        StringBuffer buf = new StringBuffer();
        String tag = null;
        // pre records the last structural character: 1 after an opening '<', 2 after a space, 9
        // after '>'. Plain characters are kept only in state 2, so element names right after '<'
        // are skipped.
        int pre = 0;
        for(int i=0;i<xmlstr.length();){
          char c = xmlstr.charAt(i++);
          switch(c){
          // The characters up to the next double quote become the value of the pending attribute
          // name, after which buf and tag reset.
          case '\"':
            for(;i<xmlstr.length()-1;){
              char c1 = xmlstr.charAt(i++);
              if (c1=='\"'){
                map.put(tag,buf.toString());
                buf = new StringBuffer();
                tag = null;
                break;
              }
              buf.append(c1);
            }
            break;
          // Single-quoted text is kept in buf with both quotes, unlike double-quoted values.
          case '\'': //字符串
            buf.append(c);
            for(;i<xmlstr.length()-1;){
              char c1 = xmlstr.charAt(i++);
              buf.append(c1);
              if (c1=='\'')break;
            }
            break;
          // For "<menu><item a=\"1\"/></menu>", "<menu>" and "</menu>" end in state 1 and add
          // nothing, while the item ends in state 2 and adds {a=1}.
          case '>':
            if (pre != 1){
              menus.add(map);
              map = new HashMap();
            }
            pre=9;
            break;

          case ' ':
            pre=2;
            break;
          case '=':
            tag = buf.toString();
            buf = new StringBuffer();
            break;
          // "<%" copies the whole scriptlet through "%>" into buf as it stands; any other '<'
          // starts an element and drops pending text.
          case '<':
            c = xmlstr.charAt(i);
            if (c=='%'){
              int ix = xmlstr.indexOf("%>",i);
              buf.append(xmlstr.substring(i,ix+2));
              i=ix+2;
            }else{
              buf = new StringBuffer();
              tag = null;
              pre=1;
            }
            break;
          // '/' is ignored so self-closing and end tags don't change the state.
          case '/':
            break;
          default:
            if (pre==2)
              buf.append(c);
          }

        }
      }
      return menus;
    }

 }
