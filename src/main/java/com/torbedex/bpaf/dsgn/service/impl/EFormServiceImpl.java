/*
 * Builds text fragments for a form designer from two sources: tables and query results read
 * through the injected FlexDAO, and directories on the server's file system. getAllTables and
 * selectDataset emit XML-like markup: `<tr>`/`<td>` rows plus a `<set>` block that describes each
 * field. selectDataset uses getDsType to map each column's SQL type name to one of six Chinese
 * category labels, and uses compare to mark listed fields invisible. getUrl picks a display layout
 * and delegates to getFilesList, which renders directories and then, optionally, files as an HTML
 * table, using containsExt to filter by extension and getFileType for descriptions. Public methods
 * log any exception and rethrow it as WebFormException with the method name prefixed; setFlexDAO
 * must be called before the database methods.
 */
package com.torbedex.bpaf.dsgn.service.impl;

import com.torbedex.bpaf.common.exception.WebFormException;
import com.torbedex.bpaf.common.helper.StringTools;
import com.torbedex.bpaf.dsgn.dao.FlexDAO;
import com.torbedex.bpaf.dsgn.model.Table;
import com.torbedex.bpaf.dsgn.service.EFormService;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * @see com.torbedex.bpaf.dsgn.service.EFormService
 */
public class EFormServiceImpl implements EFormService {

  /**
   * Logger named after the runtime class, so subclasses log under their own name.
   */
  protected Logger logger = Logger.getLogger(getClass());

  /**
   * Used by getAllTables and selectDataset; it stays null until setFlexDAO runs, so calling those
   * methods first ends in a WebFormException.
   */
  protected FlexDAO flexDAO;

  /**
   * @param flexDAO
   *          要设置的 flexDAO。
   */
  public void setFlexDAO(FlexDAO flexDAO) {
    this.flexDAO = flexDAO;
  }

  /**
   * @see com.torbedex.bpaf.dsgn.service.EFormService#getAllTables(java.lang.String, java.lang.String)
   */
  public String getAllTables(String returnType, String sFilter) throws WebFormException {
    // Lists the DAO's user tables whose names start with sFilter and renders each one according to
    // returnType. "option" gives `<option>` elements; "dataset" and "dropdownlist" give two-cell
    // rows with the name in both cells; any other value adds nothing per table. Only "dataset"
    // wraps the output in `<root>` and appends the field description. A null returnType fails at
    // the dataset check after the loop and comes back as WebFormException.
    try {
      logger.debug("getAllTables ...");
      String strHeight = "";
      if ("dropdownlist".equals(returnType)) {
        // Only dropdown rows get a fixed height; dataset rows get an empty attribute string.
        strHeight = " height=\"16px\" ";
      }

      // A null or blank filter matches every table, and surrounding spaces are dropped, so " us "
      // matches both "USERS" and "user_log".
      sFilter = (sFilter == null) ? "" : sFilter.trim();
      StringBuffer result = new StringBuffer();

      Table tb = null;
      try {
        List list = flexDAO.getUserTables();
        if ("dataset".equals(returnType))
          result.append("<root>");

        if (list != null) {
          for (int i = 0; i < list.size(); i++) {
            tb = (Table) list.get(i);
            String strTablename = tb.getTablename();

            // Upper-casing both sides makes the prefix test case-insensitive; an empty filter
            // short-circuits so every table passes.
            if ("".equals(sFilter) || strTablename.toUpperCase().startsWith(sFilter.toUpperCase())) {
              if ("option".equals(returnType)) {
                result.append("<option value=\"" + strTablename + "\">");
                result.append(strTablename);
                result.append("</option>");
              } else if ("dataset".equals(returnType) || "dropdownlist".equals(returnType)) {
                result.append("<tr" + strHeight + "><td>" + strTablename + "</td><td>" + strTablename
                    + "</td></tr>");
              }
            }
          }
        }

        if (returnType.equals("dataset")) {
          // Describes the two columns tbname and chnname, both filled with the table name above;
          // pages is fixed at 1 because every matching table is returned at once.
          result.append("<set><pages>1</pages><fields>"
              + "<field><fieldname>tbname</fieldname><datatype>字符</datatype><displaylabel>表名</displaylabel>"
              + "<size>20</size><precision>0</precision><fieldkind>数据项</fieldkind><defaultvalue></defaultvalue><displayformat></displayformat>"
              + "<isnull>否</isnull><iskey>否</iskey><valid>否</valid><procvalid>否</procvalid><link>否</link><target>_blank</target>"
              + "<href></href><visible>是</visible><primarykey>否</primarykey></field>" + "<field><fieldname>chnname</fieldname>"
              + "<datatype>字符</datatype><displaylabel>中文表名</displaylabel><size>40</size>" + "<precision>0</precision><fieldkind>数据项</fieldkind>"
              + "<defaultvalue></defaultvalue><displayformat></displayformat><isnull>否</isnull><iskey>否</iskey><valid>否</valid>"
              + "<procvalid>否</procvalid><link>否</link><target>_blank</target><href></href><visible>是</visible><primarykey>否</primarykey>"
              + "</field></fields></set>");
          result.append("</root>");
        }
      } catch (Exception e) {
        // Rethrown unchanged so the outer handler does the logging and wrapping in one place.
        throw e;
      }
      return result.toString();
    } catch (Exception e) {
      // Only the message text reaches the WebFormException; the original exception and its stack
      // trace go to the log.
      String errmsg = "getAllTables error:" + e.getMessage();
      logger.error(errmsg, e);
      throw new WebFormException(errmsg);
    }
  }

  /**
   * @see com.torbedex.bpaf.dsgn.service.EFormService#getDsType(java.lang.String)
   */
  public String getDsType(String dsType) throws WebFormException {
    // Maps a column type name, ignoring case, to one of six labels: character, real, integer,
    // date, image or text. The checks run in sequence on the possibly already replaced value, and
    // the last check turns every unmatched name into the character label. For example, "Money"
    // lowercases to "money" and becomes the real label, while "BIGINT" becomes "bigint", matches
    // nothing and ends as the character label. A null input throws inside the try and is rethrown
    // as WebFormException.
    try {
      logger.debug("getDsType ...");
      String strDsType = dsType;
      
      // 获得字段的数据类型
      strDsType = strDsType.toLowerCase();
      if (strDsType.equals("char") || strDsType.equals("varchar")) {
      	strDsType="字符";
      }
      if (strDsType.equals("decimal") || strDsType.equals("float") || strDsType.equals("numeric")
      		|| strDsType.equals("money") || strDsType.equals("double") || strDsType.equals("real")) {
      	strDsType= "实数";
      }
      if (strDsType.equals("int") || strDsType.equals("integer") || strDsType.equals("smallint")) {
      	strDsType="整数";
      }
      if (strDsType.equals("date") || strDsType.equals("datetime") || strDsType.equals("smalldatetime")) {
      	strDsType="日期";
      }
      if (strDsType.equals("graphic") || strDsType.equals("vargraphic") || strDsType.equals("long vargraphic") || strDsType.equals("blob")) {
      	strDsType="图象";
      }
      if (strDsType.equals("clob") || strDsType.equals("dbclob") || strDsType.equals("text") || strDsType.equals("ntext")) {
      	strDsType="文本";
      }
      // At this point the value is either one of the six labels or an unmatched raw name, so this
      // makes the character label the default.
      if (!strDsType.equals("文本") && !strDsType.equals("字符") && !strDsType.equals("整数")
      		&& !strDsType.equals("实数") && !strDsType.equals("日期") && !strDsType.equals("图象")) {
      	strDsType="字符";
      }
      return strDsType;
    } catch (Exception e) {
      String errmsg = "getDsType error:" + e.getMessage();
      logger.error(errmsg, e);
      throw new WebFormException(errmsg);
    }
  }

  /**
   * @see com.torbedex.bpaf.dsgn.service.EFormService#selectDataset(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)
   */
  public String selectDataset(String strSql, String pageNo, String pageSize, String fieldSetName, String fieldSql) throws WebFormException {
    // Runs strSql and writes the rows of the requested page as `<tr><td>` rows inside `<root>`. It
    // then appends a `<set>` with the total row count and one `<field>` per column. Pages are
    // 1-based, and pageSize -1 returns all rows; both numbers must parse as base-10 integers.
    // fieldSetName lists, comma-separated, the fields to hide. A non-empty fieldSql is run per
    // column to fetch label, size and precision. Neither string may be null.
    try {
      logger.debug("selectDataset ...");
      int iPageNo = Integer.parseInt(pageNo, 10); //页码
      int iPageSize = Integer.parseInt(pageSize, 10); //每页面数量
      String[] fieldNameArray = null;
      // An empty list leaves the array null, which compare treats as every field visible.
      if (!fieldSetName.equals("")) {
        fieldNameArray = StringTools.split(fieldSetName, ",");
      }

      StringBuffer result = new StringBuffer();
      result.append("<root>");

      boolean useMetadata = false;
      String fieldName = "";
      int iCount = 1;
      ResultSet resultSet = null;
      ResultSet rs = null;
      
      try {
        // 含 ":::" 且不以 "select " 开头的语句不执行查询
        if(strSql.indexOf(":::")>=0&&strSql.toLowerCase().indexOf("select ")!=0) {
          // With no result set, the column count is 0 and no rows are read, so the output is just
          // `<root><set><pages>0</pages><fields></fields></set></root>`.
          resultSet = null;
        } else {
          resultSet = this.flexDAO.executeQueryDDL(strSql);
        }
        // Null metadata gives a column count of 0, which skips the field loop.
        ResultSetMetaData metaData = resultSet == null ? null : resultSet.getMetaData();
        StringBuffer strField = new StringBuffer();
        int i, columnCount = metaData == null ? 0 : metaData.getColumnCount();
        // 定义数据集的字段
        for (i = 1; i <= columnCount; i++) {
          // Reset for each column so a fallback chosen for one column does not carry into the
          // next.
          useMetadata = false;
          fieldName = metaData.getColumnName(i);
          String columnLabel = null, columnDisplaySize = null, columnPrecision = null;
          if (fieldSql.equals("")) {
            useMetadata = true;
          } else {
            try {
              // GET_FIELD_NAME_FLAG in fieldSql is replaced by the upper-cased column name, e.g.
              // NAME for column "name". The first row's columns 1 to 3 give label, size and
              // precision, and a null label falls back to the column name.
              rs = this.flexDAO.executeQueryDDL(StringTools.replace(fieldSql, "GET_FIELD_NAME_FLAG", fieldName.toUpperCase()));
              if (rs.next()) {
                columnLabel = rs.getString(1);
                if (columnLabel == null)
                  columnLabel = fieldName;
                columnDisplaySize = rs.getString(2);
                columnPrecision = rs.getString(3);
              } else {
                // If the lookup returns no row or throws, this column's label and size come from
                // the driver metadata instead.
                useMetadata = true;
              }
            } catch (Exception e) {
              useMetadata = true;
            } finally {
              try {
                // Close errors are swallowed in finally, so a failed lookup for one column never
                // aborts the whole dataset.
                rs.close();
              } catch (Exception e) {
              }
            }
          }

          if (useMetadata) {
            // If the driver throws here, an empty label and size 10 are used; precision is "0" on
            // this path either way.
            try {
              columnLabel = metaData.getColumnLabel(i);
              columnDisplaySize = String.valueOf(metaData.getColumnDisplaySize(i));
            } catch (Exception ee) {
              columnLabel = "";
              columnDisplaySize = "10";
            }
            columnPrecision = "0";
          }

          // 添加字段信息
          fieldName = fieldName.toLowerCase();
          String visible = compare(fieldNameArray, fieldName);
          strField.append("<field><fieldname>" + fieldName + "</fieldname>");
          try {
            // The variable is reused for the type name; if the driver cannot supply one, "varchar"
            // is assumed, which getDsType maps to the character label.
            fieldName = metaData.getColumnTypeName(i);
          } catch (Exception e) {
            fieldName = "varchar";
          }
          fieldName = getDsType(fieldName);
          strField.append("<datatype>" + fieldName + "</datatype>");
          strField.append("<displaylabel>" + columnLabel + "</displaylabel>");
          strField.append("<size>" + columnDisplaySize);
          strField.append("</size><precision>" + columnPrecision + "</precision><fieldkind>数据项</fieldkind>");
          strField.append("<defaultvalue></defaultvalue><displayformat></displayformat><isnull>否</isnull>");
          strField.append("<iskey>否</iskey>");
          strField.append("<valid>否</valid><procvalid>否</procvalid><link>否</link><target>_blank</target><href></href><visible>" + visible + "</visible>" + "<primarykey>否</primarykey></field>");
        }

        // 分页数据查询
        while (resultSet != null && resultSet.next()) {
          // iCount is the 1-based row number. With pageNo 3 and pageSize 10, rows 21 to 30 pass,
          // since (3-1)*10 < iCount <= 30; pageSize -1 passes every row. Every row is still read
          // so that the total can be counted.
          if ((iCount > (iPageNo - 1) * iPageSize && iCount <= iPageNo * iPageSize) || (iPageSize == -1)) {
            result.append("<tr>");
            columnCount = metaData.getColumnCount();
            for (i = 1; i <= columnCount; i++) {
              String strColumnName = metaData.getColumnName(i);
              // A column with no name gets an empty fcnull element instead of a cell, which keeps
              // the cell count aligned with the columns.
              if (strColumnName == null) {
                result.append("<fcnull></fcnull>");
              } else {
                String value = resultSet.getString(i);
                if (value == null) {
                  value = "";
                }
                // Null values become empty strings, and then StringTools.repXml processes each
                // value before it is placed between the td tags.
                value=StringTools.repXml(value);
                result.append("<td>" + value + "</td>");
              }
            }
            result.append("</tr>");
          }
          iCount++;
        }
        // The loop leaves iCount one past the last row, so the decrement yields the total row
        // count, which goes into `<pages>`. It is never negative, because iCount starts at 1.
        iCount--;
        if (iCount >= 0) {
          result.append("<set><pages>" + iCount + "</pages><fields>");
          result.append(strField);
          result.append("</fields></set>");
        }
        result.append("</root>");
      } catch (Exception e) {
        throw e;
      } finally {
        try {
          // Close errors are swallowed, including the case where the result set is null.
          resultSet.close();
        } catch (Exception e) {
        }
      }
      return result.toString();
    } catch (Exception e) {
      String errmsg = "selectDataset error:" + e.getMessage();
      logger.error(errmsg, e);
      throw new WebFormException(errmsg);
    }
  }

  /**
   * 判断字段是否是系统字段，如果是系统字段，则返回“否”，否则返回“是”
   * @param fieldNameArray 所有系统字段里
   * @param fieldName 要判断的字段名
   * @return “否”或者“是”
   */
  private String compare(String[] fieldNameArray, String fieldName) {
    // Matching ignores case, so "ID" in the list hides column "id"; a null list makes every field
    // visible.
    if (fieldNameArray != null) {
      for (int i = 0; i < fieldNameArray.length; i++) {
        if (fieldNameArray[i].equalsIgnoreCase(fieldName)) {
          return "否";
        }
      }
      return "是";
    }
    return "是";
  }

  /**
   * @see com.torbedex.bpaf.dsgn.service.EFormService#getUrl(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)
   */
  public String getUrl(String initPath, String strType, String isVir, String displayType, String fileExts, String context) throws WebFormException {
    try {
      // A displayType of "list" selects layout 2 (list); any other value selects layout 1 (tiled).
      // A null displayType throws and is rethrown as WebFormException.
      int iDsType = 1;
      if (displayType.equals("list"))
        iDsType = 2;
      return getFilesList(initPath, strType, fileExts, iDsType, context);
    } catch (Exception e) {
      String errmsg = "getUrl error:" + e.getMessage();
      logger.error(errmsg, e);
      throw new WebFormException(errmsg);
    }
  }

  /**
   * 获得服务器上的目录列表
   * @param initPath  初始路径(绝对路径)
   * @param strType 是否显示文件(file)
   * @param fileExts 文件扩展名
   * @param iDsType     显示类型(1:平铺 2:列表)
   * @param context 上下文
   * @return 相应的HTML表格
   */
  private String getFilesList(String initPath, String strType, String fileExts, int iDsType, String context) {

    // In the list layout, entries are dealt into 13 row buffers by index modulo 13, so entry 14
    // lands in the first row next to entry 1 and the grid fills column by column. repFlag marks
    // where each cell's opening tags go once the widest name is known.
    int bufSize = 13;
    String repFlag = "***";

    String imgPath = context + "/bpaf/urms";

    StringBuffer result = new StringBuffer();
    File file = new File(initPath);

    // A missing path returns a plain message instead of a table.
    if (!file.exists())
      return "路径:" + initPath + " 不存在!";

    fileExts = fileExts.toLowerCase();

    StringBuffer[] buffers = new StringBuffer[bufSize];
    for (int i = 0; i < bufSize; i++)
      buffers[i] = new StringBuffer();

    // A scratch 10x10 image supplies a Graphics object for measuring names in a 12-point font;
    // iWidth tracks the widest name in pixels and starts at 10.
    Font font = new Font("Arial", Font.PLAIN, 12);
    Graphics graphics = new BufferedImage(10, 10, BufferedImage.TYPE_INT_ARGB).getGraphics();
    graphics.setFont(font);
    FontMetrics metrics = graphics.getFontMetrics(font);
    int iWidth = 10;
    File[] files = file.listFiles();
    // If initPath names a regular file, listFiles returns null and the sort throws, which getUrl
    // rethrows as WebFormException.
    Arrays.sort(files);

    result.append("<table id=\"tab1\" cellSpacing=\"0\" bgcolor=\"#ffffff\" cellPadding=\"1\" border=\"0\">");

    boolean flag = false;
    int i, filesIndex = 0;
    // First pass handles directories only. The tiled layout writes a row with icon, blank size
    // cell, type label and last-modified time; the list layout queues a cell in a row buffer.
    // filesIndex counts directories so that file entries continue the modulo sequence after them.
    for (i = 0; i < files.length; i++) {
      if (files[i].isDirectory()) {
        String fileName = files[i].getName();
        if (iDsType == 1) {
          result.append("<tr>");
          result.append("<td width='180px' bgcolor=\"#f6f6f6\" nowrap>");
          result.append("<nobr><span title=\"" + fileName + "\" style=\"width:180;text-overflow : ellipsis; overflow : hidden\" type=\"Dir\" >");
          result.append("<img src=\"" + imgPath + "/img/ef_tree_close.png\">" + fileName);
          result.append("</span></nobr>");
          result.append("</td>");
          result.append("<td width='70px'>&nbsp;</td>");
          result.append("<td width='70px' nowrap title = '文件夹'><nobr><div style=\"width:70;text-overflow : ellipsis; overflow : hidden\">文件夹</div></nobr></td>");
          result.append("<td width='180px'>" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(files[i].lastModified())) + "</td>");
          result.append("</tr>");
        }

        //如果是列表
        if (iDsType == 2) {
          buffers[filesIndex % bufSize].append(repFlag + " type=\"Dir\" title='" + fileName + "'><img src=\"" + imgPath + "/img/ef_tree_close.png\">" + fileName + "</span></nobr></td>");
          int fileNameWindth = metrics.stringWidth(fileName);
          if (fileNameWindth > iWidth)
            iWidth = fileNameWindth;
        }
        filesIndex++;
      }
    }

    //是否显示文件(file) 	
    if (strType.equals("file")) {
      File[] childFiles = file.listFiles();
      Arrays.sort(childFiles);
      // Numbering continues from the directory count, so in the list layout files follow the
      // directories in the same grid.
      int childFilesIndex = filesIndex;
      for (int j = 0; j < childFiles.length; j++) {
        if (files[j].isFile()) {
          String fileName = childFiles[j].getName();
          String fileExt = "";
          String fileType = "";
          // The extension is the text after the last dot; a name without a dot gets an empty
          // extension, which containsExt never matches. fileType keeps the original case for the
          // description.
          int litterIndex = fileName.lastIndexOf(".");
          if (litterIndex >= 0) {
            fileExt = fileName.substring(litterIndex + 1, fileName.length());
            fileType = fileExt;
            fileExt = fileExt.toLowerCase();
          }

          //如果fileExts有具体的扩展名，跳过扩展名不在fileExts中的文件
          if (fileExts.length() > 0) {
            if (!containsExt(fileExts, fileExt))
              continue;
          }

          // Extensions without a bundled icon use "other"; the lowercased extension picks the gif
          // under img/filetype.
          if (!(fileExt.equals("avi") || fileExt.equals("css") || fileExt.equals("doc") || fileExt.equals("gif") || fileExt.equals("htm") || fileExt.equals("jpg") || fileExt.equals("js") || fileExt.equals("mid") || fileExt.equals("psd") || fileExt.equals("rar") || fileExt.equals("txt") || fileExt.equals("wav") || fileExt.equals("xml") || fileExt.equals("xsl") || fileExt.equals("zip") || fileExt.equals("asf") || fileExt.equals("mpeg") || fileExt.equals("mpg") || fileExt.equals("pdf") || fileExt.equals("ppt") || fileExt.equals("swf") || fileExt.equals("au") || fileExt.equals("bmp") || fileExt.equals("ini")
              || fileExt.equals("mdb") || fileExt.equals("midi") || fileExt.equals("mov") || fileExt.equals("mp3") || fileExt.equals("xls")))
            fileExt = "other";

          if (iDsType == 1) {
            result.append("<tr>");
            result.append("<td width='180px' bgcolor=\"#f6f6f6\" nowrap>");
            result.append("<nobr><span title=\"" + fileName + "\" type=\"File\" style=\"width:180;text-overflow : ellipsis; overflow : hidden\"><img src=\"" + imgPath + "/img/filetype/" + fileExt + ".gif\">" + fileName + "</span></nobr>");
            result.append("</td>");
            result.append("<td width='70px'></td>");
            // The description comes from the original-case extension through getFileType.
            String fType = getFileType(fileType);
            result.append("<td width='70px' nowrap title = '" + fType + "'><nobr><div style=\"width:70;text-overflow : ellipsis; overflow : hidden\">" + fType + "</div></nobr></td>");
            result.append("<td width='180px'>" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(childFiles[j].lastModified())) + "</td>");
            result.append("</tr>");
          }
          //如果是列表
          if (iDsType == 2) {
            buffers[childFilesIndex % bufSize].append(repFlag + " title=\"" + fileName + "\" type=\"File\"><img src=\"" + imgPath + "/img/filetype/" + fileExt + ".gif\">" + fileName + "</span></nobr></td>");

            int iChildWidth = metrics.stringWidth(fileName);
            if (iChildWidth > iWidth)
              iWidth = iChildWidth;
          }
          childFilesIndex++;
        }
      }
    }

    // Each buffer becomes one table row, with each repFlag marker replaced by td and span tags
    // sized to the widest name. For example, a widest name of 96px gives width='96px' on every
    // cell. All 13 rows are emitted even when some are empty.
    if (iDsType == 2) {
      for (i = 0; i < bufSize; i++) {
        result.append("<tr>" + StringTools.replace(buffers[i].toString(), repFlag, "<td width='" + iWidth + "px'><nobr><span style='width:" + iWidth + ";'") + "</tr>");
      }
    }

    result.append("</table>");

    return result.toString();
  }

  /**
   * Counts a match only when fileExt appears in fileExts as a whole token, with no letter or digit
   * on either side. For "jpg,gif", "gif" is found at 4 after a comma and ends at the string end,
   * so it matches. "pg" is found at 1, but a 'j' precedes it, so the search moves on and fails. An
   * empty extension never matches, and any non-alphanumeric separator works.
   */
  private boolean containsExt(String fileExts, String fileExt) {
    if (fileExt.length() == 0)
      return false;
    int idx = fileExts.indexOf(fileExt);
    while (idx >= 0) {
      int end = idx + fileExt.length();
      boolean startOk = idx == 0 || !Character.isLetterOrDigit(fileExts.charAt(idx - 1));
      boolean endOk = end == fileExts.length() || !Character.isLetterOrDigit(fileExts.charAt(end));
      if (startOk && endOk)
        return true;
      idx = fileExts.indexOf(fileExt, idx + 1);
    }
    return false;
  }

  /**
   * Looks up the lowercased extension with a leading dot in the table from getFileTypes. An empty
   * extension gives the generic other-file label, and an unknown one gives the upper-cased
   * extension followed by 文件, so "pdf" becomes "PDF文件".
   */
  private String getFileType(String fileType) {
    Hashtable hashtbType = getFileTypes();
    // 表中的键带有前导点且为小写
    String typeKey = "." + fileType.toLowerCase();

    if (fileType.length() == 0) {
      return "其它文件";
    } else if (hashtbType.containsKey(typeKey)) {
      return hashtbType.get(typeKey).toString();
    } else {
      return fileType.toUpperCase() + "文件";
    }
  }

  /*
   * 文件扩展名－－文件类型描述
   */
  private Hashtable getFileTypes() {
    // A new table is built and returned on each call; only these ten extensions get a specific
    // description.
    Hashtable<String, String> hashtbType = new Hashtable<String, String>();
    hashtbType.clear();
    hashtbType.put(".txt", "文本文件");
    hashtbType.put(".rar", "WinRAR 压缩文件");
    hashtbType.put(".exe", "应用程序");
    hashtbType.put(".doc", "Word 文档");
    hashtbType.put(".xls", "Excel 工作表");
    hashtbType.put(".zip", "WinZIP 压缩文件");
    hashtbType.put(".htm", "HTML 文档");
    hashtbType.put(".html", "HTML 文档");
    hashtbType.put(".dll", "应用程序扩展");
    hashtbType.put(".ppt", "PowerPoint 演示文档");
    return hashtbType;
  }
}
