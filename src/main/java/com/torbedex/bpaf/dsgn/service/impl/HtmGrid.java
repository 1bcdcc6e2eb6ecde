/*
 * Generates the markup and inline script for one editable Ext JS data grid, driven by the string
 * attributes in the inherited map and by the fields of the Table bound through the "dataset"
 * attribute. composeTag writes a placeholder div and then the script, whose init function is
 * registered with the PageBuilder. Inside that function the script declares, in this order, group
 * summary calculations, the selection model sm, combo stores plus the column model cm, the record
 * type, the store, and finally the panel, because each later piece refers to variables created by
 * the earlier ones. field2ColumnModel also records autoExpandColumn as a side effect, which
 * getGridPanel reads later. Rows carry a _flag value: 1 means new, 2 means edited, 4 means marked
 * for deletion.
 */
package com.torbedex.bpaf.dsgn.service.impl;

import com.torbedex.bpaf.common.exception.WebFormException;
import com.torbedex.bpaf.dsgn.model.Field;
import com.torbedex.bpaf.dsgn.model.FieldSet;
import com.torbedex.bpaf.dsgn.model.Table;
import com.torbedex.bpaf.dsgn.model.WebPage;
import com.torbedex.bpaf.dsgn.service.Attribute;
import com.torbedex.bpaf.dsgn.service.HtmlService;

import java.sql.Types;
import java.util.HashMap;

/**
 * Most yes/no attributes count as on only when they equal the literal "是"; any other value, or a
 * missing one, counts as off.
 */
public class HtmGrid extends HtmServImpl implements HtmlService,Attribute{
	/**
	 * Name of the field whose width attribute is "-1", set in field2ColumnModel; if several fields
	 * have "-1", the last one wins. It is emitted as autoExpandColumn in getGridPanel.
	 */
	private String autoExpandColumn;
	public HtmGrid(){
		
	}
	/**
	 * The PageBuilder must be set before generating, since getDataStore, getSaveFunction,
	 * getGridPanel and composeTag all dereference pb.
	 */
	public HtmGrid(PageBuilder pb){
		this.pb = pb;
	}
	
	/**
	 * Returns a ",bbar:" fragment that starts with a comma so it can be appended after other panel
	 * options, or "" when pagination is off. Optional toggle buttons go into an items array after
	 * a '-' separator.
	 */
	private String getPageBar(Table table){
		if (!"是".equals(this.map.get("pagination"))) return "";
		StringBuffer butItems = new StringBuffer(200);
		if ("是".equals(this.map.get("saveview"))){
			butItems.append(",items:['-', ").append("{ pressed: false,enableToggle:true,text:'保存视图 ',")
			.append("toggleHandler: function(btn, pressed){saveColStatus(grid.id);}}");
		}
		String viewmemo = this.map.get("viewmemo");
		String memoField = this.map.get("memofield");
		memoField = (memoField==null)?"":memoField.trim();
		if ("是".equals(viewmemo)&&!"".equals(memoField)){
			// The first button opens the array with ",items:['-', " and any later one adds only
			// ","; with both flags on the result is ",items:['-', {save…},{memo…}]".
			butItems.append(butItems.length()==0?",items:['-', ":",").append("{ pressed: true,enableToggle:true,text:'显示/隐藏备注 ',")
			.append("toggleHandler: function(btn, pressed){var view = grid.getView();view.showPreview = pressed;view.refresh();}}");
		}
		if (butItems.length() > 0) butItems.append("]");
		String pgsize = this.map.get("pagesize");
		// The default of 18 matches the limit used in getDataStore, so the toolbar's page size
		// agrees with the first request.
		if (pgsize==null||pgsize.length()==0) pgsize="18";
		StringBuffer buf = new StringBuffer(200);
		buf.append(" ,bbar: new Ext.PagingToolbar({ pageSize: ").append(pgsize)
		   .append(", ")
		   .append(" store: store, displayInfo: true,")
		   .append(" displayMsg: '第{0} 到 {1} 条数据 共{2}条',  ")
		   .append("emptyMsg: \"没有数据\"").append(butItems).append("}) ");
		return buf.toString();
	}
	
	
	/**
	 * For combobox fields and for edit type 6, this emits a JsonStore that loads translator JSON
	 * from getTransJson.do and starts loading at once, then adds it to the grid's _<id>_store_map
	 * array. The variable names <field>_store and <field>_lov_store must match the names that
	 * getFieldEditor uses. With no translator, the translator parameter is sent empty.
	 */
	private String getComboStore(Field field){
		Translator tran = field.getTranslator();
		String transname = "";
		if (tran != null){
			transname = tran.getTranslatorcode();
		}
		if (field.getEdittype() == Field.EDITTYPE_COMBOBOX){	
			StringBuffer buf = new StringBuffer(100);
			String storeName = field.getFieldname() + "_store";
			buf.append("var ").append(storeName).append("=new Ext.data.JsonStore({")
				.append("url: '<%=baseURL%>/getTransJson.do?translator=")
				.append(transname).append("',root: 'translator',fields: ['value', 'text']});")
				.append(storeName).append(".load();\n");
			//根据不同的id配置(_id_store_map)
			String objstr = "_" + this.map.get("id") + "_store_map";
			// Assigning at index map.length appends to the array declared in
			// buildGridEditor(Table).
			buf.append(objstr).append("[").append(objstr).append(".length]={id:'")
			.append(storeName).append("',store:").append(storeName).append("};\n");
			return buf.toString();
		}else if (field.getEdittype() == 6){
			StringBuffer buf = new StringBuffer(100);
			String storeName = field.getFieldname() + "_lov_store";
			buf.append("var ").append(storeName).append("=new Ext.data.JsonStore({")
			    .append("url: '<%=baseURL%>/getTransJson.do?translator=").append(transname)
			    .append("',root: 'translator',").append("fields: ['value', 'text']});")
			    .append(storeName).append(".load();\n");
			//根据不同的id配置(_id_store_map)
			String objstr = "_" + this.map.get("id") + "_store_map";
			buf.append(objstr).append("[").append(objstr).append(".length]={id:'")
			.append(storeName).append("',store:").append(storeName).append("};\n");
			return buf.toString();
		}
		return "";
	}
		
	/**
	 * Builds a ",renderer: function(...){" fragment in two steps. The first if-chain opens the
	 * function body by type, and the first match wins: date, float, checkbox (adds nothing),
	 * combobox, 5, 6, then a calculated field. The second chain closes the body. Hidden columns
	 * return "" and so get no renderer.
	 */
	private String getFieldRender(Field field){
		if (field.isHidden()) return "";//隐藏列不需要render
		int et = field.getEdittype();
		StringBuffer buf = new StringBuffer(100).append("");
		if (field.isDate()){
			String format = formatToGrid(field.getDisplayformat());
			// The dateformat option is a non-standard column property; the Excel import reads it
			// back to parse date cells.
			buf.append(",dateformat:'").append(format).append("'");
			buf.append(",renderer: function(value,meta,rdata){if (value) value=value.dateFormat('").append(format).append("'); else value= '';");
		}
		else if (field.isFloat()){//浮点格式化
			String format = field.getFormatDouble("value");
			// Without a configured double format, the float renderer falls back to
			// parseFloat(value), after the blank-to-'0' step.
			if (format == null || "".equals(format)) format = "parseFloat(value)";
			buf.append(",renderer: function(value,meta,rdata){if (!value) value= '0';value=" )
			   .append(format).append("; ");
		}else if (et == Field.EDITTYPE_CHECKBOX){//不需要处理
		
		}else if (et == Field.EDITTYPE_COMBOBOX){
			// Shows the display text held in the companion "_<field>" record entry. getDataModel
			// declares that entry for translated fields, and the combo editor's select listener
			// fills it.
			buf.append(",renderer: function(value,meta,rdata){").append(" value = rdata.get('_")
			.append(field.getFieldname()).append("');")
			   .append(" ");
		}
		else if (et == 5){
			String onpop = field.getOnpop();
			buf.append(",renderer: function(value,meta,rdata){")
			   .append(" value = ").append(onpop)
			   .append(";").append(" ");
		} else if (et == 6){
			// Uses the companion text unless it is empty or the string 'null'; in those cases the
			// raw value is shown.
			buf.append(",renderer: function(value,meta,rdata){").append("var  value1 = rdata.get('_")
			.append(field.getFieldname()).append("');if(value1=='null')value1='';if(value1)value=value1;")
			.append(" ");
		}
		//需要改变数据记录值
		else if(field.getCalexpr() != null&&!"".equals(field.getCalexpr())
				 &&!"const".equals(field.getStated())){
			// For calculated fields without a "const" statistic, the rendered value is written
			// back into the record, but only when grouping is off.
			buf.append(",renderer: function(value,meta,record){\t");
			String group = this.map.get("group");
			if (group == null||!"是".equals(group)){
				buf.append("try{ if(value)record.set('").append(field.getFieldname()).append("',value);}catch(e){} ");
			}
		}
		//是否有超链
		if (field.getHref() != null&&field.getHref().length() > 0){
			String title = "";
			String tipinfo = field.getTipinfo();
			if (tipinfo != null && tipinfo.length() > 0){
				title = "title='"+tipinfo+"'";
			}else title = "title=\\\"\"+Ext.util.Format.htmlEncode(value)+\"\\\"";
			if (buf.length() == 0) buf.append(",renderer: function(value,meta,rdata){");
			buf.append("var ret = \"<a href='#' ").append(title).append(" onclick='")
			.append(field.getHref()).append(";return false;'>\"+Ext.util.Format.htmlEncode(value)+\"</a>\";")
			   .append("return ret;}\n");
		}else if (buf.length() > 0){
			if (field.isViewtip()){
				String title = "";
				String tipinfo = field.getTipinfo();
				if (tipinfo != null && tipinfo.length() > 0){
					title = "title='"+tipinfo+"'";
				}else title = "title=\\\"\"+Ext.util.Format.htmlEncode(value)+\"\\\"";
				buf.append("return \"<span ").append(title).append(">\"+Ext.util.Format.htmlEncode(value)+\"</span>\";}");
			}else buf.append("return value;}");
		}else if (field.isViewtip()){
			buf.append(",renderer: function(value,meta,rdata){");
			String title = "";
			String tipinfo = field.getTipinfo();
			if (tipinfo != null && tipinfo.length() > 0){
				title = "title='"+tipinfo+"'";
			}else title = "title=\\\"\"+Ext.util.Format.htmlEncode(value)+\"\\\"";
			buf.append("return \"<span ").append(title).append(">\"+Ext.util.Format.htmlEncode(value)+\"</span>\";}");
		}
		return buf.toString();
	}
	
	/**
	 * Picks an Ext form editor from the edit type, and for plain input also from the data type.
	 * Hidden and read-only fields get "". Other edit types, and input fields of other data types,
	 * also get "" and are not editable.
	 */
	private String getFieldEditor(Field field){
		int et = field.getEdittype();
		String validator = field.getGridValidateScript();
		if (field.isHidden()||et == Field.EDITTYPE_READONLY) return "";
		StringBuffer buf = new StringBuffer("");
		if (et == Field.EDITTYPE_INPUT){
			if (field.isDate()){
				String format = formatToGrid(field.getDisplayformat());
				buf.append(",editor: new fm.DateField({format:'").append(format).append("'})");
			}else if (field.isString()){
				// The validator script is spliced in as the whole body of the TextField config
				// object.
				buf.append(",editor: new fm.TextField({").append(validator).append("})");
			}else if (field.isFloat() || field.isNumber()){
				int dotlength = field.getDotlength();
				// Decimal precision comes from the field's dotlength, negatives are allowed, and
				// blanks are rejected.
				buf.append(",editor: new fm.NumberField({ allowNegative: true,  allowBlank :false, decimalPrecision :").append(dotlength).append(" })");
			}
			
		}else if (et == Field.EDITTYPE_CHECKBOX){
			buf.append(",editor: new fm.Checkbox()\n");
		}else if (et == Field.EDITTYPE_COMBOBOX){
			// The combo id "<gridid>_id_combo_<field>" is what the Excel export and import look up
			// with Ext.getCmp. The select listener copies the chosen text into the row's
			// "_<field>" entry so the renderer can show it.
			buf.append(",editor: new Ext.form.ComboBox({").append("id: '").append(this.map.get("id")).append("_id_combo_").append(field.getFieldname()).append("',").append("typeAhead: true,").//有名字
			    append("triggerAction: 'all',").append("store: ").append(field.getFieldname()).append("_store,")
			   .append("emptyText : '请选择',").append("lazyRender:true,").append("valueField : 'value',")
			   .append("displayField : 'text',").append("listClass: 'x-combo-list-small',")
			   .append("listeners: { select:{ fn:function(combo,record,index) {")
			   .append("var r = grid.getSelectionModel().getSelected(); if (r){").append(" r.set('_'+'").append(field.getFieldname()).append("',record.get('text')); }}}}})\n");
		}else if (et == Field.EDITTYPE_INPUTSEL){	
			// The onpop text becomes the body of a new Function run on trigger click, through the
			// getTriggerField helper declared in the init function.
			buf.append(",editor: getTriggerField(\"").append(field.getOnpop()).append("\")");
		}
		else if(et == 6){
			// A multi-select LovCombo; on select, the row's "_<field>" entry receives the text
			// returned by getMultiSelectText for the combo's current value.
			buf.append(",editor: new Ext.ux.form.LovCombo({").append("id: '").append(this.map.get("id")).append("_id_lovcombo_").append(field.getFieldname()).append("',").append("typeAhead: true,").//有名字
			    append("triggerAction: 'all',").append("store: ").append(field.getFieldname()).append("_lov_store,")
			   .append("emptyText : '请选择',").append("lazyRender:true,").append("valueField : 'value',")
			   .append("displayField : 'text',").append("listClass: 'x-combo-list-small',")
			   .append("listeners: { select:{ fn:function(combo,record,index) {")
			   .append("var r = grid.getSelectionModel().getSelected(); if (r){")
			   .append("var text=getMultiSelectText(combo,combo.getValue());").append(" r.set('_'+'").append(field.getFieldname()).append("',text); }}}}})\n");
		}
		
		return buf.toString();
	}
	
	
	/**
	 * Builds one column config object. Align 1 maps to center, 2 to right, and anything else to
	 * left. The header falls back to the field name when there is no label.
	 */
	private String field2ColumnModel(Field field){
		int algin=field.getAlign();
		String sAlgin="";
		if (algin==1) {
			sAlgin=",align: 'center'";
		}else if(algin==2){
			sAlgin=",align: 'right'";			
		}else{
			sAlgin=",align: 'left'";				
		}
		
		StringBuffer buf= new StringBuffer(100);
		String title=field.getFieldlabel();
		if(title==null||title.length()==0) title=field.getFieldname();
		buf.append("{id:\"").append(field.getFieldname()).append("\",header:\"").append(title).
		    append("\",dataIndex:\"").append(field.getFieldname()).append("\"");
		// A width of "-1" marks the auto-expand column and emits no width; a null width also emits
		// none.
		if ("-1".equals(field.getWidth())) this.autoExpandColumn = field.getFieldname();
		else if (field.getWidth() != null) buf.append(",width:").append(field.getWidth());
		String group = this.map.get("group");
		if (group!=null&&"是".equals(group)&&field.getStated()!=null){
			// This is the same test getGroupSummary uses, so the custom summaryType key
			// "<id>_<field>" always has a matching Calculations entry. Otherwise the stated value
			// itself is used as a summary type name.
			if (field.getCalexpr() != null&&!"".equals(field.getCalexpr())&&!field.getStated().equals(field.getCalexpr())){
				buf.append(",summaryType:'").append(this.map.get("id")).append("_")
				.append(field.getFieldname()).append("'");			
				if (field.getStatformat()!=null&&!"".equals(field.getStatformat())){
					buf.append(",summaryRenderer:function(v){return ")
					.append(field.getStatformat()).append(";}");					
				}else{
					buf.append(",summaryRenderer:function(v){return v;}");					
				}
			}
			else buf.append(",summaryType:'").append(field.getStated()).append("'");
		}
		buf.append(sAlgin);
		buf.append(getFieldRender(field));
		// A read-only grid gets renderers but no editors.
		if (!isReadOnly()) buf.append(getFieldEditor(field)); 
		buf.append("}");
		return buf.toString();
	}
	
	/**
	 * Default value per field for a new row: '' for strings, 0 for numbers, a formatted 0 for
	 * floats, today with the time cleared for dates, and '' otherwise. For example, a translated
	 * number field qty yields "qty:0,_qty:''". The Date default is why the Excel code treats
	 * typeof 'object' as a date.
	 */
	private String getInitField(Field field){
		StringBuffer buf = new StringBuffer();
		buf.append(field.getFieldname()).append(":");
		if (field.isString()) buf.append("''");
		else if (field.isNumber()) buf.append("0");
		else if (field.isFloat()){
			String format = field.getFormatDouble("0");
			if (format == null || "".equals(format)) format = "parseFloat(0)";
			buf.append(format);
		}
		else if (field.isDate()) buf.append("(new Date()).clearTime()");
		else buf.append("''");
		if (field.getTranslator() != null) buf.append(",_").append(field.getFieldname()).append(":''");
		return buf.toString();
	}
		
	/**
	 * Emits JavaScript that builds record r with _flag 1, marking it as new. It uses the record
	 * type assigned by getDataModel, which exists by the time the add button runs.
	 */
	private String getInitRow(Table table){
		StringBuffer buf = new StringBuffer(200);
		buf.append("var r = new ").append("_").append(map.get("id"))
		.append("_RowData ({\"_flag\":1");
		
		FieldSet fs = table.getFields();
		for (int i=0; i<fs.size(); i++){
			Field field = fs.getField(i);
			buf.append(",").append(getInitField(field));
		}
		buf.append("});");
		return buf.toString();
	}
	
	/**
	 * Registers a function per calculated field in Ext.grid.GroupSummary.Calculations. With a
	 * "const" statistic it returns the expression alone; otherwise it returns v + (expression),
	 * which adds each record's value to the running total.
	 */
	private String getGroupSummary(Table table){
		StringBuffer bufSummary = new StringBuffer(200);
		FieldSet fs = table.getFields();
		for (int i=0; i<fs.size(); i++){
			Field field = fs.getField(i);
			if (field.getCalexpr() != null&&!"".equals(field.getCalexpr())&&!field.getCalexpr().equals(field.getStated())){
				if ("const".equals(field.getStated())){
					bufSummary.append("Ext.grid.GroupSummary.Calculations['").append(this.map.get("id")).append("_")
					.append(field.getFieldname()).append("'] = function(v, record, field){return ").append(field.getCalexpr())
					.append("; }\n");
				}else{
					bufSummary.append("Ext.grid.GroupSummary.Calculations['").append(this.map.get("id")).append("_")
					.append(field.getFieldname()).append("'] = function(v, record, field){return v + (")
					.append(field.getCalexpr()).append("); }\n");
				}
			}
		}
		return bufSummary.toString();
	}
	
	/**
	 * Emits the global sm; getColumnModel adds it as a column when multiselect is on, and
	 * getGridPanel passes it to the panel.
	 */
	private String getSelectModel(Table table){
		StringBuffer buf = new StringBuffer();
		if ("是".equals(map.get("multiselect")))
			buf.append("var sm = new Ext.grid.CheckboxSelectionModel({singleSelect:false});");
		else buf.append("var sm = new Ext.grid.RowSelectionModel({singleSelect:true});");
		return buf.toString();
	}
	
	private boolean isReadOnly(){
		return "是".equals(this.map.get("readonly"));
	}
	
	/**
	 * The combo store declarations are collected separately and placed before the cm statement, so
	 * the stores exist when the editors that name them are built. Hidden fields still get stores
	 * but no column. Leading columns can be a row numberer, the checkbox model, and the _flag
	 * status column for editable grids.
	 */
	private String getColumnModel(Table table){
		StringBuffer buf = new StringBuffer(500);
		StringBuffer combo = new StringBuffer(100);
		buf.append("var cm = new Ext.grid.ColumnModel([");
		if ("是".equals(map.get("shownumber"))) buf.append("new Ext.grid.RowNumberer(),");
		if ("是".equals(map.get("multiselect"))) buf.append("sm,");
		if (!isReadOnly())
			buf.append("{id:'_flag',header: '状态',dataIndex: '_flag',renderer: formatFlag,width: 30,resizable: false},");
		FieldSet fs = table.getFields();
		for (int i=0; i<fs.size(); i++){
			Field field = fs.getField(i);
			combo.append(getComboStore(field));
			if (!field.isHidden()){
				int et = field.getEdittype();
				if (et == Field.EDITTYPE_CHECKBOX)
					buf.append("new Ext.grid.CheckColumn(").append(field2ColumnModel(field)).append("),");
				else buf.append(field2ColumnModel(field)).append(",");
			}
		}
		// Turns a trailing comma into a space, so "[{a},{b}," becomes "[{a},{b} ]"; when no column
		// was added, the last character is "[" and is kept.
		char c = buf.charAt(buf.length()-1);
		if (c == ',') buf.setCharAt(buf.length()-1,' ');
		buf.append("]);cm.defaultSortable = true;\n");
		combo.append(buf);
		return combo.toString();
	}
	
	/**
	 * Assigns, without var, to the global _<id>_RowData declared in buildGridEditor(Table), which
	 * the add-row code uses. Every field, hidden ones included, gets an entry; date, time and
	 * timestamp fields carry a dateFormat, and translated fields get an extra "_<field>" string
	 * entry.
	 */
	private String getDataModel(Table table){
		StringBuffer buf = new StringBuffer(200);
		buf.append("_").append(map.get("id")).append("_RowData = Ext.data.Record.create([");
		buf.append("{name: \"_flag\", type: 'int'}");
		FieldSet fs = table.getFields();
		for (int i=0; i<fs.size(); i++){
			Field field = fs.getField(i);
			buf.append(",{name: \"").append(field.getFieldname()).append("\", type: \"")
			   .append(field.getGridType()).append("\"");
			if (field.getDatatype() == Types.DATE||field.getDatatype() == Types.TIME||field.getDatatype() == Types.TIMESTAMP){
				String format = formatToGrid(field.getDisplayformat());
				buf.append(",dateFormat: '").append(format).append("'");
			}
			buf.append("}");
			if (field.getTranslator() != null)
				buf.append(",{name: \"_").append(field.getFieldname()).append("\", type: \"string\"}");
		}
		buf.append("]);\n");
		return buf.toString();
	}
	
	private String getDataStore(Table table){
		WebPage epage = pb.getEpage();
		StringBuffer buf = new StringBuffer(500);
		
		String group = this.map.get("group");
		String groupField = this.map.get("groupfield");
		String orderfield = this.map.get("orderfield");
		String ordertype = this.map.get("ordertype");
		// A GroupingStore is used only when grouping is on and a group field is given; its sort
		// direction defaults to ASC when orderfield is set and no ordertype is given.
		if (group!=null&&"是".equals(group)&&groupField != null&&!"".equals(groupField)){
			buf.append("var store = new Ext.data.GroupingStore({groupField:'").append(groupField)
			.append("',");
			if (orderfield != null&&!"".equals(orderfield)){
				ordertype = (ordertype==null)?"ASC":ordertype.trim();
				buf.append("sortInfo:{field: '").append(orderfield).append("', direction: '")
				.append(ordertype).append("'},");
			}else buf.append("sortInfo:'',");
		}else buf.append("var store = new Ext.data.Store({");
		// <%=baseURL%> is a JSP expression, so the output is expanded server-side before it
		// reaches the browser. The XmlReader takes the total from "totalrecords" and reads one
		// record per "tr" element.
		buf.append("url: '<%=baseURL%>/loadGridData.do?formcode=")
		   .append(epage.getFormcode())
		   .append("',reader: new Ext.data.XmlReader({totalRecords:\"totalrecords\",record: 'tr'}, ")
		   .append("_")
		   .append(this.map.get("id")).append("_RowData )");
		if ("是".equals(this.map.get("remotesort")))buf.append(",remoteSort:true");
		buf.append(",baseParams:{dataset:'").append(table.getDsid()).append("'");
        if ("是".equals(this.map.get("autoload"))){
        	String pgsize = this.map.get("pagesize");
            // Page size defaults to 18, as in getPageBar.
            if (pgsize==null||pgsize.length()==0) pgsize="18";
        	if ("是".equals(this.map.get("pagination"))){
        		buf.append(",start:0,limit:").append(pgsize);
        	}
        }
        buf.append("},");
        // Before each load, the previous request's parameters become baseParams, keeping only the
        // new start. Paging therefore re-sends whatever filter parameters were used last.
        buf.append("listeners: { ").append("load:{fn:function(store,rr,options) {").append(getEvent("afterload"))
        .append("}}").append(",beforeload:{fn:function(store,options) {")
        .append("if(store){ if(store.lastOptions){ store.baseParams=store.lastOptions.params;store.baseParams.start=options.params.start; }}")
        .append(getEvent("beforeload")).append("}}");
        buf.append("}");
		buf.append("});");
		// Autoload issues the first request right after the store is created, with the dataset id
		// and, under pagination, start 0 and the page size.
		if ("是".equals(this.map.get("autoload"))){
			String pgsize = this.map.get("pagesize");
			if (pgsize==null||pgsize.length()==0) pgsize="18";
			buf.append("store.load({params:{dataset:'").append(table.getDsid()).append("'");
			if ("是".equals(this.map.get("pagination"))){
				buf.append(",start:0,limit:").append(pgsize);
			}
			buf.append("}});\n");
		}
		return buf.toString();
	}
	
	/**
	 * Returns the attribute script with ";" appended, or "" when absent; for example, "doX()"
	 * becomes "doX();".
	 */
	private String getEvent(String eventname){
		String event = this.map.get(eventname);
		if (event == null) event="";
		else event += ";";
		return event;
	}
	
	/**
	 * afteredit sets _flag 2 only on rows not flagged 1, so new rows stay marked as new. The
	 * custom events addrow, delrow, refresh, savegrid, expexcel and impexcel let page script call
	 * grid.fireEvent, and the Excel import relies on this to add rows.
	 */
	private String getGridLiseners(Table table){
		StringBuffer buf = new StringBuffer(200);
		buf.append(",listeners: { ");
		buf.append("afteredit:{fn:function(e) { var record = e.record;if (record.get('_flag')!=1) ")
		.append("record.set(\"_flag\",2);")
		.append(getEvent("afteredit")).append("}}");
		buf.append(",beforeedit:{fn:function(e) { ")
		   .append(getEvent("beforeedit")).append("}}");
		//用户自定义事件
		buf.append(",rowclick:{fn:function(grid,  rowIndex,  e ) { ")
		   .append(getEvent("rowclick")).append("}}");
		buf.append(",rowdblclick:{fn:function(grid,  rowIndex,  e ) { ")
		   .append(getEvent("rowdblclick")).append("}}");
		buf.append(",cellclick:{fn:function(grid,  rowIndex,  columnIndex, e ) { ")
		   .append(getEvent("cellclick")).append("}}");
		buf.append(",celldblclick:{fn:function(grid,rowIndex,  columnIndex,  e ) { ")
		   .append(getEvent("celldblclick")).append("}}");
		//grid的自定义事件
		buf.append(",addrow:{fn:").append(getAddRowFunction(table)).append("}");
		buf.append(",delrow:{fn:").append(getDelRowFunction()).append("}");
		buf.append(",refresh:{fn:").append(getRefreshFunction()).append("}");
		buf.append(",savegrid:{fn:").append(getSaveFunction(table)).append("}");
		buf.append(",expexcel:{fn:").append(getExpexcelFunction()).append("}");
		buf.append(",impexcel:{fn:").append(getImpexcelFunction()).append("}");
		buf.append("}");
		return buf.toString();
	}
	
	/**
	 * A hook name is cut at its first "(", so "check(x)" is called as check(n,r). A hook starting
	 * with "(" is left uncut. A truthy result from beforeadd cancels the add; otherwise the row is
	 * inserted at the end, editing starts at column 0, and afteradd runs.
	 */
	private String getAddRowFunction(Table table){
		StringBuffer buf = new StringBuffer(200);
		buf.append(" function(){").append("var n = grid.getStore().getCount(); var cancel = false;\n")
		   .append(getInitRow(table)).append("grid.stopEditing();");
		String event = this.map.get("beforeadd");
		if (event != null&&event.length() > 0){
			int ix = event.indexOf("(");//去除()
			if (ix > 0) event = event.substring(0,ix);
			buf.append("  cancel=").append(event).append("(n,r);");
		}
		buf.append(" if (!cancel){");
		   buf.append("store.insert(n, r);grid.startEditing(n, 0);");
		   event = this.map.get("afteradd");
	       if (event != null&&event.length() > 0) {
	    	   int ix = event.indexOf("(");
	    	   if (ix > 0) event = event.substring(0,ix);
	    	   buf.append(" ").append(event).append("(n,r);");
	       }
		buf.append("}}");
		return buf.toString();
	}
	
	/**
	 * Walks the selection from the last item back. Rows with _flag 1 were never saved, so they are
	 * removed outright; the others are flagged 4 so the save can delete them.
	 */
	private String getDelRowFunction(){
		StringBuffer buf = new StringBuffer(200);
		buf.append(" function(){")
		   .append("var rr = grid.getSelectionModel().getSelections();")
		   .append("if(!rr || rr == ''){Ext.Msg.alert(\"提示\",\"请先选择要删除的行!\");")
		   .append("return;} for (i=rr.length-1; i>=0; i--) { var record=rr[i]; if (record.get(\"_flag\")==1)")
		   .append("store.remove(record);else record.set(\"_flag\",4);")
		   .append("}}");
		   return buf.toString();
	}
	
	/**
	 * As soon as one dirty record is found, rejectChanges reverts the whole store once and the
	 * loop stops.
	 */
	private String getRefreshFunction(){
		StringBuffer buf = new StringBuffer(200);
		buf.append(" function(){").append("var total= store.getCount();for (i=0; i<total; i++){var r = store.getAt(i);")
		.append("if (r.dirty) {store.rejectChanges(); break;}}}");
		return buf.toString();
	}
	
	/**
	 * Delegates to the page-level saveGridx with the form code, the dataset id and the grid id.
	 */
	private String getSaveFunction(Table table){
		StringBuffer buf = new StringBuffer(200);
		buf.append(" function(){").append("saveGridx('").append(pb.getEpage().getFormcode())
		.append("','").append(table.getDsid()).append("','").append(this.map.get("id")).append("');}");
		return buf.toString();
	}
	
	/**
	 * Exports through Excel COM automation via ActiveXObject; the header row is row 1 and column
	 * width is the pixel width divided by 10. The index counter skips the numberer, checker, _flag
	 * and hidden columns. For columns [numberer,_flag,name,hidden age,city], name lands in sheet
	 * column 1 and city in column 2. Selected rows are exported if any exist, otherwise all rows,
	 * starting from row 2.
	 */
	private String getExpexcelFunction(){
		StringBuffer buf = new StringBuffer(200);
		buf.append(" function(){").append("var oXL =null; try{oXL =new ActiveXObject('Excel.Application');}" +
				"catch(e){alert('对不起！你暂时不能拥有此功能，请先设置好您的IE!');return;}" +
				"  var oWB = oXL.Workbooks.Add();  var oSheet = oWB.ActiveSheet; ")
		.append("var rr = grid.getSelectionModel().getSelections();")		
		.append("var total= store.getCount();")		
		.append("var columnModel=grid.getColumnModel();")
		.append("var cols=columnModel.getColumnCount();")
		.append(" var index=0;")	
		.append("for(j=0;j<cols;j++){")	
		.append("if(columnModel.getColumnId(j)=='numberer'|| columnModel.getColumnId(j)=='checker'|| columnModel.getColumnId(j)=='_flag'|| columnModel.isHidden(j)==true)" +
				"{index++;};")
		.append("if(j+1-index>0&&columnModel.isHidden(j)!=true){oSheet.Cells(1,j+1-index).value = columnModel.getColumnHeader(j);" +
				"oSheet.Cells(1,j+1-index).Font.Bold = true;" +
				"try{oSheet.Cells(1,j+1-index).ColumnWidth = " +
				"parseInt(columnModel.getColumnWidth(j))/" +
				"10;}catch(e){}}}")		
		.append("if(!rr || rr == ''){")		
		.append(" for (i=0; i<total; i++){var r = store.getAt(i);")
		.append("var index=0;")
		.append("for (j=0;j<cols;j++){")
		.append("if(columnModel.getColumnId(j)=='numberer'|| columnModel.getColumnId(j)=='checker'|| columnModel.getColumnId(j)=='_flag'|| columnModel.isHidden(j)==true)" +
				"{index++;};")	
		.append("if(j+1-index>0&&columnModel.isHidden(j)!=true){" +
				"var value=r.get(columnModel.getColumnId(j));")
		.append("var combox=Ext.getCmp('").append(this.map.get("id"))
		.append("_id_combo_'+columnModel.getColumnId(j));if(combox!=undefined){")
		.append("value=getComboxText(combox,r.get(columnModel.getColumnId(j)));};")
		.append("if(typeof r.get(columnModel.getColumnId(j))=='object'){value=columnModel.getColumnById(columnModel.getColumnId(j)).renderer(value);};oSheet.Cells(i+2,j+1-index).value =value;}}}")
		.append("}else{ ") 
		.append(" for (i=0; i<rr.length; i++){var r = rr[i];")
		.append("var index=0;")
		.append("for (j=0;j<cols;j++){")
		.append("if(columnModel.getColumnId(j)=='numberer'|| columnModel.getColumnId(j)=='checker'|| columnModel.getColumnId(j)=='_flag'|| columnModel.isHidden(j)==true)" +
				"{index++;};")		
		.append("if(j+1-index>0&&columnModel.isHidden(j)!=true){" +
				"var value=r.get(columnModel.getColumnId(j));")
		.append("var combox=Ext.getCmp('").append(this.map.get("id"))
		.append("_id_combo_'+columnModel.getColumnId(j));if(combox!=undefined){")
		.append("value=getComboxText(combox,r.get(columnModel.getColumnId(j)));};")
		.append("if(typeof r.get(columnModel.getColumnId(j))=='object'){value=columnModel.getColumnById(columnModel.getColumnId(j)).renderer(value);};oSheet.Cells(i+2,j+1-index).value =value;}}}")
		.append("}").append("oXL.Visible = true; ").append("}");
		return buf.toString();
	}
	/**
	 * For each sheet row from 2 to the used row count, this fires addrow and then takes the record
	 * at the old count n, mapping columns with the same skip counting as the export. Date columns,
	 * whose default is an object, are parsed with the column's dateformat. Combo columns keep the
	 * cell text in "_<col>" and convert it with getComboxValue. A failing row is removed, and the
	 * user can stop the import, which closes the workbook.
	 */
	private String getImpexcelFunction(){
		StringBuffer buf = new StringBuffer(200);
		buf.append(" function(){").append("var filePath=window.showModalDialog(baseURL+'/bpaf/webform/eformdesign/dj/impexcel.htm',this,'dialogWidth:350px;resizable:yes;status:no;dialogHeight:130px');")	
		.append(" if(!filePath)return;")
		.append("var oXL =null; try{oXL =new ActiveXObject('Excel.Application');}" +
				"catch(e){alert('对不起！你暂时不能拥有此功能，请先设置好您的IE!');return;}" +
				"    var oWB = oXL.Workbooks.open(filePath);   var oSheet = oWB.ActiveSheet; ")
		.append("var columnModel=grid.getColumnModel();var cols=columnModel.getColumnCount();").append("var colcount=oWB.Worksheets(1).UsedRange.Cells.Rows.Count ;").
		append("var colcolumn=oWB.Worksheets(1).UsedRange.Columns.Count; ")
		.append("for(var i=2;i<=colcount;i++){ var rowindex=i-1;").append("var n = store.getCount(); grid.fireEvent('addrow');")
		.append("var r = store.getAt(n);")
		.append("var index=0;")
		.append("try{for(var j=0;j<cols;j++){")
		.append("if(columnModel.getColumnId(j)=='numberer'|| " +
				"columnModel.getColumnId(j)=='checker'|| " +
				"columnModel.getColumnId(j)=='_flag'|| " +
				"columnModel.isHidden(j)==true)" +
				"{index++;}else{ " +
				"var value=oSheet.Cells(i,j+1-index).value; if(value==undefined)value='';")
		.append("if(j<cols){if(typeof r.get(columnModel.getColumnId(j))=='object'){" +
				"var dateformat=columnModel.getColumnById(columnModel.getColumnId(j)).dateformat;" +
				"r.set(columnModel.getColumnId(j),Date.parseDate(value, dateformat));" +
				"}else{var combox=Ext.getCmp('")
		.append(this.map.get("id"))
		.append("_id_combo_'+columnModel.getColumnId(j));if(combox!=undefined){")
		.append("r.set('_'+columnModel.getColumnId(j),value);")
		.append("value=getComboxValue(combox,value);} r.set(columnModel.getColumnId(j),value);}}")
		.append("}} }catch(e){store.remove(r);if(!window.confirm('导入第【'+rowindex+'】条记录失败，确定要继续导入下一条吗？')){oWB.close();return;}}}")
		.append(" ").append("oWB.close();").append("}");
		return buf.toString();
	}
	
	
	/**
	 * Four buttons with ids "<gridid>_add", "_del", "_rollback" and "_save". Their handlers come
	 * from the same builders used for the grid's custom events, so the buttons and events behave
	 * alike.
	 */
	private String getToolbar(Table table){
		String gridid= this.map.get("id");
		StringBuffer buf = new StringBuffer(200).append(",tbar:[\n");
		buf.append("{id:'").append(gridid).append("_add'");
		buf.append(",text:'增加',iconCls:'add',handler :").append(getAddRowFunction(table));
		buf.append("}");
		buf.append(",\n{id:'").append(gridid).append("_del'");
		buf.append(",text:'删除',iconCls:'remove',handler : ").append(getDelRowFunction()).append("}");
		buf.append(",\n{id:'").append(gridid).append("_rollback'");
		buf.append(",text: '回滚',iconCls: 'refresh',handler : ").append(getRefreshFunction()).append("}");
		buf.append(",\n{id:'").append(gridid).append("_save'");
		buf.append(",text: '保存',iconCls: 'save',handler :").append(getSaveFunction(table)).append("}");
		buf.append("]");
		return buf.toString();
	}
	
	/**
	 * Builds the same four buttons, but writes the add, delete, rollback and save handler code
	 * inline instead of calling the builders.
	 */
	private String getToolbar1(Table table){
		String gridid= this.map.get("id");
		StringBuffer buf = new StringBuffer(200).append(",tbar:[\n");
		buf.append("{id:'").append(gridid).append("_add'");
		buf.append(",text:'增加',iconCls:'add',handler : function(){")
		.append("var n = grid.getStore().getCount(); var cancel = false;\n")
		   .append(getInitRow(table)).append("grid.stopEditing();");
		String event = this.map.get("beforeadd");
		if (event != null&&event.length() > 0){
			int ix = event.indexOf("(");//去除()
			if (ix > 0) event = event.substring(0,ix);
			buf.append("  cancel=").append(event).append("(n,r);");
		}
		buf.append(" if (!cancel){");
		   buf.append("store.insert(n, r);grid.startEditing(n, 0);");
		   event = this.map.get("afteradd");
	       if (event != null&&event.length() > 0) {
	    	   int ix = event.indexOf("(");
	    	   if (ix > 0) event = event.substring(0,ix);
	    	   buf.append(" ").append(event).append("(n,r);");
	       }
	       buf.append("}}}");
		buf.append(",\n{id:'").append(gridid).append("_del'");
		buf.append(",text:'删除',iconCls:'remove',handler : function(){")
		.append("var rr = grid.getSelectionModel().getSelections();")
		.append("if(!rr || rr == ''){Ext.Msg.alert(\"提示\",\"请先选择要删除的行!\");")
		.append("return;} for (i=rr.length-1; i>=0; i--) { var record=rr[i]; if (record.get(\"_flag\")==1)")
		.append("store.remove(record);else record.set(\"_flag\",4);}}}");
		buf.append(",\n{id:'").append(gridid).append("_rollback'");
		buf.append(",text: '回滚',iconCls: 'refresh',handler : function(){")
		.append("var total= store.getCount();for (i=0; i<total; i++){var r = store.getAt(i);")
		.append("if (r.dirty) {store.rejectChanges(); break;}}} }");
		buf.append(",\n{id:'").append(gridid).append("_save'");
		buf.append(",text: '保存',iconCls: 'save',handler : function(){saveGridx('")
		.append(pb.getEpage().getFormcode())
		.append("','").append(table.getDsid()).append("','").append(this.map.get("id")).append("');}}");
		buf.append("]");
		return buf.toString();
	}
	
	/**
	 * The panel renders into the "div_<id>" element written by composeTag. The grouping view shows
	 * the group text, wrapped in a link when titleevent is set, followed by the record count. The
	 * GroupSummary plugin is added only when stated is "是".
	 */
	private String getGridPanel(Table table){
		String id = map.get("id");
		StringBuffer buf = new StringBuffer(500);
		String group = this.map.get("group");
		String groupField = this.map.get("groupfield");
		String titleevent = this.map.get("titleevent");
		String strGroup="";
		String autowidth="false";
		if ("是".equals(this.map.get("autowidth"))){
			autowidth="true";
		}else{
			autowidth="false";
		}
		if (group!=null&&"是".equals(group)&&groupField != null&&!"".equals(groupField))
		{
			String groupTextTpl = "{text}";
			if (titleevent != null&&!"".equals(titleevent))
				groupTextTpl = "<a href=\"#\" onclick=\"" + titleevent + "\">{text}</a>";
			strGroup = " view: new Ext.grid.GroupingView({ forceFit:"+autowidth+", enableNoGroups:false,  showGroupName: false, groupTextTpl: '"+groupTextTpl+" ({[values.rs.length]} 条记录)'}),";
			String stated = this.map.get("stated");
			if (stated != null&&"是".equals(stated))
				strGroup += "plugins:new Ext.grid.GroupSummary(),";
		}
		buf.append("\nvar grid = new Ext.grid.EditorGridPanel({").append("store: store,cm: cm,sm:sm,").append(strGroup).append("renderTo:'div_").append(id).append("'");
		buf.append(getGridLiseners(table));
		
		String title=this.map.get("crosstabtitle");
		if(title!=null &&title.length()>0) buf.append(",title:'").append(title).append("'");
		// Non-empty only if getColumnModel has already run and found a width "-1" field.
		if (autoExpandColumn != null && autoExpandColumn.length() > 0)
			buf.append(",autoExpandColumn:'").append(autoExpandColumn).append("'");
		buf.append(",viewConfig:{");
		String viewmemo = this.map.get("viewmemo");
		String memoField = this.map.get("memofield");
		memoField = (memoField==null)?"":memoField.trim();
		if ("是".equals(this.map.get("autowidth"))){
			buf.append("forceFit:true");
		}else{
			buf.append("forceFit:false");
		}
		if ("是".equals(viewmemo)&&!"".equals(memoField)){
			// While showPreview is true, and the page-bar button toggles it, each row gets a body
			// paragraph holding the HTML-encoded memo field and the expanded row class.
			buf.append(",enableRowBody:true, showPreview:true,")
			.append("getRowClass : function(record, rowIndex, p, store)")
			.append("{if(this.showPreview){p.body = '<p style=\"color:#9999FF\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;'+Ext.util.Format.htmlEncode(record.data.")
			.append(memoField).append(")+'</p>';")
			.append("return 'x-grid3-row-expanded';}return ")
			.append("'x-grid3-row-collapsed';}");
		}
		buf.append("}");
		HashMap<String,String> stylemap = pb.style2Map(this.map.get("style"));
		buf.append(",id: '").append(id).append("'");
		// Size comes from the style attribute with "px" stripped, so "width:300px" becomes
		// width:300.
		if (stylemap.get("width") != null) buf.append(",width:").append(stylemap.get("width").replaceAll("px",""));
		if (stylemap.get("height") != null) buf.append(",height:").append(stylemap.get("height").replaceAll("px",""));
		// clicksToEdit:1 opens a cell editor on a single click.
		buf.append(",frame:false,clicksToEdit:1,selModel:").append(" new Ext.grid.RowSelectionModel({singleSelect:false})");
		if ("是".equals(this.map.get("toolbar"))) buf.append(getToolbar(table));
		buf.append(getPageBar(table));
		buf.append("});");
		return buf.toString();
	}
	
	/**
	 * Looks up the Table named by the "dataset" attribute and stores this grid's id and read-only
	 * state on it. With no table found it throws WebFormException instead of emitting any script.
	 */
	private StringBuffer buildGridEditor(){
		WebPage epage = pb.getEpage();
		StringBuffer buf = new StringBuffer(1000);
		buf.append("<script language=\"javascript\">\n");
		String id = this.map.get("dataset");
		Table tb = epage.getTableById(id);
		if (tb != null){
			//webgrid与table相关联
			tb.setGridid(this.map.get("id"));
			tb.setReadonly(isReadOnly());
			buf.append(buildGridEditor(tb));
		}
		else{
			throw new WebFormException("【" + this.map.get("id") + "】未绑定数据集!");
		}
	
		buf.append("</script> \n");
		return buf;
	}
	
	private String buildGridEditor(Table table){
		StringBuffer buf = new StringBuffer(1000);
		// The init function only runs once the PageBuilder emits the registered "init<id>();"
		// call.
		pb.addInitExt("init" + this.map.get("id") + "();");
		// The store map and the record type are globals declared outside init, so later handlers
		// and getDataModel's plain assignment reach them.
		buf.append("var _").append(this.map.get("id")).append("_store_map=new Array();\n");
		buf.append("var _").append(this.map.get("id")).append("_RowData=null;\n");
		// fm is the Ext.form alias that the editor fragments use, as in new fm.TextField.
		buf.append("function init").append(this.map.get("id")).append("(){ Ext.QuickTips.init(); var fm = Ext.form;");
		//点击列表标签
		buf.append("function getTriggerField(myTriggerFn){var trigger = new Ext.form.TriggerField(); ")
		   .append("trigger.onTriggerClick = new Function(myTriggerFn); return trigger}\n");
		//行数据的标识
		buf.append("function formatFlag(value) {if (value==1) return '<font color=blue>→</font>';")
		   .append("else if (value==2) return '<font color=green>○</font>'; else if (value == 4)")
		   .append(" return '<font color=red>ｘ</font>';")
		   .append("else return ''; }\n");
		//构建分组的说明
		buf.append(getGroupSummary(table));
		//以下构建grid的function
		buf.append(getSelectModel(table));
		buf.append(getColumnModel(table));
		buf.append(getDataModel(table));
		buf.append(getDataStore(table));
		buf.append(getGridPanel(table));
		buf.append("}\n");
		return buf.toString();
	}
	
	
	//日历格式转换
	private String formatToGrid(String javaFormat){
		// Maps Java date tokens to Ext tokens, so "yyyy-MM-dd HH:mm:ss" becomes "Y-m-d H:i:s", and
		// a null or empty pattern gives "Y-m-d". Tokens not listed, such as "yy", pass through
		// unchanged.
		String gridFromat = "";
		if (javaFormat==null||"".equals(javaFormat)) gridFromat="Y-m-d";
		else 
			gridFromat = javaFormat.replaceAll("yyyy","Y").replaceAll("MM","m")
			.replaceAll("dd","d").replaceAll("HH","H").replaceAll("mm","i")
			.replaceAll("ss","s");
		return gridFromat;
	}

	
	@Override
	public String composeTag() {
		// Width and height are removed from the div's style because getGridPanel passes them to
		// the panel config instead. The local map here is the style map and shadows this.map.
		StringBuffer buf = new StringBuffer(1000);
		//去掉宽度和高度
		String gridid= this.map.get("id");
		String style = this.map.get("style");
		HashMap<String,String> map = pb.style2Map(style);
		map.remove("height");
		map.remove("width");
		style = pb.map2Style(map);
		buf.append("<div align=left id=\"div_").append(gridid)
		.append("\" ").append("ctrltype=\"grid\"").append(style).append("></div> \n");
		// buildGridEditor may throw WebFormException, in which case no tag is returned.
		buf.append(buildGridEditor());
		return buf.toString();
	}
}
