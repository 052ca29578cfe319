/*
 * Routes the app's analytics reporting to the MobclickAgent SDK through one lazily created, shared
 * instance. Callers get it with getInstance() and then call init(context) once, which stores the
 * application context in mContext and sets the SDK's page collection mode. After that, setEvent
 * sends any event id, setPageStart and setPageEnd bracket a named page, and the long run of
 * set_kEventId_ methods each send one fixed id taken from the constants declared above them. Every
 * event call reads the same mContext, so a call made before init hands the SDK a null context.
 */
package com.aries.library.fast.util;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

/**
 * The class keeps no per-event state. Its only mutable fields are the singleton reference and the
 * stored context, so every caller on every thread reports through the same context value.
 */
public class ZMStatManager {

    // big data event Id
    public static final String kEventId_Eyebrow_Beautyon_Click = "eyebrow_beautyon_click";
    /**
     * The SDK receives each constant's string literal, not its Java name. The names repeat the
     * literals with a kEventId_ prefix and mixed capitalisation, so editing a literal changes the
     * reported id while every caller still compiles unchanged. Keep name and literal in step when
     * adding one.
     */
    public static final String kEventId_Eyebrow_Exit_Click = "eyebrow_exit_click";
    public static final String kEventId_Eyebrow_Guide_Click = "eyebrow_guide_click";
    public static final String kEventId_Eyebrow_Shot_Click = "eyebrow_shot_click";
    public static final String kEventId_Eyebrow_Upload_Click = "eyebrow_upload_click";
    /**
     * These home page ids split banner taps from tab taps. Eyebrow has both a banner id and a tab
     * id, so the two entry points are counted apart.
     */
    public static final String kEventId_HomePage_Banner_Eyebrow_Click = "homepage_banner_eyebrow_click";
    public static final String kEventId_HomePage_Banner_Skin_Click = "homepage_banner_skin_click";
    public static final String kEventId_HomePage_Tab_Eyebrow_Click = "homepage_tab_eyebrow_click";
    public static final String kEventId_HomePage_Tab_Recommend_Click = "homepage_tab_recommend_click";
    public static final String kEventId_HomePage_Tab_Skincare_Click = "homepage_tab_skincare_click";
    public static final String kEventId_Homepage_Tab_Beauty_Click = "homepage_tab_beauty_click";
    /**
     * maintab_click is a general id next to the more specific maintab ids that follow it. Sending
     * one does not send the other; a caller that wants both counted must call both methods.
     */
    public static final String kEventId_MainTab_Click = "maintab_click";
    public static final String kEventId_MainTab_Eyebrow_Click = "maintab_eyebrow_click";
    public static final String kEventId_MainTab_Eyebrowcard_Click = "maintab_eyebrowcard_click";
    public static final String kEventId_MainTab_Skin_Click = "maintab_skin_click";
    public static final String kEventId_MainTab_Skincard_Click = "maintab_skincard_click";
    /**
     * The literal repeats the constant's spelling, so searching the codebase for either form finds
     * this event.
     */
    public static final String kEventId_Mine_SkinHitsoty_Click = "mine_skinhitsoty_click";
    public static final String kEventId_Mine_Skinrecent_Click = "mine_skinrecent_click";
    /**
     * Article and video detail taps from the post list get separate ids, so each content type is
     * counted on its own.
     */
    public static final String kEventId_Post_List_Article_Detail_Click = "post_list_article_detail_click";
    public static final String kEventId_Post_List_Video_Detail_Click = "post_list_video_detail_click";
    /**
     * These are the two skin history ids with capitalised names. The lowercase skinhistory ids
     * further down are separate events, even though their names look alike.
     */
    public static final String kEventId_SkinHistory_Sncakbar_Click = "skinhistory_sncakbar_click";
    public static final String kEventId_SkinHistory_Tab_Trend_Click = "skinhistory_tab_trend_click";
    /**
     * Blackhead, pore, sensitive, spot and wrinkle each have a SkinReport_X_Click id and a
     * SkinReport_Checkpics_X_Click id. A tap on the report item and a tap on its check-pictures
     * view are therefore counted under different ids.
     */
    public static final String kEventId_SkinReport_Blackhead_Click = "skinreport_blackhead_click";
    public static final String kEventId_SkinReport_Checkpics_All_Click = "skinreport_checkpics_all_click";
    public static final String kEventId_SkinReport_Checkpics_Blackhead_Click = "skinreport_checkpics_blackhead_click";
    public static final String kEventId_SkinReport_Checkpics_Pore_Click = "skinreport_checkpics_pore_click";
    public static final String kEventId_SkinReport_Checkpics_Sensitive_Click = "skinreport_checkpics_sensitive_click";
    public static final String kEventId_SkinReport_Checkpics_Spot_Click = "skinreport_checkpics_spot_click";
    public static final String kEventId_SkinReport_Checkpics_Wrinkle_Click = "skinreport_checkpics_wrinkle_click";
    public static final String kEventId_SkinReport_Doubut_Click = "skinreport_doubut_click";
    public static final String kEventId_SkinReport_Pore_Click = "skinreport_pore_click";
    public static final String kEventId_SkinReport_Sensitive_Click = "skinreport_sensitive_click";
    public static final String kEventId_SkinReport_Skincolor_Click = "skinreport_skincolor_click";
    public static final String kEventId_SkinReport_Smoothness_Click = "skinreport_smoothness_click";
    public static final String kEventId_SkinReport_Spot_Click = "skinreport_spot_click";
    /**
     * Two report tabs, all and the question tab, each get their own id.
     */
    public static final String kEventId_SkinReport_Tab_All_Click = "skinreport_tab_all_click";
    public static final String kEventId_SkinReport_Tab_Qusetion_Click = "skinreport_tab_qusetion_click";
    public static final String kEventId_SkinReport_Texture_Click = "skinreport_texture_click";
    public static final String kEventId_SkinReport_Wrinkle_Click = "skinreport_wrinkle_click";
    public static final String kEventId_Skin_Guide_Click = "skin_guide_click";
    public static final String kEventId_Skinhistory_Checkskin_Click = "skinhistory_checkskin_click";
    /**
     * Nine loading-screen outcomes follow, from end through wrongangle, each with a distinct id.
     * Failure reasons such as noface, manyfaces, tooclose and toofar can therefore be counted
     * separately and are not lumped into failed.
     */
    public static final String kEventId_Skinreport_Loading_End_Click = "skinreport_loading_end_click";
    public static final String kEventId_Skinreport_Loading_Failed_Click = "skinreport_loading_failed_click";
    public static final String kEventId_Skinreport_Loading_Manyfaces_Click = "skinreport_loading_manyfaces_click";
    public static final String kEventId_Skinreport_Loading_Networkbad_Click = "skinreport_loading_networkbad_click";
    public static final String kEventId_Skinreport_Loading_Noface_Click = "skinreport_loading_noface_click";
    public static final String kEventId_Skinreport_Loading_Reshot_Click = "skinreport_loading_reshot_click";
    public static final String kEventId_Skinreport_Loading_Tooclose_Click = "skinreport_loading_tooclose_click";
    public static final String kEventId_Skinreport_Loading_Toofar_Click = "skinreport_loading_toofar_click";
    public static final String kEventId_Skinreport_Loading_Wrongangle_Click = "skinreport_loading_wrongangle_click";
    /**
     * These five report ids have no _click suffix, unlike most neighbours, so they are sent the
     * same way as the click ids: through onEvent with no extra data.
     */
    public static final String kEventId_Skinreport_Open = "skinreport_open";
    public static final String kEventId_Skinreport_Problem_Emergency = "skinreport_problem_emergency";
    public static final String kEventId_Skinreport_Problem_Improve = "skinreport_problem_improve";
    public static final String kEventId_Skinreport_Problem_Takecare = "skinreport_problem_takecare";
    public static final String kEventId_Skinreport_Uploads = "skinreport_uploads";
    /**
     * The skinsolution ids form a grid. Eight categories (blackhead, moisture, pore, sensitive,
     * spot, tight, white, wrinkle) times eight slots (clean, cream, eye, mask, medical, serum,
     * sun, toner) give 8 × 8 = 64 ids, each with its own wrapper method below.
     */
    public static final String kEventId_Skinsolution_Blackhead_Clean_Click = "skinsolution_blackhead_clean_click";
    public static final String kEventId_Skinsolution_Blackhead_Cream_Click = "skinsolution_blackhead_cream_click";
    public static final String kEventId_Skinsolution_Blackhead_Eye_Click = "skinsolution_blackhead_eye_click";
    public static final String kEventId_Skinsolution_Blackhead_Mask_Click = "skinsolution_blackhead_mask_click";
    public static final String kEventId_Skinsolution_Blackhead_Medical_Click = "skinsolution_blackhead_medical_click";
    public static final String kEventId_Skinsolution_Blackhead_Serum_Click = "skinsolution_blackhead_serum_click";
    public static final String kEventId_Skinsolution_Blackhead_Sun_Click = "skinsolution_blackhead_sun_click";
    public static final String kEventId_Skinsolution_Blackhead_Toner_Click = "skinsolution_blackhead_toner_click";
    /**
     * know and medical are the two skinsolution ids outside the category grid.
     * skinsolution_medical_click is a different id from the eight category-specific medical ones.
     */
    public static final String kEventId_Skinsolution_Know_Click = "skinsolution_know_click";
    public static final String kEventId_Skinsolution_Medical_Click = "skinsolution_medical_click";
    /**
     * The moisture row of the grid follows the same slot order as blackhead. A missing slot in any
     * row would show up as a gap in the alphabetical run.
     */
    public static final String kEventId_Skinsolution_Moisture_Clean_Click = "skinsolution_moisture_clean_click";
    public static final String kEventId_Skinsolution_Moisture_Cream_Click = "skinsolution_moisture_cream_click";
    public static final String kEventId_Skinsolution_Moisture_Eye_Click = "skinsolution_moisture_eye_click";
    public static final String kEventId_Skinsolution_Moisture_Mask_Click = "skinsolution_moisture_mask_click";
    public static final String kEventId_Skinsolution_Moisture_Medical_Click = "skinsolution_moisture_medical_click";
    public static final String kEventId_Skinsolution_Moisture_Serum_Click = "skinsolution_moisture_serum_click";
    public static final String kEventId_Skinsolution_Moisture_Sun_Click = "skinsolution_moisture_sun_click";
    public static final String kEventId_Skinsolution_Moisture_Toner_Click = "skinsolution_moisture_toner_click";
    public static final String kEventId_Skinsolution_Pore_Clean_Click = "skinsolution_pore_clean_click";
    public static final String kEventId_Skinsolution_Pore_Cream_Click = "skinsolution_pore_cream_click";
    public static final String kEventId_Skinsolution_Pore_Eye_Click = "skinsolution_pore_eye_click";
    public static final String kEventId_Skinsolution_Pore_Mask_Click = "skinsolution_pore_mask_click";
    public static final String kEventId_Skinsolution_Pore_Medical_Click = "skinsolution_pore_medical_click";
    public static final String kEventId_Skinsolution_Pore_Serum_Click = "skinsolution_pore_serum_click";
    public static final String kEventId_Skinsolution_Pore_Sun_Click = "skinsolution_pore_sun_click";
    public static final String kEventId_Skinsolution_Pore_Toner_Click = "skinsolution_pore_toner_click";
    /**
     * Sensitive row of the grid, eight ids in the shared slot order.
     */
    public static final String kEventId_Skinsolution_Sensitive_Clean_Click = "skinsolution_sensitive_clean_click";
    public static final String kEventId_Skinsolution_Sensitive_Cream_Click = "skinsolution_sensitive_cream_click";
    public static final String kEventId_Skinsolution_Sensitive_Eye_Click = "skinsolution_sensitive_eye_click";
    public static final String kEventId_Skinsolution_Sensitive_Mask_Click = "skinsolution_sensitive_mask_click";
    public static final String kEventId_Skinsolution_Sensitive_Medical_Click = "skinsolution_sensitive_medical_click";
    public static final String kEventId_Skinsolution_Sensitive_Serum_Click = "skinsolution_sensitive_serum_click";
    public static final String kEventId_Skinsolution_Sensitive_Sun_Click = "skinsolution_sensitive_sun_click";
    public static final String kEventId_Skinsolution_Sensitive_Toner_Click = "skinsolution_sensitive_toner_click";
    public static final String kEventId_Skinsolution_Spot_Clean_Click = "skinsolution_spot_clean_click";
    public static final String kEventId_Skinsolution_Spot_Cream_Click = "skinsolution_spot_cream_click";
    public static final String kEventId_Skinsolution_Spot_Eye_Click = "skinsolution_spot_eye_click";
    public static final String kEventId_Skinsolution_Spot_Mask_Click = "skinsolution_spot_mask_click";
    public static final String kEventId_Skinsolution_Spot_Medical_Click = "skinsolution_spot_medical_click";
    public static final String kEventId_Skinsolution_Spot_Serum_Click = "skinsolution_spot_serum_click";
    public static final String kEventId_Skinsolution_Spot_Sun_Click = "skinsolution_spot_sun_click";
    public static final String kEventId_Skinsolution_Spot_Toner_Click = "skinsolution_spot_toner_click";
    /**
     * Tight row of the grid, eight ids, in the same order as every other row.
     */
    public static final String kEventId_Skinsolution_Tight_Clean_Click = "skinsolution_tight_clean_click";
    public static final String kEventId_Skinsolution_Tight_Cream_Click = "skinsolution_tight_cream_click";
    public static final String kEventId_Skinsolution_Tight_Eye_Click = "skinsolution_tight_eye_click";
    public static final String kEventId_Skinsolution_Tight_Mask_Click = "skinsolution_tight_mask_click";
    public static final String kEventId_Skinsolution_Tight_Medical_Click = "skinsolution_tight_medical_click";
    public static final String kEventId_Skinsolution_Tight_Serum_Click = "skinsolution_tight_serum_click";
    public static final String kEventId_Skinsolution_Tight_Sun_Click = "skinsolution_tight_sun_click";
    public static final String kEventId_Skinsolution_Tight_Toner_Click = "skinsolution_tight_toner_click";
    public static final String kEventId_Skinsolution_White_Clean_Click = "skinsolution_white_clean_click";
    public static final String kEventId_Skinsolution_White_Cream_Click = "skinsolution_white_cream_click";
    public static final String kEventId_Skinsolution_White_Eye_Click = "skinsolution_white_eye_click";
    public static final String kEventId_Skinsolution_White_Mask_Click = "skinsolution_white_mask_click";
    public static final String kEventId_Skinsolution_White_Medical_Click = "skinsolution_white_medical_click";
    public static final String kEventId_Skinsolution_White_Serum_Click = "skinsolution_white_serum_click";
    public static final String kEventId_Skinsolution_White_Sun_Click = "skinsolution_white_sun_click";
    public static final String kEventId_Skinsolution_White_Toner_Click = "skinsolution_white_toner_click";
    /**
     * Wrinkle row, the last of the eight grid rows. It closes the 64 category-by-slot ids.
     */
    public static final String kEventId_Skinsolution_Wrinkle_Clean_Click = "skinsolution_wrinkle_clean_click";
    public static final String kEventId_Skinsolution_Wrinkle_Cream_Click = "skinsolution_wrinkle_cream_click";
    public static final String kEventId_Skinsolution_Wrinkle_Eye_Click = "skinsolution_wrinkle_eye_click";
    public static final String kEventId_Skinsolution_Wrinkle_Mask_Click = "skinsolution_wrinkle_mask_click";
    public static final String kEventId_Skinsolution_Wrinkle_Medical_Click = "skinsolution_wrinkle_medical_click";
    public static final String kEventId_Skinsolution_Wrinkle_Serum_Click = "skinsolution_wrinkle_serum_click";
    public static final String kEventId_Skinsolution_Wrinkle_Sun_Click = "skinsolution_wrinkle_sun_click";
    public static final String kEventId_Skinsolution_Wrinkle_Toner_Click = "skinsolution_wrinkle_toner_click";
    /**
     * This tab bar id is separate from the HomePage_Tab ids above, so tab bar taps and in-page tab
     * taps are never merged.
     */
    public static final String kEventId_Tabbar_HomePage_Click = "tabbar_homepage_click";
    /**
     * Ten check-picture features (acen, blackhead, blue, brown, gray, pore, red, sensitive, spot,
     * wrinkle) each have an _avgreadtime id and a _click id, 20 ids in all. The avgreadtime ids
     * are sent here as plain events with no duration attached.
     */
    public static final String kEventId_checkpics_acen_avgreadtime = "checkpics_acen_avgreadtime";
    public static final String kEventId_checkpics_acen_click = "checkpics_acen_click";
    public static final String kEventId_checkpics_blackhead_avgreadtime = "checkpics_blackhead_avgreadtime";
    public static final String kEventId_checkpics_blackhead_click = "checkpics_blackhead_click";
    public static final String kEventId_checkpics_blue_avgreadtime = "checkpics_blue_avgreadtime";
    public static final String kEventId_checkpics_blue_click = "checkpics_blue_click";
    public static final String kEventId_checkpics_brown_avgreadtime = "checkpics_brown_avgreadtime";
    public static final String kEventId_checkpics_brown_click = "checkpics_brown_click";
    /**
     * This snackbar-close id sits among the checkpics ids. The similarly named
     * skinreport_clearnesssnackbar_close_click further down is a different event.
     */
    public static final String kEventId_checkpics_clearnesssnackbar_close_click = "checkpics_clearnesssnackbar_close_click";
    public static final String kEventId_checkpics_gray_avgreadtime = "checkpics_gray_avgreadtime";
    public static final String kEventId_checkpics_gray_click = "checkpics_gray_click";
    public static final String kEventId_checkpics_pore_avgreadtime = "checkpics_pore_avgreadtime";
    public static final String kEventId_checkpics_pore_click = "checkpics_pore_click";
    public static final String kEventId_checkpics_red_avgreadtime = "checkpics_red_avgreadtime";
    public static final String kEventId_checkpics_red_click = "checkpics_red_click";
    public static final String kEventId_checkpics_sensitive_avgreadtime = "checkpics_sensitive_avgreadtime";
    public static final String kEventId_checkpics_sensitive_click = "checkpics_sensitive_click";
    public static final String kEventId_checkpics_spot_avgreadtime = "checkpics_spot_avgreadtime";
    public static final String kEventId_checkpics_spot_click = "checkpics_spot_click";
    public static final String kEventId_checkpics_wrinkle_avgreadtime = "checkpics_wrinkle_avgreadtime";
    public static final String kEventId_checkpics_wrinkle_click = "checkpics_wrinkle_click";
    /**
     * The comment and content ids cover reading all comments, picking a comment type, time on a
     * content detail page and replying.
     */
    public static final String kEventId_comment_readall_page = "comment_readall_page";
    public static final String kEventId_comment_type_click = "comment_type_click";
    public static final String kEventId_content_pagedetail_avgreadtime = "content_pagedetail_avgreadtime";
    public static final String kEventId_content_reply_click = "content_reply_click";
    /**
     * Lowercase eyebrow ids are separate events from the capitalised Eyebrow ids at the top. For
     * example, eyebrow_shot_avgreadtime and eyebrow_shot_click are different literals.
     */
    public static final String kEventId_eyebrow_adjust_click = "eyebrow_adjust_click";
    public static final String kEventId_eyebrow_ar_avgreadtime = "eyebrow_ar_avgreadtime";
    public static final String kEventId_eyebrow_ar_click = "eyebrow_ar_click";
    public static final String kEventId_eyebrow_ar_guide_click = "eyebrow_ar_guide_click";
    public static final String kEventId_eyebrow_backchange_click = "eyebrow_backchange_click";
    public static final String kEventId_eyebrow_change_click = "eyebrow_change_click";
    /**
     * Eleven style ids, eb1 to eb11, are listed in string order, so eb10 and eb11 come before eb1.
     * Adding eb12 keeps that order by going right after eb11.
     */
    public static final String kEventId_eyebrow_eb10_click = "eyebrow_eb10_click";
    public static final String kEventId_eyebrow_eb11_click = "eyebrow_eb11_click";
    public static final String kEventId_eyebrow_eb1_click = "eyebrow_eb1_click";
    public static final String kEventId_eyebrow_eb2_click = "eyebrow_eb2_click";
    public static final String kEventId_eyebrow_eb3_click = "eyebrow_eb3_click";
    public static final String kEventId_eyebrow_eb4_click = "eyebrow_eb4_click";
    public static final String kEventId_eyebrow_eb5_click = "eyebrow_eb5_click";
    public static final String kEventId_eyebrow_eb6_click = "eyebrow_eb6_click";
    public static final String kEventId_eyebrow_eb7_click = "eyebrow_eb7_click";
    public static final String kEventId_eyebrow_eb8_click = "eyebrow_eb8_click";
    public static final String kEventId_eyebrow_eb9_click = "eyebrow_eb9_click";
    /**
     * Exiting from the eyebrow loading step is counted here, apart from Eyebrow_Exit_Click above.
     */
    public static final String kEventId_eyebrow_loading_exit_click = "eyebrow_loading_exit_click";
    public static final String kEventId_eyebrow_pictureadjust_avgreadtime = "eyebrow_pictureadjust_avgreadtime";
    public static final String kEventId_eyebrow_pictureadjust_click = "eyebrow_pictureadjust_click";
    public static final String kEventId_eyebrow_save_click = "eyebrow_save_click";
    public static final String kEventId_eyebrow_shot_avgreadtime = "eyebrow_shot_avgreadtime";
    /**
     * Four home page read-time ids, one for the page and one for each of three page tabs. Like the
     * other avgreadtime ids, they carry no time value from this class.
     */
    public static final String kEventId_homepage_avgreadtime = "homepage_avgreadtime";
    public static final String kEventId_homepage_pagetab_eyebrow_avgreadtime = "homepage_pagetab_eyebrow_avgreadtime";
    public static final String kEventId_homepage_pagetab_hot_avgreadtime = "homepage_pagetab_hot_avgreadtime";
    public static final String kEventId_homepage_pagetab_skincare_avgreadtime = "homepage_pagetab_skincare_avgreadtime";
    /**
     * Login ids cover the page being shown, leaving it, and three ways of starting a login: PIN
     * request, one-click and WeChat.
     */
    public static final String kEventId_login_getpin_click = "login_getpin_click";
    public static final String kEventId_login_oneclick_click = "login_oneclick_click";
    public static final String kEventId_login_page = "login_page";
    public static final String kEventId_login_page_returnback_click = "login_page_returnback_click";
    public static final String kEventId_login_wechat_click = "login_wechat_click";
    /**
     * Two ids for the same main-tab skin entry, one for each login state. This class does not
     * check login state; the method that gets called decides which id is sent.
     */
    public static final String kEventId_maintab_skin_logined_click = "maintab_skin_logined_click";
    public static final String kEventId_maintab_skin_unlogin_click = "maintab_skin_unlogin_click";
    /**
     * message_detail_page and login_page end in _page but are sent through onEvent as events. They
     * are not page-tracking calls like setPageStart.
     */
    public static final String kEventId_message_detail_page = "message_detail_page";
    public static final String kEventId_mine_message_click = "mine_message_click";
    public static final String kEventId_mine_message_comment_click = "mine_message_comment_click";
    public static final String kEventId_openloading_jump_click = "openloading_jump_click";
    public static final String kEventId_reply_click = "reply_click";
    public static final String kEventId_reply_readall_click = "reply_readall_click";
    /**
     * The close and copy actions on the rootletter screen are counted separately.
     */
    public static final String kEventId_rootletter_close_click = "rootletter_close_click";
    public static final String kEventId_rootletter_copy_click = "rootletter_copy_click";
    /**
     * skin_scan_suggest_click, skinreport_loading_suggest_click, skinreport_suggest_click and
     * suggest_click are four different literals, so the same kind of action is counted per screen.
     */
    public static final String kEventId_skin_scan_suggest_click = "skin_scan_suggest_click";
    public static final String kEventId_skinhistory_avgreadtime = "skinhistory_avgreadtime";
    public static final String kEventId_skinhistory_trend_avgreadtime = "skinhistory_trend_avgreadtime";
    /**
     * These lowercase skinreport ids are separate events from the capitalised SkinReport ids
     * above.
     */
    public static final String kEventId_skinreport_all_alltestpics_click = "skinreport_all_alltestpics_click";
    public static final String kEventId_skinreport_allskincare_click = "skinreport_allskincare_click";
    public static final String kEventId_skinreport_ance_click = "skinreport_ance_click";
    public static final String kEventId_skinreport_avgreadtime = "skinreport_avgreadtime";
    public static final String kEventId_skinreport_checkpics_acne_click = "skinreport_checkpics_acne_click";
    public static final String kEventId_skinreport_checkpics_allclicks_click = "skinreport_checkpics_allclicks_click";
    public static final String kEventId_skinreport_clearnesssnackbar_close_click = "skinreport_clearnesssnackbar_close_click";
    /**
     * The cancel and confirm choices on the loading end dialog each get an id, so their counts can
     * be compared.
     */
    public static final String kEventId_skinreport_loading_endinfor_cancel_click = "skinreport_loading_endinfor_cancel_click";
    public static final String kEventId_skinreport_loading_endinfor_sure_click = "skinreport_loading_endinfor_sure_click";
    public static final String kEventId_skinreport_loading_suggest_click = "skinreport_loading_suggest_click";
    public static final String kEventId_skinreport_problem_alltestpics_click = "skinreport_problem_alltestpics_click";
    public static final String kEventId_skinreport_suggest_click = "skinreport_suggest_click";
    /**
     * Read time and like taps on the skin solution screen are tracked apart from the grid of
     * product-slot ids above.
     */
    public static final String kEventId_skinsolution_avgreadtime = "skinsolution_avgreadtime";
    public static final String kEventId_skinsolution_like_click = "skinsolution_like_click";
    /**
     * Skin test ids tell testing oneself apart from testing someone else, and track the voice
     * toggle with one id for both directions.
     */
    public static final String kEventId_skintest_myself_click = "skintest_myself_click";
    public static final String kEventId_skintest_themselves_click = "skintest_themselves_click";
    public static final String kEventId_skintest_voice_onoff_click = "skintest_voice_onoff_click";
    public static final String kEventId_suggest_click = "suggest_click";
    /**
     * The trace group starts here. The general calendar id is distinct from
     * trace_new_calendar_click, which is used while creating a new trace.
     */
    public static final String kEventId_trace_calendar_click = "trace_calendar_click";
    /**
     * Trace card ids, one per card type plus allcards and whytarce, counted independently.
     */
    public static final String kEventId_trace_card_acne_click = "trace_card_acne_click";
    public static final String kEventId_trace_card_allcards_click = "trace_card_allcards_click";
    public static final String kEventId_trace_card_blackhead_click = "trace_card_blackhead_click";
    public static final String kEventId_trace_card_eyewrinkle_click = "trace_card_eyewrinkle_click";
    public static final String kEventId_trace_card_nasolabialfolds_click = "trace_card_nasolabialfolds_click";
    public static final String kEventId_trace_card_pore_click = "trace_card_pore_click";
    public static final String kEventId_trace_card_spot_click = "trace_card_spot_click";
    public static final String kEventId_trace_card_whytarce_click = "trace_card_whytarce_click";
    /**
     * The four duration choices go up in 7-day steps: 7, 14, 21 and 28 days. Sorting by string
     * puts 14d first and 7d last.
     */
    public static final String kEventId_trace_new_14d_click = "trace_new_14d_click";
    public static final String kEventId_trace_new_21d_click = "trace_new_21d_click";
    public static final String kEventId_trace_new_28d_click = "trace_new_28d_click";
    public static final String kEventId_trace_new_7d_click = "trace_new_7d_click";
    public static final String kEventId_trace_new_calendar_click = "trace_new_calendar_click";
    public static final String kEventId_trace_new_dates_click = "trace_new_dates_click";
    public static final String kEventId_trace_new_done_click = "trace_new_done_click";
    public static final String kEventId_trace_new_newproduct_click = "trace_new_newproduct_click";
    public static final String kEventId_trace_new_productname_click = "trace_new_productname_click";
    public static final String kEventId_trace_new_uploadpics_click = "trace_new_uploadpics_click";
    public static final String kEventId_trace_notracing_skintset_click = "trace_notracing_skintset_click";
    public static final String kEventId_trace_popup_sync_click = "trace_popup_sync_click";
    public static final String kEventId_trace_skintest_click = "trace_skintest_click";
    /**
     * Trace report ids cover opening, tabs, pictures, dates, going back, and the in-progress and
     * finished states.
     */
    public static final String kEventId_trace_tracereport_all_click = "trace_tracereport_all_click";
    public static final String kEventId_trace_tracereport_allpics_click = "trace_tracereport_allpics_click";
    public static final String kEventId_trace_tracereport_allpics_dates_click = "trace_tracereport_allpics_dates_click";
    public static final String kEventId_trace_tracereport_alltabs_click = "trace_tracereport_alltabs_click";
    public static final String kEventId_trace_tracereport_back_click = "trace_tracereport_back_click";
    public static final String kEventId_trace_tracereport_click = "trace_tracereport_click";
    public static final String kEventId_trace_tracereport_end_click = "trace_tracereport_end_click";
    public static final String kEventId_trace_tracereport_ing_click = "trace_tracereport_ing_click";
    /**
     * Ids for the in-progress tracing view: tabs, first day, original and photo.
     */
    public static final String kEventId_trace_tracing_alltabs_click = "trace_tracing_alltabs_click";
    public static final String kEventId_trace_tracing_firstday_click = "trace_tracing_firstday_click";
    public static final String kEventId_trace_tracing_orginal_click = "trace_tracing_orginal_click";
    public static final String kEventId_trace_tracing_photo_click = "trace_tracing_photo_click";
    /**
     * The update prompt has two ids, so a close and an update can be counted against each other.
     */
    public static final String kEventId_updateinfor_close_click = "updateinfor_close_click";
    public static final String kEventId_updateinfor_update_click = "updateinfor_update_click";

    /**
     * Declared volatile so that, in the double-checked getInstance below, a thread that sees a
     * non-null reference also sees a fully constructed object.
     */
    private static volatile ZMStatManager sInstance;//单例


    /**
     * Private constructor to avoid being instantiate
     */
    private ZMStatManager() {

    }

    /**
     * Set only by init, and always to the application context. It stays null until init receives a
     * non-null context, and every event method reads it directly.
     */
    private Context mContext;

    /**
     * Public API to get instance
     */
    public static ZMStatManager getInstance() {
        // The first check skips the lock once the instance exists, so later calls cost one
        // volatile read.
        if (sInstance == null) {
            // The lock is on the class object, so threads that arrive together before the first
            // creation are serialised here.
            synchronized (ZMStatManager.class) {

                // Checked again inside the lock because two threads can both pass the outer check.
                // Without this, the second thread would create another instance and overwrite the
                // first.
                if (sInstance == null) {
                    // The volatile write makes the finished object visible to all threads at once.
                    // Because the constructor is empty, the context is not set until init is
                    // called.
                    sInstance = new ZMStatManager();
                }
            }
        }

        // Every caller gets the same instance. Its mContext may still be null if init has not run
        // yet.
        return sInstance;
    }

    /**
     * must invoke this method first in Application's on create.
     *
     * @param context Application context
     */
    public ZMStatManager init(Context context) {
        // init throws only when neither a new context nor a stored one exists. Example: the first
        // call with null throws; after init(app) has succeeded once, init(null) passes this check
        // and keeps the stored context.
        if (context == null && mContext == null) {
            // The message names the static method init(), but the check sits in this instance
            // method. It fires on the null-and-unset case above.
            throw new NullPointerException("You've to call static method init() first in Application");
        }
        // A non-null context always replaces the stored one, so calling init again with another
        // context switches what later events report with.
        if (context != null) {
            // Storing the application context keeps the long-lived singleton from holding the
            // Activity or Service that was passed in.
            mContext = context.getApplicationContext();
        }
        // Runs on every init, including repeat calls with a null context, so the page collection
        // mode is re-applied each time.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        // Returns the shared instance. Reached through getInstance(), this is the same object, so
        // getInstance().init(app).setEvent(id) chains.
        return sInstance;
    }

    /**
     * Generic entry point for any id string, including ids with no constant here. Unlike the page
     * methods below, it sends null or empty ids to the SDK unchecked.
     */
    public void setEvent(String eventId) {
        // Reads mContext at call time, so the result depends on whether init has stored a context
        // before this call.
        MobclickAgent.onEvent(mContext, eventId);
    }

    /**
     * TextUtils.isEmpty is true for null and for a zero-length string, so both are skipped
     * silently here. A name of one space is still sent.
     */
    public void setPageEnd(String pageName) {
        // To keep start and end paired, pass the same name here as was passed to setPageStart.
        if (!TextUtils.isEmpty(pageName))
            MobclickAgent.onPageEnd(pageName);
    }

    /**
     * Uses the same empty-name guard as setPageEnd, so a null name drops both halves of the pair
     * and never just one.
     */
    public void setPageStart(String pageName) {
        // No context is passed here, so page tracking does not depend on mContext the way event
        // calls do.
        if (!TextUtils.isEmpty(pageName))
            MobclickAgent.onPageStart(pageName); //统计页面
    }


    /**
     * 以下是针对各个页面统计的API
     **/
    public void set_kEventId_Eyebrow_Beautyon_Click() {
        // Each named wrapper from here on does what setEvent does with its matching constant. Both
        // routes make the same single onEvent call.
        MobclickAgent.onEvent(mContext, kEventId_Eyebrow_Beautyon_Click);
    }

    /**
     * No guard and no return value. A call made before init passes the null mContext through, and
     * nothing here reports whether sending worked.
     */
    public void set_kEventId_Eyebrow_Exit_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Eyebrow_Exit_Click);
    }

    public void set_kEventId_Eyebrow_Guide_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Eyebrow_Guide_Click);
    }

    public void set_kEventId_Eyebrow_Shot_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Eyebrow_Shot_Click);
    }

    public void set_kEventId_Eyebrow_Upload_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Eyebrow_Upload_Click);
    }

    /**
     * Banner wrappers send their ids as they are; which banner was tapped is known only from which
     * method is called.
     */
    public void set_kEventId_HomePage_Banner_Eyebrow_Click() {
        MobclickAgent.onEvent(mContext, kEventId_HomePage_Banner_Eyebrow_Click);
    }

    public void set_kEventId_HomePage_Banner_Skin_Click() {
        MobclickAgent.onEvent(mContext, kEventId_HomePage_Banner_Skin_Click);
    }

    public void set_kEventId_HomePage_Tab_Eyebrow_Click() {
        MobclickAgent.onEvent(mContext, kEventId_HomePage_Tab_Eyebrow_Click);
    }

    public void set_kEventId_HomePage_Tab_Recommend_Click() {
        MobclickAgent.onEvent(mContext, kEventId_HomePage_Tab_Recommend_Click);
    }

    public void set_kEventId_HomePage_Tab_Skincare_Click() {
        MobclickAgent.onEvent(mContext, kEventId_HomePage_Tab_Skincare_Click);
    }

    public void set_kEventId_Homepage_Tab_Beauty_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Homepage_Tab_Beauty_Click);
    }

    /**
     * Calling this does not also send any of the specific maintab ids; each wrapper makes exactly
     * one onEvent call.
     */
    public void set_kEventId_MainTab_Click() {
        MobclickAgent.onEvent(mContext, kEventId_MainTab_Click);
    }

    public void set_kEventId_MainTab_Eyebrow_Click() {
        MobclickAgent.onEvent(mContext, kEventId_MainTab_Eyebrow_Click);
    }

    public void set_kEventId_MainTab_Eyebrowcard_Click() {
        MobclickAgent.onEvent(mContext, kEventId_MainTab_Eyebrowcard_Click);
    }

    public void set_kEventId_MainTab_Skin_Click() {
        MobclickAgent.onEvent(mContext, kEventId_MainTab_Skin_Click);
    }

    public void set_kEventId_MainTab_Skincard_Click() {
        MobclickAgent.onEvent(mContext, kEventId_MainTab_Skincard_Click);
    }

    /**
     * Nothing here remembers earlier calls, so two taps mean two calls and two events.
     */
    public void set_kEventId_Mine_SkinHitsoty_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Mine_SkinHitsoty_Click);
    }

    public void set_kEventId_Mine_Skinrecent_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Mine_Skinrecent_Click);
    }

    /**
     * The article and video wrappers are separate methods, so the caller picks the id by content
     * type.
     */
    public void set_kEventId_Post_List_Article_Detail_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Post_List_Article_Detail_Click);
    }

    public void set_kEventId_Post_List_Video_Detail_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Post_List_Video_Detail_Click);
    }

    /**
     * Like every wrapper, it uses the shared mContext without locking, so a concurrent init can
     * change which context a call sees.
     */
    public void set_kEventId_SkinHistory_Sncakbar_Click() {
        MobclickAgent.onEvent(mContext, kEventId_SkinHistory_Sncakbar_Click);
    }

    public void set_kEventId_SkinHistory_Tab_Trend_Click() {
        MobclickAgent.onEvent(mContext, kEventId_SkinHistory_Tab_Trend_Click);
    }

    /**
     * The first of five SkinReport_X/Checkpics_X pairs. Calling this method does not count a
     * check-pictures tap.
     */
    public void set_kEventId_SkinReport_Blackhead_Click() {
        MobclickAgent.onEvent(mContext, kEventId_SkinReport_Blackhead_Click);
    }

    /**
     * The all-pictures entry on the report, separate from the per-feature check-pictures wrappers
     * that follow.
     */
    public void set_kEventId_SkinReport_Checkpics_All_Click() {
        MobclickAgent.onEvent(mContext, kEventId_SkinReport_Checkpics_All_Click);
    }

    public void set_kEventId_SkinReport_Checkpics_Blackhead_Click() {
        MobclickAgent.onEvent(mContext, kEventId_SkinReport_Checkpics_Blackhead_Click);
    }

    public void set_kEventId_SkinReport_Checkpics_Pore_Click() {
        MobclickAgent.onEvent(mContext, kEventId_SkinReport_Checkpics_Pore_Click);
    }

    public void set_kEventId_SkinReport_Checkpics_Sensitive_Click() {
        MobclickAgent.onEvent(mContext, kEventId_SkinReport_Checkpics_Sensitive_Click);
    }

    public void set_kEventId_SkinReport_Checkpics_Spot_Click() {
        MobclickAgent.onEvent(mContext, kEventId_SkinReport_Checkpics_Spot_Click);
    }

    public void set_kEventId_SkinReport_Checkpics_Wrinkle_Click() {
        MobclickAgent.onEvent(mContext, kEventId_SkinReport_Checkpics_Wrinkle_Click);
    }

    /**
     * Sends its literal as it stands; the method name, constant and literal all share the same
     * spelling.
     */
    public void set_kEventId_SkinReport_Doubut_Click() {
        MobclickAgent.onEvent(mContext, kEventId_SkinReport_Doubut_Click);
    }

    public void set_kEventId_SkinReport_Pore_Click() {
        MobclickAgent.onEvent(mContext, kEventId_SkinReport_Pore_Click);
    }

    public void set_kEventId_SkinReport_Sensitive_Click() {
        MobclickAgent.onEvent(mContext, kEventId_SkinReport_Sensitive_Click);
    }

    public void set_kEventId_SkinReport_Skincolor_Click() {
        MobclickAgent.onEvent(mContext, kEventId_SkinReport_Skincolor_Click);
    }

    public void set_kEventId_SkinReport_Smoothness_Click() {
        MobclickAgent.onEvent(mContext, kEventId_SkinReport_Smoothness_Click);
    }

    public void set_kEventId_SkinReport_Spot_Click() {
        MobclickAgent.onEvent(mContext, kEventId_SkinReport_Spot_Click);
    }

    /**
     * One of two report-tab wrappers. The other tab has its own method below.
     */
    public void set_kEventId_SkinReport_Tab_All_Click() {
        MobclickAgent.onEvent(mContext, kEventId_SkinReport_Tab_All_Click);
    }

    public void set_kEventId_SkinReport_Tab_Qusetion_Click() {
        MobclickAgent.onEvent(mContext, kEventId_SkinReport_Tab_Qusetion_Click);
    }

    public void set_kEventId_SkinReport_Texture_Click() {
        MobclickAgent.onEvent(mContext, kEventId_SkinReport_Texture_Click);
    }

    public void set_kEventId_SkinReport_Wrinkle_Click() {
        MobclickAgent.onEvent(mContext, kEventId_SkinReport_Wrinkle_Click);
    }

    /**
     * This guide id is separate from the eyebrow guide and eyebrow AR guide ids.
     */
    public void set_kEventId_Skin_Guide_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Skin_Guide_Click);
    }

    public void set_kEventId_Skinhistory_Checkskin_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Skinhistory_Checkskin_Click);
    }

    /**
     * The first of the nine loading-outcome wrappers. Each sends one outcome id and carries no
     * detail about the result.
     */
    public void set_kEventId_Skinreport_Loading_End_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Skinreport_Loading_End_Click);
    }

    /**
     * Sends the general failed id. The specific reasons such as noface or networkbad have their
     * own wrappers and are not sent from here.
     */
    public void set_kEventId_Skinreport_Loading_Failed_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Skinreport_Loading_Failed_Click);
    }

    public void set_kEventId_Skinreport_Loading_Manyfaces_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Skinreport_Loading_Manyfaces_Click);
    }

    public void set_kEventId_Skinreport_Loading_Networkbad_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Skinreport_Loading_Networkbad_Click);
    }

    /**
     * The no-face outcome is its own event, so calling this does not also count a failed event.
     */
    public void set_kEventId_Skinreport_Loading_Noface_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Skinreport_Loading_Noface_Click);
    }

    public void set_kEventId_Skinreport_Loading_Reshot_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Skinreport_Loading_Reshot_Click);
    }

    public void set_kEventId_Skinreport_Loading_Tooclose_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Skinreport_Loading_Tooclose_Click);
    }

    public void set_kEventId_Skinreport_Loading_Toofar_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Skinreport_Loading_Toofar_Click);
    }

    public void set_kEventId_Skinreport_Loading_Wrongangle_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Skinreport_Loading_Wrongangle_Click);
    }

    /**
     * Counts one report opening per call. Since no de-duplication is done here, reopening counts
     * again.
     */
    public void set_kEventId_Skinreport_Open() {
        MobclickAgent.onEvent(mContext, kEventId_Skinreport_Open);
    }

    /**
     * The three problem-level wrappers (emergency, improve, takecare) each send one fixed id and
     * take no argument, so the level is chosen by which method is called.
     */
    public void set_kEventId_Skinreport_Problem_Emergency() {
        MobclickAgent.onEvent(mContext, kEventId_Skinreport_Problem_Emergency);
    }

    public void set_kEventId_Skinreport_Problem_Improve() {
        MobclickAgent.onEvent(mContext, kEventId_Skinreport_Problem_Improve);
    }

    public void set_kEventId_Skinreport_Problem_Takecare() {
        MobclickAgent.onEvent(mContext, kEventId_Skinreport_Problem_Takecare);
    }

    /**
     * The uploads id has no _click suffix but goes out through the same onEvent call.
     */
    public void set_kEventId_Skinreport_Uploads() {
        MobclickAgent.onEvent(mContext, kEventId_Skinreport_Uploads);
    }

    /**
     * The first wrapper of the 8 × 8 skinsolution grid. The category and slot are fixed by the
     * method, and there is no version that takes them as arguments.
     */
    public void set_kEventId_Skinsolution_Blackhead_Clean_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Skinsolution_Blackhead_Clean_Click);
    }

    public void set_kEventId_Skinsolution_Blackhead_Cream_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Skinsolution_Blackhead_Cream_Click);
    }

    public void set_kEventId_Skinsolution_Blackhead_Eye_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Skinsolution_Blackhead_Eye_Click);
    }

    public void set_kEventId_Skinsolution_Blackhead_Mask_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Skinsolution_Blackhead_Mask_Click);
    }

    public void set_kEventId_Skinsolution_Blackhead_Medical_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Skinsolution_Blackhead_Medical_Click);
    }

    public void set_kEventId_Skinsolution_Blackhead_Serum_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Skinsolution_Blackhead_Serum_Click);
    }

    public void set_kEventId_Skinsolution_Blackhead_Sun_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Skinsolution_Blackhead_Sun_Click);
    }

    /**
     * The last blackhead-row wrapper. The next row starts after the two ids outside the grid.
     */
    public void set_kEventId_Skinsolution_Blackhead_Toner_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Skinsolution_Blackhead_Toner_Click);
    }

    /**
     * One of the two skinsolution wrappers outside the grid; it sends its own id.
     */
    public void set_kEventId_Skinsolution_Know_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Skinsolution_Know_Click);
    }

    /**
     * The non-category medical id. It does not stand in for any of the eight category medical ids
     * such as spot or wrinkle.
     */
    public void set_kEventId_Skinsolution_Medical_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Skinsolution_Medical_Click);
    }

    /**
     * The moisture row starts here, eight wrappers in the same slot order as blackhead.
     */
    public void set_kEventId_Skinsolution_Moisture_Clean_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Skinsolution_Moisture_Clean_Click);
    }

    public void set_kEventId_Skinsolution_Moisture_Cream_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Skinsolution_Moisture_Cream_Click);
    }

    public void set_kEventId_Skinsolution_Moisture_Eye_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Skinsolution_Moisture_Eye_Click);
    }

    public void set_kEventId_Skinsolution_Moisture_Mask_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Skinsolution_Moisture_Mask_Click);
    }

    public void set_kEventId_Skinsolution_Moisture_Medical_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Skinsolution_Moisture_Medical_Click);
    }

    public void set_kEventId_Skinsolution_Moisture_Serum_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Skinsolution_Moisture_Serum_Click);
    }

    public void set_kEventId_Skinsolution_Moisture_Sun_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Skinsolution_Moisture_Sun_Click);
    }

    public void set_kEventId_Skinsolution_Moisture_Toner_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Skinsolution_Moisture_Toner_Click);
    }

    /**
     * The pore row. To send a grid id picked at runtime, build the string and pass it to setEvent
     * instead of adding branches here.
     */
    public void set_kEventId_Skinsolution_Pore_Clean_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Skinsolution_Pore_Clean_Click);
    }

    public void set_kEventId_Skinsolution_Pore_Cream_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Skinsolution_Pore_Cream_Click);
    }

    public void set_kEventId_Skinsolution_Pore_Eye_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Skinsolution_Pore_Eye_Click);
    }

    public void set_kEventId_Skinsolution_Pore_Mask_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Skinsolution_Pore_Mask_Click);
    }

    public void set_kEventId_Skinsolution_Pore_Medical_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Skinsolution_Pore_Medical_Click);
    }

    public void set_kEventId_Skinsolution_Pore_Serum_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Skinsolution_Pore_Serum_Click);
    }

    public void set_kEventId_Skinsolution_Pore_Sun_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Skinsolution_Pore_Sun_Click);
    }

    public void set_kEventId_Skinsolution_Pore_Toner_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Skinsolution_Pore_Toner_Click);
    }

    /**
     * The sensitive row, eight wrappers following the shared slot order.
     */
    public void set_kEventId_Skinsolution_Sensitive_Clean_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Skinsolution_Sensitive_Clean_Click);
    }

    public void set_kEventId_Skinsolution_Sensitive_Cream_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Skinsolution_Sensitive_Cream_Click);
    }

    public void set_kEventId_Skinsolution_Sensitive_Eye_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Skinsolution_Sensitive_Eye_Click);
    }

    public void set_kEventId_Skinsolution_Sensitive_Mask_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Skinsolution_Sensitive_Mask_Click);
    }

    public void set_kEventId_Skinsolution_Sensitive_Medical_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Skinsolution_Sensitive_Medical_Click);
    }

    public void set_kEventId_Skinsolution_Sensitive_Serum_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Skinsolution_Sensitive_Serum_Click);
    }

    public void set_kEventId_Skinsolution_Sensitive_Sun_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Skinsolution_Sensitive_Sun_Click);
    }

    public void set_kEventId_Skinsolution_Sensitive_Toner_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Skinsolution_Sensitive_Toner_Click);
    }

    /**
     * The spot row. Each wrapper here is tied to exactly one literal.
     */
    public void set_kEventId_Skinsolution_Spot_Clean_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Skinsolution_Spot_Clean_Click);
    }

    public void set_kEventId_Skinsolution_Spot_Cream_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Skinsolution_Spot_Cream_Click);
    }

    public void set_kEventId_Skinsolution_Spot_Eye_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Skinsolution_Spot_Eye_Click);
    }

    public void set_kEventId_Skinsolution_Spot_Mask_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Skinsolution_Spot_Mask_Click);
    }

    public void set_kEventId_Skinsolution_Spot_Medical_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Skinsolution_Spot_Medical_Click);
    }

    public void set_kEventId_Skinsolution_Spot_Serum_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Skinsolution_Spot_Serum_Click);
    }

    public void set_kEventId_Skinsolution_Spot_Sun_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Skinsolution_Spot_Sun_Click);
    }

    public void set_kEventId_Skinsolution_Spot_Toner_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Skinsolution_Spot_Toner_Click);
    }

    /**
     * The tight row, sixth of the eight grid rows.
     */
    public void set_kEventId_Skinsolution_Tight_Clean_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Skinsolution_Tight_Clean_Click);
    }

    public void set_kEventId_Skinsolution_Tight_Cream_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Skinsolution_Tight_Cream_Click);
    }

    public void set_kEventId_Skinsolution_Tight_Eye_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Skinsolution_Tight_Eye_Click);
    }

    public void set_kEventId_Skinsolution_Tight_Mask_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Skinsolution_Tight_Mask_Click);
    }

    public void set_kEventId_Skinsolution_Tight_Medical_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Skinsolution_Tight_Medical_Click);
    }

    public void set_kEventId_Skinsolution_Tight_Serum_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Skinsolution_Tight_Serum_Click);
    }

    public void set_kEventId_Skinsolution_Tight_Sun_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Skinsolution_Tight_Sun_Click);
    }

    public void set_kEventId_Skinsolution_Tight_Toner_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Skinsolution_Tight_Toner_Click);
    }

    /**
     * The white row, seventh of the eight grid rows.
     */
    public void set_kEventId_Skinsolution_White_Clean_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Skinsolution_White_Clean_Click);
    }

    public void set_kEventId_Skinsolution_White_Cream_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Skinsolution_White_Cream_Click);
    }

    public void set_kEventId_Skinsolution_White_Eye_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Skinsolution_White_Eye_Click);
    }

    public void set_kEventId_Skinsolution_White_Mask_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Skinsolution_White_Mask_Click);
    }

    public void set_kEventId_Skinsolution_White_Medical_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Skinsolution_White_Medical_Click);
    }

    public void set_kEventId_Skinsolution_White_Serum_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Skinsolution_White_Serum_Click);
    }

    public void set_kEventId_Skinsolution_White_Sun_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Skinsolution_White_Sun_Click);
    }

    public void set_kEventId_Skinsolution_White_Toner_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Skinsolution_White_Toner_Click);
    }

    /**
     * The wrinkle row, the last grid row. Its eight wrappers close out 64 grid methods.
     */
    public void set_kEventId_Skinsolution_Wrinkle_Clean_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Skinsolution_Wrinkle_Clean_Click);
    }

    public void set_kEventId_Skinsolution_Wrinkle_Cream_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Skinsolution_Wrinkle_Cream_Click);
    }

    public void set_kEventId_Skinsolution_Wrinkle_Eye_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Skinsolution_Wrinkle_Eye_Click);
    }

    public void set_kEventId_Skinsolution_Wrinkle_Mask_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Skinsolution_Wrinkle_Mask_Click);
    }

    public void set_kEventId_Skinsolution_Wrinkle_Medical_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Skinsolution_Wrinkle_Medical_Click);
    }

    public void set_kEventId_Skinsolution_Wrinkle_Serum_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Skinsolution_Wrinkle_Serum_Click);
    }

    public void set_kEventId_Skinsolution_Wrinkle_Sun_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Skinsolution_Wrinkle_Sun_Click);
    }

    /**
     * The final grid wrapper, wrinkle with the toner slot, the 64th category-by-slot method.
     */
    public void set_kEventId_Skinsolution_Wrinkle_Toner_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Skinsolution_Wrinkle_Toner_Click);
    }

    /**
     * The tab bar home tap is reported apart from the HomePage tab wrappers.
     */
    public void set_kEventId_Tabbar_HomePage_Click() {
        MobclickAgent.onEvent(mContext, kEventId_Tabbar_HomePage_Click);
    }

    /**
     * An avgreadtime wrapper sends only the id, with no elapsed time. Calling it twice counts
     * twice and does not average anything here.
     */
    public void set_kEventId_checkpics_acen_avgreadtime() {
        MobclickAgent.onEvent(mContext, kEventId_checkpics_acen_avgreadtime);
    }

    /**
     * The click half of the acen pair. It is independent of the avgreadtime half above.
     */
    public void set_kEventId_checkpics_acen_click() {
        MobclickAgent.onEvent(mContext, kEventId_checkpics_acen_click);
    }

    public void set_kEventId_checkpics_blackhead_avgreadtime() {
        MobclickAgent.onEvent(mContext, kEventId_checkpics_blackhead_avgreadtime);
    }

    public void set_kEventId_checkpics_blackhead_click() {
        MobclickAgent.onEvent(mContext, kEventId_checkpics_blackhead_click);
    }

    public void set_kEventId_checkpics_blue_avgreadtime() {
        MobclickAgent.onEvent(mContext, kEventId_checkpics_blue_avgreadtime);
    }

    public void set_kEventId_checkpics_blue_click() {
        MobclickAgent.onEvent(mContext, kEventId_checkpics_blue_click);
    }

    public void set_kEventId_checkpics_brown_avgreadtime() {
        MobclickAgent.onEvent(mContext, kEventId_checkpics_brown_avgreadtime);
    }

    public void set_kEventId_checkpics_brown_click() {
        MobclickAgent.onEvent(mContext, kEventId_checkpics_brown_click);
    }

    /**
     * This check-pictures snackbar close is separate from the report snackbar close sent by its
     * own wrapper.
     */
    public void set_kEventId_checkpics_clearnesssnackbar_close_click() {
        MobclickAgent.onEvent(mContext, kEventId_checkpics_clearnesssnackbar_close_click);
    }

    public void set_kEventId_checkpics_gray_avgreadtime() {
        MobclickAgent.onEvent(mContext, kEventId_checkpics_gray_avgreadtime);
    }

    public void set_kEventId_checkpics_gray_click() {
        MobclickAgent.onEvent(mContext, kEventId_checkpics_gray_click);
    }

    public void set_kEventId_checkpics_pore_avgreadtime() {
        MobclickAgent.onEvent(mContext, kEventId_checkpics_pore_avgreadtime);
    }

    public void set_kEventId_checkpics_pore_click() {
        MobclickAgent.onEvent(mContext, kEventId_checkpics_pore_click);
    }

    public void set_kEventId_checkpics_red_avgreadtime() {
        MobclickAgent.onEvent(mContext, kEventId_checkpics_red_avgreadtime);
    }

    public void set_kEventId_checkpics_red_click() {
        MobclickAgent.onEvent(mContext, kEventId_checkpics_red_click);
    }

    public void set_kEventId_checkpics_sensitive_avgreadtime() {
        MobclickAgent.onEvent(mContext, kEventId_checkpics_sensitive_avgreadtime);
    }

    public void set_kEventId_checkpics_sensitive_click() {
        MobclickAgent.onEvent(mContext, kEventId_checkpics_sensitive_click);
    }

    public void set_kEventId_checkpics_spot_avgreadtime() {
        MobclickAgent.onEvent(mContext, kEventId_checkpics_spot_avgreadtime);
    }

    public void set_kEventId_checkpics_spot_click() {
        MobclickAgent.onEvent(mContext, kEventId_checkpics_spot_click);
    }

    public void set_kEventId_checkpics_wrinkle_avgreadtime() {
        MobclickAgent.onEvent(mContext, kEventId_checkpics_wrinkle_avgreadtime);
    }

    public void set_kEventId_checkpics_wrinkle_click() {
        MobclickAgent.onEvent(mContext, kEventId_checkpics_wrinkle_click);
    }

    /**
     * Sent through onEvent even though the name ends in _page; setPageStart is not involved.
     */
    public void set_kEventId_comment_readall_page() {
        MobclickAgent.onEvent(mContext, kEventId_comment_readall_page);
    }

    public void set_kEventId_comment_type_click() {
        MobclickAgent.onEvent(mContext, kEventId_comment_type_click);
    }

    /**
     * Reports a content read-time event with no attached duration, the same as the other
     * avgreadtime wrappers.
     */
    public void set_kEventId_content_pagedetail_avgreadtime() {
        MobclickAgent.onEvent(mContext, kEventId_content_pagedetail_avgreadtime);
    }

    public void set_kEventId_content_reply_click() {
        MobclickAgent.onEvent(mContext, kEventId_content_reply_click);
    }

    /**
     * Lowercase eyebrow wrappers send ids distinct from the capitalised Eyebrow wrappers at the
     * top.
     */
    public void set_kEventId_eyebrow_adjust_click() {
        MobclickAgent.onEvent(mContext, kEventId_eyebrow_adjust_click);
    }

    /**
     * The eyebrow AR read-time and click wrappers are separate, so a caller reports each on its
     * own.
     */
    public void set_kEventId_eyebrow_ar_avgreadtime() {
        MobclickAgent.onEvent(mContext, kEventId_eyebrow_ar_avgreadtime);
    }

    public void set_kEventId_eyebrow_ar_click() {
        MobclickAgent.onEvent(mContext, kEventId_eyebrow_ar_click);
    }

    public void set_kEventId_eyebrow_ar_guide_click() {
        MobclickAgent.onEvent(mContext, kEventId_eyebrow_ar_guide_click);
    }

    public void set_kEventId_eyebrow_backchange_click() {
        MobclickAgent.onEvent(mContext, kEventId_eyebrow_backchange_click);
    }

    public void set_kEventId_eyebrow_change_click() {
        MobclickAgent.onEvent(mContext, kEventId_eyebrow_change_click);
    }

    /**
     * The style wrappers keep the string order of their constants, so eb10 and eb11 come before
     * eb1 here as well.
     */
    public void set_kEventId_eyebrow_eb10_click() {
        MobclickAgent.onEvent(mContext, kEventId_eyebrow_eb10_click);
    }

    public void set_kEventId_eyebrow_eb11_click() {
        MobclickAgent.onEvent(mContext, kEventId_eyebrow_eb11_click);
    }

    /**
     * The eb1 style wrapper. Like eb2 to eb11, its style number is fixed in the method and cannot
     * be passed in.
     */
    public void set_kEventId_eyebrow_eb1_click() {
        MobclickAgent.onEvent(mContext, kEventId_eyebrow_eb1_click);
    }

    public void set_kEventId_eyebrow_eb2_click() {
        MobclickAgent.onEvent(mContext, kEventId_eyebrow_eb2_click);
    }

    public void set_kEventId_eyebrow_eb3_click() {
        MobclickAgent.onEvent(mContext, kEventId_eyebrow_eb3_click);
    }

    public void set_kEventId_eyebrow_eb4_click() {
        MobclickAgent.onEvent(mContext, kEventId_eyebrow_eb4_click);
    }

    public void set_kEventId_eyebrow_eb5_click() {
        MobclickAgent.onEvent(mContext, kEventId_eyebrow_eb5_click);
    }

    public void set_kEventId_eyebrow_eb6_click() {
        MobclickAgent.onEvent(mContext, kEventId_eyebrow_eb6_click);
    }

    public void set_kEventId_eyebrow_eb7_click() {
        MobclickAgent.onEvent(mContext, kEventId_eyebrow_eb7_click);
    }

    public void set_kEventId_eyebrow_eb8_click() {
        MobclickAgent.onEvent(mContext, kEventId_eyebrow_eb8_click);
    }

    public void set_kEventId_eyebrow_eb9_click() {
        MobclickAgent.onEvent(mContext, kEventId_eyebrow_eb9_click);
    }

    /**
     * Counts an exit taken during eyebrow loading, kept apart from Eyebrow_Exit_Click.
     */
    public void set_kEventId_eyebrow_loading_exit_click() {
        MobclickAgent.onEvent(mContext, kEventId_eyebrow_loading_exit_click);
    }

    public void set_kEventId_eyebrow_pictureadjust_avgreadtime() {
        MobclickAgent.onEvent(mContext, kEventId_eyebrow_pictureadjust_avgreadtime);
    }

    public void set_kEventId_eyebrow_pictureadjust_click() {
        MobclickAgent.onEvent(mContext, kEventId_eyebrow_pictureadjust_click);
    }

    public void set_kEventId_eyebrow_save_click() {
        MobclickAgent.onEvent(mContext, kEventId_eyebrow_save_click);
    }

    public void set_kEventId_eyebrow_shot_avgreadtime() {
        MobclickAgent.onEvent(mContext, kEventId_eyebrow_shot_avgreadtime);
    }

    /**
     * The first of four home page read-time wrappers; the other three are per tab.
     */
    public void set_kEventId_homepage_avgreadtime() {
        MobclickAgent.onEvent(mContext, kEventId_homepage_avgreadtime);
    }

    public void set_kEventId_homepage_pagetab_eyebrow_avgreadtime() {
        MobclickAgent.onEvent(mContext, kEventId_homepage_pagetab_eyebrow_avgreadtime);
    }

    public void set_kEventId_homepage_pagetab_hot_avgreadtime() {
        MobclickAgent.onEvent(mContext, kEventId_homepage_pagetab_hot_avgreadtime);
    }

    public void set_kEventId_homepage_pagetab_skincare_avgreadtime() {
        MobclickAgent.onEvent(mContext, kEventId_homepage_pagetab_skincare_avgreadtime);
    }

    /**
     * The login wrappers report a chosen login method, not whether the login succeeded.
     */
    public void set_kEventId_login_getpin_click() {
        MobclickAgent.onEvent(mContext, kEventId_login_getpin_click);
    }

    public void set_kEventId_login_oneclick_click() {
        MobclickAgent.onEvent(mContext, kEventId_login_oneclick_click);
    }

    /**
     * Sent as an event, not through setPageStart, so showing the login page counts as an event.
     */
    public void set_kEventId_login_page() {
        MobclickAgent.onEvent(mContext, kEventId_login_page);
    }

    public void set_kEventId_login_page_returnback_click() {
        MobclickAgent.onEvent(mContext, kEventId_login_page_returnback_click);
    }

    public void set_kEventId_login_wechat_click() {
        MobclickAgent.onEvent(mContext, kEventId_login_wechat_click);
    }

    /**
     * The login-state pair: the logged-in id here and the logged-out id next. The caller chooses
     * which to call.
     */
    public void set_kEventId_maintab_skin_logined_click() {
        MobclickAgent.onEvent(mContext, kEventId_maintab_skin_logined_click);
    }

    /**
     * The logged-out counterpart. Nothing here stops both halves of the pair from being sent for
     * one tap.
     */
    public void set_kEventId_maintab_skin_unlogin_click() {
        MobclickAgent.onEvent(mContext, kEventId_maintab_skin_unlogin_click);
    }

    /**
     * The message detail page is reported as an event even though its name ends in _page.
     */
    public void set_kEventId_message_detail_page() {
        MobclickAgent.onEvent(mContext, kEventId_message_detail_page);
    }

    public void set_kEventId_mine_message_click() {
        MobclickAgent.onEvent(mContext, kEventId_mine_message_click);
    }

    public void set_kEventId_mine_message_comment_click() {
        MobclickAgent.onEvent(mContext, kEventId_mine_message_comment_click);
    }

    /**
     * This jump on the opening loading screen is reported as one fixed event.
     */
    public void set_kEventId_openloading_jump_click() {
        MobclickAgent.onEvent(mContext, kEventId_openloading_jump_click);
    }

    public void set_kEventId_reply_click() {
        MobclickAgent.onEvent(mContext, kEventId_reply_click);
    }

    public void set_kEventId_reply_readall_click() {
        MobclickAgent.onEvent(mContext, kEventId_reply_readall_click);
    }

    /**
     * Close and copy on the rootletter screen are separate wrappers.
     */
    public void set_kEventId_rootletter_close_click() {
        MobclickAgent.onEvent(mContext, kEventId_rootletter_close_click);
    }

    public void set_kEventId_rootletter_copy_click() {
        MobclickAgent.onEvent(mContext, kEventId_rootletter_copy_click);
    }

    public void set_kEventId_skin_scan_suggest_click() {
        MobclickAgent.onEvent(mContext, kEventId_skin_scan_suggest_click);
    }

    /**
     * The skin history read-time wrapper carries no duration value.
     */
    public void set_kEventId_skinhistory_avgreadtime() {
        MobclickAgent.onEvent(mContext, kEventId_skinhistory_avgreadtime);
    }

    public void set_kEventId_skinhistory_trend_avgreadtime() {
        MobclickAgent.onEvent(mContext, kEventId_skinhistory_trend_avgreadtime);
    }

    /**
     * The all-test-pictures entry under the all tab, distinct from the problem-tab version further
     * down.
     */
    public void set_kEventId_skinreport_all_alltestpics_click() {
        MobclickAgent.onEvent(mContext, kEventId_skinreport_all_alltestpics_click);
    }

    public void set_kEventId_skinreport_allskincare_click() {
        MobclickAgent.onEvent(mContext, kEventId_skinreport_allskincare_click);
    }

    public void set_kEventId_skinreport_ance_click() {
        MobclickAgent.onEvent(mContext, kEventId_skinreport_ance_click);
    }

    public void set_kEventId_skinreport_avgreadtime() {
        MobclickAgent.onEvent(mContext, kEventId_skinreport_avgreadtime);
    }

    public void set_kEventId_skinreport_checkpics_acne_click() {
        MobclickAgent.onEvent(mContext, kEventId_skinreport_checkpics_acne_click);
    }

    public void set_kEventId_skinreport_checkpics_allclicks_click() {
        MobclickAgent.onEvent(mContext, kEventId_skinreport_checkpics_allclicks_click);
    }

    /**
     * The report screen's snackbar close, distinct from the check-pictures snackbar close.
     */
    public void set_kEventId_skinreport_clearnesssnackbar_close_click() {
        MobclickAgent.onEvent(mContext, kEventId_skinreport_clearnesssnackbar_close_click);
    }

    /**
     * The cancel half of the loading end dialog pair.
     */
    public void set_kEventId_skinreport_loading_endinfor_cancel_click() {
        MobclickAgent.onEvent(mContext, kEventId_skinreport_loading_endinfor_cancel_click);
    }

    /**
     * The confirm half. Together with cancel it gives the two choice counts for the dialog.
     */
    public void set_kEventId_skinreport_loading_endinfor_sure_click() {
        MobclickAgent.onEvent(mContext, kEventId_skinreport_loading_endinfor_sure_click);
    }

    public void set_kEventId_skinreport_loading_suggest_click() {
        MobclickAgent.onEvent(mContext, kEventId_skinreport_loading_suggest_click);
    }

    public void set_kEventId_skinreport_problem_alltestpics_click() {
        MobclickAgent.onEvent(mContext, kEventId_skinreport_problem_alltestpics_click);
    }

    public void set_kEventId_skinreport_suggest_click() {
        MobclickAgent.onEvent(mContext, kEventId_skinreport_suggest_click);
    }

    /**
     * Sends the skin solution read-time id, which is separate from every grid id.
     */
    public void set_kEventId_skinsolution_avgreadtime() {
        MobclickAgent.onEvent(mContext, kEventId_skinsolution_avgreadtime);
    }

    public void set_kEventId_skinsolution_like_click() {
        MobclickAgent.onEvent(mContext, kEventId_skinsolution_like_click);
    }

    /**
     * Self-test and other-person test are separate wrappers, so the caller decides which one
     * applies.
     */
    public void set_kEventId_skintest_myself_click() {
        MobclickAgent.onEvent(mContext, kEventId_skintest_myself_click);
    }

    public void set_kEventId_skintest_themselves_click() {
        MobclickAgent.onEvent(mContext, kEventId_skintest_themselves_click);
    }

    /**
     * A single id covers turning voice both on and off; the direction is not reported.
     */
    public void set_kEventId_skintest_voice_onoff_click() {
        MobclickAgent.onEvent(mContext, kEventId_skintest_voice_onoff_click);
    }

    /**
     * The bare suggest id, one of four suggest-style ids that are sent separately.
     */
    public void set_kEventId_suggest_click() {
        MobclickAgent.onEvent(mContext, kEventId_suggest_click);
    }

    /**
     * The trace calendar tap, distinct from the calendar tap used while creating a new trace.
     */
    public void set_kEventId_trace_calendar_click() {
        MobclickAgent.onEvent(mContext, kEventId_trace_calendar_click);
    }

    /**
     * Trace card wrappers, one per card type, each sending its own id.
     */
    public void set_kEventId_trace_card_acne_click() {
        MobclickAgent.onEvent(mContext, kEventId_trace_card_acne_click);
    }

    public void set_kEventId_trace_card_allcards_click() {
        MobclickAgent.onEvent(mContext, kEventId_trace_card_allcards_click);
    }

    public void set_kEventId_trace_card_blackhead_click() {
        MobclickAgent.onEvent(mContext, kEventId_trace_card_blackhead_click);
    }

    public void set_kEventId_trace_card_eyewrinkle_click() {
        MobclickAgent.onEvent(mContext, kEventId_trace_card_eyewrinkle_click);
    }

    public void set_kEventId_trace_card_nasolabialfolds_click() {
        MobclickAgent.onEvent(mContext, kEventId_trace_card_nasolabialfolds_click);
    }

    public void set_kEventId_trace_card_pore_click() {
        MobclickAgent.onEvent(mContext, kEventId_trace_card_pore_click);
    }

    public void set_kEventId_trace_card_spot_click() {
        MobclickAgent.onEvent(mContext, kEventId_trace_card_spot_click);
    }

    public void set_kEventId_trace_card_whytarce_click() {
        MobclickAgent.onEvent(mContext, kEventId_trace_card_whytarce_click);
    }

    /**
     * The new-trace duration wrappers go in 7-day steps. The duration is fixed by the method name
     * and not passed as a number.
     */
    public void set_kEventId_trace_new_14d_click() {
        MobclickAgent.onEvent(mContext, kEventId_trace_new_14d_click);
    }

    public void set_kEventId_trace_new_21d_click() {
        MobclickAgent.onEvent(mContext, kEventId_trace_new_21d_click);
    }

    public void set_kEventId_trace_new_28d_click() {
        MobclickAgent.onEvent(mContext, kEventId_trace_new_28d_click);
    }

    /**
     * The 7-day choice is listed last because of string order. It behaves exactly like the 14, 21
     * and 28 day wrappers.
     */
    public void set_kEventId_trace_new_7d_click() {
        MobclickAgent.onEvent(mContext, kEventId_trace_new_7d_click);
    }

    public void set_kEventId_trace_new_calendar_click() {
        MobclickAgent.onEvent(mContext, kEventId_trace_new_calendar_click);
    }

    public void set_kEventId_trace_new_dates_click() {
        MobclickAgent.onEvent(mContext, kEventId_trace_new_dates_click);
    }

    /**
     * The done tap for a new trace. It reports only the tap and says nothing about whether the
     * trace was saved.
     */
    public void set_kEventId_trace_new_done_click() {
        MobclickAgent.onEvent(mContext, kEventId_trace_new_done_click);
    }

    public void set_kEventId_trace_new_newproduct_click() {
        MobclickAgent.onEvent(mContext, kEventId_trace_new_newproduct_click);
    }

    public void set_kEventId_trace_new_productname_click() {
        MobclickAgent.onEvent(mContext, kEventId_trace_new_productname_click);
    }

    public void set_kEventId_trace_new_uploadpics_click() {
        MobclickAgent.onEvent(mContext, kEventId_trace_new_uploadpics_click);
    }

    public void set_kEventId_trace_notracing_skintset_click() {
        MobclickAgent.onEvent(mContext, kEventId_trace_notracing_skintset_click);
    }

    /**
     * The sync tap in the trace popup, reported as one fixed event.
     */
    public void set_kEventId_trace_popup_sync_click() {
        MobclickAgent.onEvent(mContext, kEventId_trace_popup_sync_click);
    }

    public void set_kEventId_trace_skintest_click() {
        MobclickAgent.onEvent(mContext, kEventId_trace_skintest_click);
    }

    /**
     * The trace report wrappers cover all, pictures, dates, tabs, back, open, end and in-progress,
     * each with its own id.
     */
    public void set_kEventId_trace_tracereport_all_click() {
        MobclickAgent.onEvent(mContext, kEventId_trace_tracereport_all_click);
    }

    public void set_kEventId_trace_tracereport_allpics_click() {
        MobclickAgent.onEvent(mContext, kEventId_trace_tracereport_allpics_click);
    }

    public void set_kEventId_trace_tracereport_allpics_dates_click() {
        MobclickAgent.onEvent(mContext, kEventId_trace_tracereport_allpics_dates_click);
    }

    public void set_kEventId_trace_tracereport_alltabs_click() {
        MobclickAgent.onEvent(mContext, kEventId_trace_tracereport_alltabs_click);
    }

    /**
     * The back tap on the trace report has its own id, so leaving the report can be counted.
     */
    public void set_kEventId_trace_tracereport_back_click() {
        MobclickAgent.onEvent(mContext, kEventId_trace_tracereport_back_click);
    }

    public void set_kEventId_trace_tracereport_click() {
        MobclickAgent.onEvent(mContext, kEventId_trace_tracereport_click);
    }

    public void set_kEventId_trace_tracereport_end_click() {
        MobclickAgent.onEvent(mContext, kEventId_trace_tracereport_end_click);
    }

    public void set_kEventId_trace_tracereport_ing_click() {
        MobclickAgent.onEvent(mContext, kEventId_trace_tracereport_ing_click);
    }

    /**
     * The tracing-view wrappers (tabs, first day, original, photo) are kept apart from the trace
     * report ones.
     */
    public void set_kEventId_trace_tracing_alltabs_click() {
        MobclickAgent.onEvent(mContext, kEventId_trace_tracing_alltabs_click);
    }

    public void set_kEventId_trace_tracing_firstday_click() {
        MobclickAgent.onEvent(mContext, kEventId_trace_tracing_firstday_click);
    }

    public void set_kEventId_trace_tracing_orginal_click() {
        MobclickAgent.onEvent(mContext, kEventId_trace_tracing_orginal_click);
    }

    public void set_kEventId_trace_tracing_photo_click() {
        MobclickAgent.onEvent(mContext, kEventId_trace_tracing_photo_click);
    }

    /**
     * The close half of the update prompt pair.
     */
    public void set_kEventId_updateinfor_close_click() {
        MobclickAgent.onEvent(mContext, kEventId_updateinfor_close_click);
    }

    /**
     * The update half and the last wrapper. It reads mContext at call time like every other event
     * method, so it depends on init having run first.
     */
    public void set_kEventId_updateinfor_update_click() {
        MobclickAgent.onEvent(mContext, kEventId_updateinfor_update_click);
    }
}
