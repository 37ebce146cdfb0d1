/*
 * Splits one line of comma-separated text into fields, honoring double quotes and backslash
 * escapes. parseLine keeps state across calls: a line that ends inside quotes stores the
 * unfinished field in pending, the next call continues it, and a null line flushes whatever is
 * pending. The inField flag also survives between calls and is reset at separators and at line
 * ends outside quotes. shouldNull, driven by a Mode code, decides whether an empty field becomes
 * null.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public final class CsvLineParser {
    private final char separator;
    private final char quote;
    private final char escape;
    private final boolean ignoreLeadingWhitespace;
    private final boolean ignoreQuotations;
    private final int nullFieldMode;
    private final boolean strictQuotes;
    private boolean inField = false;
    String pending;
    private static int defaultMode = Mode.NULL_NEVER;

    /**
     * Every constructor chain ends in comma, double quote, backslash and defaultMode, whatever
     * arguments are passed along the way.
     */
    public CsvLineParser() {
        this((byte) 0);
    }

    private CsvLineParser(final byte ignored) {
        this('\0');
    }

    private CsvLineParser(final char ignored) {
        this((short) 0);
    }

    public CsvLineParser(final short ignored) {
        this(',', '\"', '\\');
    }

    // Always uses the default separator, quote and escape characters.
    private CsvLineParser(final char separator, final char quote, final char escape) {
        this(',', '\"', '\\', false, defaultMode);
    }

    private CsvLineParser(final char separator, final char quote, final char escape, final boolean strictQuotes,
                          final int nullFieldMode) {
        // Rejects equal characters, except that isSameCharacter never counts the zero char as a
        // match.
        if (anyCharactersAreTheSame(separator, quote, escape)) {
            throw new UnsupportedOperationException("The separator, quote, and escape characters must be different!");
        }
        if (separator == Character.MIN_VALUE) {
            throw new UnsupportedOperationException("The separator character must be defined!");
        }
        this.separator = separator;
        this.quote = quote;
        this.escape = escape;
        // These three fields are fixed regardless of arguments. Because ignoreLeadingWhitespace is
        // false, whitespace is always kept in values.
        this.ignoreLeadingWhitespace = false;
        this.strictQuotes = true;
        this.ignoreQuotations = false;
        this.nullFieldMode = nullFieldMode;

    }

    private boolean anyCharactersAreTheSame(final char separator, final char quote, final char escape) {
        return isSameCharacter(separator, quote) || isSameCharacter(separator, escape) || isSameCharacter(quote, escape);
    }

    private boolean isSameCharacter(final char c1, final char c2) {
        return c1 != Character.MIN_VALUE && c1 == c2;
    }

    public final String[] parseLine(final String nextLine) {
        // A null line means end of input. It returns a pending half-finished field as a
        // one-element array and clears it, or returns null if nothing is pending.
        if (nextLine == null) {
            if (pending != null) {
                var s = pending;
                pending = null;
                return new String[]{s};
            }
            return null;
        }
        final List<String> tokensOnThisLine = new ArrayList<>();
        var sb = new StringBuilder(128);
        var inQuotes = false;
        var fromQuotedField = false;
        // Continues a field left open by the previous line. For example, after the line a,"b
        // returned the single field a and stored b plus a newline, the line c",d returns two
        // fields: b, newline, c, and then d.
        if (pending != null) {
            sb.append(pending);
            pending = null;
            inQuotes = true;
        }
        for (var i = 0; i < nextLine.length(); i++) {
            final char c = nextLine.charAt(i);
            // An escape counts only inside quotes or a field, and only before a quote or another
            // escape; otherwise the escape character is dropped.
            if (c == escape) {
                if (isEscapable(nextLine, inQuotes || inField, i)) {
                    sb.append(nextLine.charAt(i + 1));
                    i++;
                }
            } else {
                if (c == quote) {
                    // A doubled quote inside quotes or a field yields one literal quote.
                    if (isEscapedQuote(nextLine, inQuotes || inField, i)) {
                        sb.append(nextLine.charAt(i + 1));
                        i++;
                    } else {
                        inQuotes = !inQuotes;
                        if (sb.length() == 0) {
                            fromQuotedField = true;
                        }
                        // A quote past index 2 with non-separator characters on both sides is kept
                        // as text, except that whitespace collected so far is discarded instead.
                        if (!ignoreLeadingWhitespace && i > 2 && nextLine.charAt(i - 1) != separator && nextLine.length() > i + 1 && nextLine.charAt(i + 1) != separator) {
                            if (sb.length() > 0 && isAllWhiteSpace(sb)) {
                                sb.setLength(0);
                            } else {
                                sb.append(c);
                            }
                        }
                    }
                    // This flips for every quote, escaped or not.
                    inField = !inField;
                } else if (c == separator && !inQuotes) {
                    final String s = sb.toString();
                    // With the default NULL_NEVER mode, empty fields stay empty strings.
                    final String v = s.isEmpty() && shouldNull(fromQuotedField) ? null : s;
                    tokensOnThisLine.add(v);
                    fromQuotedField = false;
                    sb.setLength(0);
                    inField = false;
                } else {
                    if (!ignoreLeadingWhitespace || inQuotes) {
                        sb.append(c);
                        inField = true;
                        fromQuotedField = true;
                    }
                }
            }
        }
        if (inQuotes) {
            // A newline joins this part to the next line's text in the continued field, and the
            // open field is not emitted now.
            sb.append('\n');
            pending = sb.toString();
            sb = null;
            if (inField) {
                fromQuotedField = true;
            }
        } else {
            inField = false;
        }
        if (sb != null) {
            String s = sb.toString();
            String v = s.isEmpty() && shouldNull(fromQuotedField) ? null : s;
            tokensOnThisLine.add(v);
        }
        return tokensOnThisLine.toArray(new String[tokensOnThisLine.size()]);
    }

    /**
     * NULL_NEVER and any unknown code fall to default and never turn a field into null.
     */
    private boolean shouldNull(boolean fromQuotedField) {
        switch (nullFieldMode) {
            case Mode.NULL_ALWAYS:
                return true;
            case Mode.NULL_WHEN_UNQUOTED:
                return !fromQuotedField;
            case Mode.NULL_WHEN_QUOTED:
                return fromQuotedField;
            default:
                return false;
        }
    }

    private boolean isAllWhiteSpace(final CharSequence sb) {
        return StringUtils.isWhitespace(sb);
    }

    private boolean isEscapedQuote(final String nextLine, final boolean inQuotes, final int i) {
        return inQuotes && nextLine.length() > i + 1 && nextLine.charAt(i + 1) == quote;
    }

    private boolean isEscapable(final String nextLine, final boolean inQuotes, final int i) {
        return inQuotes && nextLine.length() > i + 1 && (nextLine.charAt(i + 1) == quote || nextLine.charAt(i + 1) == escape);
    }
}
