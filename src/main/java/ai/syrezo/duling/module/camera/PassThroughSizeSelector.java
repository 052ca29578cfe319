/*
 * Returns the camera's offered sizes unchanged, so CameraView chooses among all of them without
 * any filtering.
 */
package ai.syrezo.duling.module.camera;

import androidx.annotation.NonNull;

import com.otaliastudios.cameraview.size.Size;
import com.otaliastudios.cameraview.size.SizeSelector;

import java.util.List;

class PassThroughSizeSelector implements SizeSelector {

    @NonNull
    @Override
    public List<Size> select(@NonNull List<Size> source) {
        return source;
    }
}
