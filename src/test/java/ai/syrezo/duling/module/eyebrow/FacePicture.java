package ai.syrezo.duling.module.eyebrow;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A frontal face photo for the eyebrow pages: a skin-coloured face on a grey wall, with dark brows,
 * eyes and red lips where a face has them.
 */
public final class FacePicture {

    private FacePicture() {
    }

    /** Writes the photo (600 x 800 JPEG) to file and returns it. */
    public static File write(File file) throws IOException {
        Bitmap photo = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        // No colour in this picture reaches 240 in every channel, so whitePixels finds none on the
        // unedited photo.
        canvas.drawColor(Color.rgb(100, 110, 130));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(225, 180, 150));
        // The face spans x 120 to 480 and y 165 to 635.
        canvas.drawOval(new RectF(120, 165, 480, 635), paint);
        paint.setColor(Color.rgb(40, 30, 25));
        // The brows sit at rows 292 to 310, which is 36.5% to 38.75% of 800.
        canvas.drawRoundRect(new RectF(170, 292, 272, 310), 8, 8, paint);
        canvas.drawRoundRect(new RectF(328, 292, 430, 310), 8, 8, paint);
        paint.setColor(Color.rgb(30, 30, 35));
        // The eyes sit at rows 366 to 388, which is 45.75% to 48.5% of 800.
        canvas.drawOval(new RectF(200, 366, 256, 388), paint);
        canvas.drawOval(new RectF(344, 366, 400, 388), paint);
        paint.setColor(Color.rgb(180, 60, 70));
        canvas.drawOval(new RectF(250, 520, 350, 546), paint);
        // Creates parent folders such as gallery/; a folder that already exists is fine.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG is lossy, so pixel values near the shape edges shift slightly from the drawn
            // colours.
            photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }
}
