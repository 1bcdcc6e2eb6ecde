/*
 * Renders dictionary entries as one HTML string of radio inputs, and each of the three methods
 * follows the same pattern. A blank dictionary code returns "". The comma-separated current value
 * is split, and the method loops over the entries. Each input whose value matches is marked
 * checked, then the onchange and onclick handlers, the disabled flag, the label text and an
 * optional line break are appended. The first method reads entries by type code through
 * DictionaryHelper and applies the usage, filter and default flags. The second also reads through
 * DictionaryHelper and the third uses a caller-supplied list; both turn each entry's extension map
 * into extra attributes instead.
 */
package com.torbedex.components.appauth.common.helper;

import com.torbedex.bpaf.common.helper.StringHelper;
import com.torbedex.components.appauth.common.vo.DictHelperVo;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

public class RadioBoxHtmlHelper
{
  /**
   * Builds radios for the entries looked up under strDictionaryCode. A non-blank filterString
   * keeps only entries whose semicolon-separated filter list contains it exactly, or whose own
   * filter list is blank.
   */
  public static String getHtmlByDictionary(String strDictionaryCode, String strCurrentValue, boolean blnBr, String onchange, String onclick, String strInputName, boolean blnDisabled, String filterString)
  {
    StringBuffer sb = new StringBuffer();
    

    if ((strDictionaryCode == null) || (strDictionaryCode.equals(""))) {
      return "";
    }
    
    strCurrentValue = StringHelper.doWithNull(strCurrentValue);
    // Several selected values may be passed, so "A,B" marks both the entry with value A and the
    // entry with value B as checked.
    String[] strArrValue = StringHelper.split(strCurrentValue, ",");
    

    boolean isfilter = StringUtils.isNotBlank(filterString);
    List list = DictionaryHelper.getDictionaryByTypeCode(strDictionaryCode);
    String INFO_DEFAULT = "";
    String strDictionaryValue = "";
    
    String strDictionaryName = "";
    
    if ((list != null) && (list.size() > 0)) {
      DictHelperVo dictVo = null;
      for (int i = 0; i < list.size(); i++) {
        dictVo = (DictHelperVo)list.get(i);
        String isUseing = StringHelper.doWithNull(dictVo.getUsering());
        // Entries whose usage flag is "1" produce no input at all.
        if (isUseing.equals("1")) {
          continue;
        }
        if (isfilter) {
          // skip entries whose filter list is set but does not contain the requested filter
          String[] filter = StringUtils.split(dictVo.getFilterString(), ";");
          // Example with filterString "x": an entry with filter "x;y" is kept, one with "y;z" is
          // skipped, and one with a blank filter is kept.
          if ((StringUtils.isNotBlank(dictVo.getFilterString())) && (!ArrayUtils.contains(filter, filterString))) {
            continue;
          }
        }
        INFO_DEFAULT = StringHelper.doWithNull(dictVo.getDefaultValue());
        strDictionaryValue = dictVo.getValue();
        strDictionaryName = dictVo.getText();
        String INFO_ISCURRENT = "";
        // The default flag counts only when no current value is given; then entries whose default
        // flag is "0" are pre-checked. Once a current value is passed, defaults are ignored.
        if (!strCurrentValue.equals(""))
        {
          for (int j = 0; j < strArrValue.length; j++) {
            if (strArrValue[j].equals(strDictionaryValue))
            {
              INFO_ISCURRENT = " checked";
              break;
            }

          }

        }
        else if (INFO_DEFAULT.equals("0")) {
          INFO_ISCURRENT = " checked";
        }
        
        String INFO_DISABLED = "";
        sb.append("<input type='radio' " + INFO_DISABLED + " " + INFO_ISCURRENT + " name='" + strInputName + "' value='" + strDictionaryValue + "'");
        if ((onchange != null) && (!onchange.equals("")))
        {

          sb.append(" onchange=\"" + onchange + "\" ");
        }
        if ((onclick != null) && (!onclick.equals("")))
        {

          sb.append(" onclick=\"" + onclick + "\" ");
        }
        if (blnDisabled)
        {

          sb.append(" disabled");
        }
        // The label follows the input, and two non-breaking spaces separate it from the next
        // radio. blnBr instead puts each radio on its own line.
        sb.append("/>" + strDictionaryName + "&nbsp;&nbsp;");
        if (blnBr)
        {
          sb.append("<br>");
        }
        INFO_ISCURRENT = "";
      }
    }
    return sb.toString();
  }
  

  /**
   * Unlike getHtmlByDictionary, this applies no usage, filter or default checks. It adds each
   * entry's extension map as extra attributes.
   */
  public static String getHtmlByDictionaryInitLoadSQL(String strDictionaryCode, String strCurrentValue, boolean blnBr, String onchange, String onclick, String strInputName, boolean blnDisabled)
  {
    if ((strDictionaryCode == null) || (strDictionaryCode.equals(""))) {
      return "";
    }
    List list = DictionaryHelper.getDictionaryByTypeCode(strDictionaryCode);
    strCurrentValue = StringHelper.doWithNull(strCurrentValue);
    String[] strArrValue = StringHelper.split(strCurrentValue, ",");
    StringBuffer sb = new StringBuffer();
    String strDictionaryValue = "";
    
    String strDictionaryName = "";
    if ((list != null) && (list.size() > 0)) {
      DictHelperVo dictVo = null;
      Map map = null;
      Set set = null;
      Iterator iterator = null;
      String key = "";
      String strAttr = "";
      for (int i = 0; i < list.size(); i++) {
        dictVo = (DictHelperVo)list.get(i);
        strDictionaryValue = dictVo.getValue();
        strDictionaryName = dictVo.getText();
        

        // Every entry must carry an extension map, because keySet is called on it without a null
        // check.
        map = dictVo.getMapExt();
        

        set = map.keySet();
        

        iterator = set.iterator();
        // extra attributes are built per entry
        strAttr = "";
        while (iterator.hasNext()) {
          key = (String)iterator.next();
          // Example: a map {class: "a"} yields class="a" followed by a space. Values pass through
          // doWithNull, and attribute order follows the map's key iteration order.
          strAttr = strAttr + key + "=\"" + StringHelper.doWithNull(map.get(key)) + "\" ";
        }
        
        String INFO_ISCURRENT = "";
        // Only an explicit match checks a radio; there is no default fallback here.
        for (int j = 0; j < strArrValue.length; j++) {
          if (strArrValue[j].equals(strDictionaryValue))
          {
            INFO_ISCURRENT = " checked";
            break;
          }
          
        }
        String INFO_DISABLED = "";
        // The output order is checked, then name, then the extension attributes, then value, so
        // the extra attributes sit between name and value.
        sb.append("<input type='radio' " + INFO_ISCURRENT + " " + INFO_DISABLED + " name='" + strInputName + "' " + strAttr + " value='" + strDictionaryValue + "'");
        if ((onchange != null) && (!onchange.equals("")))
        {

          sb.append(" onchange=\"" + onchange + "\" ");
        }
        if ((onclick != null) && (!onclick.equals("")))
        {

          sb.append(" onclick=\"" + onclick + "\" ");
        }
        if (blnDisabled)
        {

          sb.append(" disabled");
        }
        sb.append("/>" + strDictionaryName + "&nbsp;&nbsp;");
        if (blnBr)
        {
          sb.append("<br>");
        }
        INFO_ISCURRENT = "";
      }
    }
    return sb.toString();
  }
  





  /**
   * Renders the same markup as getHtmlByDictionaryInitLoadSQL, but from the caller's listDic.
   * strDictionaryCode is only tested for blankness and is not used to look anything up.
   */
  public static String getHtmlByDictionarySQL(String strDictionaryCode, String strCurrentValue, boolean blnBr, String onchange, String onclick, String strInputName, List listDic, boolean blnDisabled)
  {
    if ((strDictionaryCode == null) || (strDictionaryCode.equals(""))) {
      return "";
    }
    strCurrentValue = StringHelper.doWithNull(strCurrentValue);
    String[] strArrValue = StringHelper.split(strCurrentValue, ",");
    StringBuffer sb = new StringBuffer();
    String strDictionaryValue = "";
    
    String strDictionaryName = "";
    if ((listDic != null) && (listDic.size() > 0)) {
      DictHelperVo dictVo = null;
      Map map = null;
      Set set = null;
      Iterator iterator = null;
      String key = "";
      String strAttr = "";
      for (int i = 0; i < listDic.size(); i++) {
        dictVo = (DictHelperVo)listDic.get(i);
        strDictionaryValue = dictVo.getValue();
        strDictionaryName = dictVo.getText();
        

        map = dictVo.getMapExt();
        

        set = map.keySet();
        

        iterator = set.iterator();
        // extra attributes are built per entry
        strAttr = "";
        while (iterator.hasNext()) {
          key = (String)iterator.next();
          strAttr = strAttr + key + "=\"" + StringHelper.doWithNull(map.get(key)) + "\" ";
        }
        
        String INFO_ISCURRENT = "";
        for (int j = 0; j < strArrValue.length; j++) {
          if (strArrValue[j].equals(strDictionaryValue))
          {
            INFO_ISCURRENT = " checked";
            break;
          }
          
        }
        String INFO_DISABLED = "";
        sb.append("<input type='radio' " + INFO_ISCURRENT + " " + INFO_DISABLED + " name='" + strInputName + "' " + strAttr + " value='" + strDictionaryValue + "'");
        if ((onchange != null) && (!onchange.equals("")))
        {

          sb.append(" onchange=\"" + onchange + "\" ");
        }
        if ((onclick != null) && (!onclick.equals("")))
        {

          sb.append(" onclick=\"" + onclick + "\" ");
        }
        if (blnDisabled)
        {

          sb.append(" disabled");
        }
        sb.append("/>" + strDictionaryName + "&nbsp;&nbsp;");
        if (blnBr)
        {
          sb.append("<br>");
        }
        INFO_ISCURRENT = "";
      }
    }
    return sb.toString();
  }
}
