/*
 * Helpers that move values between JDBC result sets, prepared statements and Java objects.
 * getObject reads a column and can re-encode strings. The first setObject picks the typed setter
 * that matches the value's class, or a typed setNull chosen from a numeric code when the value is
 * null. The second setObject re-encodes strings and hands every value to the driver's setObject.
 * The class holds no state.
 */
package com.torbedex.bpaf.common.helper;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;

/**
 * 针对Clob ，Blob等类型进行分拆设置和读写
 */
public class SQLTool {

	/**
	 * 读取指定列的数据，字符串按字符集charset取得字节后重新生成
	 * 
	 * @param resultSet
	 * @param index
	 * @param charset
	 * @return
	 * @throws UnsupportedEncodingException
	 * @throws SQLException
	 */
	public static Object getObject(ResultSet resultSet, int index,
			String charset) throws UnsupportedEncodingException, SQLException {
		// Values that are not strings, null included, are returned exactly as the driver gives
		// them.
		Object object = resultSet.getObject(index);
		if (object instanceof String) {
			// The string is encoded to bytes in charset and those bytes are decoded with the
			// platform default charset; with a null charset the string is returned unchanged.
			if (charset != null)
				object = new String(((String) object).getBytes(charset));
		}
		return object;
	}

	/**
	 * 根据对象类型设置参数，对象为空时按sqlType设置对应的空值类型
	 * 
	 * @param preparedStatement
	 * @param index
	 * @param object
	 * @param sqlType
	 * @throws SQLException
	 */
	public static void setObject(PreparedStatement preparedStatement,
			int index, Object object, int sqlType) throws SQLException {

		if (object == null) {
			// A null value still needs a SQL type for setNull, and sqlType chooses it; some codes
			// share a type, for example both 17 and 273 give Types.INTEGER.
			switch (sqlType) {
			case 2:
				preparedStatement.setNull(index, Types.DATE);
				break;

			case 3:
				preparedStatement.setNull(index, Types.TIME);
				break;

			case 4:
				preparedStatement.setNull(index, Types.TIMESTAMP);
				break;

			case 6:
			case 262:
				preparedStatement.setNull(index, Types.VARCHAR);
				break;

			case 17:
			case 273:
				preparedStatement.setNull(index, Types.INTEGER);
				break;

			case 19:
			case 275:
				preparedStatement.setNull(index, Types.DOUBLE);
				break;

			// Any code not listed, such as 0, falls back to VARCHAR.
			default:
				preparedStatement.setNull(index, Types.VARCHAR);
				break;
			}
		} else if (object instanceof BigDecimal) {// DECIMAL
			preparedStatement.setBigDecimal(index, (BigDecimal) object);
		} else if (object instanceof Blob) {// BLOB 先分拆表单与流读写，不靠Object 
			preparedStatement.setBlob(index, (Blob) object);
		} else if (object instanceof Boolean) {// BOOLEAN
			preparedStatement.setBoolean(index, ((Boolean) object)
					.booleanValue());
		} else if (object instanceof Byte) {// TINYINT
			preparedStatement.setByte(index, ((Byte) object).byteValue());
		} else if (object instanceof byte[]) {// VARBINARY or LONGVARBINA
			preparedStatement.setBytes(index, (byte[]) object);
		} else if (object instanceof Clob) { // CLOB 先分拆表单与流读写，不靠Object
			preparedStatement.setClob(index, (Clob) object);
		} else if (object instanceof Date) {// DATE
			preparedStatement.setDate(index, (Date) object);
		} else if (object instanceof Double) {// DOUBLE
			preparedStatement.setDouble(index, ((Double) object)
					.doubleValue());
		} else if (object instanceof Float) {// REAL
			preparedStatement.setFloat(index, ((Float) object)
					.floatValue());
		} else if (object instanceof Integer) {// INTEGER
			preparedStatement.setInt(index, ((Integer) object).intValue());
		} else if (object instanceof Long) {// BIGINT
			preparedStatement.setLong(index, ((Long) object).longValue());
		} else if (object instanceof Ref) {// REF
			preparedStatement.setRef(index, (Ref) object);
		} else if (object instanceof Short) {// SMALLINT 
			preparedStatement.setShort(index, ((Short) object)
					.shortValue());
		} else if (object instanceof String) {// CHAR or VARCHAR or LONGV
			preparedStatement.setString(index, (String) object);
		} else if (object instanceof Time) {// TIME
			preparedStatement.setTime(index, (Time) object);
		} else if (object instanceof Timestamp) {// TIMESTAMP
			preparedStatement.setTimestamp(index, (Timestamp) object);
		} else {
			// Any other class, such as java.util.Date or Character, is left to the driver's
			// setObject to map.
			preparedStatement.setObject(index, object);
		}
	}

	/**
	 * 设置对象，字符串从默认字符集转换为字符集newCharset
	 * 
	 * @param preparedStatement
	 * @param index
	 * @param object
	 * @param newCharset
	 * @throws UnsupportedEncodingException
	 * @throws SQLException
	 */
	public static void setObject(PreparedStatement preparedStatement,
			int index, Object object, String newCharset)
			throws UnsupportedEncodingException, SQLException {
		// Null and non-string values pass through to setObject unchanged.
		if (object instanceof String) { // CHAR or VARCHAR or LONGV
			if (newCharset != null)
				object = new String(((String) object).getBytes(), newCharset);
		}
		preparedStatement.setObject(index, object);
	}
}
