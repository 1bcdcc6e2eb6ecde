/*
 * Keeps a table's fields in insertion order in a growable array, plus a map from lower-cased name
 * to Field for lookups by name. A separate int array holds per-row status flags, grown on write.
 * Field values read by row index feed parseOnclick, which fills $name parameters of a script call
 * with escaped, quoted values.
 */
package com.torbedex.bpaf.dsgn.model;

import java.io.Serializable;
import java.util.HashMap;

import org.apache.commons.beanutils.PropertyUtils;

public class FieldSet implements Serializable {
	private static final long serialVersionUID = 50003001l;
	/**
	 * Bit values 1, 2 and 4, stored per row through setStatus.
	 */
	public final static int ROW_STAT_INSERT = 1; //插入行
	public final static int ROW_STAT_UPDATE = 2; //修改行
	public final static int ROW_STAT_DELETE = 4; //删除行
	private int size;
	private HashMap<String, Field> fieldmap = new HashMap<String, Field>();
	private int status[] = new int[10];
	private Field[] fields = new Field[10];

	public Object clone() {
		FieldSet fs = new FieldSet();
		try {
			// Each field is copied by bean properties into a new Field and re-added, which
			// rebuilds the name map; then the whole status array is copied. Failures are printed
			// and the partial copy returned.
			for (int i = 0; i < size; i++) {
				Field field = new Field();
				PropertyUtils.copyProperties(field, this.fields[i]);
				fs.addField(field);
			}
			fs.ensureStatusCapacity(status.length);
			System.arraycopy(status, 0, fs.status, 0, status.length);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fs;
	}

	
	
	public void setKeyField(String key) {
		if((key==null)||(key.length()==0)) return;
	    // The key is lower-cased but compared with equals against the stored name, so only a name
	    // already in lower case can match; the first match is marked.
	    key = key.toLowerCase();
	    for(int i=0;i<size;i++) {
	        if(fields[i].getFieldname().equals(key)) {
	             fields[i].setKey(true);
	             break;
	        }
	    }		
	}
	
	public Field getKeyField(){
	    for(int i=0;i<size;i++) {
	        if(fields[i].isKey()) return fields[i];
	    }
	    return null;
	}
	
	public Field getField(int index) {
		if ((index >= 0) && (index <= size - 1))
			return fields[index];
		return null;
	};
	
	public Field getField(String fieldname) {
		return fieldmap.get(fieldname.toLowerCase());
	}

	public boolean addField(Field o) {
		ensureCapacity(size + 1);
		fields[size++] = o;
		// A duplicate name keeps both array entries, but the map then points at the later one.
		fieldmap.put(o.getFieldname().toLowerCase(), o);
		return true;
	}

	public void ensureCapacity(int minCapacity) {
		int oldCapacity = fields.length;
		if (minCapacity > oldCapacity) {
			Object oldData[] = fields;
			int newCapacity = (oldCapacity * 3) / 2 + 1;
			if (newCapacity < minCapacity)
				newCapacity = minCapacity;
			fields = new Field[newCapacity];
			System.arraycopy(oldData, 0, fields, 0, size);
		}
	}

	public void ensureStatusCapacity(int minCapacity) {
		int oldCapacity = status.length;
		if (minCapacity > oldCapacity) {
			int oldData[] = status;
			int newCapacity = (oldCapacity * 3) / 2 + 1;
			if (newCapacity < minCapacity)
				newCapacity = minCapacity;
			status = new int[newCapacity];
			// The whole old array is copied, so flags set at any index survive growth.
			System.arraycopy(oldData, 0, status, 0, oldCapacity);
		}
	}

	public Field[] getFields() {
		return fields;
	}

	public void setFields(Field[] fields) {
		// The array is adopted as is and every slot counts toward size, so it must hold no null
		// entries.
		this.fields = fields;
		this.size = fields.length;
		fieldmap.clear();
		for (int i = 0; i < size; i++) {
			String name = fields[i].getFieldname();
			// keys are lower case, as getField(String) looks them up
			fieldmap.put(name == null ? null : name.toLowerCase(), fields[i]);
		}
	}

	public int size() {
		return size;
	}

	public void clearData() {
		for (int i = 0; i < this.size; i++) {
			this.fields[i].clearData();
		}
	}

	public int rownum() {
		// The row count comes from the first field; an empty set reports 0.
		if (fields[0] == null)
			return 0;
		else
			return fields[0].rownum();
	}

	public String parseOnclick(String onclick, int index) {
		if ((onclick == null) || (onclick.length() == 0))
			return onclick;
        if(onclick.indexOf("$")==-1) return onclick;
        
		// parameters of the form $name are replaced by the quoted field value
		int ileft = onclick.indexOf("(");
		int iright = onclick.indexOf(")");
		String func = onclick.substring(0, ileft + 1);
		String params = onclick.substring(ileft + 1, iright);

		String parr[] = params.split(",");
		StringBuffer buf = new StringBuffer(50);
		buf.append(func);
		int flag = 0;
		for (int i = 0; i < parr.length; i++) {
			String p = parr[i];
			if (p.indexOf("$") == -1) {
				if (flag > 0)
					buf.append(",");
				buf.append(p);
				flag = 1;
			} else {
				p = p.trim().substring(1).toLowerCase();
				Field field = fieldmap.get(p);
				if (flag > 0)
					buf.append(",");
				buf.append("'").append(field == null ? "" : escapeScript(field.getValueStr(index))).append("'");
				flag = 1;
			}
		}
		buf.append(")");
		return buf.toString();
	}



	private static String escapeScript(String s) {
		if (s == null) return null;
		StringBuffer buf = new StringBuffer(s.length() + 16);
		for (int i = 0; i < s.length(); i++) {
			char ch = s.charAt(i);
			if (ch == '\\' || ch == '\'' || ch == '"' || ch == '<' || ch == '>'
					|| ch == '&' || ch < 0x20 || ch == '\u2028' || ch == '\u2029') {
				String hex = Integer.toHexString(ch);
				buf.append("\\u");
				for (int k = hex.length(); k < 4; k++) buf.append('0');
				buf.append(hex);
			} else {
				buf.append(ch);
			}
		}
		return buf.toString();
	}

	public HashMap<String, Field> getFieldmap() {
		return fieldmap;
	}

	public void setFieldmap(HashMap<String, Field> fieldmap) {
		this.fieldmap = fieldmap;
	}

	public int getStatus(int rix) {		
		// Reads without growing, so a row index at or beyond the array's length throws
		// ArrayIndexOutOfBoundsException.
		return status[rix];
	}
	
	public void setStatus(int rix, int stat) {
		// Grows the array to cover rix first, so any non-negative row index can be written.
		ensureStatusCapacity(rix + 1);
		status[rix] = stat;
	}

}
