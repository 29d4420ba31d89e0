/*
 * Parameter annotation with an optional array of strings that defaults to empty; it is kept at
 * runtime so reflection can read it.
 */
package org.evdetec.api.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface HttpEntity {

    String[] value() default {};

}
