/*
 * Copies readable bean properties from orig to dest through commons-beanutils, except fields
 * marked with ChildTableTag. It first maps every orig property name to its type, then drops the
 * marked fields and any name whose field on dest has a different type. Each remaining non-null
 * value is passed to the matching dest setter. Only NoSuchMethodException is ignored; other
 * failures reach the caller.
 */
package com.torbedex.bpaf.common.helper;

import com.torbedex.bpaf.common.base02.ChildTableTag;

import java.beans.PropertyDescriptor;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.commons.beanutils.MethodUtils;
import org.apache.commons.beanutils.PropertyUtilsBean;
import org.apache.log4j.Logger;

/**
 * 描述：列表表与数据表操作的相关帮助类
 */
public class ChildTableHelper {
    protected static Logger log = Logger.getLogger(ChildTableHelper.class);

    /**
     * 复制源对象中的属性数据到目标对象<br/>
     * 源对象中的列表字段(ChildTableTag)不进行复制
     * @param dest
     * @param orig
     * @return
     * @throws Exception
     */
    public static Object copyProperties(Object dest, Object orig) throws Exception {
        // If either argument is null, dest is returned unchanged.
        if (dest == null || orig == null) {
            return dest;
        }
        if (log.isDebugEnabled()) {
            log.debug("ChildTableHelper.copyProperties(" + dest + ", " + orig + ")");
        }
        PropertyUtilsBean propertyUtilsBean = new PropertyUtilsBean();
        PropertyDescriptor[] origDescriptors = propertyUtilsBean.getPropertyDescriptors(orig);
        Map<String, Class> valueMap = new HashMap<String, Class>();
        for (int i = 0; i < origDescriptors.length; i++) {
            String name = origDescriptors[i].getName();
            // The descriptors cover inherited properties and the "class" property, which the copy
            // loop skips.
            valueMap.put(name, origDescriptors[i].getPropertyType());
        }

        //将源对象列表数据移除掉，不进行后续的复制动作
        Field[] fields = orig.getClass().getDeclaredFields();
        // Annotations are read only from fields declared on orig's own class, so a marked field in
        // a superclass is still copied.
        for (Field field : fields) {
            Annotation[] annotations = field.getAnnotations();
            for (Annotation annotation : annotations) {
                if (annotation instanceof ChildTableTag) {
                    valueMap.remove(field.getName());
                }
            }
        }

        //移除减少数据量
        fields = dest.getClass().getDeclaredFields();
        for (Field field : fields) {
            // Only names that dest declares as fields with a different type are removed. For
            // example, orig id of type Long against dest field id of type String is dropped, while
            // names dest does not declare are left for the writeability check.
            if (valueMap.get(field.getName()) == null || !valueMap.get(field.getName()).equals(field.getType())) {
                valueMap.remove(field.getName());
            }
        }
        Set<Map.Entry<String, Class>> valueSet = valueMap.entrySet();
        
        for (Map.Entry<String, Class> entry : valueSet) {
            String name = entry.getKey();
            if("class".equals(name)){
            	continue;
            }
            if (propertyUtilsBean.isReadable(orig, entry.getKey()) && propertyUtilsBean.isWriteable(dest, entry.getKey())) {
                try {
                    Object value = propertyUtilsBean.getSimpleProperty(orig, entry.getKey());
                    // Null values are skipped, so dest keeps its current value.
                    if (value == null) {
                        continue;
                    }
                    // The setter name comes from the property name, so "userName" gives
                    // setUserName. MethodUtils also accepts a setter whose parameter type is
                    // assignable from the value.
                    name = name.subSequence(0, 1).toString().toUpperCase() + name.substring(1);
                    MethodUtils.invokeMethod(dest, "set" + name,value);
                } catch (NoSuchMethodException e) {
                }
            }
        }
        // The same dest instance is returned, now filled in.
        return dest;
    }


}
