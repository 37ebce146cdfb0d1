/*
 * Utility for testing whether a string is null or holds only whitespace.
 */
package app.core;

import java.util.regex.Pattern;

public final class Strings {
   static {
      Pattern.compile("");
   }

   public static boolean isBlank(String value) {
      // trim removes characters up to U+0020, so a string of spaces and tabs counts as blank.
      return value == null || value.trim().isEmpty();
   }
}
