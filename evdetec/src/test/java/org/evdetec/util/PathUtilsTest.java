/*
 * Exercises the path helpers: joining class and method Path annotations into one normalized path,
 * compiling that path to a regex, pulling variable names and values out of it, and splitting a
 * query string into a multi-valued map.
 */
package org.evdetec.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Map;
import java.util.regex.Pattern;

import org.evdetec.api.MultiValuedMap;
import org.evdetec.api.annotations.Path;
import org.junit.Test;

public class PathUtilsTest {

    @Path("users/")
    public static class Users {

        @Path("{user-id}/posts/{post.id}")
        public void post() {
        }
    }

    @Test
    public void fullPathJoinsClassAndMethodPaths() throws Exception {
        Path classPath = Users.class.getAnnotation(Path.class);
        Path methodPath = Users.class.getMethod("post").getAnnotation(Path.class);
        // The class path's trailing slash and the method path join with a single separator, and a
        // leading slash is added.
        assertEquals("/users/{user-id}/posts/{post.id}", PathUtils.buildFullPathFromAnnotations(new Path[] { classPath, methodPath }));
        assertEquals("/users", PathUtils.buildFullPathFromAnnotations(new Path[] { classPath, null }));
        // Null annotations are skipped, and with none left the result is the root path.
        assertEquals("/", PathUtils.buildFullPathFromAnnotations(new Path[] { null, null }));
        assertEquals("/a", PathUtils.buildValidPath("a/"));
    }

    @Test
    public void variablesAreExtractedByKey() {
        String fullPath = "/users/{user-id}/posts/{post.id}";
        Pattern pattern = PathUtils.compilePathToPattern(fullPath);
        // Keys come back in the order they appear in the template, and names holding hyphens or
        // dots are kept whole.
        String[] keys = PathUtils.extractPathVariableKeys(pattern, fullPath);
        assertArrayEquals(new String[] { "user-id", "post.id" }, keys);

        Map<String, String> variables = PathUtils.extractPathVariables(keys, pattern, "/users/7/posts/12");
        assertEquals("7", variables.get("user-id"));
        assertEquals("12", variables.get("post.id"));
        assertNull(PathUtils.getMatcherIfMatches(pattern, "/users/7"));
        try {
            // An empty segment where a variable is expected must be rejected with
            // IllegalArgumentException rather than bound to an empty string.
            PathUtils.extractPathVariables(keys, pattern, "/users//posts/12");
            fail("empty variable accepted");
        }
        catch (IllegalArgumentException e) {
            // expected
        }
    }

    @Test
    public void keyValuePairsCollectRepeatedKeys() {
        // The leading question mark is dropped, the empty pair between the two ampersands adds
        // nothing, b without a value maps to an empty string, and both values of a are kept in
        // order.
        MultiValuedMap<String, String> map = PathUtils.extractKeyValuePairs("?a=1&&b&a=2");
        assertEquals(Arrays.asList("1", "2"), map.get("a"));
        assertEquals("", map.getFirst("b"));
    }
}
