/*
 * Looks up rows in a property table and reads or writes bean properties by name through
 * reflection. A table is a String[][] in which column 0 holds a property name and column 3 its
 * alias; the index lookups scan it, and the name and alias converters build on them. The get and
 * set methods derive getX and setX accessor names from the property name and call them on the
 * object. Failures are printed rather than thrown, giving -1, null, an empty string or no change.
 */
package com.torbedex.components.appauth.common.helper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 功能：属性助手类，为方法更好的使用属性，并将程序编写更容易，增加辅助功能.......
 */
public class PropertyAssist {
    /**
     * 功能：根据别名取属性所在的行索引
     * @param propertyAliasName
     * @param propertys
     * @return
     */
    public static int getPropertyRowIndexByAlialsName(String propertyAliasName,String [][] propertys){
        int result=-1;
        if(propertys==null){
            System.err.println("err:属性列表为空......");
            return -1;
        }
        if(propertyAliasName==null || "".equals(propertyAliasName)){
            System.err.println("err:属性名为空......");
            return -1;
        } 
        // Linear scan in which the first row whose column 3 equals the alias wins, so duplicate
        // aliases resolve to the earliest row; each row reached must have at least four entries.
        for(int index=0;index<propertys.length;index++){
            if(propertyAliasName.equals(propertys[index][3])){
                result=index;
                break;
            }
        }
        return result;
    }
    /**
     * 功能：根据属性取属性所在的行号
     * @param propertyName
     * @param propertys
     * @return
     */
    public static int getPropertyRowIndexByName(String propertyName , String [][] propertys){
        int result=-1;
        if(propertys==null){
            System.err.println("err:属性列表为空......");
            return -1;
        }
        // Unlike the alias lookup, a null or empty name returns -1 without printing anything, and
        // matching uses column 0.
        if(propertyName==null || "".equals(propertyName)){
            return -1;
        } 
        for(int index=0;index<propertys.length;index++){
            if(propertyName.equals(propertys[index][0])){
                result=index;
                break;
            }
        }
        return result;
    }    
    /**
     * 功能：设置属性值，传入PO对像的属性名，值即可完成设置,，此方法使用反射的方法来对对像进行赋值
     * @param vo  要设置的处理的PO对像
     * @param propertyName 属性名字，是传入的与属性对价的字符串，并不是vo里面的实，
     * @param value 将要传入的值，相应的值类型一定要与你设置的属性类型相当，否则运行时将用转换出错
     */
    public static void setPropertyValueByPropertyName(Object vo , String propertyName , Object value)
    {
       System.out.println("value="+value);
       if(propertyName==null){
           System.err.println("error:设置属性值时出错，传入的活动属性为空，请检查属性列表中的列举值是否正确........");
           return;
       }
       if(vo==null){
           System.err.println("error:设置属性值时出错，传入的活动对像为空........");
           return;
       }
       
       // Only the first character is uppercased, so "userName" gives getUserName and setUserName;
       // an empty name makes substring throw.
       String upeperName= propertyName.toUpperCase();
       String firstCarh=upeperName.substring(0,1);
       String getMethodName="get"+firstCarh+propertyName.substring(1);
       String setMethodName="set"+firstCarh+propertyName.substring(1);
       Class cla=vo.getClass();
       Method getMethod;
       Method setMethod ;
       try {
           getMethod = cla.getMethod(getMethodName);
           // The getter's return type is used as the setter's parameter type, so the property
           // needs both accessors, and a missing one of either kind prints the message naming the
           // setter.
           Class parameterType=getMethod.getReturnType();
           //当类型为Integer时将值转换为Integer
           if(parameterType.getName().equals("java.lang.Integer") && value!=null){
               // Conversion goes through the string form, so the String "42" or a Long 42 becomes
               // Integer 42; a non-numeric value throws NumberFormatException, which propagates to
               // the caller. Other property types get the value unconverted, and a mismatch
               // surfaces from invoke as a printed IllegalArgumentException.
               Integer tmpValue =Integer.valueOf(value+"");
               value=tmpValue;          
           }
           
           try {
               setMethod = cla.getMethod(setMethodName,parameterType);
               System.out.println("value.type="+(value==null?null:value.getClass().toString()));
               setMethod.invoke(vo, value);
           } catch (IllegalArgumentException e) {
               e.printStackTrace();
           } catch (IllegalAccessException e) {
               e.printStackTrace();
           } catch (InvocationTargetException e) {
               e.printStackTrace();
           }
            
       } catch (SecurityException e) {
           e.printStackTrace();
       } catch (NoSuchMethodException e) {
           System.err.println("error:设置属性值时出错，对像中没有找到名为："+setMethodName+"的方法，请检查属性列表中的列举值是否正确........");
       }
   }
    /**
     * 功能：通过反射调用属性的get方法取属性值，出错时返回空字符串
     */
    public static Object getPropertyValueByPropertyName(Object vo , String propertyName ){
       // Starts as an empty string so every failure path returns ""; a getter that itself returns
       // null yields null.
       Object result="";
       if(propertyName==null){
           System.err.println("error:传入的活动属性为空，请检查属性列表中的列举值是否正确........");
           return "";
       }
       if(vo==null){
           System.err.println("error:传入的活动对像为空........");
           return "";
       }
       
       String upeperName= propertyName.toUpperCase();
       String firstCarh=upeperName.substring(0,1);
       String methodName="get"+firstCarh+propertyName.substring(1);
       Class cla=vo.getClass();
       Method method;
       try {
           method = cla.getMethod(methodName);
           try {
               // The null argument list invokes the no-argument getter found above.
               result=method.invoke(vo,null);
           } catch (IllegalArgumentException e) {
               e.printStackTrace();
           } catch (IllegalAccessException e) {
               e.printStackTrace();
           } catch (InvocationTargetException e) {
               e.printStackTrace();
           }
               
       } catch (SecurityException e) {
           e.printStackTrace();
       } catch (NoSuchMethodException e) {
           System.err.println("error:对像中没有找到名为："+methodName+"的方法，请检查属性列表中的列举值是否正确........");
       }
           
       return result;  
   }
    /**
     * 功能：有属性别名取属性名
     * @param propertyAliasName
     * @param propertys
     * @return
     */
    public static String getPropertyNameByAliasName(String propertyAliasName,String [][] propertys){
        // Returns null when the alias is null, empty or absent, or the table is null; otherwise it
        // returns column 0 of the matched row.
        int rowIndex=getPropertyRowIndexByAlialsName(propertyAliasName,propertys);
        if(rowIndex<0){
            return null;
        }
        return propertys[rowIndex][0];
    }
    /**
     * 功能：有属性名取别名
     * @param propertyName
     * @param propertys
     * @return
     */
    public static String getPropertyAliasNameByName(String propertyName,String [][] propertys){
        // Mirror of the alias lookup: returns column 3 of the first row whose column 0 matches, or
        // null.
        int rowIndex=getPropertyRowIndexByName(propertyName,propertys);
        if(rowIndex<0){
            return null;
        }
        return propertys[rowIndex][3];
    }
}
