/*
 * Describes one table column: its name, owning table, JDBC type code, length and scale, key and
 * null flags, and the settings of the form or grid control used to edit it. The same object also
 * holds the column's values in a growable array with a row counter. Values go in through setValue,
 * addValue or their string forms, which pass through str2Value, and come back out through
 * getValueStr or getTransStr. Parallel lookup arrays, indexed by position in javatypes, turn the
 * type code into Oracle, SQL, MySQL, Sybase, grid and Chinese type names. Further methods emit
 * JavaScript snippets and a JSON-like string for page-side validation and formatting.
 */
package com.torbedex.bpaf.dsgn.model;

import com.torbedex.bpaf.dsgn.service.impl.Translator;

import java.io.InputStream;
import java.io.Serializable;
import java.sql.Blob;
import java.sql.Types;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 定义表字段属性的类。
 * 
 */

public class Field implements Serializable {

	private static final long serialVersionUID = 50002001L;
	/**
	 * Values for edittype. getGridType compares against CHECKBOX and getValidateScript against
	 * READONLY. getTransStr treats the unnamed value 6 as a comma-separated multi-select.
	 */
	public static final int EDITTYPE_READONLY  = 0 ;//	只读; 
	public static final int EDITTYPE_INPUT     = 1 ;//	输入框; 
	public static final int EDITTYPE_CHECKBOX  = 2 ;//	复选框; 
	public static final int EDITTYPE_COMBOBOX  = 3 ;//	下拉框; 
	public static final int EDITTYPE_INPUTSEL  = 4 ;//	文本选择框;  
	// 以下类型数组与 javatypes 按下标一一对应
	private static final String[] oratypes = { "varchar2(?)", "char(?)", "number(9)", "date", "number(?,?)",
	                         "date", "number(19)", "blob", "number(?)", "blob", "number(1)",
	                         "clob", "number(?,?)", "number(?,?)", "blob", "number(?,?)", "number(?,?)", "number(?)", "date",
	                         "number(?)", "clob", "blob", "varchar(?)" };
	private static final String[] sqltypes = { "varchar(?)", "char(?)", "int", "datetime",
	                         "decimal(?,?)", "date", "bigint", "binary",
	                         "bit", "image", "bit", "text",
	                         "decimal(?,?)", "decimal(?,?)", "varbinary", "numeric",
	                         "real", "smallint", "time", "tinyint", "text", "varbinary",
	                         "varchar(?)" };
	private static final String[] mysqltypes = { "varchar(?)", "char(?)", "int", "datetime", 
	                          "decimal(?,?)", "date", "bigint", "binary", 
	                          "bit", "blob", "bit", "text", 
	                          "decimal(?,?)", "decimal(?,?)", "varbinary", 
	                          "numeric", "real", "smallint", "time",
	                          "tinyint", "text", "varbinary",
	                          "varchar(?)" };
	private static final String[] sybasetypes = { "varchar(?)", "char(?)", "int", "datetime", 
	                          "decimal(?,?)", "date", "bigint", "binary", 
	                          "bit", "image", "bit", "blob", 
	                          "decimal(?,?)", "decimal(?,?)", "varbinary", 
	                          "numeric", "real", "smallint", "time", 
	                          "tinyint", "text", "varbinary", 
	                          "varchar(?)" };
    private static final String[] gridtypes = { "string", "string", "int", "date", 
                          "float", "datetime", "bigint", "binary", 
                          "bit", "image", "bit", "text", 
                          "decimal(?,?)", "decimal(?,?)", "varbinary",
                          "numeric", "real", "smallint", "datetime", 
                          "tinyint", "text", "varbinary", 
                          "varchar(?)" };
    /**
     * Labels repeat across several type codes, so setZhType maps each label back to its first
     * occurrence only; for example 日期 maps to TIMESTAMP, not DATE.
     */
    private static final String[] zhtypes = { "字符", "字符", "整数", "日期", 
                          "实数", "日期", "整数", "图像", 
                          "整数", "图像", "整数", "图像", 
                          "实数", "实数", "图像",
                          "实数", "实数", "整数", "时间", 
                          "整数", "图像", "图像", 
                          "字符" };
    /**
     * The lookup key for every name array. Each type method scans this array for datatype and uses
     * the first matching index. All seven arrays hold 23 entries in the same order, so adding or
     * removing an entry here needs the same change at the same position in every name array. A '?'
     * in a database name is a placeholder that the database lookups fill with length and then
     * dotlength.
     */
    private static final int[] javatypes = { Types.VARCHAR, Types.CHAR, Types.INTEGER,
	                        Types.TIMESTAMP, Types.FLOAT, Types.DATE, 
	                        Types.BIGINT, Types.BINARY, Types.BIT, 
	                        Types.BLOB, Types.BOOLEAN, Types.CLOB, 
                            Types.DECIMAL, Types.DOUBLE, Types.LONGVARBINARY, 
                            Types.NUMERIC, Types.REAL, Types.SMALLINT, 
                            Types.TIME, Types.TINYINT, Types.ARRAY, 
                            Types.VARBINARY, Types.LONGVARCHAR };  
    private String     tablename ;// 字段所属表;
	private String     tabalias;
	private String     fieldname ;// 字段名称;
	private String     fieldlabel ;// 字段标签;
	private String     displayformat ;// 显示格式; 
	private int        operate;// 操作类型
	private boolean    key  = false ;// 字段是否组件主键;
	private String     ctrltype  ;// 控件类型;
	private String     ctrlname;//控件实体名称;
	private int        edittype;// 编辑类型。
	/**
	 * Drives every switch and lookup below. A code absent from javatypes makes the database type
	 * methods return an empty string.
	 */
	private int        datatype ;// 字段类型，取 java.sql.Types 的值
	private int fieldtype ;// 字段类别
 	private boolean    nullable ;// 字段是否能为空;
	private int        length ;// 字段长度;
	private int        dotlength ;// 小数位长度;
	/**
	 * Only slots below rownum count as stored. The array length can exceed rownum because growth
	 * overshoots.
	 */
	private Object[]   valuelist ;// 字段值;
	/**
	 * Also serves as the next write index for addValue.
	 */
	private int        rownum ;// 已保存的值个数;
	private String     defaultvalue ;// 字段默认值;
	/**
	 * Capacity used by the constructors and again by clearData. Changing it through setInitsize
	 * affects only later clearData calls, not the current array.
	 */
	private int        initsize   = 18 ;//初始化存值容器值
	private String     calexpr;//列计算表达式
	private boolean    sum;//是否计算合计
	private boolean    hidden;
	private String     width;
	private int        align;
	private String     onpop;
	private String     href;
	private String     validate;
	private boolean    filter;//是否查询字段
	private String     dictcode;//数据字典
	private String     onselect;
	private String     stated;
	private boolean    multiselect;
	private String     statformat;
	private boolean    viewtip;
	private String     tipinfo;
	private boolean    shortexplain;
	private boolean    indexcontent;
	public boolean isShortexplain() {
		return shortexplain;
	}
	public void setShortexplain(boolean shortexplain) {
		this.shortexplain = shortexplain;
	}
	public boolean isIndexcontent() {
		return indexcontent;
	}
	public void setIndexcontent(boolean indexcontent) {
		this.indexcontent = indexcontent;
	}
	public boolean isViewtip() {
		return viewtip;
	}
	public void setViewtip(boolean viewtip) {
		this.viewtip = viewtip;
	}
	public String getTipinfo() {
		return tipinfo;
	}
	public void setTipinfo(String tipinfo) {
		this.tipinfo = tipinfo;
	}
	public String getStated() {
		return stated;
	}
	public void setStated(String stated) {
		this.stated = stated;
	}

	public String getDictcode() {
		return dictcode;
	}
	public void setDictcode(String dictcode) {
		this.dictcode = dictcode;
	}
	public String getOnselect() {
		return onselect;
	}
	public void setOnselect(String onselect) {
		this.onselect = onselect;
	}
	public boolean isMultiselect() {
		return multiselect;
	}
	public void setMultiselect(boolean multiselect) {
		this.multiselect = multiselect;
	}
	public int getAlign() {
		return align;
	}
	public void setAlign(int align) {
		this.align = align;
	}
	public String getOnpop() {
		return onpop;
	}
	public void setOnpop(String onpop) {
		this.onpop = onpop;
	}
	public boolean isDate(){
		if (this.datatype == Types.DATE || this.datatype == Types.TIME || this.datatype == Types.TIMESTAMP ){
			return true;
		}
		return false;
	}
	public boolean isBlob(){
		if (this.datatype == Types.BLOB || this.datatype == Types.CLOB || this.datatype == Types.ARRAY 
				|| this.datatype == Types.BINARY || this.datatype == Types.LONGVARBINARY || this.datatype == Types.JAVA_OBJECT){
			return true;
		}
		return false;
	}
	/**
	 * NUMERIC counts as a whole number here, while DECIMAL, FLOAT and DOUBLE go to isFloat. Codes
	 * such as TINYINT, REAL or BIT satisfy none of these type predicates.
	 */
	public boolean isNumber(){
		if (this.datatype == Types.BIGINT || this.datatype == Types.INTEGER || this.datatype == Types.SMALLINT || this.datatype == Types.NUMERIC){
			return true;
		}
		return false;
	}
	public boolean isFloat(){
		if (this.datatype == Types.FLOAT || this.datatype == Types.DECIMAL || this.datatype == Types.DOUBLE){
			return true;
		}
		return false;
	}
	public boolean isString(){
		if (this.datatype == Types.VARCHAR || this.datatype == Types.CHAR || this.datatype == Types.LONGVARCHAR){
			return true;
		}
		return false;
	}
	/**
	 * Number of stored values, not the capacity of the array.
	 */
	public int rownum(){
		return rownum ;
	}
	public String getWidth(){
		return this.width;
	}
	public void setWidth(String width){
		this.width = width;
	}
	public boolean isHidden(){
		return this.hidden;
	}
	public void setHidden(boolean hidden){
		this.hidden = hidden;
	}
	/**
	* 缺省构造器。
	*/
	public Field(){
		// Allocates 18 slots. Name and type stay unset until the setters are called.
		valuelist = new Object[this.initsize];
	}
	/**
	* 带初始化字段缺省值个数构造器。
	*/
	public Field(int initsize){
		// A size of zero leaves an empty array. setValue and getValue then fail with an index
		// error, because they write or read slot 0 without growing the array.
		this.initsize = initsize;
		valuelist = new Object[initsize];
	}
	/**
	* 带字段名称和数据类型构造器。
	*/
	public Field(String fieldname,int datatype){
		// The name is kept as given here. The six-argument constructor and setFieldname lowercase
		// it instead.
		this.fieldname = fieldname;
		this.datatype = datatype;
		valuelist = new Object[initsize] ;
	}
	/**
	* 带字段名称、数据类型和初始化字段缺省值个数构造器。
	*/
	public Field(String fieldname,int datatype,int initsize){
		this.fieldname = fieldname;
		this.datatype = datatype;
		this.initsize = initsize;
		valuelist = new Object[initsize] ;
	}
	/**
	* 构造器。
	*/
	public Field( String fieldname ,  int datatype ,  int length  ,  int dotlength  ,  String defaultvalue, boolean iskey ){
		// Lowercasing needs a non-null name, so a null throws NullPointerException. nullable keeps
		// its default of false.
		this.fieldname        = fieldname.toLowerCase() ;// 字段名;
		this.datatype        = datatype ;// 字段类型;
		this.length         = length ;// 字段长度;
		this.dotlength      = dotlength ;// 小数位长度;
		this.defaultvalue   = defaultvalue ;// 字段默认值;
		this.key   = iskey ;// 字段是否为主键;
		valuelist = new Object[initsize] ;
	}
	/**
	* 获取字段类型。
	*/
	public int getDatatype(){
		return this.datatype ;
	}
	/**
	* 设置字段类型。
	*/
	public void setDatatype( int datatype ){
		this.datatype = datatype ;
	}
	/**
	* 获取字段默认值。
	*/
	public String getDefaultvalue(){
		return this.defaultvalue ;
	}
	/**
	* 设置字段默认值。
	*/
	public void setDefaultvalue( String defaultvalue ){
		this.defaultvalue = defaultvalue ;
	}
	/**
	* 获取字段显示格式。
	*/
	public String getDisplayformat(){
		return this.displayformat ;
	}
	/**
	* 设置字段显示格式。
	*/
	public void setDisplayformat( String displayformat ){
		this.displayformat = displayformat ;
	}
	/**
	* 获取字段小数位数。
	*/
	public int getDotlength(){
		return this.dotlength ;
	}
	/**
	* 设置字段小数位数。
	*/
	public void setDotlength( int dotlength ){
		this.dotlength = dotlength ;
	}
	/**
	* 获取字段标签。
	*/
	public String getFieldlabel(){
		return this.fieldlabel ;
	}
	/**
	* 设置字段标签。
	*/
	public void setFieldlabel( String fieldlabel ){
		this.fieldlabel = fieldlabel ;
	}
	/**
	* 获取字段名称。
	*/
	public String getFieldname(){
		return this.fieldname ;
	}
	/**
	* 设置字段名称。
	*/
	public void setFieldname( String fieldname ){
		// Names are stored in lower case, so USER_ID becomes user_id; null is stored as null.
		if(fieldname!=null)
		    this.fieldname = fieldname.toLowerCase() ;
		else
			this.fieldname = fieldname;
	}
	/**
	* 获取字段所属控件的名称。
	*/
	public String getCtrlname(){
		return this.ctrlname ;
	}
	/**
	* 设置字段所属控件名称。
	*/
	public void setCtrlname( String ctrlname ){
		this.ctrlname = ctrlname ;
	}
	/**
	* 获取控件类型。
	*/
	public String getCtrltype(){
		return this.ctrltype ;
	}

	public int getInitsize() {
		return this.initsize ;
	}
	public void setInitsize(int initsize) {
		 this.initsize = initsize;
	}
	/**
	* 设置控件类型。
	*/
	public void setCtrltype( String ctrltype ){
		this.ctrltype = ctrltype ;
	}
	/**
	* 获取字段是否为主键。
	*/
	public boolean isKey(){
		return this.key ;
	}
	/**
	* 设置字段是否为主键。
	*/
	public void setKey( boolean key ){
		this.key = key ;
	}
	/**
	* 获取字段长度。
	*/
	public int getLength(){
		return this.length ;
	}
	/**
	* 设置字段长度。
	*/
	public void setLength( int length ){
		this.length = length ;
	}
	/**
	* 获取字段是否可空。
	*/
	public boolean isNullable(){
	return this.nullable ;
	}
	public boolean isBoolean(){
		if (this.datatype == Types.BOOLEAN) {
			return true;
		}
			return false;
	}
	/**
	* 设置字段是否可空值。
	*/
	public void setNullable( boolean nullable ){
		this.nullable = nullable ;
	}
	/**
	 * Reads slot 0 without checking rownum, so after clearData or on a fresh field it returns
	 * null.
	 */
	public Object getValue(){
		return valuelist[0];
	}
	/**
	* 设置第一行字段值。
	*/
	public void setValue( Object value ){
		// Resets the count to one, so a following addValue writes slot 1, and earlier values past
		// slot 0 stop being counted. There is no capacity check, so the array needs at least one
		// slot.
		this.rownum = 1 ;
		this.valuelist[0] = value;
	}
	/**
	* 设置中文类型。
	*/
	public void setZhType( String zhtype ){
		// Unknown labels leave datatype unchanged.
		for ( int i = 0; i < zhtypes.length ; ++i ){
			if ( zhtypes[i].equals(zhtype) )
			{
				this.datatype = javatypes[i] ;
				return ;
			}
		}
	}
	/**
	* 获取中文类型。
	*/
	public String getZhType(){
		// Returns an empty string when datatype is not in javatypes.
		String zhtype = "" ;
		for ( int i = 0; i < javatypes.length ; ++i ){
			if ( this.datatype == javatypes[i] ){
				zhtype = zhtypes[i] ;
				break ;
			}
		}
		return zhtype ;
	}
	/**
	 * 取对应Oracle数据类型
	 * @return
	 */
	public String getOraType(){
		String oratype = "" ;
		for ( int i = 0; i < javatypes.length ; ++i ){
			if ( this.datatype == javatypes[i] ){
				oratype = oratypes[i] ;
				break ;
			}
		}
		// Fills the first '?' with length and the second with dotlength. VARCHAR with length 50
		// gives varchar2(50), and DECIMAL with length 10 and dotlength 2 gives number(10,2). For
		// an unknown code the string stays empty, because replaceFirst finds nothing to replace.
		oratype = oratype.replaceFirst("\\?", this.length+"")  ;
		oratype = oratype.replaceFirst("\\?", this.dotlength+"");
		return oratype;
	}
	/**
	 * 取对应表格列类型
	 * @return
	 */
	public String getGridType(){
		// A checkbox editor overrides the data type. Otherwise unmatched codes fall back to
		// string, and entries containing '?' are returned with the placeholder unfilled.
		if (this.getEdittype() == Field.EDITTYPE_CHECKBOX){
			return "boolean";
		}
		String gridtype = "string" ;
		for ( int i = 0; i < javatypes.length ; ++i ){
			if ( this.datatype == javatypes[i] ){
				gridtype = gridtypes[i] ;
				break ;
			}
		}
		return gridtype;
		
	}
	/**
	 * 取对应SQL数据类型
	 * @return
	 */
	public String getSqlType(){
		// Same scan and placeholder fill as getOraType. DECIMAL with length 10 and dotlength 2
		// gives decimal(10,2), while fixed names such as int ignore both numbers.
		String sqltype = "" ;
		for ( int i = 0; i < javatypes.length ; ++i ){
			if ( this.datatype == javatypes[i] ){
				sqltype = sqltypes[i] ;
				break ;
			}
		}
		sqltype = sqltype.replaceFirst("\\?", this.length+"")  ;
		sqltype = sqltype.replaceFirst("\\?", this.dotlength+"");
		return sqltype;
	}
	/**
	 * 取对应MySql数据类型
	 * @return
	 */
	public String getMySqlType(){
		// Same scan and fill over the MySQL names; an unknown code yields an empty string.
		String mysqltype = "" ;
		for ( int i = 0; i < javatypes.length ; ++i ){
			if ( this.datatype == javatypes[i] ){
				mysqltype = mysqltypes[i] ;
				break ;
			}
		}
		mysqltype = mysqltype.replaceFirst("\\?", this.length+"")  ;
		mysqltype = mysqltype.replaceFirst("\\?", this.dotlength+"");
		return mysqltype;
	}
	/**
	 * 取对应sybase数据类型
	 * @return
	 */
	public String getSyBaseType(){
		// Same scan and fill over the Sybase names; an unknown code yields an empty string.
		String sybasetype = "" ;
		for ( int i = 0; i < javatypes.length ; ++i ){
			if ( this.datatype == javatypes[i] ){
				sybasetype = sybasetypes[i] ;
				break ;
			}
		}
		sybasetype = sybasetype.replaceFirst("\\?", this.length+"")  ;
		sybasetype = sybasetype.replaceFirst("\\?", this.dotlength+"");
		return sybasetype;
	}
	/**
	 * 取第一行字段值
	 * @return String
	 */
	public String getValueStr(){
		return this.getValueStr(0);
	}
	/**
	 * A non-empty displayformat always wins. Otherwise the length of the text picks the pattern:
	 * exactly 16 characters gives minutes, more than 16 gives seconds, under 10 with a colon gives
	 * a bare time, and anything else a plain date. For values formatted in getValueStr,
	 * java.sql.Date text has 10 characters and gets the date pattern. java.sql.Time text has 8 and
	 * gets the time pattern. Timestamp or java.util.Date text is longer than 16 and gets seconds.
	 */
	public String getDateFormat(String val){
		String result = "yyyy-MM-dd";
		if (displayformat != null && displayformat.length() > 0){
			return displayformat;
		}
		if (val != null && val.length() == 16){
			result = "yyyy-MM-dd HH:mm";
		}if (val != null && val.length() > 16){
			result = "yyyy-MM-dd HH:mm:ss";
		}if (val != null && val.length() < 10 && val.indexOf(":") != -1){
			result = "HH:mm:ss";
		}
		return result;
	}
	/**
	 * 取值,字符类型
	 * @param index
	 * @return
	 */
	public String getValueStr(int index){
		// With no stored rows, every index yields an empty string. Otherwise index must be below
		// the array length; slots at or above rownum are read without a check.
		if ( rownum == 0 )
		{
			return "" ;
		}
		Blob blob = null;
		String result = "";
		Object obj = valuelist[index];
		switch ( this.datatype )
		{
 			// SimpleDateFormat.format needs a java.util.Date or Number here; any other non-null
 			// value throws IllegalArgumentException, and this method does not catch it.
 			case Types.DATE:
 				if ( obj != null ){
 					SimpleDateFormat df = new SimpleDateFormat(getDateFormat(obj.toString()));
 					result  = df.format(obj);
 				}
 				// Formatted text whose first ten characters equal that literal is blanked, so
 				// values stored at that date show as empty. Shorter results, such as a bare time,
 				// skip the check.
 				if ( result != ""  && result.length()>9 && "1900-01-01".equals(result.substring(0,10))){
 					result = "";
 				}
 				break;
			case Types.TIME:
	 			if ( obj != null ){
		 			SimpleDateFormat df = new SimpleDateFormat(getDateFormat(obj.toString()));
		 			result = df.format(obj);
	 			}
	 			if ( result != ""  && result.length()>9 && "1900-01-01".equals(result.substring(0,10))){
	 				result = "";
	 			}
				break;
 			case Types.TIMESTAMP:
	 			if ( obj != null ){
		 			SimpleDateFormat df = new SimpleDateFormat(getDateFormat(obj.toString()));
		 			result = df.format(obj);
	 			}
	 			if ( result != ""  && result.length()>9 && "1900-01-01".equals(result.substring(0,10))){
	 				result = "";
	 			}
				break; 			
 			case Types.CHAR:
				if ( obj != null ){
					result = (String)obj;
				}
				break;
 			case Types.VARCHAR:
				if ( obj != null ){
					result = (String)obj;
				}
				break;
 			// Null, "0" and empty text read as false. Any other text, such as "1" or "Y", reads as
 			// true.
 			case Types.BOOLEAN:
				if ( obj == null ){
					result = "false";
					break;
				}
				if ( "0".equals(obj.toString()) || obj.toString().length() == 0){
					result = "false";
				} else {
					result = "true";
				}
				break;
 			case Types.FLOAT:
				if ( obj != null ){
					result = obj.toString();
				}
				break;
 			// The cast to Blob sits outside the try, so a value of another class throws
 			// ClassCastException to the caller. A null value passes the cast, fails at length(),
 			// and that error is caught, leaving the empty string. So is a length above
 			// Integer.MAX_VALUE. The bytes are read in full and decoded as GBK, and a null stream
 			// returns null.
 			case Types.LONGVARBINARY:
				//字节数组
 				blob = (Blob) obj;
 				try {
 					int size = Integer.parseInt(String.valueOf(blob.length()));
					InputStream input = blob.getBinaryStream();
					if (input != null) {
				    	try {
							byte[] buffer = new byte[size];
							String str = null;
							int off = 0;
							int n;
							// A loop is needed because one read may return fewer bytes than asked.
							// It stops once size bytes are in or the stream ends, and off then
							// counts the bytes actually read, which are the ones decoded.
							while (off < size && (n = input.read(buffer, off, size - off)) != -1) {
								off += n;
							}
							str = new String(buffer, 0, off, "GBK");
							result = str;
					 	}  finally {
						    input.close();
					 	}
				    } else {
					    return null;
				    }
			 	} catch (Exception e) {
	 			}
				break; 			
 			// Same Blob reading and GBK decoding as the LONGVARBINARY case.
 			case Types.VARBINARY:
				//字节数组
 				blob = (Blob) obj;
 				try {
 					int size = Integer.parseInt(String.valueOf(blob.length()));
					InputStream input = blob.getBinaryStream();
					if (input != null) {
				    	try {
							byte[] buffer = new byte[size];
							String str = null;
							int off = 0;
							int n;
							while (off < size && (n = input.read(buffer, off, size - off)) != -1) {
								off += n;
							}
							str = new String(buffer, 0, off, "GBK");
							result = str;
					 	}  finally {
						    input.close();
					 	}
				    } else {
					    return null;
				    }
			 	} catch (Exception e) {
	 			}
				break; 			
 			// Same Blob reading and GBK decoding as the LONGVARBINARY case.
 			case Types.BINARY:
				//字节数组
 				blob = (Blob) obj;
 				try {
 					int size = Integer.parseInt(String.valueOf(blob.length()));
					InputStream input = blob.getBinaryStream();
					if (input != null) {
				    	try {
							byte[] buffer = new byte[size];
							String str = null;
							int off = 0;
							int n;
							while (off < size && (n = input.read(buffer, off, size - off)) != -1) {
								off += n;
							}
							str = new String(buffer, 0, off, "GBK");
							result = str;
					 	}  finally {
						    input.close();
					 	}
				    } else {
					    return null;
				    }
			 	} catch (Exception e) {
	 			}
				break; 			
			// Other codes, including INTEGER and DOUBLE, use the value's toString.
			default:
				if ( obj != null ){
					result = obj.toString();
				}
				break ;
		}
		return result;
	}
	public void addValue( Object value ){
		// Grows the array if needed, then writes at rownum and advances it. With 18 slots full,
		// the 19th value grows the array to 28.
		ensureCapacity(this.rownum+1);//增加一个值
		valuelist[rownum++] = value;
	}
	public void setValueStr( String str ) throws ParseException{
		// Conversion errors from str2Value propagate, and the result replaces row one as in
		// setValue.
		setValue( str2Value(str) );
	}
	public String getTransStr( ){
		return getTransStr(0);
	}
	/**
	 * Returns the translator's text when it gives something non-empty. Null or empty input, a
	 * missing translator, or an empty translation all return the input unchanged.
	 */
	public String translate(String str){
		if ( this.translator !=null && str !=null && str.length() !=0 )
		{
			String val = translator.getString(str);
			if ( val != null && val.length()>0 ){
				return val ;
			}
			return str;
		}else {
			return str;
		}
	}
	/**
	 * Translates the formatted value of one row. For edittype 6 the value is treated as a
	 * comma-separated list: each part is translated, the results are joined with commas, and the
	 * trailing comma is cut off. An empty result falls back to the untranslated text.
	 */
	public String getTransStr(int rowindex){
		String str = getValueStr(rowindex);
		if ( this.translator ==null ){
			return str;
		}
		String val = translator.getString(str);
		if (this.edittype == 6 ){//多字段选
			val = "";
			String[] temp = str.split(",");
			for(int i=0;i<temp.length;i++){
	 			String strtemp = translator.getString(temp[i]);
	 			val +=(strtemp +",");
			}
			val = val.substring(0,val.length()-1);
		}
		if ( val != null && val.length()>0 ){
			return val ;
		}
		return str;
	}
	public void addValueStr( String str ) throws ParseException{
		// Parses like setValueStr but appends a new row instead of replacing row one.
		addValue( str2Value(str) );
	}
	/**
	 * 把字符串(页面格式)转换成具体类型的存值容器值
	 * @param str
	 * @return
	 * @throws ParseException
	 */
	public Object str2Value(String str) throws ParseException{
		// Whitespace-only text passes this check and trims to empty below. That gives null for
		// numbers and dates but an empty string for CHAR and VARCHAR.
		Object result=null;
		if ( str == null || str.length() ==0 ){
			return result;
		}
		str = str.trim() ;
		// Only FLOAT, INTEGER, the three date types, CHAR, VARCHAR and BINARY convert; every other
		// code, including DOUBLE and BOOLEAN, yields null. Number parsing throws the unchecked
		// NumberFormatException, for example on "1,000". Date parsing uses the pattern
		// getDateFormat picks for the trimmed text.
		switch ( datatype ){
			case Types.FLOAT://6
				if ( str !=null && str.length()>0 )
					result = new java.lang.Double(str);
				break;
			case Types.INTEGER://4
				if ( str !=null &&  str.length()>0 )
					result = new java.lang.Integer(str);
				break;
			case Types.TIMESTAMP://93
				if ( str !=null &&  str.length()>0 ) {
					SimpleDateFormat df = new SimpleDateFormat(getDateFormat(str));
					result = df.parse(str);
				}
				break;
			case Types.DATE://91
				if ( str !=null &&  str.length()>0 ) {
					SimpleDateFormat df = new SimpleDateFormat(getDateFormat(str));
					result = df.parse(str);
				}
				break;
			case Types.TIME://92
				if ( str !=null &&  str.length()>0 ) {
					SimpleDateFormat df = new SimpleDateFormat(getDateFormat(str));
					result = df.parse(str);
				}
				break;
			case Types.CHAR://1
				if ( str !=null)
					result =  str;
				break;
			case Types.VARCHAR://12
				if ( str !=null)
					result =  str;
				break;
			case Types.BINARY:
				//字节数组
				if ( str !=null ){
					//转换一个字节数组
					byte[] bytes = str.getBytes();
					// Encodes with the platform default charset, while getValueStr decodes Blob
					// bytes as GBK.
					result =  bytes;
				}
				break;
			default:
				break;
		}
		return result;
	}
	/**
	 * Reads any slot, with no check against rownum or the array length.
	 */
	public Object getValue( int index ){
		return valuelist[index];
	}
	/**
	 * 确保valuelist容量大于等于minCapacity参数
	 */
	public void ensureCapacity(int minCapacity) {	
		int oldCapacity = this.valuelist.length ;
		if (minCapacity > oldCapacity) {
			Object[] oldData = this.valuelist;
			int newCapacity = (oldCapacity * 3) / 2 + 1;
				if (newCapacity < minCapacity)
					newCapacity = minCapacity;
			this.valuelist = new Object[newCapacity];
			// Only the first rownum slots are copied, so values placed beyond the count, for
			// example through getValuelist, are lost on growth.
			System.arraycopy(oldData, 0, valuelist, 0, this.rownum);
		}
	}
	public String getTablename() {
		return tablename;
	}
	public void setTablename(String tablename) {
		this.tablename = tablename;
	}
	public Object[] getValuelist() {
		// Returns the live array, not a copy, so writes through it change this field's values
		// without updating rownum.
		return valuelist;
	}
	public void setValuelist(Object[] valuelist) {
		// Replaces the array but keeps rownum, so the count must still fit the new array.
		this.valuelist = valuelist;
	}
	/**
	 * 清空存值容器
	 */
	public void clearData(){
		this.rownum = 0 ;
		// Allocates a fresh array of the current initsize, so arrays previously returned by
		// getValuelist keep their old contents.
		this.valuelist = new Object[initsize] ;
	}
	public String toString(){	
		StringBuffer buf = new StringBuffer(200);
		buf.append("{tablename=").append(this.tablename).append(", ");
		buf.append("fieldname=").append(this.fieldname).append(", ");
		buf.append("ctrltype=").append(this.ctrltype).append(", ");
		buf.append("ctrlname=").append(this.ctrlname).append(", ");
		// Includes the first row's formatted value, so for binary types printing the field reads
		// the whole Blob.
		buf.append("value=").append(this.getValueStr()).append(", ");
		buf.append("fieldlabel=").append(this.fieldlabel).append(", ");
		buf.append("displayformat=").append(this.displayformat).append(", ");
		buf.append("iskey=").append(this.key).append(", ");
		buf.append("datatype=").append(this.datatype).append(", ");
		buf.append("nullable=").append(this.nullable).append(", ");
		buf.append("length=").append(this.length).append(", ");
		buf.append("dotlength=").append(this.dotlength).append(", ");
		buf.append("defaultvalue=").append(this.defaultvalue).append(", ");
		buf.append("hidden=").append(this.hidden).append(", ");
		buf.append("width=").append(this.width).append(", ");
		buf.append("align=").append(this.align).append("}");
		return buf.toString();
	}
	public Translator getTranslator() {
		return translator;
	}
	public void setTranslator(Translator translator) {
		this.translator = translator;
	}
	/**
	 * Optional. When it is null, getTransStr and translate return values untranslated.
	 */
	private Translator translator;
	public String getValidate() {
		return validate;
	}
	public void setValidate(String validate) {
		this.validate = validate;
	}	
	public int getFieldtype() {
		return fieldtype;
	}
	public void setFieldtype(int fieldtype) {
		this.fieldtype = fieldtype;
	}
	/**
	 * Builds a JavaScript statement declaring vdf_obj for a page validator. It holds the control
	 * name and label, optional precise and format entries, the validateType gathered in vdtype,
	 * fixed tip flags, and a status taken from edittype. A non-nullable FLOAT with length 3,
	 * dotlength 2 and no display format gives validateType 'Require,Double' and precise '###.##'.
	 * Names and labels are placed between single quotes as given.
	 */
	public String getValidateScript(){
		StringBuffer vd = new StringBuffer(200);
		vd.append("var vdf_obj = {").append("name:"+"'"+ctrlname+"',").append("text:"+"'"+fieldlabel+"',");
		//非NULL
		StringBuffer vdtype=new StringBuffer();
		// Require goes first and keeps its trailing comma, so a type with no switch case yields
		// validateType 'Require,'.
		if(!this.nullable) {
			vdtype.append("Require,");
		}	
		switch ( datatype ){
			case Types.FLOAT:
				vdtype.append("Double");
				if(length>0&&dotlength>0){
					String precise="";
					for(int i=0;i<length;i++){
						precise+="#";
					}
					precise+=".";
					for(int i=0;i<dotlength;i++){
						precise+="#";
					}
					vd.append("precise:'"+precise+"',");
				}
				if(displayformat!=null&&displayformat.length()>0){
					vd.append("format:'"+displayformat+"',");						
				}
				break;
			case Types.INTEGER:
				vdtype.append("Integer");
				break;
			case Types.NUMERIC:
				vdtype.append("Number");
				if(displayformat!=null&&displayformat.length()>0){
					vd.append("format:'"+displayformat+"',");						
				}
				break;
			case Types.CHAR:
				// A display format on a text field is used as the validator type name itself.
				// Without one, a Limit check uses length as max.
				if(displayformat!=null&&displayformat.length()>0){
					vdtype.append(displayformat);						
				}else{
					vdtype.append("Limit");		
					vd.append("max:").append(length).append(",");			
				}
				break;
			case Types.VARCHAR:
				if(displayformat!=null&&displayformat.length()>0){
					vdtype.append(displayformat);						
				}else{
					vdtype.append("Limit");		
					vd.append("max:").append(length).append(",");			
				}
				break;
			case Types.TIME:
				// The length of the trimmed format picks the validator. Over 10 characters is
				// DateTime, as with yyyy-MM-dd HH:mm at 16. Under 10 is Time, as with HH:mm:ss at
				// 8. Exactly 10 is Date.
				if ( displayformat !=null && displayformat.length()>0 ){
					if(displayformat.trim().length()>10)vdtype.append("DateTime");
					else if(displayformat.trim().length()<10)vdtype.append("Time");
					else vdtype.append("Date");
					vd.append(" format:'").append(displayformat.trim()).append("',");
				}else{
					vdtype.append("Date");
					vd.append(" format:'").append("yyyy-MM-dd").append("',");
				}
				break;
			case Types.DATE:
				if ( displayformat !=null && displayformat.length()>0 ){
					if(displayformat.trim().length()>10)vdtype.append("DateTime");
					else if(displayformat.trim().length()<10)vdtype.append("Time");
					else vdtype.append("Date");
					vd.append(" format:'").append(displayformat.trim()).append("',");
				}else{
					vdtype.append("Date");
					vd.append(" format:'").append("yyyy-MM-dd").append("',");
				}
				break;
			case Types.TIMESTAMP:
				if ( displayformat !=null && displayformat.length()>0 ){
					if(displayformat.trim().length()>10)vdtype.append("DateTime");
					else if(displayformat.trim().length()<10)vdtype.append("Time");
					else vdtype.append("Date");
					vd.append(" format:'").append(displayformat.trim()).append("',");
				}else{
					vdtype.append("Date");
					vd.append(" format:'").append("yyyy-MM-dd").append("',");
				}
				break;
			case Types.DOUBLE://8
				vdtype.append("Double");
				if(length>0&&dotlength>0){
					String precise="";
					for(int i=0;i<length;i++){
						precise+="#";
					}
					precise+=".";
					for(int i=0;i<dotlength;i++){
						precise+="#";
					}
					vd.append("precise:'"+precise+"',");
				}
				if(displayformat!=null&&displayformat.length()>0){
					vd.append("format:'"+displayformat+"',");						
				}
				break;
			default:
				break;
			}
		vd.append("validateType:"+"'"+vdtype+"',").append("enableInfoTip:false,");
		vd.append("enableErrorTip:true,").append("prefix:false,");
		// Only EDITTYPE_READONLY disables the control; every other edit type is enabled.
		if(this.edittype==Field.EDITTYPE_READONLY)
			vd.append("status:"+"'disabled'");//disabled/enable
		else
			vd.append("status:"+"'enable'");		
		vd.append("}\n");
		return vd.toString();
	}

	/**
	 * Produces grid column options such as maxLength:50,allowBlank:false. maxLength is always
	 * written, so the last character is always a comma, and it is cut off.
	 */
	public String getGridValidateScript(){
		StringBuffer vdtype=new StringBuffer();
		vdtype.append("maxLength:").append(length).append(",");
		//非NULL		
		if(!this.nullable) {
			vdtype.append("allowBlank:false,");
		}
		return vdtype.toString().substring(0, vdtype.toString().length()-1);
	}
	/**
	 * For FLOAT, NUMERIC and DOUBLE, the number of decimal places is the count of characters after
	 * the first dot in displayformat. For #,##0.00 the dot is at 5, so index is 6 and places are 8
	 * minus 6, which is 2. A format without a dot, or with the dot last, gives zero places, as do
	 * all other types, INTEGER included.
	 */
	public String getFormatDouble(String strNum){
		strNum = strNum==null?"0":strNum.trim();
		StringBuffer format = new StringBuffer(200);
		int length=0;
		StringBuffer vdtype = new StringBuffer();
		switch ( datatype ){
			case Types.FLOAT:
				if(displayformat!=null&&displayformat.length()>0){
					int index = displayformat.indexOf(".")+1;
					if(index>0&&index<displayformat.length()){
						length = displayformat.length()-index;
					}
				}
				break;
			case Types.INTEGER:
				vdtype.append("Integer");
				break;
			case Types.NUMERIC:              
				if(displayformat!=null&&displayformat.length()>0){
					int index = displayformat.indexOf(".")+1;
					if(index>0&&index<displayformat.length()){
						length = displayformat.length()-index;
					}
				}
				break;
			case Types.DOUBLE://8
				if(displayformat!=null&&displayformat.length()>0){
					int index = displayformat.indexOf(".")+1;
					if(index>0&&index<displayformat.length()){
						length = displayformat.length()-index;
					}
				}
				break;
			default:
				break;
			}
		if(length>0){	
			if("-1".equals(strNum)){//为-1时，生成对控件当前值按小数位格式化的脚本
				format.append("$obj('"+ctrlname+"').value = parseFloat($obj('"+ctrlname+"').value).toFixed("+length+");");				
			}else{
				// Any other input becomes an expression: 12.5 with two places gives
				// parseFloat(12.5).toFixed(2). Null input was already turned into 0 above.
				format.append("parseFloat(").append(strNum).append(").toFixed(").append(length).append(")");				
			}
			return  format.toString();
		}else{
			// Without decimal places, the -1 request produces no script, and other input is
			// returned trimmed.
			if("-1".equals(strNum)){
				return "";
			}
			return strNum;
		}
	}
	public int getEdittype() {
		return edittype;
	}
	public void setEdittype(int edittype) {
		this.edittype = edittype;
	}
	public String getCalexpr() {
		return calexpr;
	}
	public void setCalexpr(String calexpr) {
		this.calexpr = calexpr;
	}
	public boolean isSum() {
		return sum;
	}
	public void setSum(boolean sum) {
		this.sum = sum;
	}
	public int getOperate() {
		return operate;
	}
	public void setOperate(int operate) {
		this.operate = operate;
	}	
	public String getHref(){
		return this.href;
	}
	public void setHref(String href){
		this.href = href;
	}
	public String getTabalias() {
		return tabalias;
	}
	public void setTabalias(String tabalias) {
		this.tabalias = tabalias;
	}
	
	public boolean isFilter() {
		return filter;
	}
	public void setFilter(boolean filter) {
		this.filter = filter;
	}
	private String nul2str(Object obj){
		if(obj==null)
			return "";
		else 
		  return obj.toString();
	}	
	
	/**
	 * Emits a JavaScript object literal with unquoted keys, not strict JSON. fieldname is appended
	 * without nul2str, so a null name appears as the text null inside quotes. length is written
	 * under the key size.
	 */
	public String toJson(){
		StringBuffer buf = new StringBuffer(200);
		buf.append("{");
		buf.append("fieldname:'").append(fieldname).append("',");
		buf.append("fieldlabel:'").append(nul2str(fieldlabel)).append("',");
		buf.append("datatype:").append(datatype).append(",");
		buf.append("dictcode:'").append(nul2str(dictcode)).append("',");
		buf.append("onselect:'").append(nul2str(onselect)).append("',");
		buf.append("multiselect:").append(multiselect).append(",");
		buf.append("tabalias:'").append(nul2str(tabalias)).append("',");
		buf.append("size:").append(length);
		buf.append("}");
		return  buf.toString();
	}
	public String getStatformat() {
		return statformat;
	}
	public void setStatformat(String statformat) {
		this.statformat = statformat;
	}
	
}
