/*
 * Stand-in for io.realm.annotations.PrimaryKey of the Realm Java library (not served by any
 * registry). Kept at run time: the stand-in Realm finds the key field by reflection, and
 * insertOrUpdate replaces the row whose key field holds the same value.
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
