package com.torbedex.wfengine.definition.model;

import java.io.Serializable;

/**
 * 表达式配置
 * 
 */
public class WfExpression implements Serializable
{
    /**
     * Changing this serialVersionUID stops earlier serialized expressions from deserializing.
     */
    private static final long serialVersionUID = 10026018L;
    /**
     * 代码ID
     **/
    private String expressionid;
    /**
     * 显示名称
     **/
    private String expressionname;
    /**
     * 加载引用
     **/
    private String importpackage;
    /**
     * 是否删除
     **/
    private String isdeleted;
    /**
     * 表达式内容
     **/
    private String content;

    /** 备注说明 **/
    private String memo;

    /**
     * syscodeid and apptypeid are plain strings here. The uniqueness noted beside them is not
     * enforced by this class.
     */
    private String syscodeid;//系统编码唯一
    private String apptypeid;//应用类型唯一
    /**
     * Every field starts null, so callers must set the id and content themselves.
     */
    public WfExpression()
    {

    }

    public String getApptypeid()
    {
        return apptypeid;
    }

    public void setApptypeid(String apptypeid)
    {
        this.apptypeid = apptypeid;
    }

    public String getSyscodeid()
    {
        return syscodeid;
    }

    public void setSyscodeid(String syscodeid)
    {
        this.syscodeid = syscodeid;
    }

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        // The expression text is stored unchanged; nothing here parses or validates it.
        this.content = content;
    }

    public String getMemo()
    {
        return memo;
    }

    public void setMemo(String memo)
    {
        this.memo = memo;
    }

    /**
     * @return Returns the expressionid.
     * 
     */
    public String getExpressionid()
    {
        return expressionid;
    }

    /**
     * @param expressionid
     *            The expressionid to set.
     * 
     */
    public void setExpressionid(String expressionid)
    {
        this.expressionid = expressionid;
    }

    /**
     * @return Returns the expressionname.
     * 
     */
    public String getExpressionname()
    {
        return expressionname;
    }

    /**
     * @param expressionname
     *            The expressionname to set.
     * 
     */
    public void setExpressionname(String expressionname)
    {
        this.expressionname = expressionname;
    }

    /**
     * @return Returns the importpackage.
     * 
     */
    public String getImportpackage()
    {
        return importpackage;
    }

    /**
     * @param importpackage
     *            The importpackage to set.
     * 
     */
    public void setImportpackage(String importpackage)
    {
        this.importpackage = importpackage;
    }

    /**
     * @return Returns the isdeleted.
     * 
     */
    public String getIsdeleted()
    {
        return isdeleted;
    }

    /**
     * @param isdeleted
     *            The isdeleted to set.
     * 
     */
    public void setIsdeleted(String isdeleted)
    {
        // The deletion flag is stored as given, and no set of allowed values is checked here.
        this.isdeleted = isdeleted;
    }

}
