/*
 * Delivers one item of a loaded batch to the callback that suits its type. Native content goes to
 * the native listener and banner content goes to the ad tracker. Any other item, or an item whose
 * callback is unset, makes the loader report load state 3 instead. On every path the loader is
 * told whether more items follow, and a RemoteException from a callback is caught inside run.
 */
package app.core;

import android.os.RemoteException;

import java.util.ArrayList;

final class ItemDispatcher implements Runnable {
	private int mIndex;

	private ArrayList mItems;

	private NativeAdAdapter mEvent;

	private NativeAdLoader mController;

	ItemDispatcher(NativeAdLoader loader, NativeAdAdapter adapter, int i,
			ArrayList items) {
		mController = loader;
		mEvent = adapter;
		mIndex = i;
		mItems = items;
	}

	@Override
	public final void run() {
		try {
			if (mEvent instanceof NativeAdContent
					&& mController.adController.nativeAdListener != null) {
				sCounterB = (sCounterA + 97) % 128;
				// More loads are pending unless this is the last item
				boolean flag;
				// Only the final position means no more loads. With three items, index 2 gives
				// false and indexes 0 and 1 give true.
				if (mIndex == mItems.size() - 1) {
					flag = false;
				} else {
					flag = true;
					sCounterB = (sCounterA + 25) % 128;
				}
				mController.pendingLoads = flag;
				mController.adController.nativeAdListener
						.onNativeAdLoaded((NativeAdContent) mEvent);
				return;
			}

			// Banner content with a null tracker is not returned here and falls through to the
			// generic load-state report below.
			if (mEvent instanceof BannerAdContent) {
				sCounterA = (sCounterB + 91) % 128;
				if (mController.adController.adTracker != null) {
					sCounterB = (sCounterA + 63) % 128;
					NativeAdLoader loader = mController;
					boolean flag1;
					if (mIndex == mItems.size() - 1) {
						flag1 = false;
						sCounterB = (sCounterA + 77) % 128;
					} else {
						flag1 = true;
						sCounterA = (sCounterB + 23) % 128;
					}
					loader.pendingLoads = flag1;
					mController.adController.adTracker
							.onBannerAdLoaded((BannerAdContent) mEvent);
					return;
				}
			}

			boolean flag2;
			if (mIndex == mItems.size() - 1) {
				flag2 = false;
				sCounterA = (sCounterB + 97) % 128;
			} else {
				flag2 = true;
				int counter = sCounterA + 33;
				sCounterB = counter % 128;
				if (counter % 2 != 0)
					sCounterB = (sCounterA + 73) % 128;
			}

			// This is reached for items that are neither native nor banner content, and for those
			// types when their callback is null.
			mController.notifyLoadState(3, flag2);
		} catch (RemoteException e) {
			// The decoded text is not used
			byte b = sEncodedBytes[0];
			decodeText(b, b, (byte) -sEncodedBytes[20]).intern();
		}
	}

	/**
	 * The output is lengthKey * 4 + 63 bytes and starts from 67 - valueKey * 2. Each later byte is
	 * the next table entry plus the previous value minus 2, reading from index offsetKey + 6
	 * onward.
	 */
	private static String decodeText(short lengthKey, short valueKey, byte offsetKey) {
		int index = offsetKey + 5;
		int value = 67 - valueKey * 2;
		byte[] source = sEncodedBytes;
		int length = lengthKey * 4 + 63;
		int pos = 0;
		byte[] out = new byte[length];
		while (true) {
			index++;
			out[pos++] = (byte) value;
			if (pos == length)
				return new String(out, 0);
			byte delta = source[index];
			sCounterA = (sCounterB + 77) % 128;
			value = delta + value - 2;
			sCounterB = (sCounterA + 39) % 128;
		}
	}

	private static final byte[] sEncodedBytes = new byte[] {
		0, -128, -127, -67, 48, 46, 8, -7, -6, -66, 
		80, 3, 7, -82, 69, 0, 13, 2, -74, 81, 
		1, -43, 49, 2, -37, 39, 7, 3, -17, 13, 
		2, -41, 37, -22, 37, -12, 5, 3, 1, -66, 
		81, 5, -80, 81, 1, -41, 46, 1, 8, -13, 
		11, 8, -49, 37, -22, 37, -12, 5, 3, 1, 
		-66, 79, -6, 17, -10, 9, -9
	};
	/**
	 * Both counters are only ever assigned values reduced % 128, so they stay within 0..127.
	 */
	private static int sCounterA = 0;
	private static int sCounterB = 1;
	
}
