/*
 * Reads boolean and float flags from a SharedPreferences file opened through the context that
 * PlayServicesUtil.getRemoteContext returns. The constructor resolves the preferences once. If
 * there is no remote context or any step throws, preferences stay null and every getter returns
 * its default, false or 0.0F. The file name is built by the static decode helper from the
 * encodedBytes table. The static counters are shared by all instances and never change any
 * returned value.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

public final class FlagPreferences
{
  /**
   * Source table for decode, which reads consecutive entries as signed deltas starting at offset +
   * 5.
   */
  private static final byte[] encodedBytes = { 107, -92, -29, -23, 36, 4, -18, 10, 1, -15, -33, 36, -13, 4, 6, -2, -10, 3, -9, -8, 0, 1, 13, -22, 5, 4, -13, 4, 10, 43, -2, -5, 1, -84, 85, -17, -1, 1, -9, -71, 80, -15, -6, 1, 3, 3, -9, -73, 68, 10, -5, -4, -79, 49, 19, -9, 15, -15, -3, -22, 32, -15, -1, -3, 11, -15, 7, -13, 0, 12, -85, 43, -2, -5, 1, -84, 85, -17, -1, 1, -9, -71, 69, -4, 13, -2, -13, 3, -9, -73, 49, 19, -9, 15, -15, -3, -22, 32, -15, -1, -3, 11, -15, 7, -13, 0, 12, -85 };
  // State that only drives the opaque branches below.
  private static int seed = 186;
  private static int primaryCounter = 0;
  private static int secondaryCounter = 1;
  /**
   * Null when no remote context was found or opening it threw; each getter checks this before
   * reading.
   */
  private SharedPreferences preferences;

  public FlagPreferences(Context context)
  {
    try
    {
      Context remoteContext = PlayServicesUtil.getRemoteContext(context);
      // Mode 0 is Context.MODE_PRIVATE; the file name is decoded from the table and interned.
      this.preferences = remoteContext == null ? null
        : remoteContext.getSharedPreferences(decode(encodedBytes[20], (byte)-encodedBytes[18], encodedBytes[24]).intern(), 0);
      return;
    }
    catch (Throwable throwable)
    {
      // These decoded strings are interned and discarded; only the null assignment below changes
      // state.
      decode((byte)(seed & 0x54), encodedBytes[36], encodedBytes[20]).intern();
      decode((byte)-encodedBytes[35], 66, (byte)27).intern();
      this.preferences = null;
      return;
    }
  }

  // Decodes one entry of the encoded byte table into a string.
  private static String decode(byte base, int offset, byte lengthBase)
  {
    // The first output byte is 103 - 2 * base, and each later byte is the previous one plus
    // source[index] + 2, truncated to a byte.
    int current = 103 - base * 2;
    // lengthBase must be at least -10: a zero length fails on the first store and a negative one
    // fails on allocation.
    int length = lengthBase + 11;
    int index = offset + 4;
    byte[] source = encodedBytes;
    int position = 0;
    byte[] result = new byte[length];
    int last = length - 1;
    outer: while (true)
    {
      index++;
      result[position] = (byte)current;
      // Both paths below do the same thing: advance index, store the byte and advance position.
      // The counter parity never changes the decoded text.
      if (position++ != last)
      {
        inner: while (true)
        {
          current = source[index] + current + 2;
          int next = primaryCounter + 19;
          secondaryCounter = next % 128;
          int state = 0;
          int pending;
          if (next % 2 == 0)
          {
            state = 99;
            pending = 1;
          }
          else
          {
            pending = 0;
          }
          while (true)
          {
            if (pending != 0)
            {
              switch (state)
              {
              case 60:
                continue outer;
              case 99:
                index++;
                result[position] = (byte)current;
                if (position++ == last)
                {
                  break inner;
                }
                continue inner;
              default:
                pending = 0;
                continue;
              }
            }
            state = 60;
            pending = 1;
          }
        }
      }
      // The hibyte constructor with 0 maps each byte to the char holding its low 8 bits, so
      // negative bytes become chars 128 to 255.
      return new String(result, 0);
    }
  }

  public final boolean getBooleanFlag(String key)
  {
    try
    {
      // Selector 0 means the preferences exist; a null reference falls through to the false return
      // below.
      switch (this.preferences == null ? 1 : 0)
      {
      case 0:
        return this.preferences.getBoolean(key, false);
      default:
        break;
      }
    }
    catch (Throwable throwable)
    {
      // Any exception from the read, such as a ClassCastException for a non-boolean value, yields
      // false.
      decode((byte)(seed & 0x54), encodedBytes[36], encodedBytes[20]).intern();
      decode((byte)-encodedBytes[35], (byte)(seed & 0x5c), encodedBytes[60]).intern();
      return false;
    }
    // The counter update does not affect the result, because both cases return false.
    int next = primaryCounter + 21;
    secondaryCounter = next % 128;
    switch (next % 2 == 0 ? 33 : 81)
    {
    case 81:
      return false;
    default:
      return false;
    }
  }

  public final float getFloatFlag(String key)
  {
    try
    {
      // Here selector 1 means the preferences exist, the reverse of the mapping in getBooleanFlag.
      switch (this.preferences == null ? 0 : 1)
      {
      case 1:
        return this.preferences.getFloat(key, 0.0F);
      default:
        break;
      }
    }
    catch (Throwable throwable)
    {
      // A read that throws, for example when the key holds a non-float value, returns 0.0F.
      decode((byte)(seed & 0x54), encodedBytes[36], encodedBytes[20]).intern();
      decode((byte)-encodedBytes[35], (byte)(seed & 0x5c), encodedBytes[60]).intern();
      return 0.0F;
    }
    int next = secondaryCounter + 107;
    primaryCounter = next % 128;
    if (next % 2 != 0)
    {
    }
    return 0.0F;
  }
}
