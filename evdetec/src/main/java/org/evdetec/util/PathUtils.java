package org.evdetec.util;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.Validate;
import org.evdetec.api.MultiValuedMap;
import org.evdetec.api.annotations.Path;
import org.evdetec.core.MultiValuedHashMapToArrayList;

public final class PathUtils
{
  /**
   * Group 1 captures the whole variable including braces, e.g. "{user-id}" in "/users/{user-id}".
   */
  public static final String PATH_VARIABLE_REGEX = "(\\{[\\w_\\-\\.]+\\})";
  /**
   * Greedy and able to match nothing, which is why extractPathVariables rejects empty values.
   */
  public static final String PATH_VARIABLE_SUBSTITUE_REGEX = "(.*)";
  public static final Pattern PATH_VARIABLE_REGEX_PATTERN = Pattern.compile(PATH_VARIABLE_REGEX);
  public static final String NODE_SEPARATOR = "/";

  /**
   * Each non-null fragment is normalised and appended in order, e.g. "users" and "{id}/" give
   * "/users/{id}". A null or empty array, or all-null entries, gives "/".
   */
  public static String buildFullPathFromAnnotations(Path[] paths)
  {
    if ((paths == null) || (paths.length == 0))
      return NODE_SEPARATOR;
    StringBuilder rtn = new StringBuilder();
    for (Path path : paths)
    {
      if (path != null)
        rtn.append(buildValidPath(path.value()));
    }

    String rtnStr = rtn.toString();
    if ((rtnStr == null) || (rtnStr.length() == 0))
      return NODE_SEPARATOR;
    else
      return rtnStr;
  }

  /**
   * Ensures the path fragment starts with a leading slash and has no trailing
   * slash. A null, empty or root path yields the root path.
   */
  public static String buildValidPath(String path)
  {
    if (path == null || path.length() == 0 || path.equals(NODE_SEPARATOR))
    {
      return NODE_SEPARATOR;
    }

    StringBuilder rtn = new StringBuilder(path);
    int lastIndex = path.length() - 1;

    if (!path.startsWith(NODE_SEPARATOR))
    {
      rtn.insert(0, NODE_SEPARATOR);
      // Keeps lastIndex on the last character after the insert, e.g. "a/" becomes "/a/" and index
      // 1 becomes 2. Only one trailing slash is removed.
      lastIndex += NODE_SEPARATOR.length();
    }
    if (path.endsWith(NODE_SEPARATOR))
    {
      rtn.deleteCharAt(lastIndex);
    }

    return rtn.toString();
  }

  /**
   * Each variable becomes "(.*)", e.g. "/users/{id}" becomes "/users/(.*)". All other characters
   * are used as regex syntax.
   */
  public static Pattern compilePathToPattern(String path)
  {
    Validate.notNull(path);

    Matcher matcher = PATH_VARIABLE_REGEX_PATTERN.matcher(path);
    final String regexPath = matcher.replaceAll(PATH_VARIABLE_SUBSTITUE_REGEX);

    return Pattern.compile(regexPath);
  }

  public static MultiValuedMap<String, String> extractKeyValuePairs(String queryString)
  {
    MultiValuedMap<String, String> map = new MultiValuedHashMapToArrayList<String, String>();
    extractKeyValuePairs(queryString, map);
    return map;
  }

  public static void extractKeyValuePairs(String queryString, MultiValuedMap<String, String> map)
  {
    if ((queryString == null) || (queryString.length() == 0))
      return;

    // Only the first pair loses a leading "?". Empty pairs such as those in "a&&b" are skipped,
    // and repeated keys accumulate.
    String[] queryVariablePairs = queryString.split("&");
    if (queryVariablePairs[0].startsWith("?"))
      queryVariablePairs[0] = queryVariablePairs[0].substring(1);

    for (String queryVariablePairStr : queryVariablePairs)
    {
      if (queryVariablePairStr != null && queryVariablePairStr.length() > 0)
      {
        // "a" and "a=" both give an empty value, since split drops trailing empty strings. For
        // "a=b=c" only "b" is kept.
        String[] queryVariablePair = queryVariablePairStr.split("=");
        if (queryVariablePair.length == 1)
          map.add(queryVariablePair[0], "");
        else
          map.add(queryVariablePair[0], queryVariablePair[1]);
      }
    }
  }

  /**
   * The group count comes from the pattern. Each group must capture a brace-wrapped name, e.g. the
   * pattern compiled from "/{a}/{b}" applied to that same template gives "a" and "b".
   */
  public static String[] extractPathVariableKeys(Pattern pattern, String path)
  {
    Validate.notNull(pattern);
    Validate.notNull(path);

    Matcher matcher = pattern.matcher(path);
    matcher.find();
    int numberOfVariables = matcher.groupCount();
    String[] keys = new String[numberOfVariables];
    for (int i = 0; i < numberOfVariables; i++)
    {
      String tmpKey = matcher.group(i + 1);
      keys[i] = tmpKey.substring(1, tmpKey.length() - 1);
    }
    return keys;
  }

  /**
   * Maps a location path using the Java regular expression <code>pattern</code>.
   * The number of variable keys must match the number of variable values found
   * in the path. Variable keys are defined using {} in strings, e.g. this is a
   * key: {key}. Variables may only contain letters, numbers, underscores,
   * periods, and dashes. Variable values may be any non-empty value.
   * 
   * @param variableKeys
   *          The variable keys, in the order of the pattern's groups.
   * @param pattern
   *          The pattern used to extract the variable values.
   * @param path
   *          A location path.
   * @return A map keyed by the variable key with the variable value as the
   *         map's corresponding value.
   */
  public static Map<String, String> extractPathVariables(String[] variableKeys, Pattern pattern, CharSequence path)
  {
    Validate.noNullElements(variableKeys);
    Validate.notNull(pattern);
    Validate.notNull(path);

    Map<String, String> variableMap = new HashMap<String, String>(variableKeys.length);
    Matcher matcher = pattern.matcher(path);
    // Groups come from the first match found, not a full match of the path. The number of keys
    // must equal the pattern's group count.
    matcher.find();
    if (variableKeys.length != matcher.groupCount())
    {
      throw new IllegalArgumentException(
          "Number of variable keys must match number of variable values extraced from the path with the given regular expression pattern.");
    }
    for (int i = 0; i < variableKeys.length; i++)
    {
      String variableKey = variableKeys[i];
      String variableValue = matcher.group(i + 1);
      if (variableValue == null || variableValue.length() < 1)
      {
        throw new IllegalArgumentException("Variable cannot be null or empty. " + "variableIndex=" + i
            + ", variableKey=" + variableKey);
      }
      variableMap.put(variableKey, variableValue);
    }
    return variableMap;
  }

  /**
   * Requires the whole path to match and returns null otherwise. A returned matcher already has
   * its groups populated.
   */
  public static Matcher getMatcherIfMatches(Pattern pattern, CharSequence path)
  {
    Matcher matcher = pattern.matcher(path);
    if (!matcher.matches())
      return null;
    return matcher;
  }

  private PathUtils()
  {
    // hidden constructor
  }
}
