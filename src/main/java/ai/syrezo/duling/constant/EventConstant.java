/*
 * String keys naming app events for refreshing the activity tab and changing adapter animations.
 * Each value equals its constant's name.
 */
package ai.syrezo.duling.constant;

public class EventConstant {

    public final static String EVENT_KEY_REFRESH_ACTIVITY_TAB = "EVENT_KEY_REFRESH_ACTIVITY_TAB";
    public final static String EVENT_KEY_CHANGE_ADAPTER_ANIMATION = "EVENT_KEY_CHANGE_ADAPTER_ANIMATION";
    public final static String EVENT_KEY_CHANGE_ADAPTER_ANIMATION_ALWAYS = "EVENT_KEY_CHANGE_ADAPTER_ANIMATION_ALWAYS";
}
