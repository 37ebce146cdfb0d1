/*
 * Builds a request identifier from the current time, a per-process counter, the process id and the
 * device's client id, and toString returns it. Ten bytes are packed: the seconds since the epoch
 * in 4, the millisecond remainder in 2, the counter in 2 and the pid in 2. They are passed through
 * Hex.encode, split into dash-separated groups, followed by the first 12 characters of the client
 * id's Hex.toHex form, and upper-cased.
 */
package app.core;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

final class RequestId {
    /**
     * Per instance, so toString returns the id built by this instance's constructor.
     */
    private final String id;
    /**
     * Static, so ids from every instance in the process share one sequence. incrementAndGet makes
     * the first id use 1.
     */
    private static final AtomicLong counter = new AtomicLong(0);
    public RequestId(DeviceInfo2 deviceInfo) {
        byte[] uuid = new byte[10];
        long time = new Date().getTime();
        long timeSec = time / 1000;
        // Always 0 to 999, which fits in two bytes. For example, 5123 ms splits into 5 s and 123
        // ms.
        long timeMill = time % 1000; //milliseconds component (remainder)

        // convert seconds o 4 bytes and add them to uuid
        ByteBuffer byteBuffer = ByteBuffer.allocate(4);
        // The seconds are cast to an int. ByteBuffer is big-endian by default, so the bytes are
        // already in big-endian order when putInt writes them.
        byteBuffer.putInt((int)timeSec);
        byteBuffer.order(ByteOrder.BIG_ENDIAN);
        ((Buffer) byteBuffer).position(0);
        byte[] timeSecondsAsBytes = byteBuffer.array();

        // add 4 bytes of seconds
        uuid[0] = timeSecondsAsBytes[0];
        uuid[1] = timeSecondsAsBytes[1];
        uuid[2] = timeSecondsAsBytes[2];
        uuid[3] = timeSecondsAsBytes[3];

        // convert short milliseconds to 2 bytes and add them to uuid
        ByteBuffer byteBufferTimeMiliseconds = ByteBuffer.allocate(2);
        byteBufferTimeMiliseconds.putShort((short)timeMill);
        byteBufferTimeMiliseconds.order(ByteOrder.BIG_ENDIAN);
        ((Buffer) byteBufferTimeMiliseconds).position(0);
        byte[] timeMilisecondsAsBytes = byteBufferTimeMiliseconds.array();

        // add 2 bytes for milliseconds
        uuid[4] = timeMilisecondsAsBytes[0];
        uuid[5] = timeMilisecondsAsBytes[1];

        // Only the low 16 bits are kept, so the two bytes repeat every 65536 ids. For example,
        // 65537 is stored as 1.
        long requestCount = counter.incrementAndGet();
        ByteBuffer byteBufferRequestCount = ByteBuffer.allocate(2);
        byteBufferRequestCount.putShort((short)requestCount);
        byteBufferRequestCount.order(ByteOrder.BIG_ENDIAN);
        ((Buffer) byteBufferRequestCount).position(0);
        byte[] requestCountAsBytes = byteBufferRequestCount.array();

        // add 2 bytes for request sequence count
        uuid[6] = requestCountAsBytes[0];
        uuid[7] = requestCountAsBytes[1];

        //get process ID
        int pid = android.os.Process.myPid();
        // Only the low 16 bits of the pid are kept.
        short short_pid = Integer.valueOf(pid).shortValue();
        ByteBuffer byteBufferPid = ByteBuffer.allocate(2);
        byteBufferPid.putShort(short_pid);
        byteBufferPid.order(ByteOrder.BIG_ENDIAN);
        ((Buffer) byteBufferPid).position(0);
        byte[] pidAsBytes = byteBufferPid.array();

        uuid[8] = pidAsBytes[0];
        uuid[9] = pidAsBytes[1];

        String hex_ClientID = Hex.toHex(deviceInfo.getClientId());
        String s = Hex.encode(uuid);
        // Splits the encoded bytes at 12, 16 and 20 characters. If either encoder returns fewer
        // characters than needed, substring throws an index exception and no id is built.
        id = String.format(Locale.US,"%s-%s-%s-%s", s.substring(0, 12), s.substring(12, 16), s.subSequence(16,20), hex_ClientID.substring(0,12)).toUpperCase(Locale.US);
    }

    @Override
    public String toString() {
        return id;
    }
}
