/*
 * Joins an iterable into separator-delimited text and writes HTTP headers, maps and multi-valued
 * maps to a log4j logger at debug level. Each log method first writes the message, with " none"
 * appended when there is nothing to show, then one indented line per entry. The multi-valued
 * writer joins each key's values through buildCSVString.
 */
package org.evdetec.util;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.evdetec.api.MultiValuedMap;
import org.evdetec.api.http.Header;

public final class LoggerUtils
{
  public static <T> String buildCSVString(Iterable<T> iterable)
  {
    // Uses comma plus space, so elements a, b, c give "a, b, c".
    return LoggerUtils.<T> buildCSVString(iterable, ", ");
  }

  public static <T> String buildCSVString(Iterable<T> iterable, String separator)
  {
    // A null iterable gives an empty string, while a null element would throw at toString below.
    if (iterable == null)
      return "";

    Iterator<T> it = iterable.iterator();
    StringBuilder sb = new StringBuilder();
    while (it.hasNext())
    {
      sb.append(it.next().toString());
      // Appending the separator only while more elements remain leaves no trailing separator.
      if (it.hasNext())
      {
        sb.append(separator);
      }
    }
    return sb.toString();
  }

  public static void logHttpHeadersToDebug(Logger log, String message, String indentation, Header[] headers)
  {
    if ((headers == null) || (headers.length == 0))
      log.debug(message + " none");
    else
      log.debug(message);
    if (headers != null)
    {
      for (Header header : headers)
      {
        log.debug(indentation + header.getName() + ": " + header.getValue());
      }
    }
  }

  public static void logMapToDebug(Logger log, String message, Map<String, ?> map)
  {
    logMapToDebug(log, message, map, true);
  }

  public static void logMapToDebug(Logger log, String message, Map<String, ?> map, boolean logKeys)
  {
    Set<? extends Map.Entry<String, ?>> set = map.entrySet();
    if (set.isEmpty())
    {
      log.debug(message + " none");
    }
    else
    {
      log.debug(message);
    }

    for (Map.Entry<String, ?> entry : set)
    {
      // A null map value would throw here on toString.
      String value = entry.getValue().toString();
      // With logKeys false only the values are written, each indented by two spaces.
      if (logKeys)
      {
        log.debug("  " + entry.getKey() + ": " + value);
      }
      else
      {
        log.debug("  " + value);
      }
    }
  }

  public static void logMultiValuedMapToDebug(Logger log, String message, MultiValuedMap<String, String> multivaluedMap)
  {
    if (multivaluedMap.isEmpty())
    {
      log.debug(message + " none");
    }
    else
    {
      log.debug(message);
    }

    Set<Map.Entry<String, List<String>>> set = multivaluedMap.entrySet();
    for (Map.Entry<String, List<String>> entry : set)
    {
      log.debug("  " + entry.getKey() + ": " + buildCSVString(entry.getValue()));
    }
  }

  private LoggerUtils()
  {
    // hidden
  }
}
