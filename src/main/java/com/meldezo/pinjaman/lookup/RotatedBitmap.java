package com.meldezo.pinjaman.lookup;

import android.graphics.Bitmap;
import android.net.Uri;

public class RotatedBitmap {
    private Bitmap bitmap;
    private Uri uri;

    public RotatedBitmap(Uri uri, Bitmap bitmap) {
        this.uri = uri;
        this.bitmap = bitmap;
    }

    /**
     * Reads the EXIF rotation on every call; a nonzero value gives a rotated copy of the stored
     * bitmap.
     */
    public Bitmap getRotatedBitmap() {

        int orientation = PhotoPicker.getExifRotation(uri.getPath());
        if (orientation != 0) {
            return PhotoPicker.rotateBitmap(bitmap, orientation);
        }

        return bitmap;
    }
}
