/*
 * Turns a request string into an argument array: the string is split into a set of names, the
 * request and label come first, and then, in a fixed order, the value of each AdRequest field
 * whose name is in the set is appended. The names and the separator are not written as literals;
 * decodeString rebuilds each one from the static byte table at the point of use. Bundle fields are
 * flattened to strings by bundleToString, and absent location, content URL and locale values
 * become null entries.
 */
package app.core;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

@Keep2
public final class ParamUtils
{
    private static int stateB;
    /**
     * keyA is fixed at 118 by the static block and is combined with masks, shifts and offsets to
     * form decodeString arguments.
     */
    private static int keyA;
    private static int stateC;

    /**
     * Shared source for every decoded string; each decodeString call reads its own run of it by
     * offset.
     */
    private static final byte[] table;

    /**
     * Rebuilds a string of length + 1 characters: the first byte is 44 + seed, and each next byte
     * is the previous one minus the table byte at offset + 4, offset + 5, and so on. For example,
     * seed 10 gives 54 first, and a following table byte of 3 makes the second 51. The running
     * value is an int, so only its low eight bits are kept when stored. The caller must pass a
     * length of at least 0 and an offset whose run stays inside the table.
     */
    private static String decodeString(int offset, byte length, byte seed)
    {
        byte[] tbl = table;

        int key = 44 + seed;
        int index = offset + 4;

        byte[] result = new byte[1 + length];
        int i = 0;

        do
        {
            result[i++] = (byte) key;

            if (i == result.length)
            {
                // The hibyte constructor with 0 maps each byte to the character with its unsigned
                // value, so stored bytes above 127 become characters 128 to 255; interning lets
                // equal decoded strings share one instance across calls.
                return new String(result, 0).intern();
            }

            // Only length table bytes are read, since the loop returns right after filling the
            // last slot.
            key -= tbl[index++];
        } while (true);
    }
    
    static
    {
        table = new byte[] {86, 67, -111, 35, 6, -20, 2, 8, -3, 14, -15, -18, 2, -1, 5, 2, 25, -13, -17, 11, 2, -15, 11, -5, 7, 12, -13, -7, 20, -11, 35, -36, -3, -2, 13, -14, 0, 10, -6, 1, -5, 46, -41, 13, -1, -10, 7, 1, 19, -6, 33, -41, -3, 47, -37, -1, -3, 8, 32, -37, -9, 13, 2, -17, 15, 1, 16, -30, 13, 4, -19, 7, 8, -9, -6, -10, 31, -17, -14, -1, 48, -33, -17, 13, 6, -2, -7, 9, 0, 13, -12, -4, 16, -14, -1, 51, -38, 2, -9, -6, -7, -9, -2, 12, 4, 3, -24, -9, -3, 5, 12, -19, 33, -33, 2, 9, -5, 7, 2, -9, 10, -1, -13, -19, 4, 2, 17, -18, 9, -15, -3, 8, -3, 7, 38, -51, 4, 2, 17, -18, 9, -15, -3, 8, -3, 7, 23, -37, 9, 11, -5, 19, -10, 3, -10, 11, 3, -13, 34, -34, 3, -7, 13, 5, -1, 1, 27, -27, 2, -19, 15, -2, -8, -3, -7, 52, -51, 21, -9, -9, 2, 10, -6, 1, -5, -12, 1, -6, 15, -9, -6, 31, -29, 6, -10, 47, -33, -14, 10, 2, -7, 9, 1, 30, -41, -3, 44, -27, -12, 4, -3, 3, 4, -14, 13, -12, -4, 16, -14, -1, 36, -17, -2, -8, 10, -6, 2, -3, 12, 2, -19, 11, -6, 1};
        keyA = 118;
        stateB = 0;
        stateC = 1;
    }

    /**
     * Flattens a bundle into the concatenation of its values, with no keys or separators between
     * them, returning null for a null bundle and an empty string for an empty one.
     */
    private static String bundleToString(Bundle bundle)
    {
        if (bundle != null)
        {
            StringBuilder out = new StringBuilder();
            // Sorting the keys makes the output independent of the bundle's internal order, so
            // bundles with equal contents give equal strings.
            Iterator<String> iterator = new TreeSet<String>(bundle.keySet()).iterator();
            while (iterator.hasNext())
            {
                Object value = bundle.get(iterator.next());
                if (value != null)
                {
                    String valueStr;
                    if (value instanceof Bundle)
                    {
                        // Nested bundles are flattened recursively in the same sorted order.
                        valueStr = bundleToString((Bundle)value);
                    }
                    else
                    {
                        valueStr = value.toString();
                    }
                    out.append(valueStr);
                    int i = stateC + 31;
                    stateB = i % 128;
                    if (i % 2 != 0)
                    {
                    }
                }
                else
                {
                    // A null value is written as a decoded placeholder string rather than skipped,
                    // so it still takes a place in the output.
                    String keyStr = decodeString((short) (keyA & 475), (byte) table[105], (byte) (keyA & 459));
                    int i = stateC + 121;
                    stateB = i % 128;
                    if (i % 2 != 0)
                    {
                        out.append(keyStr);
                    }
                    else
                    {
                        out.append(keyStr);
                        int j = stateC + 31;
                        stateB = j % 128;
                    }
                }
            }
            return out.toString();
        }
        else
        {
            int i = stateB + 15;
            stateC = i % 128;
            if (i % 2 == 0)
            {
                return null;
            }
            else
            {
                return null;
            }
        }
    }

    // Adds a value for every key that the request string lists.
    public static Object[] buildParams(String request, AdRequest response, String label, int number)
    {
        // The request and label always fill the first two slots; each recognised name then adds
        // exactly one entry, in the order of the checks below rather than the order in the
        // request. For example, a request naming two recognised fields yields four elements:
        // request, label, then the two values. Unrecognised names add nothing, and response is
        // read only when a matching name is present.
        List<Object> params = new ArrayList<Object>();
        // split treats the decoded separator as a regular expression; the HashSet means a name
        // listed twice still adds its value once, and a null request fails here.
        Set<String> lookup = new HashSet<String>(Arrays.asList(request.split(decodeString(71, (byte) table[36], (byte) table[36]))));

        params.add(request);
        params.add(label);
        if (lookup.contains(decodeString(103, (byte) table[19], (byte) 58)))
        {
            int i = stateC + 21 ;
            stateB = i % 128;
            if (i % 2 != 0)
            {
            }
            // This name always contributes null, keeping a slot without reading any field of
            // response.
            params.add(null);
            int j = stateB + 87;
            stateC = j % 128;
            if (j % 2 == 0)
            {
            }
        }
        if (lookup.contains(decodeString(136, (byte) table[37], (byte) (keyA & 459))))
        {
            // The int is boxed to an Integer in the array.
            params.add(number);
        }
        if (lookup.contains(decodeString((short) (keyA & 488), (byte) table[24], (byte) (keyA & 191))))
        {
            params.add(response.timestamp);
        }
        if (lookup.contains(decodeString((short) (keyA + 1), (byte) table[14], (byte) 57)))
        {
            int k = stateC + 123;
            stateB = k % 128;
            if (k % 2 != 0)
            {
            }
            // Bundle fields go through bundleToString, so a null bundle adds a null entry.
            params.add(bundleToString(response.extras));
            int k2 = stateC + 81;
            stateB = k2 % 128;
            if (k2 % 2 != 0)
            {
            }
        }
        if (lookup.contains(decodeString((short) (keyA - 4), (byte) table[14], (byte) (keyA >>> 1))))
        {
            int l = stateB + 89;
            stateC = l % 128;
            if (l % 2 == 0)
            {
                params.add(response.width);
            }
            else
            {
                params.add(response.width);
            }
        }
        if (lookup.contains(decodeString((short) table[36], (byte) table[24], (byte) (table[24] | 56))))
        {
            int m = stateC + 65;
            stateB = m % 128;
            if (m % 2 != 0)
            {
            }
            // Location, content URL and locale add their string form when set and null otherwise,
            // so their slot is kept either way.
            if (response.location != null)
            {
                params.add(response.location.toString());
                int q = stateC + 89;
                stateB = q % 128;
                if (q % 2 == 0)
                {
                }
            }
            else
            {
                params.add(null);
            }
        }
        if (lookup.contains(decodeString(71, (byte) table[19], (byte) 61)))
        {
            params.add(response.testing);
            int r = stateC + 101;
            stateB = r % 128;
            if (r % 2 == 0)
            {
            }
        }
        if (lookup.contains(decodeString((short) table[206], (byte) table[166], (byte) 72)))
        {
            params.add(response.height);
            int m = stateB + 57;
            stateC = m % 128;
            if (m % 2 == 0)
            {
            }
        }
        if (lookup.contains(decodeString((short) table[177], (byte) table[146], (byte) 65)))
        {
            int i2 = stateC + 99;
            stateB = i2 % 128;
            if (i2 % 2 != 0)
            {
            }
            params.add(response.autoRefresh);
        }
        if (lookup.contains(decodeString(146, (byte) -table[11], (byte) (keyA & 461))))
        {
            params.add(response.tagId);
        }
        if (lookup.contains(decodeString(223, (byte) table[24], (byte) (keyA & 448))))
        {
            int i3 = stateB + 17;
            stateC = i3 % 128;
            if (i3 % 2 != 0)
            {
            }
            if (response.contentUrl != null)
            {
                params.add(response.contentUrl.toString());
                int i4 = stateB + 7;
                stateC = i4 % 128;
                if (i4 % 2 == 0)
                {
                }
            }
            else
            {
                params.add(null);
            }
        }
        if (lookup.contains(decodeString(181, (byte) table[87], (byte) 55)))
        {
            params.add(response.referrer);
        }
        if (lookup.contains(decodeString(124, (byte) table[25], (byte) (keyA & 459))))
        {
            params.add(bundleToString(response.params));
        }
        if (lookup.contains(decodeString((short) table[24], (byte) table[9], (byte) 55)))
        {
            int i5 = stateC + 69;
            stateB = i5 % 128;
            if (i5 % 2 != 0)
            {
            }
            params.add(bundleToString(response.meta));
        }
        if (lookup.contains(decodeString(164, (byte) table[126], (byte) (table[126] | 38))))
        {
            if (response.locale != null)
            {
                params.add(response.locale.toString());
            	int i6 = stateB + 121;
                stateC = i6 % 128;
                if (i6 % 2 == 0)
                {
                }
            }
            else
            {
                params.add(null);
            	int i7 = stateB + 29;
                stateC = i7 % 128;
                if (i7 % 2 == 0)
                {
                }
            }
        }
        if (lookup.contains(decodeString((short) (table[0] - 1), (byte) table[19], (byte) (keyA & 463))))
        {
            params.add(response.userId);
        }
        if (lookup.contains(decodeString((short) 210, (byte) table[34], (byte) (keyA & 463))))
        {
            params.add(response.sessionKey);
            int i8 = stateB + 49;
            stateC = i8 % 128;
            if (i8 % 2 == 0)
            {
            }
        }
        if (lookup.contains(decodeString((short) 190, (byte) table[28], (byte) (table[28] | 41))))
        {
            params.add(response.verbose);
            int i9 = stateC + 29;
            stateB = i9 % 128;
            if (i9 % 2 != 0)
            {
                return params.toArray();
            }
            else
            {
                return params.toArray();
            }
        }
        else
        {
            return params.toArray();
        }
    }
}
