/*
 * Picks a per-device float from the device code in Build.DEVICE, and averages several bitmaps
 * pixel by pixel into one opaque image. getExposureRate calls getMobileModel again for each
 * comparison, checks the string constants in a fixed order, then applies a rule for PD codes, and
 * finally falls back to 0.505. The image averaging does not use the device lookup; it uses clamp
 * to keep each channel in range. The class keeps no state beyond its constants and an eagerly
 * built instance.
 */
package ai.syrezo.duling.util;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;

import java.lang.reflect.Field;
import java.util.List;
import java.util.regex.Pattern;

public class MobileModelAdapterUtiles {

    public static final String TAG = "MobileModelAdapterUtiles";
    /**
     * Built when the class loads; the constructor is private, so getInstance always returns this
     * one object.
     */
    private static MobileModelAdapterUtiles instance = new MobileModelAdapterUtiles();
    /**
     * The constants are compared with String.equals, which is case-sensitive, so "hwALE-H" matches
     * only that exact spelling of the device string.
     */
    private static String HWTNNM = "HWTNN-M";
    private static String HWALEH = "hwALE-H";
    private static String HWHMA = "HWHMA";
    private static String HWDVCM = "HWDVC-M";
    private static String HWCOL = "HWCOL";
    private static String HWTRTQ = "HWTRT-Q";
    private static String HWNXT = "HWNXT";
    private static String HWLIO = "HWLIO";
    private static String HWBLA = "HWBLA";
    private static String HWWLZ = "HWWLZ";
    private static String DIPPER = "dipper";
    private static String MIDO = "mido";
    private static String UMI = "umi";
    private static String DANDELION = "dandelion";
    private static String VENUS = "venus";
    private static String HWAKAH = "HWAKA-H";
    private static String HWOXF = "HWOXF";
    private static String HWASKH = "HWASK-H";
    private static String ATOM = "atom";

    private static String PD1801 = "PD1801";
    private static String PD1728 = "PD1728";
    private static String PD1816 = "PD1816";
    private static String PD2005 = "PD2005";
    private static String PD1832 = "PD1832";
    private static String PD1928 = "PD1928";
    private static String PD1932 = "PD1932";
    private static String PD1934 = "PD1934";
    private static String PD1945 = "PD1945";
    private static String PD1818C = "PD1818C";
    private static String PD1838 = "PD1838";
    private static String PD2047 = "PD2047";
    private static String PD2057 = "PD2057";
    private static String PD2080 = "PD2080";
    private static String PD2031EA = "PD2031EA";
    private static String PD2068 = "PD2068";
    private static String HWLYA = "HWLYA";
    private static String OP46F1 = "OP46F1";
    private static String OP46B1 = "OP46B1";
    private static String OP4ACF = "OP4ACF";
    private static String OP4ADD = "OP4ADD";
    private static String OP4A43 = "OP4A43";
    private static String OP4ED5 = "OP4ED5";
    private static String OP4E6B = "OP4E6B";
    private static String OP4E35 = "OP4E35";
    private static String OP4AE7 = "OP4AE7";
    private static String OP4AED = "OP4AED";

    private static String RMX1901CN = "RMX1901CN";
    private static String PACM00 = "PACM00";
    private static String PAHM00 = "PAHM00";
    private static String PBEM00 = "PBEM00";
    private static String PBFT00 = "PBFT00";
    private static String PBAT00 = "PBAT00";
    private static String CEPHEUS = "cepheus";

    private static String PBCM30 = "PBCM30";
    private static String WAYNE = "wayne";
    private static String PLATINA = "platina";
    private static String HWELE = "HWELE";
    private static String HWCLT = "HWCLT";
    private static String HWMOAM = "HWMOA-M";
    private static String HWPAR = "HWPAR";
    private static String HWCDY = "HWCDY";
    private static String HWSEAA = "HWSEA-A";
    private static String HWHLKHP = "HWHLK-HP";
    private static String HWJSNHM = "HWJSN-HM";
    private static String HWALP = "HWALP";
    private static String HWJER = "HWJER";
    private static String TYH611MQ = "TYH611M-Q";

    /**
     * Name of the public static field on android.os.Build that getMobileModel looks up.
     */
    private static final String DEVICE = "DEVICE";

    private MobileModelAdapterUtiles() {
    }

    public static MobileModelAdapterUtiles getInstance() {
        return instance;
    }

    // Reads Build.DEVICE via reflection; empty if not found
    @SuppressLint("LongLogTag")
    private String getMobileModel() {
        // getFields returns public fields, including static ones, so the loop can find
        // Build.DEVICE by name.
        Field[] declaredFields = Build.class.getFields();
        for (Field field : declaredFields) {
            try {
                if (field.getName().equals(DEVICE)) {
                    // DEVICE is a static field, so Field.get ignores the object passed in and
                    // returns the static value.
                    String device = field.get(field.getName()).toString();
                    return device;
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        // An empty result matches no constant and does not contain "PD", so getExposureRate
        // returns 0.505 for it.
        return "";
    }

    public static boolean isNumeric(String str) {
        // The pattern is compiled on every call. Because "*" allows zero digits, an empty string
        // also counts as numeric.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }


    /**
     * Exposure rate tuned per device model, 0.505 for any other model.
     */
    public float getExposureRate() {
        // getMobileModel runs again for each branch, so a model near the bottom of the chain
        // repeats the reflective field scan many times.
        if (getMobileModel().equals(HWTNNM)) {
            return 0.36f;

        } else if (getMobileModel().equals(HWALEH)) {
            return 0.2f;

        } else if (getMobileModel().equals(HWHMA)) {

            return 0.63f;
        } else if (getMobileModel().equals(HWDVCM)) {

            return 0.37f;
        } else if (getMobileModel().equals(HWCOL)) {
            return 0.35f;

        } else if (getMobileModel().equals(HWTRTQ)) {
            return 0.4f;

        } else if (getMobileModel().equals(HWNXT)) {
            return 0.61f;

        } else if (getMobileModel().equals(HWLIO)) {
            return 0.52f;

        } else if (getMobileModel().equals(HWBLA)) {
            return 0.58f;

        } else if (getMobileModel().equals(HWWLZ)) {
            return 0.45f;

        } else if (getMobileModel().equals(DIPPER)) {
            return 0.53f;

        } else if (getMobileModel().equals(MIDO)) {
            return 0.36f;

        } else if (getMobileModel().equals(UMI)) {
            return 0.63f;

        } else if (getMobileModel().equals(DANDELION)) {
            return 0.44f;

        } else if (getMobileModel().equals(VENUS)) {
            return 0.4f;

        } else if (getMobileModel().equals(ATOM)) {
            return 0.45f;

        } else if (getMobileModel().equals(PD1801)) {
            // PD1801 has '1' at index 2, so without this branch it would skip the PD rule below
            // and get the default 0.505.
            return 0.538f;
        } else if (getMobileModel().equals(PD1728)) {
            return 0.495f;

        } else if (getMobileModel().equals(PD1934)) {
            return 0.4f;
        } else if (getMobileModel().equals(PD2080)) {
            return 0.45f;
        } else if (getMobileModel().equals(PD2057)) {
            return 0.45f;
        } else if (getMobileModel().equals(PD2031EA)) {
            return 0.37f;
        } else if (getMobileModel().equals(PD2047)) {
            // PD2047 is matched here before the general PD rule, so it gets 0.3 and not the 0.45
            // that rule would give it for its '2' at index 2.
            return 0.3f;
        } else if (getMobileModel().contains("PD") && isNumeric(getMobileModel().substring(2, 3)) && Integer.parseInt((getMobileModel().substring(2, 3))) >= 2) {
            // any other PD model whose third character is a digit of 2 or more
            return 0.45f;
        } else if (getMobileModel().equals(OP4E6B)) {
            // Checks from here on are reached only when the PD rule failed. "PD" may appear
            // anywhere in the string, but the digit is always read from index 2. For example,
            // "PD1832" has '1' there, so it moves on to these checks and, matching none of them,
            // ends at 0.505.
            return 0.45f;
        } else if (getMobileModel().equals(OP46F1)) {
            return 0.4f;
        } else if (getMobileModel().equals(PACM00)) {
            return 0.25f;
        } else if (getMobileModel().equals(OP4E35)) {
            return 0.0f;
        } else if (getMobileModel().equals(OP4AE7)) {
            return 0.57f;
        } else if (getMobileModel().equals(OP46B1)) {
            return 0.45f;
        } else if (getMobileModel().equals(PAHM00)) {
            return 0.3f;
        } else if (getMobileModel().equals(OP4A43)) {
            return 0.2f;
        } else if (getMobileModel().equals(OP4ADD)) {
            return 0.3f;
        } else if (getMobileModel().equals(OP4ED5)) {
            return 0.32f;
        } else if (getMobileModel().equals(RMX1901CN)) {
            return 0.63f;
        } else if (getMobileModel().equals(TYH611MQ)) {
            return 0.458f;
        } else {
            // Default for every model that no branch above matched, including an empty device
            // string.
            return 0.505f;
        }

    }

    /**
     * 多张图像素取平均值合成
     *
     * @param list 原图像列表
     * @return 合成后图像
     */
    public Bitmap imageCombinByAverage(List<Bitmap> list) {
        // The output is a mutable ARGB_8888 copy of the first bitmap, so setPixel is allowed and
        // the original is left unchanged. Its size sets the loop bounds, and an empty list fails
        // here at get(0).
        Bitmap newBitmap = list.get(0).copy(Bitmap.Config.ARGB_8888, true);
        int red, green, blue;
        for (int i = 0; i < list.get(0).getWidth(); i++) {
            for (int j = 0; j < list.get(0).getHeight(); j++) {
                red = 0;
                green = 0;
                blue = 0;
                // Every bitmap is read at the first bitmap's coordinates, so each one must be at
                // least that large, or getPixel throws IllegalArgumentException.
                for (Bitmap bitmap : list) {
                    int pixel = bitmap.getPixel(i, j);
                    // The mask and shift pull out one 8-bit channel; the alpha byte of the inputs
                    // is never read.
                    red += (pixel & 0x00ff0000) >> 16;
                    green += (pixel & 0x0000ff00) >> 8;
                    blue += (pixel & 0x000000ff);
                }
                // Integer division rounds down. For example, red values 10 and 11 sum to 21, and
                // 21 / 2 gives 10.
                red = red / list.size();
                green = green / list.size();
                blue = blue / list.size();
                // Alpha is set to 0xff, so every output pixel is fully opaque whatever the inputs'
                // alpha was.
                newBitmap.setPixel(i, j, 0xff000000 | ((clamp(red) & 0xff) << 16) | ((clamp(green) & 0xff) << 8) | (clamp(blue) & 0xff));

            }
        }
        return newBitmap;
    }

    /**
     * Limits a channel value to the range 0–255 before it is packed into a pixel.
     */
    private int clamp(int value) {
        if (value < 0)
            return 0;
        if (value > 255)
            return 255;
        return value;
    }
}
