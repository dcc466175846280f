/*
 * Stand-in for io.realm.annotations.RealmModule of the Realm Java library (not served by any
 * registry): names the classes of a schema. The stand-in Realm stores any RealmModel, so the
 * list is only recorded.
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RealmModule {
    Class<?>[] classes() default {};
}
