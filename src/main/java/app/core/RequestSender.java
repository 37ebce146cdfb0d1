/*
 * Runnable that delivers an ad image to the store entry found under the image's own asset name. A
 * RemoteException from the lookup or the delivery is caught within run.
 */
package app.core;

import android.os.RemoteException;

final class RequestSender implements Runnable {
	private NativeAdLoader mController;

	private AdImage mRequest;

	RequestSender(NativeAdLoader loader, AdImage image) {
		mController = loader;
		mRequest = image;
	}

	@Override
	public final void run() {
		try {
			String s = mRequest.getAssetName();
			mController.adController.adStore.get(s).deliver(mRequest);
		} catch (RemoteException e) {
			// The decoded text is not used
			byte b = sEncodedBytes[14];
			decodeLog(b, b);
		}
	}
	/**
	 * The length 75 - lengthKey * 3 shrinks as the key grows, and the first byte is valueKey * 3 +
	 * 67. Each later byte is the previous value minus the next table entry minus 2, read forward
	 * from index 4 - lengthKey * 4.
	 */
	private static String decodeLog(byte valueKey, byte lengthKey) {
		byte[] source = sEncodedBytes;
		int length = 75 - lengthKey * 3;
		int value = valueKey * 3 + 67;
		int pos = 0;
		int index = 4 - lengthKey * 4;
		byte[] out = new byte[length];
		while (true) {
			out[pos++] = (byte) value;
			if (pos == length)
				return new String(out, 0);
			int delta = -source[index];
			index++;
			value = delta + value - 2;
		}
	}
	private static final byte[] sEncodedBytes = new byte[] {
		6, -110, -90, 11, -46, -8, 7, 6, 66, -80, 
		-3, -7, 82, -69, 0, -13, -2, 74, -81, -1, 
		41, -52, 0, -3, 3, 0, 23, -19, -10, -5, 
		2, 9, -21, 13, 34, -37, 22, -37, 12, -5, 
		-3, -1, 22, -31, -12, -3, 13, -11, 7, -15, 
		66, -67, -1, 41, -52, 0, -3, 3, 0, 23, 
		-19, -10, -5, 2, 9, -21, 13, 34, -37, 22, 
		-37, 12, -5, -3, -1, 58, -3, -7
	};
}
