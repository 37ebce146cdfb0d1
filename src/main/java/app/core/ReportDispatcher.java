/*
 * Runs on the main thread to hand the tags of pending items to per-key senders. It reads the
 * pending map from the manager returned by getLcManager, runs the chained task first, then groups
 * every item's tag under each of that item's keys. For each key it looks up a Record through
 * RecordManager and passes the tag list to that record's Sender when the sender is neither paused
 * nor unable to send. Strings such as the thread-check message are rebuilt at run time by
 * decodeString from the static byte table.
 */
package app.core;

import android.content.Context;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class ReportDispatcher implements Runnable {
    /**
     * Supplies both the Context (through its owner) and the optional Runnable that runs before any
     * dispatch.
     */
    private ChainedRunnable task;
    /**
     * Source table for decodeString; each call reads consecutive bytes starting at start + 4, so
     * callers' offsets must keep that run inside the array.
     */
    private static final byte[] encodedBytes = {55, -112, 62, 62, 43, 5, -10, -9, -69, 77, 0, 4, -85, 72, 4, -6, 10, -12, -9, 10, -4, 16, -22, -70, 81, -14, 17, -23, 16, -15, 0, -2, -69, 64, 2, 14, -70, 26, 7, 2, -8, -2, -69, 83, -6, -80, 72, 4, -6, 10, -12, -9, 10, -4, 16, -22, -70, 81, -14, 17, -23, 16, -15, 0, -2, -69, 85, -14, -6, 0, 9, -80, 76, -9, -2, 4, -9, 18, -12, 5, -2, -79, 64, 2, -4, 14, 3, -16, 12, -83, 1, 36, -6, 10, -12, -9, 10, -4, 16, -22, -2, -69, 81, -14, 17, -23, 16, -15, 0, -2, -69, 85, -14, -6, 0, 9, -80, 76, -9, -2, 4, -9, 18, -12, 5, -2, -79, 64, 2, -4, 14, 3, -16, 12, -83, 34, -4, 14, 3, -16, 12, 0, -84, 76, 7, -3, 0, -85, 65, 2, -70, 72, 4, -6, 10, -12, -9, 10, -4, 16, -22, -2, -69, 78, -2, -79, 83, -13, -4, -70, 76, -13, 7, 4, -79, 83, -13, 9, -14, -5, 2, -55};
    private static int cursor = 0;
    private static int cursorNext = 1;

    ReportDispatcher(ChainedRunnable reportTask) {
        this.task = reportTask;
    }

    @Override
    public final void run() {
        Context context = this.task.owner.context;
        Runnable runnable = this.task.task;
        // Decoded before the check so it can serve as the IllegalStateException text when the
        // caller is off the main thread.
        String message = decodeString((short) 131, (byte) -encodedBytes[40], encodedBytes[38]);
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException(message);
        }
        Map pending = ServiceLocator.getInstance().getLcManager().pending;
        // With nothing pending the round ends at once, and the chained task is not run either.
        if (pending.isEmpty()) {
            return;
        }
        if (runnable != null) {
            // A Throwable from the chained task ends the whole round, so no sender is called.
            try {
                runnable.run();
            } catch (Throwable th) {
                decodeString((short) encodedBytes[10], (byte) -encodedBytes[15], 21);
                return;
            }
        }
        cursor = (cursorNext + 5) % 128;
        RecordManager recordManager = RecordManager.getInstance();
        // Without a RecordManager there is nowhere to look up senders, so the round ends after the
        // task has already run.
        if (recordManager == null) {
            return;
        }

        // Collect the tags of all pending items under each of their keys.
        Map<String, List<String>> tagsByKey = new HashMap<>();
        // The context is wrapped once, and that same wrapper goes to every sender.
        ObjectUnwrapper wrapContext = ObjectUnwrapper.wrap(context);
        for (Object group : pending.values()) {
            for (Item item : ((ItemGroup) group).items) {
                String tag = item.tag;
                Iterator<String> keyIterator = item.keys.iterator();
                cursor = (cursorNext + 97) % 128;
                while (keyIterator.hasNext()) {
                    cursor = (cursorNext + 41) % 128;
                    String key = keyIterator.next();
                    // A key gets an entry even when the item's tag is null, so a key whose items
                    // are all untagged is still sent an empty list. For example, items (tag a,
                    // keys k1 and k2) and (tag null, key k3) give k1=[a], k2=[a], k3=[]. Equal
                    // tags under one key are kept twice.
                    if (!tagsByKey.containsKey(key)) {
                        tagsByKey.put(key, new ArrayList<>());
                    }
                    if (tag != null) {
                        tagsByKey.get(key).add(tag);
                    }
                }
                cursorNext = (cursor + 125) % 128;
            }
        }

        for (Map.Entry<String, List<String>> entry : tagsByKey.entrySet()) {
            String key = entry.getKey();
            boolean hasKey;
            // Any Throwable from the lookup, the checks or send skips only that key, and the
            // remaining keys are still processed. The key order follows HashMap iteration, so the
            // order in which senders are called is not fixed.
            try {
                Record record = recordManager.find(key);
                if (record == null) {
                    continue;
                }
                Sender sender = record.sender;
                // A paused sender, or one whose canSend() is false, gets nothing this round; the
                // map is local, so those tags are not kept for a later run.
                if (sender.isPaused()) {
                    continue;
                }
                if (!sender.canSend()) {
                    continue;
                }
                sender.send(wrapContext, record.config, entry.getValue());
                decodeString((short) 87, encodedBytes[10], encodedBytes[16]);
                hasKey = String.valueOf(key).length() != 0;
            } catch (Throwable th) {
                decodeString((short) (encodedBytes[135] - 1), encodedBytes[86], encodedBytes[10]);
                short start = (short) (encodedBytes[135] - 1);
                decodeString(start, (byte) (start | 6), (byte) (encodedBytes[0] - 1));
                continue;
            }
            if (hasKey) {
                int step = cursor + 59;
                cursorNext = step % 128;
                if (step % 2 == 0) {
                    continue;
                }
            }
            cursor = (cursorNext + 73) % 128;
        }
    }


    // Decodes a string from the encoded table; the cursors are advanced as a side effect.
    private static String decodeString(short start, byte seed, int size) {
        byte[] table = encodedBytes;
        int index = start + 4;
        int pos = -1;
        // Output is 55 - size bytes, so size must stay below 55; zero or negative lengths cannot
        // hold the first write.
        int length = 55 - size;
        int value = 73 - seed;
        byte[] out = new byte[length];
        int last = length - 1;
        while (true) {
            pos++;
            out[pos] = (byte) value;
            if (pos == last) {
                break;
            }
            // Each output byte is the previous value plus the next table byte plus one, starting
            // from 73 - seed and truncated to a byte on store. Example: seed 0 and table bytes 2,
            // -3 give 73, 76, 74.
            value = table[index] + value + 1;
            index++;
            cursorNext = (cursor + 51) % 128;
        }
        // The String(byte[], int hibyte) constructor uses 0 as every char's high byte, so each
        // byte maps to one char; intern returns the shared instance.
        return new String(out, 0).intern();
    }
}
