/*
 * Lists the public methods of a class, inherited ones included, that carry a given annotation.
 * Spring's AnnotationUtils.findAnnotation does each check, so an annotation declared on an
 * overridden superclass or interface method also counts.
 */
package org.evdetec.util;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.lang.Validate;
import org.springframework.core.annotation.AnnotationUtils;

public final class AnnotationReflectionUtils
{
  public static <T extends Annotation> Collection<Method> getMethodsWithAnnotation(Class<?> clazz,
      Class<T> annotationClass)
  {
    // Null arguments throw IllegalArgumentException with the given message.
    Validate.notNull(clazz, "Target class cannot be null");
    Validate.notNull(annotationClass, "Annotation class cannot be null");

    // get all public methods
    Method[] allMethods = clazz.getMethods();
    // Sized for the worst case, where every public method matches.
    Collection<Method> rtn = new ArrayList<Method>(allMethods.length);
    for (Method method : allMethods)
    {
      if (AnnotationUtils.findAnnotation(method, annotationClass) != null)
      {
        rtn.add(method);
      }
    }
    return rtn;
  }

  private AnnotationReflectionUtils()
  {
    // hidden constructor
  }
}
