/*
 * Reads a cached advertising id and its boolean flag from shared preferences that belong to a
 * remote context, and may then start a background task with the result. getInstance builds one
 * instance lazily under a class lock. fetchAdvertisingInfo opens the preferences file and, only
 * when both keys are present, builds an AdvertisingIdClient.Info; otherwise it yields null. In
 * both cases it hands the result to startSync, which starts an AdvertisingInfoTask thread on a
 * sampled share of calls. Every file and key name is rebuilt at run time by decodeKey from the
 * static byte table.
 */
package analytics;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public class AdvertisingIdHelper {
    /**
     * The single instance: created by the first getInstance call and never replaced afterwards.
     */
    private static AdvertisingIdHelper instance;
    /**
     * Signed step values read by decodeKey starting at index 65 - offset, one entry per output
     * character after the first. Callers also pass some entries directly as decodeKey arguments.
     */
    private static final byte[] lookupBytes = {100, 80, 9, 15, -4, -6, 4, 4, -13, 5, -21, 5, -4, -16, 56, -40, -4, 4, -11, 4, 4, -23, 1, 13, 5, -21, 10, 6, -18, 12, 0, 4, -18, -3, 12, -2, 0, -14, 12, -10, 10, -3, 42, -55, 6, -6, 6, 7, -20, 16, -20, 10, -7, -4, -6, 4, 4, -21, 13, -16, -1, 10, -6, 6, -13, -10, 12, -2, -11, 6, 5, -14, 2, -5, 3, -12, 20, -3, -4, 4, -22, 1, 16, -3, -9, 1, -6, 6};
    /**
     * Rewritten modulo 128 during decoding and fetching; the strings and Info values that are
     * returned do not depend on it.
     */
    private static int sequence = 0;
    private static int cursor = 1;
    /**
     * Context from the first getInstance call; used to find the remote context and to open
     * FlagPreferences.
     */
    private final Context context;

    private AdvertisingIdHelper(Context context) {
        this.context = context;
    }

    // Rebuilds a string from the running differences stored in the lookup table.
    private static String decodeKey(short length, byte start, byte offset) {
        // The first character code is start * 2 + 97, so a start of 0 gives 97.
        int value = start * 2 + 97;
        // The output length is 43 - length; for example, a length argument of 30 gives 13 bytes. A
        // result of 0 makes the first write to out[0] throw ArrayIndexOutOfBoundsException.
        int size = 43 - length;
        int index = 0;
        int keyIndex = 65 - offset;
        byte[] table = lookupBytes;
        byte[] out = new byte[size];
        int last = size - 1;
        while (true) {
            out[index] = (byte) value;
            // The loop ends right after writing the last slot, so exactly size bytes are written
            // and size - 1 table entries are read.
            if (index == last) {
                // The two-argument String constructor puts hibyte 0 above each byte taken as
                // unsigned, so every byte maps to one char in the range 0 to 255.
                return new String(out, 0);
            }
            byte delta = table[keyIndex];
            index++;
            int next = sequence + 41;
            cursor = next % 128;
            if (next % 2 == 0) {

            }
            keyIndex++;
            // Each next code is the previous code minus the step minus one; for example, 100 with
            // a step of 4 gives 95. The byte cast then keeps only the low eight bits.
            value = value - delta - 1;
            try {
                int next2 = sequence + 57;
                cursor = next2 % 128;
                int unused = next2 % 2;
            } catch (Exception ex) {
                throw ex;
            }
        }
    }

    /**
     * Later calls get the existing instance, and the context they pass is ignored.
     */
    public static AdvertisingIdHelper getInstance(Context context) {
        // The class lock stops two threads from each building an instance at the same time.
        synchronized (AdvertisingIdHelper.class) {
            if (instance == null) {
                instance = new AdvertisingIdHelper(context);
            }
            AdvertisingIdHelper result = instance;
            return result;
        }
    }

    /**
     * Samples whether to start the background task: Math.random() is in [0, 1), so a flag value of
     * 0.25 starts it on about one call in four, and a value of 1 or more starts it on every call.
     */
    private final void startSync(AdvertisingIdClient.Info info, boolean isReferral) {
        try {
            FlagPreferences flags;
            byte[] table;
            try {
                flags = new FlagPreferences(context);
                table = lookupBytes;
            } catch (Exception ex) {
                throw ex;
            }
            byte b = (byte) table[30];
            try {
                float f = flags.getFloatFlag(decodeKey(b, (byte) lookupBytes[74], (byte) 54).intern());
                if (Math.random() > f) {
                    return;
                }
            } catch (Exception e4) {
                throw e4;
            }
            try {
                // The task runs on a new, unpooled thread, so this method returns without waiting
                // for it.
                new Thread(new AdvertisingInfoTask(info, isReferral)).start();
            } catch (Exception ex) {
                throw ex;
            }
        } catch (Throwable th) {
            
            // Rethrows any failure, checked or not, unchanged to the caller.
            throw sneakyThrow(th);
        }
    }

    // Reads the advertising info cached in the shared preferences of the remote context.
    public final AdvertisingIdClient.Info fetchAdvertisingInfo() {
        AdvertisingIdClient.Info info;
        try {
            Context remoteContext = ServicesUtil.getRemoteContext(this.context);
            // With no remote context, the sampler still runs with a null Info and false, and null
            // is returned.
            switch (remoteContext == null ? 0 : 1) {
                case 1:
                    // Mode 0 is Context.MODE_PRIVATE.
                    SharedPreferences sharedPreferences = remoteContext.getSharedPreferences(decodeKey((short) 30, (byte) lookupBytes[30], (byte) lookupBytes[29]).intern(), 0);
                    switch (sharedPreferences == null ? 0 : 1) {
                        case 1:
                            try {
                                stored: {
                                    // The first key holds the id string; when it is absent,
                                    // control reaches the null result below.
                                    missing: switch (sharedPreferences.contains(decodeKey((short) 35, (byte) lookupBytes[30], (byte) (lookupBytes[30] | 61)).intern()) ? 0 : 1) {
                                        case 1:
                                            break;
                                        default:
                                            int i2 = cursor + 13;
                                            sequence = i2 % 128;
                                            switch (i2 % 2 != 0 ? 0 : 1) {
                                                case 1:
                                                    // The second key holds the boolean flag; if it is
                                                    // missing, the result is null on both paths of the
                                                    // outer switch.
                                                    switch (!sharedPreferences.contains(decodeKey((byte) (lookupBytes[76] - 1), (byte) lookupBytes[72], (byte) lookupBytes[30]).intern()) ? 1 : 0) {
                                                        case 0:
                                                            break;
                                                        default:
                                                            int i5 = sequence + 39;
                                                            cursor = i5 % 128;
                                                            switch (i5 % 2 == 0 ? 65 : 9) {
                                                                case 9:
                                                                    break missing;
                                                                default:
                                                                    info = null;
                                                                    break stored;
                                                            }
                                                    }
                                                    break;
                                                default:
                                                    switch (!sharedPreferences.contains(decodeKey((byte) (lookupBytes[76] - 1), (byte) lookupBytes[72], (byte) lookupBytes[30]).intern()) ? 1 : 0) {
                                                        case 0:
                                                            break;
                                                        default:
                                                            break missing;
                                                    }
                                                    break;
                                            }
                                            // Both keys are present here; the defaults "" and
                                            // false apply only if a value disappears between the
                                            // contains check and the read.
                                            info = new AdvertisingIdClient.Info(sharedPreferences.getString(decodeKey((short) 35, (byte) lookupBytes[30], (byte) (lookupBytes[30] | 61)).intern(), ""), sharedPreferences.getBoolean(decodeKey((byte) (lookupBytes[76] - 1), (byte) lookupBytes[72], (byte) lookupBytes[30]).intern(), false));
                                            int i3 = sequence + 125;
                                            cursor = i3 % 128;
                                            if (i3 % 2 == 0) {

                                            }
                                            break stored;
                                    }
                                    // Reached when either key is missing.
                                    info = null;
                                    int i4 = cursor + 47;
                                    sequence = i4 % 128;
                                    if (i4 % 2 != 0) {

                                    }
                                }
                                // Whenever the preferences object exists, startSync receives true,
                                // even when info is null.
                                startSync(info, true);
                                return info;
                            } catch (Exception e2) {
                                throw e2;
                            }
                        default:
                            int i = sequence + 73;
                            cursor = i % 128;
                            if (i % 2 == 0) {

                            }
                            // A null preferences object leads to the same result as a missing
                            // remote context.
                            startSync(null, false);
                            return null;
                    }
                default:
                    startSync(null, false);
                    return null;
            }
        } catch (Throwable th) {
            
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the compiler accepts the throw without a throws clause; the
        // RuntimeException return type lets callers write throw sneakyThrow(th).
        throw (T) thrown;
    }
}
