/*
 * Runnable that hands one loaded native ad to the native-ad listener reached through the loader's
 * controller. It does nothing when no listener is set. A RemoteException thrown by the listener is
 * caught, so it never leaves run.
 */
package app.core;

import android.os.RemoteException;

final class ConnectionNotifier implements Runnable {
	private NativeAdContent mEvent;
	
	private NativeAdLoader mController;

	ConnectionNotifier(NativeAdLoader loader, NativeAdContent content) {
		mController = loader;
		mEvent = content;
	}

	@Override
	public final void run() {
		// The listener can be unset, and returning here avoids calling a method on null.
		if (mController.adController.nativeAdListener == null)
			return;
		if ((sCounter + 31) % 2 == 0) {}
		try {
			mController.adController.nativeAdListener.onNativeAdLoaded(mEvent);
		} catch (RemoteException e) {
			// The decoded text is not used
			byte b = (byte) (sEncodedBytes[14] + 1);
			decodeLog(b, b);
		}
	}
	/**
	 * Builds a string one byte at a time. The output is lengthKey * 4 + 61 bytes long and starts
	 * from 67 - lengthKey * 3. Each later byte is the previous value minus the next table entry
	 * minus 3, reading forward from index 4 - offsetKey * 4.
	 */
	private static String decodeLog(byte offsetKey, byte lengthKey) {
		int pos = 0;
		int index = 3 - offsetKey * 4;
		int length = lengthKey * 4 + 61;
		byte[] source = sEncodedBytes;
		int value = 67 - lengthKey * 3;
		byte[] out = new byte[length];
		int last = length - 1;
		while (true) {
			index++;
			out[pos] = (byte) value;
			if (pos == last)
				return new String(out, 0);
			pos++;
			value = value - source[index] - 3;
		}
	}
	private static final byte[] sEncodedBytes = new byte[] {
		119, -15, -18, -55, -47, -9, 6, 5, 65, -81, 
		-4, -8, 81, -70, -1, -14, -3, 73, -50, -34, 
		40, -47, -2, -9, 12, -12, -9, 48, -38, 21, 
		-38, 11, -6, -4, -2, 21, -32, -13, -4, 12, 
		-12, 6, -16, 65, -68, -2, 40, -47, -2, -9, 
		12, -12, -9, 48, -38, 21, -38, 11, -6, -4, 
		-2, 57, -4, -8
	};
	private static int sCounter = 1;
}
