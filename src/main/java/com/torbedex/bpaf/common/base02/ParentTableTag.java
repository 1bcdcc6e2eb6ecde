package com.torbedex.bpaf.common.base02;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Title:
 * 用于标明某个POJO类是parenttabel <br>
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ParentTableTag{

}
