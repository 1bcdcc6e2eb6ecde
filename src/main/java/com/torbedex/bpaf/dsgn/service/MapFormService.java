package com.torbedex.bpaf.dsgn.service;

import com.torbedex.bpaf.common.exception.WebFormException;
import com.torbedex.bpaf.dsgn.model.MapPage;
import com.torbedex.bpaf.dsgn.model.Table;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.service.WfeAdaptor;
import com.torbedex.components.attach.service.WfAttachService;
import com.thoughtworks.xstream.XStream;

import java.util.List;

import org.jdom.Document;
import org.jdom.Element;

/**
 * <p>Title: MapFormService</p>
 *
 */

public interface MapFormService extends FormService {
  //常量

  public static final String JAVALIB_AREA = "<!-- JAVA LIB AREA -->";
  /**
   * Each marker is matched as an exact string, including spaces and asterisks. JAVALIB_AREA uses
   * HTML comment syntax and USERDEF_AREA uses block-comment syntax, so either one stays inert in
   * its own kind of text.
   */
  public static final String USERDEF_AREA = "/***USER DEFINE AREA***/";
  public static final String ACTION_TODO = "todo";
  public static final String TODO_ADD = "add";
  public static final String TODO_UPDATE = "update";
  public static final String TODO_DELETE = "delete";
  public static final String TODO_VIEW = "view";
  /**
   * The value "formcode" is all lowercase. A lookup with "formCode" would not match it.
   */
  public static final String MAPFORM_CODE = "formcode";
  //方法

  /**
   * 组装页面
   * 
   * @param formCode
   * @return
   */
  public String buildMapPage(String formCode) throws WebFormException;

  /**
   * 取得MapPage类
   * 
   * @param formCode
   * @return
   */
  public MapPage getMapPage(String formCode) throws WebFormException;

  /**
   * 取所有列并分页
   * 
   * @param table
   * @throws WebFormException
   */
  public void fetchPage(Table table) throws WebFormException;

  /**
   * 根据主键取数据
   * 
   * @param table
   * @throws WebFormException
   */
  public void fetchRow(Table table) throws WebFormException;

  /**
   * 取所有列不分页
   * 
   * @param table
   * @throws WebFormException
   */
  public void fetchTable(Table table) throws WebFormException;

  /**
   * 显示子功能表
   * 
   * @param formCode 表单编码
   * @param userId 用户ID
   * @return json对象
   * @exception WebFormException
   */
  public String buildRoutes(String formCode, String userId) throws WebFormException;

  /**
   * 建立xml对象
   * 
   * @param xml
   * @return
   * @throws WebFormException
   */
  public Document buildDocument(String xml) throws WebFormException;

  /**
   * jdom标准化 取得指定父对象下的所有子对象
   * 
   * @param doc Document
   * @param tagName 父对象名
   * @return List[Element]
   */
  public List getChildList(Document doc, String tagName);

  /**
   * jdom标准化 取得指定对象下的所有text内容
   * 
   * @param doc Document
   * @param tagName 对象名
   * @return String
   */
  public String getContent(Document doc, String tagName);

  /**
   * jdom标准化 取得指定对象下的text内容
   * 
   * @param doc Document
   * @param tagName 对象名
   * @return String
   */
  public String getText(Document doc, String tagName);

  /**
   * jdom标准化 取得指定对象下的指定属性内容
   * 
   * @param doc Document
   * @param tagName 对象名
   * @param attName 属性名
   * @return String
   */
  public String getNodeValue(Document doc, String tagName, String attName);


  /**
   * jdom标准化 取得指定对象下第n个子节点
   * 
   * @param doc Document
   * @param tagName 对象名
   * @param index 序号
   * @return Element
   */
  public Element getElement(Document doc, String tagName, int index);

  /**
   * jdom标准化 取得指定对象
   * 
   * @param doc Document
   * @param tagName 对象名
   * @return Element
   */
  public Element getElement(Document doc, String tagName);

  /**
   * 获取urmsAdaptor
   * 
   * @return
   */
  public UrmsAdaptor getUrmsAdaptor();

  /**
   * 获取wfe adaptor
   * 
   * @return
   */
  public WfeAdaptor getWfeAdaptor();


  /**
   * 返回xstream对象
   * 
   * @return xstream
   */
  public XStream getXstream();

  /**
   * 对象序列化
   * 
   * @param obj 对象
   * @return xml字符串
   * @throws WebFormException
   */
  public String obj2xml(Object obj) throws WebFormException;

  /**
   * 获取移动端url
   * 
   * @param formCode
   * @return
   */
  public String getMobileFormURL(String formCode);

  /**
   * 获取webform url
   * 
   * @param formCode
   * @return
   */
  public String formCode2URL(String formCode);

  /**
   * 获取文件管理服务
   * 
   * @return
   */
  public WfAttachService getAttachService();

  /**
   * 分析出操作动作
   * 
   * @param action
   * @return
   */
  public String parseAction(String action);
}
