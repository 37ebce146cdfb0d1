/*
 * Renders an activity's whole window to a PNG file. drawToPng paints the decor view at its current
 * laid-out size into an ARGB_8888 bitmap and hands it to writePng, which creates missing parent
 * directories and encodes the image.
 */
package com.garteno.heartrate;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Draws an activity's decor view into a Bitmap and writes it as PNG (needs @GraphicsMode(NATIVE)). */
final class Screenshots {
    private Screenshots() {}

    static File drawToPng(Activity activity, File out) throws IOException {
        View root = activity.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so the activity must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return writePng(bitmap, out);
    }

    static File writePng(Bitmap bitmap, File out) throws IOException {
        File dir = out.getAbsoluteFile().getParentFile();
        if (dir != null) dir.mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            // On false, the file may exist yet hold no image; failing here reports that.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                throw new IOException("Bitmap.compress returned false");
            }
        }
        return out;
    }
}
