/*
 * Turns a search request into an SQL condition fragment. The request is either a map with
 * CRITERIA_<field> operator keys and FIELD_<field> value keys, or a CustomFilter that is first
 * rewritten into such a map. The constructors parse the input into an ordered list of
 * CriteriaEntity items, and buildSql later renders that list into one bracketed clause.
 * getInstance picks the concrete subclass by reflection from the configured database type.
 * setPrefix has to be called before buildSql for the alias to be used, and getFieldMap and
 * getCriteriaMap read the same stored map that parsing left behind.
 */
package com.torbedex.components.customtable.filter;

import com.torbedex.components.customtable.common.SysProperties;
import com.torbedex.components.customtable.model.CustomFilter;
import com.torbedex.components.customtable.model.CustomFilterProperty;

import java.lang.reflect.Constructor;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The abstract base holds all the parsing and rendering; subclasses only need a public constructor
 * taking a Map for getInstance to find them.
 */
public abstract class BuildFilter implements IBuildFilter {

	/**
	 * Used only to report a failed reflective creation in getInstance.
	 */
	private static final Log log = LogFactory
			.getLog(SysProperties.class);

	/**
	 * Reads a class name from SysProperties under the key given by getDataBaseType, loads it and
	 * calls its public (Map) constructor. Every failure is caught, logged at info level, and
	 * turned into a null return, so callers must check for null. This covers an unknown class, a
	 * missing constructor, a constructor that throws, and a class that is not a BuildFilter
	 * (ClassCastException).
	 */
	public static BuildFilter getInstance(Map filterPropertyMap) {
		try {
			Class classForName = Class.forName(SysProperties
					.getPropertie(SysProperties.getDataBaseType()));
			Constructor constructor = classForName
					.getConstructor(new Class[] { Map.class });
			return (BuildFilter) constructor
					.newInstance(new Object[] { filterPropertyMap });
		} catch (Exception e) {
			log.info("动态生成:"+SysProperties.getPropertie(SysProperties.getDataBaseType())+"类失败!");
			return null;
		}
	}

	/** 组合条件 */
	protected String combiningCriteria = "and";
	/** 字段前缀 */
	protected String prefix = "";
	/** 字段 criteriaEntity 对象列表 */
	protected List list;
	/** 字段名称及值 */
	protected Map fieldMap;
	/** 字段名称及条件 */
	protected Map criteriaMap;
	/** 原始查询对象 */
	protected Map filterMap;

	/**
	 * If the map holds a CustomFilter under _CurrCustomFilter, that object is used and the other
	 * keys are ignored; any other object under that key fails the cast. A null or empty map leaves
	 * the list empty, so buildSql returns "".
	 */
	public BuildFilter(Map filterPropertyMap) {
		// On the CustomFilter path this is replaced by the derived condition map when
		// buildFilterByObj finds any usable property.
		this.filterMap = filterPropertyMap;
		this.list = new ArrayList();

		if ((filterPropertyMap != null) && (filterPropertyMap.size() > 0)) {
			CustomFilter currCustomFilter = (CustomFilter) filterPropertyMap
					.get("_CurrCustomFilter");
			if (currCustomFilter != null) {
				// buildFilterByObj passes the same value on as SEARCH_Combining_Criteria, so a
				// null or empty value there leaves this assignment in force.
				this.combiningCriteria = currCustomFilter.getCombiningCriteria();
				buildFilterByObj(currCustomFilter);
			} else {
				// This is only a first choice: buildMap replaces it when SEARCH_Combining_Criteria
				// is present and non-empty.
				if (this.filterMap.get("Combining_Criteria") != null) {
					this.combiningCriteria = ((String) this.filterMap
							.get("Combining_Criteria"));
				}
				buildMap(this.filterMap);
			}
		}
	}

	/**
	 * Resets both list and filterMap, so calling it again drops all earlier criteria. Entries come
	 * in the map's own iteration order, which for a HashMap is not insertion order, so the
	 * rendered conditions follow that order. An operator the chain below does not match adds
	 * nothing.
	 */
	protected void buildMap(Map filterPropertyMap) {
		this.filterMap = filterPropertyMap;
		this.list = new ArrayList();
		if ((filterPropertyMap != null) && (filterPropertyMap.size() > 0)) {
			Set set = filterPropertyMap.entrySet();
			Iterator i = set.iterator();
			if ((filterPropertyMap.get("SEARCH_Combining_Criteria") != null)
					&& (!"".equals(filterPropertyMap.get("SEARCH_Combining_Criteria"))))
				this.combiningCriteria = ((String) filterPropertyMap
						.get("SEARCH_Combining_Criteria"));
			while (i.hasNext()) {
				Map.Entry entry = (Map.Entry) i.next();
				// The operator key and its value must both be Strings. FIELD_ values are fetched
				// by lookup further down, not through this loop.
				if ((!(entry.getKey() instanceof String))
						|| (!(entry.getValue() instanceof String)))
					continue;

				String strTemp = (String) entry.getKey();
				String valTemp1 = (String) entry.getValue();
				// indexOf must be exactly 0, so the prefix has to start the key and not merely
				// occur inside it.
				if (strTemp.indexOf("CRITERIA_") != 0
						|| valTemp1 == null
						|| "".equals(valTemp1))
					continue;

				strTemp = strTemp.substring("CRITERIA_".length());
				// The field name is written into the SQL text unquoted, so a name containing any
				// other character is skipped without notice.
				if (!isFieldName(strTemp))
					continue;
				String valTemp2;
				CriteriaEntity criteriaEntity;
				// A value of a single space becomes IS NULL. Any other value becomes a quoted
				// literal with its quotes doubled, e.g. O'Brien gives = 'O''Brien'.
				if ("equal".equals(valTemp1)) {
					valTemp1 = (String) filterPropertyMap.get("FIELD_"
							+ strTemp);
					if ((valTemp1 != null) && (!"".equals(valTemp1))) {
						criteriaEntity = new CriteriaEntity();
						criteriaEntity.setFieldName(strTemp);
						if (" ".equals(valTemp1)) {
							criteriaEntity.setCriteria("is");
							criteriaEntity.setFieldValue("null");
						} else {
							criteriaEntity.setCriteria("=");
							criteriaEntity.setFieldValue("'"
									+ convertSqlString(valTemp1, "string")
									+ "'");
						}
						this.list.add(criteriaEntity);
					}
				} else if ("like".equals(valTemp1)) {
					valTemp1 = (String) filterPropertyMap.get("FIELD_"
							+ strTemp);
					if ((valTemp1 == null) || ("".equals(valTemp1)))
						continue;

					// A separator at index 0 counts as absent, since there is no left-hand word to
					// split off. For example, "a or b" has " or " at index 1 and so takes the
					// split path.
					if ((valTemp1.indexOf(" or ") <= 0)
							&& (valTemp1.indexOf(" and ") <= 0)) {
						criteriaEntity = new CriteriaEntity();
						criteriaEntity.setFieldName(strTemp);
						if (" ".equals(valTemp1)) {
							criteriaEntity.setCriteria("is");
							criteriaEntity.setFieldValue("null");
						} else {
							criteriaEntity.setCriteria("like");
							criteriaEntity.setFieldValue("'%"
									+ convertSqlString(valTemp1, "string")
									+ "%" + "'");
						}
						this.list.add(criteriaEntity);
					} else {
						// split the value on " or " / " and " into one bracketed group of like conditions
						String logicalRelation = "or";
						// j marks the first piece, which opens the bracket group.
						int j = 0;
						while ((valTemp1.indexOf(" or ") > 0)
								|| (valTemp1.indexOf(" and ") > 0)) {
							valTemp2 = null;
							int orIndex = valTemp1.indexOf(" or ");
							int andIndex = valTemp1.indexOf(" and ");

							// Chooses whichever separator comes first. For "a or b", orIndex is 1
							// and andIndex is -1, so the else branch yields piece "a", rest "b"
							// and relation or.
							if ((orIndex <= 0)
									|| ((orIndex >= andIndex) && (andIndex > 0))) {
								if ((andIndex > 0)
										&& ((andIndex < orIndex) || (orIndex <= 0))) {
									valTemp2 = valTemp1.substring(0, andIndex);
									valTemp1 = valTemp1.substring(andIndex
											+ " and ".length());
									logicalRelation = "and";
								}
							} else {
								valTemp2 = valTemp1.substring(0, orIndex);
								valTemp1 = valTemp1.substring(orIndex
										+ " or ".length());
								logicalRelation = "or";
							}

							if (valTemp2 != null) {
								criteriaEntity = new CriteriaEntity();
								criteriaEntity.setFieldName(strTemp);
								if (" ".equals(valTemp2)) {
									criteriaEntity.setCriteria("is");
									criteriaEntity.setFieldValue("null");
								} else {
									criteriaEntity.setCriteria("like");
									criteriaEntity.setFieldValue("'%"
											+ convertSqlString(valTemp2,
													"string") + "%" + "'");
								}
								criteriaEntity
										.setLogicalRelation(logicalRelation);
								// Only the first piece carries "("; buildSql then joins the
								// following entries into the group until it meets ")".
								if (j == 0) {
									criteriaEntity.setAddBrackets(true);
									criteriaEntity.setBrackets("(");
								}
								this.list.add(criteriaEntity);
							}
							j++;
						}

						// The text left after the last separator becomes the entry that closes the
						// group. "a or b" therefore renders as ( f like '%a%' or f like '%b%' ).
						criteriaEntity = new CriteriaEntity();
						criteriaEntity.setFieldName(strTemp);
						criteriaEntity.setCriteria("like");
						criteriaEntity.setFieldValue("'%"
								+ convertSqlString(valTemp1, "string") + "%"
								+ "'");
						criteriaEntity.setLogicalRelation(logicalRelation);
						criteriaEntity.setAddBrackets(true);
						criteriaEntity.setBrackets(")");
						this.list.add(criteriaEntity);
					}
				} else {
					String dateTemp;
					// Each of the two bounds is optional and independent, and each non-empty one
					// adds its own entry with data type date. A value that convertSqlDate cannot
					// parse throws out of the constructor.
					if ("span".equals(valTemp1)) {
						valTemp1 = (String) filterPropertyMap.get("FIELD_"
								+ strTemp + "_PropertyValue1");
						valTemp2 = (String) filterPropertyMap.get("FIELD_"
								+ strTemp + "_PropertyValue2");
						if ((valTemp1 != null) && (!"".equals(valTemp1))) {
							criteriaEntity = new CriteriaEntity();
							criteriaEntity.setFieldName(strTemp);
							criteriaEntity.setCriteria(">=");
							criteriaEntity.setDataType("date");
							dateTemp = convertSqlDate(valTemp1);
							criteriaEntity.setFieldValue(dateTemp);
							this.list.add(criteriaEntity);
						}
						if ((valTemp2 != null) && (!"".equals(valTemp2))) {
							criteriaEntity = new CriteriaEntity();
							criteriaEntity.setFieldName(strTemp);
							criteriaEntity.setCriteria("<=");
							criteriaEntity.setDataType("date");
							dateTemp = convertSqlDate(valTemp2);
							criteriaEntity.setFieldValue(dateTemp);
							this.list.add(criteriaEntity);
						}
					} else if ("after".equals(valTemp1)) {
						valTemp1 = (String) filterPropertyMap.get("FIELD_"
								+ strTemp);
						if ((valTemp1 != null) && (!"".equals(valTemp1))) {
							criteriaEntity = new CriteriaEntity();
							criteriaEntity.setFieldName(strTemp);
							criteriaEntity.setCriteria("<=");
							criteriaEntity.setDataType("date");
							dateTemp = convertSqlDate(valTemp1);
							criteriaEntity.setFieldValue(dateTemp);
							this.list.add(criteriaEntity);
						}
					} else if ("before".equals(valTemp1)) {
						valTemp1 = (String) filterPropertyMap.get("FIELD_"
								+ strTemp);
						if ((valTemp1 != null) && (!"".equals(valTemp1))) {
							criteriaEntity = new CriteriaEntity();
							criteriaEntity.setFieldName(strTemp);
							criteriaEntity.setCriteria(">=");
							criteriaEntity.setDataType("date");
							dateTemp = convertSqlDate(valTemp1);
							criteriaEntity.setFieldValue(dateTemp);
							this.list.add(criteriaEntity);
						}
					} else if ("dateequal".equals(valTemp1)) {
						valTemp1 = (String) filterPropertyMap.get("FIELD_"
								+ strTemp);
						if ((valTemp1 != null) && (!"".equals(valTemp1))) {
							criteriaEntity = new CriteriaEntity();
							criteriaEntity.setFieldName(strTemp);
							criteriaEntity.setCriteria("=");
							criteriaEntity.setDataType("date");
							String dateTemp2 = convertSqlDate(valTemp1);
							criteriaEntity.setFieldValue(dateTemp2);
							this.list.add(criteriaEntity);
						}
					} else if ("numberspan".equals(valTemp1)) {
						// toSqlNumber trims and validates each bound, and the number is written
						// unquoted. For example, " 12.5 " gives >= 12.5, while "12a" gives null,
						// so that bound is dropped.
						valTemp1 = toSqlNumber((String) filterPropertyMap.get("FIELD_"
								+ strTemp + "_PropertyValue1"));
						valTemp2 = toSqlNumber((String) filterPropertyMap.get("FIELD_"
								+ strTemp + "_PropertyValue2"));
						if ((valTemp1 != null) && (!"".equals(valTemp1))) {
							criteriaEntity = new CriteriaEntity();
							criteriaEntity.setFieldName(strTemp);
							criteriaEntity.setCriteria(">=");
							criteriaEntity.setFieldValue(valTemp1);
							this.list.add(criteriaEntity);
						}
						if ((valTemp2 != null) && (!"".equals(valTemp2))) {
							criteriaEntity = new CriteriaEntity();
							criteriaEntity.setFieldName(strTemp);
							criteriaEntity.setCriteria("<=");
							criteriaEntity.setFieldValue(valTemp2);
							this.list.add(criteriaEntity);
						}
					} else if ("numberequal".equals(valTemp1)) {
						// numberequal, larger and less follow the same rule with =, >= and <=
						// respectively, and an invalid number drops the condition.
						valTemp1 = toSqlNumber((String) filterPropertyMap.get("FIELD_"
								+ strTemp));
						if ((valTemp1 != null) && (!"".equals(valTemp1))) {
							criteriaEntity = new CriteriaEntity();
							criteriaEntity.setFieldName(strTemp);
							criteriaEntity.setCriteria("=");
							criteriaEntity.setFieldValue(valTemp1);
							this.list.add(criteriaEntity);
						}
					} else if ("larger".equals(valTemp1)) {
						valTemp1 = toSqlNumber((String) filterPropertyMap.get("FIELD_"
								+ strTemp));
						if ((valTemp1 != null) && (!"".equals(valTemp1))) {
							criteriaEntity = new CriteriaEntity();
							criteriaEntity.setFieldName(strTemp);
							criteriaEntity.setCriteria(">=");
							criteriaEntity.setFieldValue(valTemp1);
							this.list.add(criteriaEntity);
						}
					} else if ("less".equals(valTemp1)) {
						valTemp1 = toSqlNumber((String) filterPropertyMap.get("FIELD_"
								+ strTemp));
						if ((valTemp1 != null) && (!"".equals(valTemp1))) {
							criteriaEntity = new CriteriaEntity();
							criteriaEntity.setFieldName(strTemp);
							criteriaEntity.setCriteria("<=");
							criteriaEntity.setFieldValue(valTemp1);
							this.list.add(criteriaEntity);
						}
					} else if ("_DICT_MultiSelect".equals(valTemp1)) {
						Object object = filterPropertyMap.get("FIELD_"
								+ strTemp);
						if (object != null)
							if ((object instanceof String[])) {
								String[] objectStr = (String[]) object;
								for (int j = 0; (objectStr != null)
										&& (j < objectStr.length); j++) {
									criteriaEntity = new CriteriaEntity();
									criteriaEntity.setFieldName(strTemp);
									criteriaEntity.setCriteria("=");
									criteriaEntity.setFieldValue("'"
											+ convertSqlString(objectStr[j], "string") + "'");
									criteriaEntity.setLogicalRelation("or");
									if (j == 0 && objectStr.length > 1) {
										criteriaEntity.setAddBrackets(true);
										criteriaEntity.setBrackets("(");
									} else if (j > 0 && j == objectStr.length - 1) {
										criteriaEntity.setAddBrackets(true);
										criteriaEntity.setBrackets(")");
									}
									this.list.add(criteriaEntity);
								}
							} else if ((object instanceof String)) {
								valTemp1 = (String) object;
								String[] objectStr;
								// Items are not trimmed, so "A, B" tests for ' B'. A comma at
								// index 0 does not split, so ",A" is matched as one value.
								// String.split drops trailing empty items, so "A," leaves one
								// unbracketed item.
								if (valTemp1.indexOf(",") > 0) {
									objectStr = valTemp1.split(",");
									for (int j = 0; (objectStr != null)
											&& (j < objectStr.length); j++) {
										criteriaEntity = new CriteriaEntity();
										criteriaEntity.setFieldName(strTemp);
										criteriaEntity.setCriteria("=");
										criteriaEntity.setFieldValue("'"
												+ convertSqlString(objectStr[j], "string") + "'");
										criteriaEntity.setLogicalRelation("or");
										if (j == 0 && objectStr.length > 1) {
											criteriaEntity
													.setAddBrackets(true);
											criteriaEntity.setBrackets("(");
										} else if (j > 0 && j == objectStr.length - 1) {
											criteriaEntity
													.setAddBrackets(true);
											criteriaEntity.setBrackets(")");
										}
										this.list.add(criteriaEntity);
									}
								} else if ((valTemp1 != null)
										&& (!"".equals(valTemp1.trim()))) {
									criteriaEntity = new CriteriaEntity();
									criteriaEntity.setFieldName(strTemp);
									criteriaEntity.setCriteria("=");
									criteriaEntity.setFieldValue("'"
											+ convertSqlString(object.toString(), "string") + "'");
									this.list.add(criteriaEntity);
								}
							}
					}
				}
			}
		}
	}
	
	/**
	 * Sets neither filterMap nor combiningCriteria directly; the combining word arrives only
	 * through SEARCH_Combining_Criteria in buildMap. A null CustomFilter fails at once.
	 */
	public BuildFilter(CustomFilter customFilter) {
		Set filterSet = customFilter
				.getCustomFilterPropertys();
		this.list = new ArrayList();
		if ((filterSet != null) && (filterSet.size() > 0)) {
			buildFilterByObj(customFilter);
		}
	}

	/**
	 * Rewrites each property into the CRITERIA_/FIELD_ keys so that buildMap does all the parsing.
	 * Properties are keyed by code, so a later property with the same code overwrites an earlier
	 * one. When nothing qualifies, buildMap is not called and the existing list and filterMap stay
	 * as they were.
	 */
	protected void buildFilterByObj(CustomFilter customFilter) {
		String combining = customFilter.getCombiningCriteria();
		Map<String, String> conditionMap = new HashMap<String, String>();
		Set<CustomFilterProperty> propertySet = customFilter
				.getCustomFilterPropertys();
		for (CustomFilterProperty condition : propertySet) {
			String proCode = condition.getPropertyCode();
			String proCriteria = condition.getFilterCriteria();
			String propVal1 = condition.getPropertyValue1();
			String propVal2 = condition.getPropertyValue2();
			// Only null or zero length counts as empty, so whitespace is kept as a value; for
			// equal and like, a single space later means IS NULL.
			boolean v1isnull = (propVal1 == null)
					|| (propVal1.length() == 0);
			boolean v2isnull;
			// Range kinds need at least one bound, and only the bounds actually present are
			// written.
			if ("numberspan".equals(proCriteria)
					|| "span".equals(proCriteria)) {
				v2isnull = (propVal2 == null)
						|| (propVal2.length() == 0);
				if ((v1isnull) && (v2isnull))
					continue;

				conditionMap.put("CRITERIA_" + proCode, proCriteria);
				if (!v1isnull) {
					conditionMap.put("FIELD_" + proCode
							+ "_PropertyValue1", propVal1);
				}
				if (!v2isnull) {
					conditionMap.put("FIELD_" + proCode
							+ "_PropertyValue2", propVal2);
				}

			} else if (!v1isnull) {
				conditionMap.put("CRITERIA_" + proCode, proCriteria);
				conditionMap.put("FIELD_" + proCode, propVal1);
			}
		}

		if (conditionMap.size() > 0) {
			// This key does not begin with CRITERIA_, so buildMap reads it as the combining word
			// and never as a condition.
			conditionMap.put("SEARCH_Combining_Criteria", combining);
			buildMap(conditionMap);
		}
	}

	/**
	 * Returns "" for an empty list, otherwise " AND ( ... ) " for appending to an existing WHERE
	 * clause. The seed 1!=1 for or and 1=1 for and leaves the result unchanged, so every entry can
	 * be preceded by the combining word in the same way. With prefix t and entries a = 1 and b >=
	 * 2 under and, the result is AND ( 1=1 and t.a = 1 and t.b >= 2 ).
	 */
	public String buildSql() {
		if ((this.list != null) && (this.list.size() > 0)) {
			// This local shadows the field; the dot is added only when the prefix is non-empty.
			String prefix = this.prefix;
			if ((prefix != null) && (!"".equals(prefix))) {
				prefix = prefix + ".";
			}
			StringBuffer buf = new StringBuffer();
			Iterator iterator = this.list.iterator();
			// Only "or", trimmed and in any case, gives or; every other value, null included,
			// gives and.
			String combining = (this.combiningCriteria != null)
					&& "or".equalsIgnoreCase(this.combiningCriteria.trim()) ? "or"
					: "and";
			if (("or".equals(combining))
					&& (this.list.size() > 0))
				buf.append(" AND ( 1!=1 ");
			else {
				buf.append(" AND ( 1=1 ");
			}
			while (iterator.hasNext()) {
				CriteriaEntity criteriaEntity = (CriteriaEntity) iterator.next();
				buf.append(" " + combining + " ");
				// An entry marked "(" pulls the following entries from the same iterator. Each
				// follower is joined by its own logicalRelation, and the group as a whole is
				// preceded by the outer combining word.
				if (criteriaEntity.isAddBrackets()) {
					if ("(".equals(criteriaEntity.getBrackets())) {
						buf.append(" ( ");
						buf.append(prefix + criteriaEntity.getFieldName());
						buf.append(" " + criteriaEntity.getCriteria() + " ");
						buf.append(criteriaEntity.getFieldValue());
						// the following entries belong to the group until the closing bracket
						while (iterator.hasNext()) {
							criteriaEntity = (CriteriaEntity) iterator.next();
							buf.append(" "
									+ criteriaEntity.getLogicalRelation() + " ");
							buf.append(prefix
									+ criteriaEntity.getFieldName());
							buf.append(" " + criteriaEntity.getCriteria() + " ");
							buf.append(criteriaEntity.getFieldValue());
							// If no ")" entry follows, the group runs to the end of the list and
							// is still closed below.
							if (")".equals(criteriaEntity.getBrackets())) {
								break;
							}
						}
						buf.append(" ) ");
					}
	
				} else {
					buf.append(prefix + criteriaEntity.getFieldName());
					buf.append(" " + criteriaEntity.getCriteria() + " ");
					buf.append(criteriaEntity.getFieldValue());
				}
	
			}
			buf.append(" ) ");
			return buf.toString();
		}
		return "";
	}

	/**
	 * Built once on first call and then cached, so later changes to filterMap are not seen. It
	 * maps a field name to its FIELD_ value for fields that have a non-empty CRITERIA_ entry, and
	 * returns null when filterMap is null or empty. Every key must be a String or the cast throws.
	 */
	public Map getFieldMap() {
		if (this.fieldMap != null) {
			return this.fieldMap;
		}
		if ((this.filterMap != null) && (this.filterMap.size() > 0)) {
			this.fieldMap = new HashMap();
			Set set = this.filterMap.entrySet();
			Iterator i = set.iterator();
			while (i.hasNext()) {
				Map.Entry entry = (Map.Entry) i.next();
				String strTemp = (String) entry.getKey();

				if (strTemp.indexOf("FIELD_") != 0
						|| entry.getValue() == null
						|| "".equals(entry.getValue()))
					continue;

				// A key such as FIELD_x_PropertyValue1 yields x_PropertyValue1, which is kept only
				// if CRITERIA_x_PropertyValue1 exists.
				strTemp = strTemp.substring("FIELD_".length());
				String valTemp = (String) this.filterMap.get("CRITERIA_"
						+ strTemp);
				if ((valTemp == null) || ("".equals(valTemp)))
					continue;

				this.fieldMap.put(strTemp, entry.getValue());
			}
		}

		return this.fieldMap;
	}

	/**
	 * Cached in the same way as getFieldMap. It maps a field name to its operator, keeping only
	 * fields that carry a value. For span either bound is enough; every other operator is checked
	 * through FIELD_<field>.
	 */
	public Map getCriteriaMap() {
		if (this.criteriaMap != null) {
			return this.criteriaMap;
		}
		if ((this.filterMap != null) && (this.filterMap.size() > 0)) {
			this.criteriaMap = new HashMap();
			Set set = this.filterMap.entrySet();
			Iterator i = set.iterator();
			while (i.hasNext()) {
				Map.Entry entry = (Map.Entry) i.next();
				String strTemp = (String) entry.getKey();
				Object valTemp = entry.getValue();

				if (strTemp.indexOf("CRITERIA_") != 0 || valTemp == null
						|| "".equals(valTemp))
					continue;

				strTemp = strTemp.substring("CRITERIA_".length());
				if ("span".equals(valTemp)) {
					valTemp = (String) this.filterMap.get("FIELD_" + strTemp
							+ "_PropertyValue1");
					if ((valTemp == null) || ("".equals(valTemp))) {
						valTemp = (String) this.filterMap.get("FIELD_"
								+ strTemp + "_PropertyValue2");
					}

				} else {
					valTemp = this.filterMap.get("FIELD_" + strTemp);
				}
				if ((valTemp == null) || ("".equals(valTemp)))
					continue;

				// Stores the operator from the CRITERIA_ entry, not the value that was just
				// checked.
				this.criteriaMap.put(strTemp, entry.getValue());
			}

		}

		return this.criteriaMap;
	}

	/**
	 * A 10-character yyyy-mm-dd value gets midnight added, and a 16-character value with hours and
	 * minutes gets ":00.000". Timestamp.valueOf parses the result and toString renders it back
	 * with ".0", wrapped in quotes. Any other length returns null, and a malformed value of the
	 * right length throws IllegalArgumentException.
	 */
	public String convertSqlDate(String strDate) {
		if ((strDate != null) && (strDate.trim().length() == 10)) {
			return "'"
					+ Timestamp.valueOf(strDate + " " + "00:00:00.000")
							.toString() + "'";
		}
		if ((strDate != null) && (strDate.trim().length() == 16)) {
			return "'"
					+ Timestamp.valueOf(strDate + ":00.000").toString()
					+ "'";
		}

		return null;
	}

	/**
	 * For "string", each single quote is doubled so the value stays one literal; sqlVar must not
	 * be null, and the caller adds the surrounding quotes. For "number", a value that is not all
	 * digits becomes "". Any other dataType is returned unchanged.
	 */
	public String convertSqlString(String sqlVar, String dataType) {
		if ("string".equals(dataType)) {
			char[] illegalityString = "'".toCharArray();

			for (int i = 0; i < illegalityString.length; i++) {
				if (sqlVar.indexOf(illegalityString[i]) >= 0) {
					sqlVar = sqlVar.replaceAll(String
							.valueOf(illegalityString[i]), "''");
				}
			}
			return sqlVar;
		}if (("number".equals(dataType)) && (!isNumeric(sqlVar))) {
			sqlVar = "";
		}

		return sqlVar;
	}

	/**
	 * Removes every occurrence of each listed string instead of escaping it, with single and
	 * double quote as the default list. replaceAll reads each entry as a regular expression, so
	 * regex metacharacters in an entry act as a pattern.
	 */
	public static String convertIllegalityString(String sqlVar,
			String[] illegalityString) {
		if (sqlVar == null) {
			return null;
		}

		if ((illegalityString == null) || (illegalityString.length == 0)) {
			illegalityString = new String[2];
			illegalityString[0] = "'";
			illegalityString[1] = "\"";
		}

		for (int i = 0; i < illegalityString.length; i++) {
			if (sqlVar.indexOf(illegalityString[i]) >= 0) {
				sqlVar = sqlVar.replaceAll(String.valueOf(illegalityString[i]),
						"");
			}

		}

		return sqlVar;
	}

	/**
	 * BigDecimal is used only to validate the text, and the trimmed text itself is returned. null
	 * and text that does not parse both give null.
	 */
	private static String toSqlNumber(String value) {
		if (value == null) {
			return null;
		}
		String number = value.trim();
		try {
			new BigDecimal(number);
			return number;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * Character.isLetterOrDigit accepts letters from any script. For example, "t.name" passes,
	 * while "name desc" fails on the space.
	 */
	private static boolean isFieldName(String name) {
		if ((name == null) || (name.length() == 0)) {
			return false;
		}
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			if (!Character.isLetterOrDigit(c) && c != '_' && c != '.'
					&& c != '$') {
				return false;
			}
		}
		return true;
	}

	/**
	 * Allows only ASCII digits, with no sign or decimal point, so "12.5" is false. The *
	 * quantifier also matches an empty string.
	 */
	public static boolean isNumeric(String str) {
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher isNum = pattern.matcher(str);
		if (!isNum.matches()) {
			return false;
		}
		return true;
	}

	public String getCombiningCriteria() {
		return this.combiningCriteria;
	}

	/**
	 * Read only by buildSql, so a change after construction still affects the rendered clause.
	 */
	public void setCombiningCriteria(String combiningCriteria) {
		this.combiningCriteria = combiningCriteria;
	}

	/**
	 * Returns the alias without the dot that buildSql adds.
	 */
	public String getPrefix() {
		return this.prefix;
	}

	/**
	 * Must be set before buildSql; the value is written in front of every field name, followed by
	 * a dot.
	 */
	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}
}
