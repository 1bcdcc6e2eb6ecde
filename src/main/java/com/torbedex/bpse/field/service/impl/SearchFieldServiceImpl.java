/*
 * Manages the stored configuration of a search field and runs its indexing. Create and update fill
 * the field's table list, table-relation list and display-setting list from the form arrays and
 * maps, derive a schedule string from the field's status and update method, and then persist
 * everything through the DAO. saveIndex builds segmented SQL from the field, runs it against the
 * field's data source, adds the result to queueBsCommonList and starts an AuthCommomVoThread.
 * Delete puts the field's menucode on queueDeleteBsCommonList and starts a DeleteCommomVoThread
 * before removing the field row. The three static queues are shared by every instance and by those
 * threads.
 */
package com.torbedex.bpse.field.service.impl;

import com.torbedex.bpaf.common.helper.Pagelet;
import com.torbedex.bpaf.common.helper.StringHelper;
import com.torbedex.bpse.Thread.AuthCommomVoThread;
import com.torbedex.bpse.Thread.DeleteCommomVoThread;
import com.torbedex.bpse.field.dao.ISearchFieldDAO;
import com.torbedex.bpse.field.model.UMSearchField;
import com.torbedex.bpse.field.model.UMSearchFieldSetting;
import com.torbedex.bpse.field.model.UMSearchFieldTable;
import com.torbedex.bpse.field.model.UMSearchTableRelation;
import com.torbedex.bpse.field.model.UMSearchTask;
import com.torbedex.bpse.field.service.ISearchFieldService;
import com.torbedex.bpse.field.web.form.FieldForm;
import com.torbedex.bpse.field.web.form.ParameterVo;
import com.torbedex.bpse.util.BpseBsCommonVoList;
import com.torbedex.bpse.util.BpseOtherUtil;
import com.torbedex.reportserver.datasource.dao.IDataSourceDAO;
import com.torbedex.reportserver.datasource.model.DataSource;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.apache.log4j.Logger;

/**
 * 采编任务业务层
 */
public class SearchFieldServiceImpl implements ISearchFieldService
{
  /**
   * Used only by saveIndex, to log timestamps before SQL building and before queueing.
   */
  private Logger logger = Logger.getLogger(SearchFieldServiceImpl.class);
  
  /**
   * db
   */
  private ISearchFieldDAO searchFieldDAO;
  /**
   * Used by saveIndex to look up the DataSource whose id is the form's data source code; it must
   * be injected through the setter before saveIndex runs.
   */
  private IDataSourceDAO  dataSourceDAO;

  /**
   * 保存BpseBsCommonVoList对象的队列。
   * 在采编功能点保存成功后，在队列中加入一个BpseBsCommonVoList对象
   * (taken by AuthCommomVoThread; the deletions have queueDeleteBsCommonList)
   */
  public static Queue<BpseBsCommonVoList> queueBsCommonList = new ConcurrentLinkedQueue<BpseBsCommonVoList>();

  /** The lists AuthCommomVoThread builds, each taken by an AddCommomVoThread it starts. */
  public static Queue<BpseBsCommonVoList> queueSaveBsCommonList = new ConcurrentLinkedQueue<BpseBsCommonVoList>();

  /** 在采编功能点删除前，在队列中加入一个集合为空的BpseBsCommonVoList对象 (taken by DeleteCommomVoThread) */
  public static Queue<BpseBsCommonVoList> queueDeleteBsCommonList = new ConcurrentLinkedQueue<BpseBsCommonVoList>();

  public IDataSourceDAO getDataSourceDAO()
  {
    return dataSourceDAO;
  }

  public void setDataSourceDAO(IDataSourceDAO dataSourceDAO)
  {
    this.dataSourceDAO = dataSourceDAO;
  }

  public ISearchFieldDAO getSearchFieldDAO()
  {
    return searchFieldDAO;
  }

  /**
   * Setter injection; every persistence call in this class goes through this DAO, so it must be
   * set before any of them.
   */
  public void setSearchFieldDAO(ISearchFieldDAO searchFieldDAO)
  {
    this.searchFieldDAO = searchFieldDAO;
  }

  /**
   * 保存
   * 
   * @param searchField
   *          field
   * @param dataTables
   * @param dataRelation
   * @param settingMap
   * @param taskMap
   * @param formParmeterMap
   * @throws Exception
   */
  public void createUMSearchField(UMSearchField searchField, String[] dataTables, String[] dataRelation,
      Map settingMap, Map<String, UMSearchTask> taskMap,Map formParmeterMap)
      throws Exception
  {
    // collectionVo appends the child lists and sets the schedule string on searchField first, so
    // the single DAO insert carries them.
    collectionVo(searchField, dataTables, dataRelation, settingMap, taskMap,formParmeterMap);
    searchFieldDAO.createUMSearchField(searchField);
  }

  // 只保存UMSearchFieldSetting
  public void saveUMSearchFieldSetting(UMSearchFieldSetting searchFieldSetting)
      throws Exception
  {
    // Writes one setting on its own, leaving the parent field and its other children untouched.
    searchFieldDAO.saveUMSearchFieldSetting(searchFieldSetting);
  }

  /**
   * 更新
   * 
   * @param searchField
   * @param dataTables
   * @param dataRelation
   * @param settingMap
   * @param taskMap
   * @param formParmeterMap
   * @throws Exception
   */
  public void updateUMSearchField(UMSearchField searchField,
      String[] dataTables, String[] dataRelation, Map settingMap,
      Map<String, UMSearchTask> taskMap,Map formParmeterMap)
      throws Exception
  {
    // 刪除
    searchFieldDAO.deleteUMSearchFieldSettingByFieldId(searchField
        .getResourceId());
    // Child rows of all three kinds are first removed by the field's resource id, so the rebuilt
    // lists replace the stored ones rather than being added beside them.
    searchFieldDAO.deleteUMSearchFieldTableByFieldId(searchField
        .getResourceId());
    searchFieldDAO.deleteUMSearchTableRelationByFieldId(searchField
        .getResourceId());
    // 重新赋值
    searchField.getSearchFieldSettingList().clear();
    // The in-memory lists are emptied as well, because collectionVo only appends; without this,
    // the entries loaded with the field would be written again next to the new ones.
    searchField.getSearchFieldTableList().clear();
    searchField.getSearchTableRelationList().clear();
    collectionVo(searchField, dataTables, dataRelation, settingMap, taskMap,formParmeterMap);
    searchFieldDAO.updateUMSearchField(searchField);
  }

  /**
   * Persists the field exactly as given, with no rebuilding of children or schedule.
   */
  public void updateUMSearchField(UMSearchField searchField) throws Exception
  {
    searchFieldDAO.updateUMSearchField(searchField);
  }

  /**
   * Appends to the field's existing lists and never clears them; settingMap and formParmeterMap
   * must be non-null because get is called on them directly, while null or empty arrays simply add
   * nothing.
   */
  private void collectionVo(UMSearchField searchField, String[] dataTables,
      String[] dataRelation, Map settingMap, Map<String, UMSearchTask> taskMap
      ,Map formParmeterMap)
      throws Exception
  {
    // 插入
    // SearchFiledTable
    if (dataTables != null && dataTables.length > 0)
    {
      // One UMSearchFieldTable per name, in array order; duplicate names produce duplicate
      // entries.
      for (String table : dataTables)
      {
        UMSearchFieldTable fieldTable = new UMSearchFieldTable();
        fieldTable.setTableName(table);
        searchField.getSearchFieldTableList().add(fieldTable);
      }
    }

    // SearchTableRelation
    if (dataRelation != null && dataRelation.length > 0)
    {
      for (String relation : dataRelation)
      {
        // Each relation has the form tableA:fieldA:tableB:fieldB, for example
        // "orders:cust_id:customer:id" gives A = orders.cust_id and B = customer.id; fewer than
        // four parts throws ArrayIndexOutOfBoundsException, and parts after the fourth are
        // ignored.
        String[] relations = relation.split(":");
        String tablenameA = relations[0];
        String fieldnameA = relations[1];
        String tablenameB = relations[2];
        String fieldnameB = relations[3];

        UMSearchTableRelation searchTableRelation = new UMSearchTableRelation();
        searchTableRelation.setTablenameA(tablenameA);
        searchTableRelation.setFieldnameA(fieldnameA);
        searchTableRelation.setTablenameB(tablenameB);
        searchTableRelation.setFieldnameB(fieldnameB);

        searchField.getSearchTableRelationList().add(searchTableRelation);
      }
    }

    // resourec
    UMSearchFieldSetting resourceidSetting = new UMSearchFieldSetting();
    // Single-valued settings hold "table.field": "news.id" gives table news, field id and showWord
    // "news.id". The dot is escaped because split takes a regex; a value with no dot throws at
    // index 1, and "a.b.c" keeps only a and b.
    String showResourceidFieldName = StringHelper.convertStringNull((String) settingMap
        .get("resourceid"));
    String resorucePar=StringHelper.convertStringNull((String) formParmeterMap.get("resourceid"));
    // The form parameter is set independently of the field name, so a parameter given without a
    // field name is lost along with the setting that is never added.
    if(!"".equals(resorucePar)){
      resourceidSetting.setFormParameter(resorucePar);
    }
    if (!"".equals(showResourceidFieldName))
    {
      String[] showResourceidFieldNames = showResourceidFieldName.split("\\.");
      resourceidSetting.setTableName(showResourceidFieldNames[0]);
      resourceidSetting.setFieldName(showResourceidFieldNames[1]);
      resourceidSetting.setShowWord(showResourceidFieldName);
      resourceidSetting.setFlgshow("resourceid");

      searchField.getSearchFieldSettingList().add(resourceidSetting);
    }
    // indexTitle
    UMSearchFieldSetting indexTitleSetting = new UMSearchFieldSetting();
    // indexTitle, lastmodified, ownerId and ownerName follow the same rule as resourceid: at most
    // one setting each, tagged in flgshow with its own key.
    String showIndexTitleFieldName = StringHelper
        .convertStringNull((String) settingMap.get("indexTitle"));
    String showIndexTitleParmeter=StringHelper.convertStringNull((String) formParmeterMap.get("indexTitle"));
    if(!"".equals(showIndexTitleParmeter)){
      indexTitleSetting.setFormParameter(showIndexTitleParmeter);
    }
    if (!"".equals(showIndexTitleFieldName))
    {
      String[] showIndexTitleFieldNames = showIndexTitleFieldName.split("\\.");
      indexTitleSetting.setTableName(showIndexTitleFieldNames[0]);
      indexTitleSetting.setFieldName(showIndexTitleFieldNames[1]);
      indexTitleSetting.setShowWord(showIndexTitleFieldName);
      indexTitleSetting.setFlgshow("indexTitle");

      searchField.getSearchFieldSettingList().add(indexTitleSetting);
    }
    // lastmodified
    UMSearchFieldSetting lastmodifiedSetting = new UMSearchFieldSetting();
    String showLastmodifiedFieldName = StringHelper
        .convertStringNull((String) settingMap.get("lastmodified"));
    String showLastmodifiedPara=StringHelper.convertStringNull((String) formParmeterMap.get("lastmodified"));
    if(!"".equals(showLastmodifiedPara)){
      lastmodifiedSetting.setFormParameter(showLastmodifiedPara);
    }
    if (!"".equals(showLastmodifiedFieldName))
    {
      String[] showLastmodifiedFieldNames = showLastmodifiedFieldName
          .split("\\.");
      lastmodifiedSetting.setTableName(showLastmodifiedFieldNames[0]);
      lastmodifiedSetting.setFieldName(showLastmodifiedFieldNames[1]);
      lastmodifiedSetting.setShowWord(showLastmodifiedFieldName);
      lastmodifiedSetting.setFlgshow("lastmodified");
      searchField.getSearchFieldSettingList().add(lastmodifiedSetting);
    }
    // ownerid
    UMSearchFieldSetting ownerIdSetting = new UMSearchFieldSetting();
    String showownerIdFieldName = StringHelper.convertStringNull((String) settingMap
        .get("ownerId"));
    String showownerIdPara=StringHelper.convertStringNull((String) formParmeterMap.get("ownerId"));
    if(!"".equals(showownerIdPara)){
      ownerIdSetting.setFormParameter(showownerIdPara);
    }
    if (!"".equals(showownerIdFieldName))
    {
      String[] showownerIdFieldNames = showownerIdFieldName.split("\\.");
      ownerIdSetting.setTableName(showownerIdFieldNames[0]);
      ownerIdSetting.setFieldName(showownerIdFieldNames[1]);
      ownerIdSetting.setFlgshow("ownerId");
      ownerIdSetting.setShowWord(showownerIdFieldName);
      searchField.getSearchFieldSettingList().add(ownerIdSetting);
    }
    // ownerName
    UMSearchFieldSetting ownerNameSetting = new UMSearchFieldSetting();
    String showOwnerNameFieldName = StringHelper.convertStringNull((String) settingMap
        .get("ownerName"));
    String showOwnerNamePara=StringHelper.convertStringNull((String) formParmeterMap.get("ownerName"));
    if(!"".equals(showOwnerNamePara)){
      ownerNameSetting.setFormParameter(showOwnerNamePara);
    }
    if (!"".equals(showOwnerNameFieldName))
    {
      String[] showOwnerNameFieldNames = showOwnerNameFieldName.split("\\.");
      ownerNameSetting.setTableName(showOwnerNameFieldNames[0]);
      ownerNameSetting.setFieldName(showOwnerNameFieldNames[1]);
      ownerNameSetting.setShowWord(showOwnerNameFieldName);
      ownerNameSetting.setFlgshow("ownerName");
      searchField.getSearchFieldSettingList().add(ownerNameSetting);
    }
    // shortExplain
    List<String> showShortExplainFieldNameList = (List<String>) settingMap
        .get("shortExplain");
    // shortExplain is multi-valued: both maps must hold Lists here, or the cast throws
    // ClassCastException. Names and form parameters are paired by index.
    List<String> showShortExplainFieldPara=(List<String>) formParmeterMap.get("shortExplain");
    if (showShortExplainFieldNameList != null
        && showShortExplainFieldNameList.size() > 0)
    {
      for (int i=0;i<showShortExplainFieldNameList.size();i++)
      {
        String showShortExplainFieldName=showShortExplainFieldNameList.get(i);
        UMSearchFieldSetting shortExplainSetting = new UMSearchFieldSetting();
        // Worked pairing: names [a.x, b.y] with parameters [p1] give a.x parameter p1 and b.y
        // parameter ""; a missing or empty parameter list gives "" to every name.
        if(showShortExplainFieldPara==null||showShortExplainFieldPara.size()==0){
          shortExplainSetting.setFormParameter("");
        }else if(i>=showShortExplainFieldPara.size()){
          shortExplainSetting.setFormParameter("");
        }else{
          shortExplainSetting.setFormParameter(showShortExplainFieldPara.get(i));
        }
        // An empty name is skipped, but it still uses up the parameter at its index, so later
        // names keep their original pairing.
        if (!"".equals(showShortExplainFieldName))
        {
          String[] showShortExplainFieldNames = showShortExplainFieldName
              .split("\\.");
          shortExplainSetting.setTableName(showShortExplainFieldNames[0]);
          shortExplainSetting.setFieldName(showShortExplainFieldNames[1]);
          shortExplainSetting.setShowWord(showShortExplainFieldName);
          shortExplainSetting.setFlgshow("shortExplain");
          searchField.getSearchFieldSettingList().add(shortExplainSetting);
        }
      }
    }
    // indexContent is paired and filtered exactly like shortExplain, tagged "indexContent".
    List<String> showIndexContentFieldNameList = (List<String>) settingMap
        .get("indexContent");
    List<String> showIndexContentPara=(List<String>) formParmeterMap.get("indexContent");
    if (showIndexContentFieldNameList != null
        && showIndexContentFieldNameList.size() > 0)
    {
      for (int i=0;i<showIndexContentFieldNameList.size();i++)
      {
        String showIndexContentFieldName=showIndexContentFieldNameList.get(i);
        UMSearchFieldSetting indexContentSetting = new UMSearchFieldSetting();
        if(showIndexContentPara==null||showIndexContentPara.size()==0){
          indexContentSetting.setFormParameter("");
        }else if(i>=showIndexContentPara.size()){
          indexContentSetting.setFormParameter("");
        }else{
          indexContentSetting.setFormParameter(showIndexContentPara.get(i));
        }
        if (!"".equals(showIndexContentFieldName))
        {
          String[] showIndexContentFieldNames = showIndexContentFieldName
              .split("\\.");
          indexContentSetting.setTableName(showIndexContentFieldNames[0]);
          indexContentSetting.setFieldName(showIndexContentFieldNames[1]);
          indexContentSetting.setShowWord(showIndexContentFieldName);
          indexContentSetting.setFlgshow("indexContent");
          searchField.getSearchFieldSettingList().add(indexContentSetting);
        }
      }
    }
    // 获取时间配置
    String quertZString = getQuertZString(searchField);
    // The schedule comes from the field's own status and update method; it is "" when the field is
    // not started.
    searchField.setQuertZString(quertZString);
  }

  /**
   * 页面关联时间任务配置 关系
   * 
   * @param taskMap
   * @return
   * @throws Exception
   */
  private String getQuertZString(Map<String, UMSearchTask> taskMap)
      throws Exception
  {
    // Builds seven space-separated fields in the order second, minute, hour, day, month, week,
    // year, each followed by a space. All seven keys must map to non-null tasks, since each task's
    // getters are called.
    UMSearchTask yearUMSearchTask = taskMap.get("Year");
    UMSearchTask monthUMSearchTask = taskMap.get("Month");
    UMSearchTask dayUMSearchTask = taskMap.get("Day");
    UMSearchTask weekUMSearchTask = taskMap.get("Week");
    UMSearchTask secondUMSearchTask = taskMap.get("Second");
    UMSearchTask hourUMSearchTask = taskMap.get("Hour");
    UMSearchTask miniteUMSearchTask = taskMap.get("Minite");

    // Exactly one of the day and week fields becomes "?"; the other gets "*", which only lets its
    // task compute its own value.
    Map<String, String> dayWeekMap = getDayWeekFlag(weekUMSearchTask,
        dayUMSearchTask);

    StringBuffer quertZString = new StringBuffer("");

    // Example: second ignored gives "0", minute with timing and frequency 5 gives "0/5", hour with
    // since 8 and to 18 gives "8-18", day and month ignored give "*", week gets "?", year ignored
    // gives "", so the result is "0 0/5 8-18 * * ?  ".
    quertZString.append(getQuertZString(secondUMSearchTask, "")).append(" ")
        .append(getQuertZString(miniteUMSearchTask, "")).append(" ").append(
            getQuertZString(hourUMSearchTask, "")).append(" ").append(
            getQuertZString(dayUMSearchTask, dayWeekMap.get("Day"))).append(" ")
        .append(getQuertZString(monthUMSearchTask, "")).append(" ").append(
                    getQuertZString(weekUMSearchTask, dayWeekMap.get("Week"))).append(" ")
        .append(getQuertZString(yearUMSearchTask, "")).append(" ");

    return quertZString.toString();
  }

  /**
   * The result depends on the isIgnore flags. Day not ignored gives Week "?" and Day "*". Day and
   * week both ignored gives the same. Only day ignored with week not ignored gives Week "*" and
   * Day "?".
   */
  private Map<String, String> getDayWeekFlag(UMSearchTask weekUMSearchTask,
      UMSearchTask dayUMSearchTask)
  {
    Map<String, String> getDayWeekFlag = new HashMap<String, String>();
    boolean db=(StringHelper.convertStringNull(dayUMSearchTask.getIsIgnore()).equals("Y")?false:true);
    if (db)
    {
      getDayWeekFlag.put("Week", "?");
      getDayWeekFlag.put("Day", "*");
      return getDayWeekFlag;
    }
    if (StringHelper.convertStringNull(weekUMSearchTask.getIsIgnore()).equals(
        "Y"))
    {
      getDayWeekFlag.put("Week", "?");
      getDayWeekFlag.put("Day", "*");
      return getDayWeekFlag;
    }
    getDayWeekFlag.put("Week", "*");
    getDayWeekFlag.put("Day", "?");
    return getDayWeekFlag;
  }

  /** 根据更新方式生成定时表达式 */
  private String getQuertZString(UMSearchField searchField)
  {
    // Returns "" unless status is "start". Only the update methods "timing" and "hold" build
    // anything; any other value also gives "". getUpdateMethod must be non-null when started.
    StringBuffer quertZString = new StringBuffer("");
    // 启动状态
    if (StringHelper.convertStringNull(searchField.getStatus()).equals("start"))
    {
      if (searchField.getUpdateMethod().equals("timing"))// 定期
      {
        // Timing always fixes seconds and minutes at 0 and the week field at "?"; beginHour,
        // beginDay and beginMonth must be non-null. Example: hour "8", day "", month "" give "0 0
        // 8 * * ?".
        quertZString.append("0 0");
        String beginMonth = searchField.getBeginMonth();
        String beginDay = searchField.getBeginDay();
        String beginHour = searchField.getBeginHour();
        if (beginHour.equals(""))
        {
          quertZString.append(" 0");
        }
        else
        {
          quertZString.append(" ").append(beginHour);
        }
        if (beginDay.equals(""))
        {
          quertZString.append(" *");
        }
        else
        {
          quertZString.append(" ").append(beginDay);
        }
        if (beginMonth.equals(""))
        {
          quertZString.append(" *");
        }
        else
        {
          quertZString.append(" ").append(beginMonth);
        }
        quertZString.append(" ?");
      }
      else if (searchField.getUpdateMethod().equals("hold"))// 维持
      {
        // Hold turns the begin and end dates into ranges. Example: begin at hour 9 and end at hour
        // 17 on the same day 3 of one month M and year Y, frequency 15, give " 0 0/15 9-17 3-3 M-M
        // ? Y", starting with a space.
        Date beginDate = searchField.getBeginDate();
        Date endDate = searchField.getEndDate();
        // The Date getters count years from 1900 and months from zero, hence the offsets. The
        // boxed Integers are compared with equals further down, because == would compare
        // references for values outside the small cached range.
        Integer beginYear = beginDate.getYear() + 1900;
        Integer endYear = endDate.getYear() + 1900;
        Integer beginMonth = beginDate.getMonth() + 1;
        Integer endMonth = endDate.getMonth() + 1;
        Integer beginDay = beginDate.getDate();
        Integer endDay = endDate.getDate();
        Integer beginhour = beginDate.getHours();
        Integer endhour = endDate.getHours();
        Integer beginMinute = beginDate.getMinutes();
        Integer endMinute = endDate.getMinutes();
        Integer minuteFrequency = searchField.getMinuteFrequency();
        quertZString.append(" 0");
        // A null or non-positive frequency runs every minute ("*") instead of every n minutes from
        // minute 0.
        if (minuteFrequency != null && minuteFrequency > 0)
        {
          quertZString.append(" 0/").append(minuteFrequency);
        }
        else
        {
          quertZString.append(" *");
        }
        // 同一天，跨小时
        if (beginDay.equals(endDay) && beginMonth.equals(endMonth)
            && beginYear.equals(endYear))
          quertZString.append(" ").append(beginhour).append("-").append(endhour);
        else
          // 跨天
          quertZString.append(" *");
        // 同一月，跨天
        if (beginMonth.equals(endMonth) && beginYear.equals(endYear))
          quertZString.append(new StringBuilder(" ").append(beginDay)
              .toString()).append("-").append(endDay);
        else
          // 跨月
          quertZString.append(" *");
        // Each coarser unit that differs widens the finer fields to "*": dates in different months
        // give "*" for hours and days but still a month range within one year.
        if (beginYear.equals(endYear))
          // 跨月
          quertZString.append(new StringBuilder(" ").append(beginMonth)
              .toString()).append("-").append(endMonth);
        else
          // 跨年
          quertZString.append(" *");
        quertZString.append(" ?");
        // The year field is a range "Y1-Y2" when the years differ, else the single year.
        if (!beginYear.equals(endYear))
          quertZString.append(new StringBuilder(" ").append(beginYear)
              .toString()).append("-").append(endYear);
        else
          quertZString.append(new StringBuilder(" ").append(beginYear)
              .toString());
      }
    }
    return quertZString.toString();
  }

  /**
   * A "?" flag is returned as is, so the day/week choice overrides the task. Otherwise the task's
   * isIgnore, isTming, frequency and since/to values decide the field.
   */
  private String getQuertZString(UMSearchTask umSearchTask, String flag)
      throws Exception
  {
    // 从天\周冲突返回
    if (flag.equals("?"))
      return flag;
    // 是否忽略
    if (StringHelper.convertStringNull(umSearchTask.getIsIgnore()).equals("Y"))
    {
      // Ignored fields fall back by type: second, Minite and hour give "0", day, month and week
      // give "*", year gives "" and any other type gives null; getTimeType must be non-null.
      if (umSearchTask.getTimeType().equals("Second")
          || umSearchTask.getTimeType().equals("Minite")
          || umSearchTask.getTimeType().equals("Hour"))
      {
        return "0";
      }
      else if (umSearchTask.getTimeType().equals("Day")
          || umSearchTask.getTimeType().equals("Month"))
      {
        return "*";
      }
      else if (umSearchTask.getTimeType().equals("Year"))
      {
        return "";
      }
      else if (umSearchTask.getTimeType().equals("Week"))
      {
        return "*";
      }
      else
      {
        return null;
      }
    }
    StringBuffer strs = new StringBuffer("");
    // isTming "Y" means a step from zero: frequency 10 gives "0/10", and since/to are not read.
    if (StringHelper.convertStringNull(umSearchTask.getIsTming()).equals("Y"))
    {
      strs.append("0/").append(umSearchTask.getFrequency());
    }
    else
    {
      // Otherwise since and to form a range: since 1 and to 5 give "1-5", since alone gives "1",
      // to alone gives "5" with no dash, and neither gives "".
      if (!StringHelper.convertStringNull(umSearchTask.getTimeSince()).equals(
          ""))
      {
        strs.append(umSearchTask.getTimeSince());
      }
      if (!StringHelper.convertStringNull(umSearchTask.getTimeTo()).equals(""))
      {
        if (!strs.toString().equals("")) strs.append("-");
        strs.append(umSearchTask.getTimeTo());
      }
    }

    return strs.toString();
  }

  /*
   * 删除SearchField、SearchFieldSetting、SearchTable
   */
  public void deleteUMSearchField(String fieldid) throws Exception
  {
    // Child rows go first and the field row last, so the field can still be read for its menucode
    // in between; if the lookup returns null, getMenucode throws after the child rows are already
    // gone.
    searchFieldDAO.deleteUMSearchFieldSettingByFieldId(fieldid);
    searchFieldDAO.deleteUMSearchFieldTableByFieldId(fieldid);
    searchFieldDAO.deleteUMSearchTableRelationByFieldId(fieldid);
    // 将删除的消息加入到线程中。
    UMSearchField field=searchFieldDAO.findUMSearchFieldById(fieldid);
    // The menucode is the only data the deletion queue entry carries.
    String menuId=field.getMenucode();
    BpseBsCommonVoList cacheList=new BpseBsCommonVoList();
    // An entry of the deletion queue carries the menucode and a null VO list.
    cacheList.setBsCommonVOList(null);
    cacheList.setMenucode(menuId);
    //向队列中排序这个bs
    SearchFieldServiceImpl.queueDeleteBsCommonList.add(cacheList);
    // The thread is started only after its entry is on the queue, and the field row is deleted
    // while that thread may already be running.
    DeleteCommomVoThread deleteCommomVoThread=new DeleteCommomVoThread();
    deleteCommomVoThread.start();
    searchFieldDAO.deleteUMSearchField(fieldid);

  }

  public UMSearchField findUMSearchFieldById(String id) throws Exception
  {
    // Thin pass-through to the DAO, as are the finder and list methods below.
    return searchFieldDAO.findUMSearchFieldById(id);
  }

  public UMSearchField findUMSearchFieldByMenuid(String menuid)
  throws Exception
{
  return searchFieldDAO.findUMSearchFieldByMenuid(menuid);
}

  /**
   * Delegates SQL execution; the maps are the ones saveIndex takes from
   * BpseOtherUtil.getSqlAndFieldSet.
   */
  public Map<String, Map> getSqlReslut(DataSource dataSource, Map<String, String> sql,
      Map<String, String> resourceidFieldMap,
      Map<String, String> converTableMap, Map<String, String> mainTableFieldMap,
      Map<String, String> otherTableFieldMap) throws Exception
  {
    return searchFieldDAO.getSqlReslut(dataSource, sql, resourceidFieldMap, converTableMap,
        mainTableFieldMap, otherTableFieldMap);
  }

  /**
   * 通过单个拼成sql，而后执行sql
   * 
   * @param fieldvo
   * @throws Exception
   */
  public void saveIndex(UMSearchField fieldvo) throws Exception {
    // The field VO is copied into a FieldForm, because both the SQL builder and the queued entry
    // work on the form.
    FieldForm fieldForm = new FieldForm();
    /*
     * 获取datasource
     */
    BpseOtherUtil.converSearchFieldVoToForm(fieldvo, fieldForm);
    // 通过datasourcecode获取datasource的对于属性
    DataSource dataSource = dataSourceDAO.findDataSourceById(fieldForm
        .getDataSourceCode());
    /*
     * 获取分好段的sql和字段集合
     */
    logger.debug("进入BpseOtherUtil.getSqlAndFieldSet前："+new Date().getTime());
    // The builder also receives the data source's connect type. The list it returns is read by
    // position: 0 is the SQL segments, 1 the converted tables and conditions, 2 the main-table
    // fields, 3 the other fields and 4 the resourceid fields, so these indexes must match the
    // builder.
    List sqlFieldList = BpseOtherUtil.getSqlAndFieldSet(fieldForm, dataSource
        .getConnectType());
    /*
     * 获取分段的sqlmap
     */
    Map<String, String> sqlMap = (Map<String, String>) sqlFieldList.get(0);

    /*
     * 转换表和条件
     */
    Map<String, String> converTableMap = (Map<String, String>) sqlFieldList
        .get(1);
    /*
     * mainTable的字段
     */
    Map<String, String> mainTableFieldMap = (Map<String, String>) sqlFieldList
        .get(2);
    /*
     * 其它字段
     */
    Map<String, String> otherTableFieldMap = (Map<String, String>) sqlFieldList
        .get(3);
    // 需要去取得resourceid的字段和值
    Map<String, String> resourceidFieldMap = (Map<String, String>) sqlFieldList
        .get(4);
    // executeSql
    Map<String, Map> returnMap = getSqlReslut(dataSource, sqlMap,
        resourceidFieldMap, converTableMap, mainTableFieldMap,
        otherTableFieldMap);
    logger.debug("准备进入线程BpseBsCommonVoList："+new Date().getTime());
    // 将结果保存到队列中，然后启动线程处理
    BpseBsCommonVoList cacheList = new BpseBsCommonVoList();
    // The entry bundles the form, the query result and the menucode for the thread that takes it
    // from queueBsCommonList.
    cacheList.setFieldForm(fieldForm);
    cacheList.setReturnMap(returnMap);
    cacheList.setMenucode(fieldvo.getMenucode());
    // 向队列中排序这个bs
    SearchFieldServiceImpl.queueBsCommonList.add(cacheList);
    // 启动更新线程
    AuthCommomVoThread thread = new AuthCommomVoThread();
    // The thread is started after its entry is queued; this method does not wait for it, so
    // indexing finishes asynchronously.
    thread.start();
    // 更新lastmodified
    fieldvo.setLastmodified(new Date());
  }

  public List<UMSearchField> getUMSearchFieldList() throws Exception {
    return searchFieldDAO.getUMSearchFieldList();
  }

  /**
   * Returns the fields chosen by the DAO's update-info query; which fields qualify is decided
   * entirely there.
   */
  public List<UMSearchField> getUMSearchFieldListByUpdateInfo() throws Exception {
    return searchFieldDAO.getUMSearchFieldListByUpdateInfo();
  }

  public Map<String, String> getIsPutOutSys() throws Exception {
    return searchFieldDAO.getIsPutOutSys();
  }

  public Pagelet listAllFileField(int pageIndex, int pageSize)
        throws Exception {
      // pageIndex and pageSize are passed to the DAO unchanged, so their base and range follow the
      // DAO's rules.
      return searchFieldDAO.listAllFileField(pageIndex, pageSize);
    }

  /**
   * The three lookups here and below return one kind of child row each, keyed by the field id.
   */
  public List<UMSearchFieldSetting> getSearchFieldSettingListById(
      String fieldId) throws Exception {
    return searchFieldDAO.getSearchFieldSettingListById(fieldId);
  }

  public List<UMSearchFieldTable> getSearchFieldTableListById(String fieldId)
      throws Exception {
    return searchFieldDAO.getSearchFieldTableListById(fieldId);
  }

  public List<UMSearchTableRelation> getSearchTableRelationById(String fieldId)
      throws Exception {
    return searchFieldDAO.getSearchTableRelationById(fieldId);
  }
  /**
   * Returns the DAO's ParameterVo list unchanged.
   */
  public List<ParameterVo> getAllActionDo() throws Exception{
    return searchFieldDAO.getAllActionDo();
  }
  
}
