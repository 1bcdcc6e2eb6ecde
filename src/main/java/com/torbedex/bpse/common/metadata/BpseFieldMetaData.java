/*
 * Runtime-retained annotation for fields; both string attributes default to "false" and mark a
 * field for the summary or the index content.
 */
package com.torbedex.bpse.common.metadata;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface BpseFieldMetaData {
  public String isShortExplain() default "false"; //是否出现在摘要中

 public String isIndexContent() default "false";  //是否出现在内容中;
}
