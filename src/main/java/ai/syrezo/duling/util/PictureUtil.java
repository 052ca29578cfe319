/*
 * Helpers for camera output and app storage paths. One method packs the first and third planes of
 * a YUV_420_888 Image into a byte array of width*height*3/2. Another turns a camera PictureResult
 * into a bitmap, mirrors it for the front camera and writes it as a JPEG. The rest build file
 * paths under a SyreZo folder on external storage or map display rotation to degrees. The JPEG
 * writer gets its path from generatePictureName, which calls getCachePicturesDir to create the
 * folder before anything is written.
 */
package ai.syrezo.duling.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.media.Image;
import android.os.Environment;
import android.view.Surface;

import com.aries.library.fast.util.BitmapUtil;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.FileCallback;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.controls.Facing;

import java.io.File;
import java.nio.ByteBuffer;

/*
只做简单图片处理
旋转，前置翻转，封装文件IO
 */
public class PictureUtil {
    public static final String TAG = "PictureUtil";

    /**
     * Root folder name under external storage; both directory helpers join it with their own
     * subfolder.
     */
    public static final String ZHI = "SyreZo";
    public static final String PICTURE_FOLDER = "Pictures";       //图片存放文件夹
    /**
     * Prefix shared by the fixed temp picture name and the nanoTime-based one.
     */
    public static final String PICTURE_PREFIX = "zhi_temp";        //图片前缀
    public static final String PICTURE_UPLOAD_PREFIX = "zhi_upload.jpg";
    public static final String DOWNLOADS_FOLDER = "Downloads";       //下载存放文件夹


    /**
     * 处理YUV420_888格式的图片数据
     */
    public static byte[] YUV420_888ImageToData(Image image){
        // Any other format yields null, so callers must check the result before using it.
        if(image.getFormat() != ImageFormat.YUV_420_888)
            return null;

        Image.Plane planeY = image.getPlanes()[0];
        Image.Plane planeV = image.getPlanes()[2];
        int yRemaining = planeY.getBuffer().remaining();                            //第一个plane的长度
        int vRemaining = planeV.getBuffer().remaining();                            //第三个plane的长度

        int imageWidth = image.getWidth();
        int imageHeight = image.getHeight();
        int strideY = image.getPlanes()[0].getRowStride();                          //每行数据长度，包括padding
        int strideV = image.getPlanes()[2].getRowStride();                          //每行数据长度，包括padding
        int bufferPositionY = planeY.getBuffer().position();                         // Y buffer position
        int bufferPositionV = planeV.getBuffer().position();                         // V buffer position
        // The array holds a full-size luma block followed by half as many bytes again; for 640x480
        // that is 307200 + 153600 = 460800 bytes.
        byte[] data = new byte[imageWidth*imageHeight*3/2];                         // create a byte array

        // When the row stride equals the width there is no padding, so the whole remaining buffer
        // is copied in one call.
        if (imageWidth == strideY) {
            // 有效数据和padding对齐，不需要单独处理Y
            planeY.getBuffer().get(data, 0, yRemaining);
        } else {
            // 有效数据和padding不对齐，需要逐行读出
            int length = 0;
            for (int i = 0; i < imageHeight; i++) {
                // Each row start is computed from the saved starting position rather than from
                // where the last read stopped, which skips the padding at the end of each row.
                planeY.getBuffer().position(bufferPositionY+i*strideY);           //重置原始数据位置
                // The last row can end without padding and leave fewer than width bytes, so only
                // what remains is copied to avoid a BufferUnderflowException.
                if(planeY.getBuffer().remaining() < imageWidth)                     //去除padding
                    planeY.getBuffer().get(data, length, planeY.getBuffer().remaining());
                else
                    planeY.getBuffer().get(data, length, imageWidth);

                length += imageWidth;
            }
        }

        // Bytes from the third plane are written starting at offset width*height, right after the
        // luma block.
        if (imageWidth == strideV) {
            // 有效数据和padding对齐，不需要单独处理V
            planeV.getBuffer().get(data, imageWidth*imageHeight, vRemaining);
        } else {
            // 有效数据和padding不对齐，需要逐行读出
            int length = 0;
            // Only height/2 rows of width bytes are read, which fills the last width*height/2
            // bytes; with 480 rows that is 240 rows.
            for (int i = 0; i < imageHeight/2; i++) {                               //UV按4：1存储
                planeV.getBuffer().position(bufferPositionV + i * strideV);
                if(planeV.getBuffer().remaining() < imageWidth)
                    planeV.getBuffer().get(data, imageWidth*imageHeight+length, planeV.getBuffer().remaining());
                else
                    planeV.getBuffer().get(data, imageWidth*imageHeight+length, imageWidth);

                length += imageWidth;
            }
        }

        return data;
    }

    /**
     * 处理RGB格式Picture，并输出图片文件
     */
    public static void doWithRGBPicture(CameraView cameraView, PictureResult picture, final FileCallback callback){
        // The path is fixed, so each call writes over the previous picture file.
        String path = generatePictureName(".jpg");

        // The conversion finishes asynchronously, so the callback fires later from this lambda,
        // not before this method returns.
        picture.toBitmap(bitmap -> {
            // Front-camera pictures go through BitmapUtil.mirrorBitmap before saving.
            if(picture.getFacing() == Facing.FRONT){
                bitmap = BitmapUtil.mirrorBitmap(bitmap);
            }

            boolean complete = BitmapUtil.saveBitmap(bitmap, Bitmap.CompressFormat.JPEG,100,path);
            // Recycling after the save frees the pixel memory, so the bitmap must not be used
            // after this point.
            if(bitmap != null)
                bitmap.recycle();

            // If saving fails, the callback is never called and the caller gets no error signal.
            if(complete){
                callback.onFileReady(new File(path));
            }
        });
    }

    /**
     * 临时图片文件名
     */
    public static String generatePictureName(String postfix){
        String folder = getCachePicturesDir();
        String filename = PICTURE_PREFIX + postfix;

        return folder+ File.separator+filename;
    }

    /**
     * 临时图片文件名
     */
    public static String generatePictureRandomName(String postfix){
        String folder = getCachePicturesDir();
        // System.nanoTime makes names differ from call to call, unlike generatePictureName.
        String filename = PICTURE_PREFIX + System.nanoTime() + postfix;

        return folder+ File.separator+filename;
    }

    /**
     * 唯一上传图片名
     */
    public static String generateUploadPictureName(){
        // Always the same file, zhi_upload.jpg, so a new upload picture replaces the old one.
        String folder = getCachePicturesDir();
        String filename = PICTURE_UPLOAD_PREFIX;

        return folder+ File.separator+filename;
    }

    public static String getCachePicturesDir(){
        File sysFilesDir = Environment.getExternalStorageDirectory();        //获取sd卡目录
        String path = ZHI+File.separator+PICTURE_FOLDER;                    //路径名
        File myFileDir = new File(sysFilesDir, path);                       //构建文件目录对象
        // The folders are created on first use, so callers can write into the returned path
        // directly.
        if (!myFileDir.exists()) {                                         //如果当前路径不存在
            myFileDir.mkdirs();                                            //创建对应文件夹
        }

        return myFileDir.getAbsolutePath();
    }

    /**
     * 获取下载路径
     */
    public static String getDownloadDir() {
        // Same layout as getCachePicturesDir, but with the Downloads subfolder.
        File sysFilesDir = Environment.getExternalStorageDirectory();        //获取sd卡目录
        String path = ZHI+File.separator+DOWNLOADS_FOLDER;                    //路径名
        File myFileDir = new File(sysFilesDir, path);                       //构建文件目录对象
        if (!myFileDir.exists()) {                                         //如果当前路径不存在
            myFileDir.mkdirs();                                            //创建对应文件夹
        }

        return myFileDir.getAbsolutePath();
    }


    /**
     * 获取Surface旋转角度
     */
    public static int getSurfaceRotation(Activity activity) {
        int degree = 0;
        // A null activity yields 0 degrees rather than an exception.
        if (activity == null || !(activity instanceof Activity)) {
            return degree;
        }

        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_0:
                degree = 0;
                break;
            case Surface.ROTATION_90:
                degree = 90;
                break;
            case Surface.ROTATION_180:
                degree = 180;
                break;
            case Surface.ROTATION_270:
                degree = 270;
                break;

            // Any other rotation value also falls back to 0.
            default:
                break;
        }

        return degree;

    }

}
