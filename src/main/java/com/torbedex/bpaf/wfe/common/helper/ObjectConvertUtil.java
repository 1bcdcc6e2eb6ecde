/*
 * Copies property values from one object into a new instance of a target class by reflection.
 * ob2ob pairs each setter declared on the target with a public getter of the same property on the
 * source, and findConverter picks a Converter by the setter's parameter class from a static
 * registry filled once at class load. When no Converter matches, the raw value is passed straight
 * through. Per-property failures are printed or dropped and copying continues, so the result can
 * be only partly filled.
 */
package com.torbedex.bpaf.wfe.common.helper;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ObjectConvertUtil {
	private static Log log = LogFactory.getLog(ObjectConvertUtil.class);
	/**
	 * Keys are exact parameter classes: java.sql.Date is registered, not java.util.Date, and a
	 * primitive int parameter does not match Integer.class, so such setters take the fallback
	 * path.
	 */
	static private Map converterMap = new HashMap();
	
	//初始化不同类对应可以进行相互转换的属性类
	static {
		converterMap.put(String.class, new StringConverter());
		converterMap.put(Integer.class, new IntegerConverter());
		converterMap.put(Long.class, new LongConverter());
		converterMap.put(Double.class, new DoubleConverter());
		converterMap.put(Calendar.class, new CalendarConverter());
		converterMap.put(Timestamp.class, new TimestampConverter());
		converterMap.put(Date.class, new SqlDateConverter());
		converterMap.put(BigDecimal.class, new BigDecimalConverter());
	}
	
	//将源对象根据目标类的类型转换成目标对象，该转换只能在某些对象实例之间进行
	public static Object ob2ob(Object srcObject,Class targetClass){
		return ob2ob(srcObject,targetClass,null);
	}
	
	/**
	 * 将源对象根据目标类的类型转换成目标对象，该转换只能在某些对象实例之间进行。如果源对象和目标对象的属性类型相同，则直接进行转换；如果类型不同，则需要制定一个
	 * 转换类进行转换
	 * @param srcObject	源对象
	 * @param targetClass 目标对象的类类型
	 * @param propertyFormats 属性名和格式化的配置Map
	 * @return 转换后的目标对象
	 */
	public static Object ob2ob(Object srcObject,Class targetClass,Map propertyFormats){
		Object targetObject = null;
		Class srcClass = null;
		Object returnObject = null;
		Method[] targetSetMethods = null;
		
		//如果源对象为null,则直接返回null
		if (srcObject==null) return null;
		
		// If instantiation fails, for example because there is no accessible no-arg constructor,
		// the outer catch prints the error and null is returned, because targetObject was never
		// set.
		try {
			srcClass = srcObject.getClass();
			
			//对目标对象进行实例化
			targetObject = targetClass.newInstance();
			
			//获取目标类声明的所有方法
			targetSetMethods = targetClass.getDeclaredMethods();
			
			//for循环遍历目标类的所有set方法，针对每一个set方法获取源类和目标类的对象
			for(int i=0; i<targetSetMethods.length; i++) {
				Method srcGetMethod = null;
				Method targetSetMethod = null;
				
				String srcGetMethodName = null;
				String targetSetMethodName = null;
				
				targetSetMethodName = targetSetMethods[i].getName();
				// getDeclaredMethods covers only methods declared on targetClass itself, so
				// setters inherited from a superclass are not filled; any method whose name starts
				// with set is tried, whatever its visibility.
				if (targetSetMethodName.startsWith("set")) {
					try {
						String propertyName = targetSetMethodName.substring(3);
						// For example, setLogonid gives getLogonid; getMethod finds public
						// getters, inherited ones included, and throws NoSuchMethodException when
						// none exists, which the inner catch prints before moving to the next
						// setter.
						srcGetMethod = srcClass.getMethod("get"+propertyName, null);
						
						//如果源对象存在这样一个对应的get属性
						if (srcGetMethod!=null) {
							findConverter(srcObject,srcGetMethod,targetObject,targetSetMethods[i],findFormat(targetSetMethods[i],propertyFormats));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
						
		} catch (Exception e) {
			e.printStackTrace();
		}
		return targetObject;
	}

	private static String findFormat(Method setMethod,Map formatMap){
		String propertyName = setMethod.getName().substring(3);
		// Lower-cases only the first letter, so setCreatedate looks up the key createdate in the
		// formats map.
		propertyName = propertyName.substring(0,1).toLowerCase()+propertyName.substring(1);
		if(formatMap != null && formatMap.containsKey(propertyName))
			return formatMap.get(propertyName).toString();
		return null;
	}
	
	/**
	 * 根据set方法的参数类型查找出转换器,然后对其进行转换
	 * @param srcObject 源对象
	 * @param srcGetMethod 源对象的get方法
	 * @param desObject 目标对象
	 * @param desSetMethod 目标对象的set方法
	 * @param format 转换时的格式
	 */
	public static void findConverter(Object srcObject,Method srcGetMethod,Object desObject,Method desSetMethod,String format){
		
		Class[] setParaClasses = desSetMethod.getParameterTypes();
		//如果set方法只有一个参数
		if (setParaClasses!=null && setParaClasses.length==1) {
			Class setParaClass = setParaClasses[0];
			Object ob = converterMap.get(setParaClass);
			
			//如果转换器实例存在
			if (ob!=null && ob instanceof Converter) {
				try {
					((Converter)ob).convert(srcObject,desObject,srcGetMethod,desSetMethod,format);
				} catch (ConvertException e) {
				}
			}else{		
				//默认进行转换
				try {
					System.out.println("默认进行转换");
					// The raw getter value is passed unchanged; a type mismatch makes invoke
					// throw, which is dropped and leaves the property unset.
					desSetMethod.invoke(desObject,srcGetMethod.invoke(srcObject,null));
				} catch (Exception e) {
					
				}
			}
		}
	}
	
	/**
	 * 判断一个对象是否为空
	 * @param ob
	 * @return 如果为空，则返回true，否则返回false。
	 */
	static boolean isEmptyObject(Object ob){
		// A value counts as empty when it is null or its string form is only whitespace, e.g. "  "
		// is empty but Integer 0 is not.
		if (ob == null || ob.toString().trim().length()<=0)
			return true;
		else
			return false;
	}
}
