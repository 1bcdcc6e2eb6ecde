/*
 * Holds only string constants, with no methods or state, sorted into four groups: tag names
 * (CLS_), attribute names (ATT_ and F_), attribute values (VAL_) and custom event names (EV_).
 * Interface fields are implicitly public, static and final, so any class may reference them or
 * implement the interface to use them unqualified. Because each is a compile-time constant, Java
 * inlines its value into the classes that use it, so changing a value means recompiling those
 * classes as well.
 */
package com.torbedex.bpaf.dsgn.service;

/**
 * <p>Title: HTML/VML/XML元素属性常量</p>
 *
 */
public interface Attribute {

  /* xml或html标签常量 */
  public static final String CLS_DIV = "div";
  /**
   * CLS_TEXT and ATT_TEXT share the value "text", so a bare string cannot tell a tag name from an
   * attribute name.
   */
  public static final String CLS_TEXT = "text";
  public static final String CLS_LABEL = "label";
  public static final String CLS_FONT = "font";
  public static final String CLS_BUTTON = "button";
  public static final String CLS_IMG = "img";
  public static final String CLS_DBIMG = "dbimg";
  public static final String CLS_SCRIPT = "script";
  /**
   * CLS_SHEET and VAL_SHEET share the same value.
   */
  public static final String CLS_SHEET = "SKbillsheet";
  /**
   * CLS_DATASET, ATT_DATASET and VAL_DATASET all hold "dataset", so one string stands for a tag,
   * an attribute and an attribute value.
   */
  public static final String CLS_DATASET = "dataset";
  public static final String CLS_TAB = "tab";
  public static final String CLS_TABPAGE = "tabpage";
  public static final String CLS_RADIOGROUP = "radiogroup";
  public static final String CLS_RADIO = "radio";
  public static final String CLS_CHECKBOX = "checkbox";
  public static final String CLS_TEXTAREA = "textarea";
  public static final String CLS_BIGTEXT = "bigtext";
  public static final String CLS_GRID = "grid";
  public static final String CLS_COMBOBOX = "combobox";
  public static final String CLS_LISTBOX = "listbox";
  /**
   * Go by the value here: CLS_ATTACH holds "upload", not "attach".
   */
  public static final String CLS_ATTACH = "upload";
  public static final String CLS_SHAPE = "shape";
  public static final String CLS_NODE = "node";
  public static final String CLS_ROUTE = "route";
  public static final String CLS_FLOWTRACE = "flowtrace";
  public static final String CLS_OPINION = "opinion";
  public static final String CLS_SPAN = "span";
  public static final String CLS_TREE = "tree";
  public static final String CLS_SPIN = "spin";
  public static final String CLS_CHECKLIST = "checkboxlist";
  public static final String CLS_RADIOLIST = "radiolist";
  public static final String CLS_IFRAME = "iframe";
  public static final String CLS_CUSTOMQUERY = "customquery";
  public static final String CLS_ACTIVITYNOTE = "activitynote";
  public static final String CLS_HTMLEDITOR = "htmleditor";
  public static final String CLS_TOREAD = "toread";
  public static final String CLS_MENU = "menu";
  public static final String CLS_XMLDATA = "xmldata";
  public static final String CLS_CUSTOM = "custom";
  /**
   * CLS_HREF holds the anchor tag name "a", while ATT_HREF further down holds the attribute
   * "href".
   */
  public static final String CLS_HREF = "a";
  public static final String CLS_VIEW = "view";
  /**
   * CLS_LIST has the same value as CLS_LISTBOX, so a switch on a tag string cannot use both as
   * case labels, because Java rejects duplicate case constants.
   */
  public static final String CLS_LIST = "listbox";
  public static final String CLS_FORMVIEW = "formview";
  public static final String CLS_HR = "hr";
  public static final String CLS_TD = "td";
  public static final String CLS_TR = "tr";
  
  /* xml标签属性 */
  public static final String ATT_TITLE = "title";
  public static final String ATT_VTITLE = "vtitle";
  /**
   * The F_ values begin with an underscore, which keeps them distinct from the plain attribute
   * names in the next group.
   */
  public static final String F_TAG_NAME = "_tag_name";
  public static final String F_CURR_POS = "_curr_pos";
  public static final String F_PAGE_TITLE = "_page_title";

  /* html标签属性*/
  public static final String ATT_STYLE = "style";
  public static final String ATT_CTRLTYPE = "controltype";
  public static final String ATT_OPENSQL = "opensql";
  public static final String ATT_DELTYPE = "opensortno";
  public static final String ATT_SAVETABLE = "saveastable";
  public static final String ATT_FMTXML = "formatxml";
  public static final String ATT_CHINA = "china";
  public static final String ATT_TYPE = "type";
  public static final String ATT_ONRESIZE = "onresize";
  public static final String ATT_ONRESIZESTART = "onresizestart";
  public static final String ATT_ONRESIZEEND = "onresizeend";
  public static final String ATT_ONSELECT = "oncontrolselect";
  public static final String ATT_ONMOVE = "onmove";
  public static final String ATT_ONMOVESTART = "onmovestart";
  public static final String ATT_ONMOVEEND = "onmoveend";
  public static final String ATT_ONCLICK = "onclick";
  public static final String ATT_DATASET = "dataset";
  public static final String ATT_DATATYPE = "datatype";
  public static final String ATT_FIELD = "field";
  public static final String ATT_VALUE = "value";
  public static final String ATT_TEXT = "text";
  public static final String ATT_NAME = "name";
  public static final String ATT_TOOLBAR = "toolbar";
  public static final String ATT_ID = "id";
  public static final String ATT_SQL = "sql";
  /**
   * These four values keep their mixed case ("NotBg", "readOnly", "BeforeOpen",
   * "contentEditable"), and String.equals would not match a lowercase spelling of them.
   */
  public static final String ATT_NOTBG = "NotBg";
  public static final String ATT_READONLY = "readOnly";
  public static final String ATT_BEFOREOPEN = "BeforeOpen";
  public static final String ATT_PAGETYPE = "pagetype";
  public static final String ATT_MENUCODE = "menucode";
  public static final String ATT_MENUXML = "menuxml";
  public static final String ATT_VIEWXML = "viewxml";
  public static final String ATT_LISTXML = "listxml";
  public static final String ATT_SYSCODE = "syscode";
  public static final String ATT_APPTYPE = "apptype";
  public static final String ATT_GRIDTITLE = "crosstabtitle";
  public static final String ATT_EDITABLE = "contentEditable";
  public static final String ATT_WORDTAG = "wordtag";
  public static final String ATT_CUSTOMXML = "customxml";
  public static final String ATT_CLASS = "class";
  public static final String ATT_EXCELTAG = "exceltag";
  public static final String ATT_HREF = "href";
  public static final String ATT_MSGMODE = "msgmode";

  /* webform标签属性值  */
  public static final String VAL_DATASET = "dataset";
  public static final String VAL_SHEET = "SKbillsheet";
  public static final String VAL_TAB = "tab";
  /**
   * VAL_TABPAGE holds "fcpagesub", which differs from CLS_TABPAGE ("tabpage"), so a tab page's tag
   * name and its attribute value are different strings.
   */
  public static final String VAL_TABPAGE = "fcpagesub";
  public static final String VAL_RADIO = "radio";
  public static final String VAL_GRID = "grid";

  /* 自定义webform事件 */
  public static final String EV_ONCLICK = "fc_onclick";
  public static final String EV_ONFOCUS = "fc_onfocus";
  public static final String EV_ONBLUR = "fc_onblur";
  public static final String EV_ONKEYDOWN = "fc_onkeydown";
  public static final String EV_ONDBCLICK = "fc_ondblclick";

}
