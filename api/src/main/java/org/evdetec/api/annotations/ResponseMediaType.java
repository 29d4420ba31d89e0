package org.evdetec.api.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Restrict the response media type that can be generated.
 *
 * <code>
 * public class ExampleController {
 *   &#064;ResponseMediaType("text/html")
 * }
 * </code>
 */
@Documented
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD })
public @interface ResponseMediaType {
    // Has no default, so every annotated method must give exactly one media type string, such as
    // "text/html".
    String value();
}
