package ai.syrezo.duling.entity;

/**
 * A web app grid cell: drawable resource id and title.
 */
public class WebAppEntity {
    /**
     * icon holds a drawable resource id. Since 0 is never a valid id, 0 means the icon is unset.
     */
    public int icon;
    public CharSequence title;
}
