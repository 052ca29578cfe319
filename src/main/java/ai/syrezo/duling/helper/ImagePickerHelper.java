/*
 * Starts the system picker for one image, then, when the result comes back through
 * onActivityResult, copies the chosen content into a new cache file and reports that file's path.
 * If asked, it crops the picture to a square first. selectPicture stores the request code, crop
 * flag and listener that onActivityResult later checks and uses, so it must run first. One helper
 * tracks one pending pick at a time: a newer call replaces the earlier call's code, flag and
 * listener.
 */
package ai.syrezo.duling.helper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick a picture from the device's gallery and hands its path (a copy in the app's
 * cache) to the caller, from the hosting activity's onActivityResult.
 */
public class ImagePickerHelper {

    private final Activity activity;
    private OnImageSelect listener;
    /**
     * The code remembered for onActivityResult; results carrying any other code are ignored there.
     */
    private int requestCode = -1;
    private boolean crop;

    public ImagePickerHelper(Activity activity) {
        this.activity = activity;
    }

    public void selectPicture(int requestCode, OnImageSelect listener) {
        selectPicture(requestCode, false, listener);
    }

    /**
     * @param crop true to keep only the centred square of the picture (an avatar)
     */
    public void selectPicture(int requestCode, boolean crop, OnImageSelect listener) {
        this.requestCode = requestCode;
        this.crop = crop;
        this.listener = listener;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != this.requestCode || listener == null) {
            return;
        }
        List<String> pictures = new ArrayList<>();
        // A cancelled pick, a result without data and a failed copy all reach the listener the
        // same way, as an empty list.
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            try {
                pictures.add(copyToCache(data.getData()));
            } catch (IOException e) {
                pictures.clear();
            }
        }
        listener.onImageSelect(requestCode, pictures);
    }

    private String copyToCache(Uri uri) throws IOException {
        // The file is named after the current millisecond, so picks made at different times get
        // different cache files.
        File file = new File(activity.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("cannot read " + uri);
            }
            if (crop) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap == null) {
                    throw new IOException("not a picture: " + uri);
                }
                // The square's side is the shorter edge, centred along the longer one. A 4000x3000
                // picture gives side 3000 and offsets ((4000-3000)/2, 0) = (500, 0).
                int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
                Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
                square.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } else {
                byte[] buffer = new byte[8192];
                // The bytes are copied unchanged, whatever the image format, until read reports
                // the end of the stream with -1.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
        }
        return file.getAbsolutePath();
    }

    public interface OnImageSelect {
        void onImageSelect(int requestCode, List<String> pictures);
    }
}
