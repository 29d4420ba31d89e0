/*
 * Method annotation whose value is an HttpMethod; a method annotated without an argument reports
 * GET. It is kept at runtime so reflection can read it.
 */
package org.evdetec.api.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.evdetec.api.http.HttpMethod;

@Documented
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface HttpResourceMethod {

    public HttpMethod value() default HttpMethod.GET;

}
