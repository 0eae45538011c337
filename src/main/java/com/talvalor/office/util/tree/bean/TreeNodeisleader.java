/*
 * A field annotation kept at runtime so it can be read by reflection; it declares no members.
 */
package com.talvalor.office.util.tree.bean;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(value=ElementType.FIELD)
public @interface TreeNodeisleader {


}
