/*
 * Follows device orientation through the rotation vector sensor on its own HandlerThread. Each
 * reading becomes a 3x3 rotation matrix, remapped for the current display rotation, then
 * transposed. The result is copied under a lock so another thread can fetch it with copyMatrix.
 * start must run before any readings arrive; stop unregisters the listener and ends the thread.
 * After each update the optional listener is notified on the sensor thread.
 */
package app.core;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

/**
 * Tracks the device orientation from the rotation vector sensor.
 */
@Keep2
final class OrientationTracker
implements SensorEventListener {

  private final SensorManager sensorManager;
  private final Display display;
  /**
   * Guards only orientationMatrix; rawMatrix and remappedMatrix are touched solely on the sensor
   * thread.
   */
  private final Object lock;
  /**
   * A non-null handler doubles as the running flag, so start and stop each act only once per
   * cycle.
   */
  private Handler handler;

  private final float[] rawMatrix;
  private final float[] remappedMatrix;
  /**
   * Stays null until the first non-zero reading, which is why copyMatrix can report false.
   */
  private float[] orientationMatrix;

  PreviewRenderer listener;

  OrientationTracker(Context context) {
    byte sensorSeed = (byte) encodedTable[84];
    byte sensorLength = (byte) encodedTable[13];
    sensorManager = (SensorManager) context.getSystemService((decodeString(sensorSeed, sensorLength, (byte) (sensorLength | 49))));
    byte windowLength = (byte) encodedTable[13];
    display = ((WindowManager) context.getSystemService(decodeString((byte) 41, windowLength, (byte) (windowLength | 54))))
      .getDefaultDisplay();
    rawMatrix = new float[9];
    remappedMatrix = new float[9];
    lock = new Object();
  }

  private static final byte[] encodedTable = {100, 21, 13, -126, -36, 8, 3, -10, -7, 18, -20, 10, -7, 0, 32, -35, 0, 4, -12, 4, -4, -34, 78, -52, -19, -10, -6, 3, -4, 81, -80, 8, 69, -53, -6, 8, 10, -27, 12, 2, -6, 18, -20, 10, -7, 0, -18, 8, 16, 1, -18, 4, -4, 13, -10, -6, 3, -4, 13, -6, 9, -12, -9, -19, -10, -6, 3, -4, 36, -21, -14, 12, -7, 1, -14, 67, -69, 12, -3, -3, -11, -2, 14, -14, 37, -30, -11, -2, 14, -10, 8, -14, 81, -71, 4, -9, -4, 6, 0, 53};
  private static int phase = 1;

  /**
   * The output has lengthSeed plus 6 bytes; the first byte is valueSeed plus 78, and each later
   * byte is the previous value minus the table entry minus 1, reading from indexSeed plus 4.
   */
  private static String decodeString(byte valueSeed, byte lengthSeed, byte indexSeed) {
    int length = lengthSeed + 6;
    int index = indexSeed + 4;
    byte[] table = encodedTable;
    int pos = 0;
    int value = valueSeed + 78;
    byte[] result = new byte[length];
    while (true) {
      result[pos++] = (byte) value;
      if (pos == length) {
        return new String(result, 0).intern();
      }
      value = value - table[index] - 1;
      index++;
    }
  }

  /**
   * Returns quietly if already started or if the device has no rotation vector sensor.
   */
  final void start() {
    if (handler != null) {
      return;
    }

    // 11 is the rotation vector sensor type
    Sensor rotationVector = sensorManager.getDefaultSensor(11);
    boolean notNull = rotationVector != null;
    if (!notNull) {
      return;
    }

    HandlerThread handlerThread = new HandlerThread(decodeString((byte) encodedTable[49], (byte) encodedTable[38], (byte) encodedTable[13]));
    handlerThread.start();
    handler = new Handler(handlerThread.getLooper());
    // Rate 0 is SENSOR_DELAY_FASTEST; events are delivered on the new thread's looper. If
    // registration fails, stop tears the thread down again.
    boolean success = sensorManager.registerListener(this, rotationVector, 0, handler);
    if (!success) {
      stop();
    }
  }

  @Override
  public final void onSensorChanged(SensorEvent event) {
    float[] values = event.values;
    // An all-zero vector carries no orientation, so it is dropped before the matrix is allocated.
    if (values[0] == 0 && values[1] == 0 && values[2] == 0) {
      return;
    }
    synchronized (lock) {
      if (orientationMatrix == null) {
        orientationMatrix = new float[9];
      }
    }

    SensorManager.getRotationMatrixFromVector(rawMatrix, values);

    // Rotation 0 and any unknown value fall to the default branch, which copies the matrix
    // unchanged.
    switch (display.getRotation()) {
      default:
        System.arraycopy(rawMatrix, 0, remappedMatrix, 0, 9);
        break;
      case Surface.ROTATION_90:
        SensorManager.remapCoordinateSystem(rawMatrix, SensorManager.AXIS_Y, SensorManager.AXIS_MINUS_X, remappedMatrix);
        break;
      case Surface.ROTATION_180:
        SensorManager.remapCoordinateSystem(rawMatrix, SensorManager.AXIS_MINUS_X, SensorManager.AXIS_MINUS_Y, remappedMatrix);
        break;
      case Surface.ROTATION_270:
        SensorManager.remapCoordinateSystem(rawMatrix, SensorManager.AXIS_MINUS_Y, SensorManager.AXIS_X, remappedMatrix);
        break;
    }

    //transpose the matrix
    float x = remappedMatrix[1];
    remappedMatrix[1] = remappedMatrix[3];
    remappedMatrix[3] = x;
    x = remappedMatrix[2];
    remappedMatrix[2] = remappedMatrix[6];
    remappedMatrix[6] = x;
    x = remappedMatrix[5];
    remappedMatrix[5] = remappedMatrix[7];
    remappedMatrix[7] = x;

    synchronized (lock) {
      System.arraycopy(remappedMatrix, 0, orientationMatrix, 0, 9);
    }
    // Runs on the sensor thread, after the new matrix is already readable.
    if (listener != null) {
      listener.onUpdate();
    }
  }

  @Override
  public final void onAccuracyChanged(Sensor sensor, int calibration) {
  }

  final void stop() {
    if (handler == null) {
      return;
    }
    sensorManager.unregisterListener(this);
    // The quit is posted rather than called directly, so it runs on the sensor thread and stops
    // that thread's looper. Clearing handler lets start run again later.
    handler.post(new LooperQuitter());
    handler = null;
  }

  /**
   * target must hold at least 9 floats; returns false without writing anything until a reading has
   * been stored.
   */
  final boolean copyMatrix(float[] target) {
    synchronized (lock) {
      if (this.orientationMatrix != null) {
        System.arraycopy(this.orientationMatrix, 0, target, 0, this.orientationMatrix.length);
        return true;
      }
    }
    return false;
  }

}
