/*
 * Reflection helpers for JavaBeans: copying properties, calling methods by name, writing a bean as
 * JSON-style text, and reading annotation attributes. The date-aware copyProperties pairs fields
 * by name, reads them through getters and writes them through setters, and converts between Date,
 * Calendar and String with DateHelper. Both getters and setters go through invokeMethod, which
 * takes parameter types from the runtime classes of the arguments. Most methods print exceptions
 * and do not rethrow them, so callers get partial results or null rather than an error.
 */
package com.torbedex.bpaf.common.helper;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.beanutils.MethodUtils;
import org.apache.commons.beanutils.PropertyUtils;

/**
 * 描述：
 *   JavaBean操作方法类
 */
public class BeanUtil {
    /**
     * 复制两个javabean的属性字段数据，
     * 如果有类型或字段名不一样的情况下，则不进行复制。
     * @param dist
     * @param source
     */
    public static void copyProperties(Object dist,Object source){
        try{
        	// Exceptions are printed and not rethrown, so the caller cannot tell whether the copy
        	// finished.
        	PropertyUtils.copyProperties(dist, source);
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }
    
    /**
     * 复制两个javabean的属性字段数据，
     * 如果有类型 或字段名不一样的情况下，则不进行复制。
     * @param dist
     * @param source
     */
    public static void copyProperties(Object dist,Object source,String dateFormat){
        try{
            Class distC = dist.getClass();
            Map fieldMap = new HashMap();
            // getDeclaredFields covers only fields declared on this exact class, so inherited
            // fields are never copied.
            Field[] fields = distC.getDeclaredFields();
            //先将dist中的字段进行存储
            for(int i=0;i<fields.length;i++){
                Field field = fields[i];
                // Final fields are skipped because they cannot be given a new value through a
                // setter.
                if(!Modifier.isFinal(field.getModifiers()))//去除final型的字段
                	fieldMap.put(field.getName(),field);
            }
            Class sourceC = source.getClass();
            fields = sourceC.getDeclaredFields();
            for(int i=0;i<fields.length;i++){
                // Each field has its own try block, so a missing getter or setter on one field
                // does not stop the others.
                try{
                Field field = fields[i];
                Field dField = (Field)fieldMap.get(field.getName());
                if(dField==null)
                    continue;
                Object value = invokeGetMethod(source, field.getName());
                // A null value, or one whose toString is empty, is skipped, so dist keeps its
                // existing value for that field.
                if(value == null || value.toString().length()==0)//没有值或长度为0的字符串的不进行处理
                    continue;
                // Types are compared by class name. An int field and an Integer field do not
                // match, and because no conversion branch covers them, that field is left
                // unchanged.
                if(field.getType().getName().equals(dField.getType().getName())){
                	invokeSetMethod(dist, field.getName(), value);
                }else{
                    //类型不同的转换
                    if(field.getType().getName().equals(Date.class.getName())
                            && dField.getType().getName().equals(String.class.getName())){
                        value = DateHelper.converDateToStr((Date)value, dateFormat);
                    	invokeSetMethod(dist, field.getName(), value);
                    }else if(field.getType().getName().equals(Date.class.getName())
                            && dField.getType().getName().equals(Calendar.class.getName())){
                        // Calendar.getInstance uses the default time zone and locale; only the
                        // instant from the Date is carried over.
                        Calendar c = Calendar.getInstance();
                        c.setTime((Date)value);
                        value = c;
                    	invokeSetMethod(dist, field.getName(), value);
                    }else if(field.getType().getName().equals(Calendar.class.getName())
                            && dField.getType().getName().equals(String.class.getName())){
                        value = DateHelper.converCalendarToStr((Calendar)value, dateFormat);
                    	invokeSetMethod(dist, field.getName(), value);
                    }else if(field.getType().getName().equals(String.class.getName())
                            && dField.getType().getName().equals(Date.class.getName())){
                        value = DateHelper.convertStrToDate((String)value);
                    	invokeSetMethod(dist, field.getName(), value);
                    }else if(field.getType().getName().equals(String.class.getName())
                            && dField.getType().getName().equals(Calendar.class.getName())){
                        value = DateHelper.converStrToCalendar((String)value);
                    	invokeSetMethod(dist, field.getName(), value);
                    }else if(field.getType().getName().equals(Calendar.class.getName())
                            && dField.getType().getName().equals(Date.class.getName())){
                        value = ((Calendar)value).getTime();
                    	invokeSetMethod(dist, field.getName(), value);
                    }
                }
                }catch(Exception ex){
                    ex.printStackTrace();
                }
                
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }
    
    /**
     * Returns null if describe fails, so callers must check for null.
     */
    public static Map descProperties(Object obj){
    	Map map = null;
		try {
			map = PropertyUtils.describe(obj);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
        return map;
    }
    
	/**
	 * 调用javabean对象方法
	 * @param methodName   方法名
	 * @param args         参数
	 * @return Object      方法执行后的返回对象(如果有返回对象)
	 * @throws Exception,NoSuchMethodException,IllegalArgumentException,IllegalAccessException,InvocationTargetException
	 */
	public static Object invokeStaticMethod(Class clazz,String methodName,Object[] args)throws Exception{
		// A null argument array is treated as a call with no arguments. Each element must be
		// non-null, because its runtime class is read.
		if(args==null)args = new Object[0];
		Class[] argsClass = new Class[args.length];
		for(int i=0,j=args.length;i<j;i++){
            // Calendar.getInstance returns a subclass, so any Calendar is reported as
            // Calendar.class, letting it match methods declared with a Calendar parameter.
            if(args[i] instanceof Calendar ){
            	argsClass[i] = Calendar.class;
            }else{
            	argsClass[i] = args[i].getClass();
            }
		}
        // MethodUtils picks a method whose parameter types can accept these classes, so a declared
        // supertype still matches.
        return MethodUtils.invokeStaticMethod(clazz, methodName, args, argsClass);
	}
	
	/**
	 * 调用javabean对象方法
	 * @param methodName   方法名
	 * @param args         参数
	 * @param cls          参数类型
	 * @return Object      方法执行后的返回对象(如果有返回对象)
	 * @throws Exception,NoSuchMethodException,IllegalArgumentException,IllegalAccessException,InvocationTargetException
	 */
	public static Object invokeStaticMethod(Class clazz,String methodName,Object[] args,Class[] cls)throws Exception{
        if(args==null)args = new Object[0];
        // getMethod finds only public methods, inherited ones included, and the parameter types
        // must match exactly.
        Method method = clazz.getMethod(methodName, cls);
        return method.invoke(null, args);
	}
	
	/**
	 * 调用javabean对象方法
	 * @param methodName   方法名
	 * @param args         参数
	 * @return Object      方法执行后的返回对象(如果有返回对象)
	 * @throws Exception,NoSuchMethodException,IllegalArgumentException,IllegalAccessException,InvocationTargetException
	 */
	public static Object invokeMethod(Object owner,String methodName,Object[] args)throws Exception{
        Class ownerClass = owner.getClass();
        if(args==null)args = new Object[0];
		Class[] argsClass = new Class[args.length];
		for(int i=0,j=args.length;i<j;i++){
            if(args[i] instanceof Calendar ){
            	argsClass[i] = Calendar.class;
            }else{
            	argsClass[i] = args[i].getClass();
            }
		}
        return MethodUtils.invokeMethod(owner, methodName, args, argsClass);
	}
    
    /**
	 * 调用javabean对象方法
	 * @param methodName   方法名
	 * @param args         参数
	 * @param cls          参数类型
	 * @return Object      方法执行后的返回对象(如果有返回对象)
	 * @throws Exception,NoSuchMethodException,IllegalArgumentException,IllegalAccessException,InvocationTargetException
	 */
	public static Object invokeMethod(Object owner,String methodName,Object[] args,Class[] cls)throws Exception{
        Class ownerClass = owner.getClass();
        if(args==null)args = new Object[0];
        Method method = ownerClass.getMethod(methodName, cls);
        return method.invoke(owner, args);
	}
	
    /**
     * 调用javabean对象的get方法
     * @param owner 
     * @param name  字段名称(有字母大小的区分)
     * @return Object
     * @throws Exception
     */
    public static Object invokeGetMethod(Object owner,String name)throws Exception{
    	// The name must be non-empty; for example "userName" becomes "getUserName".
    	String methodName = "get"+name.substring(0,1).toUpperCase()+name.substring(1);
    	return invokeMethod(owner, methodName,new Object[]{});
    }
    
    /**
     * 调用javabean对象的set方法
     * @param owner 
     * @param name  字段名称(有字母大小的区分)
     * @param args 设置的对象值
     * @return Object
     * @throws Exception
     */
    public static Object invokeSetMethod(Object owner,String name,Object args)throws Exception{
    	// For example "userName" becomes "setUserName", and the value's runtime class picks the
    	// setter overload.
    	String methodName = "set"+name.substring(0,1).toUpperCase()+name.substring(1);
    	return invokeMethod(owner, methodName,new Object[]{args});
    }
	
	/**
	 * javabean对象转JSON串
	 */
	public static String bean2Json(Object bean){
		StringBuffer buf = new StringBuffer(100);
		buf.append("{");
        // Only methods declared on the bean's own class are used, so inherited getters are left
        // out, and the order of the keys follows the reflection array.
        Method[] meths = bean.getClass().getDeclaredMethods();
        for(int i = 0; i < meths.length; i++){
            Method meth = meths[i];
            if(meth.getParameterTypes().length > 0)//只取出无参数的方法
                continue;
            String methodName = meth.getName();
            if(!methodName.startsWith("get"))
            	continue;
            Object val = null;
    		try {
    			val = invokeMethod(bean, methodName,new Object[]{});
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
            // The key is the rest of the name in lower case, so getUserName gives the unquoted key
            // username.
            String fieldname = methodName.substring(3).toLowerCase();
            if (val==null)val = "";
            buf.append(fieldname);
            if(val == null)
            	buf.append(":\"\",");
            else if(val instanceof String)
            	buf.append(":\"").append(escapeJs(val.toString())).append("\",");
            else if(val instanceof Date)
            	buf.append(":\"").append(DateHelper.dateToMinstr((Date)val)).append("\",");
            else if(val instanceof Integer || val instanceof Long || val instanceof Float)
            	buf.append(":").append(val).append(",");
            else
            	buf.append(":\"").append(val.toString()).append("\",");
        }
        // The trailing comma becomes a space, giving for example {id:1,name:"a" }. A bean with no
        // getters gives "{}".
        if(buf.charAt(buf.length()-1)==',')
        	buf.setCharAt(buf.length()-1, ' ');
		buf.append("}");
		return buf.toString();
	}
	
	private static String escapeJs(String s){
		StringBuffer sb = new StringBuffer(s.length()+16);
		for(int i=0;i<s.length();i++){
			char c = s.charAt(i);
			if(c=='"'||c=='\\')
				sb.append('\\').append(c);
			else if(c=='<'||c=='>'||c=='&'||c=='\''||c<0x20||c==0x2028||c==0x2029)
				sb.append(String.format("\\u%04x",(int)c));
			else
				sb.append(c);
		}
		return sb.toString();
	}
	
	
	/**
	 * 根据字段名，获取注解class的某个属性值
	 * @param fieldName 注解属性名称
	 * @param annotation 注解class
	 * @return
	 */
	public static String getAnnotationValue(String fieldName,Annotation annotation) {
		// An annotation instance is a runtime proxy, and its element accessors are public methods
		// of that class, so getMethod can find them by name.
		Class srcClass =annotation.getClass();
		String fieldValue = null;
		fieldName = com.torbedex.bpaf.wfe.common.helper.StringHelper.convertStringNull(fieldName);
		// An empty attribute name skips the lookup and returns null.
		if(srcClass !=null && !"".equals(fieldName)){
			Method method = null;
			try {
				method = srcClass.getMethod(fieldName);
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
			if(method!=null){
				try {
					// The element must return a String for this cast to succeed. A missing element
					// leaves method null, so null is returned.
					fieldValue = (String)method.invoke(annotation);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
			}
		}
		return fieldValue;
	}
	
}
