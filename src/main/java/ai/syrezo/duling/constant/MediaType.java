/*
 * Plain string labels that tell video media apart from photo media.
 */
package ai.syrezo.duling.constant;

public class MediaType {

    public static final String VIDEO = "video";

    public static final String PHOTO = "photo";
}
