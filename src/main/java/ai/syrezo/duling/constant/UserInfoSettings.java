/*
 * Constant strings for one storage file name and for the keys of the guide page, skin dialog,
 * authorization, self-analysis and user profile values, kept in one place so every reader and
 * writer uses identical strings.
 */
package ai.syrezo.duling.constant;

public class UserInfoSettings {
    /**
     * Changing any of these strings makes values already saved under the old string unreachable.
     */
    public static final String SP_FILE_NAME = "user_info_settings";
    public static final String KEY_GUIDE_PAGE = "key_guide_page";
    public static final String KEY_SKIN_OWNER_DIALOG = "key_skin_owner_dialog";
    public static final String KEY_AUTHORIZATION = "6AD05262056E3AABA87B7BF691E1B9D0";
    public static final String KEY_SELF_ANALYZE = "key_self_analyze";
    public static final String KEY_USER_SEX = "key_user_sex";
    public static final String KEY_USER_AVATAR = "key_user_avatar";
    public static final String KEY_USER_BIRTHDAY = "key_user_birthday";
    public static final String KEY_USER_NICK = "key_user_nick";
}
