/*
 * Collects route path strings for app screens, plus nested groups of request codes, parameter key
 * names and one extra flag. Every path starts with a slash and has at least two segments. Most
 * follow /activity/<name>.activity, but the home, skin, post, video, feed and eyebrow-camera
 * screens use short paths such as /skin/report. A screen's path has to be read from its value
 * rather than inferred from the constant name.
 */
package ai.syrezo.duling.constant;

public  class RouterPathConstant {

    /**
     * Lives under the /home group rather than the /activity/ group used by the account and
     * messaging screens below.
     */
    public static final String PATH_ACTIVITY_HOME = "/home/home";

    public static final String PATH_ACTIVITY_BIND_PHONE = "/activity/bind.phone.activity";
    public static final String PATH_ACTIVITY_LOGIN = "/activity/login.activity";
    public static final String PATH_ACTIVITY_WEB_APP = "/activity/web.app.activity";
    public static final String PATH_ACTIVITY_USER_INFO = "/activity/user.info.activity";
    public static final String PATH_ACTIVITY_SETTING = "/activity/setting.activity";
    public static final String PATH_ACTIVITY_ABOUT = "/activity/about.activity";
    public static final String PATH_ACTIVITY_FEED_BACK = "/activity/feed.back.activity";
    public static final String PATH_ACTIVITY_VERIFY_CODE = "/activity/verify.code.activity";
    public static final String PATH_ACTIVITY_MESSAGES = "/activity/messages.activity";
    public static final String PATH_ACTIVITY_REPLY_MESSAGES = "/activity/reply.messages.activity";
    public static final String PATH_ACTIVITY_KPJ_MESSAGES = "/activity/kpj.messages.activity";

    /**
     * The eyebrow main, facing-picture and tutorial screens use /activity/ paths, while the
     * eyebrow camera screen further down uses /eyebrow/fix.
     */
    public static final String PATH_ACTIVITY_EYEBROW_MAIN = "/activity/eyebrow.main.activity";
    public static final String PATH_ACTIVITY_EYEBROW_FACING_PICTURE = "/activity/eyebrow.facing.picture.activity";
    public static final String PATH_ACTIVITY_EYEBROW_TUTORIAL = "/activity/eyebrow.tutorial.activity";
    public static final String PATH_ACTIVITY_WHAT_YOU_GET = "/activity/what.you.get.activity";
    public static final String PATH_ACTIVITY_MODIFY_NAME = "/activity/modify.name.activity";

    /**
     * The two request codes, 23 and 24, are distinct; a new code added here needs a value
     * different from both so it can still be told apart.
     */
    public static class RequestCode{
        public static final int REQUEST_CODE_CHOOSE = 23;
        public static final int REQUEST_CODE_NAME = 24;
    }

    /**
     * Key names for values passed along with navigation. Spelling mixes snake_case, such as
     * file_path, with camelCase, such as partType and traceType, so use the constant rather than
     * retyping the key.
     */
    public static class ParamsName{
        public static final String ENTRY = "entry";
        public static final String WE_CHAT_OPEN_ID = "open_id";
        public static final String TITLE_BIND_PHONE = "title_bind_phone";
        public static final String URL = "url";
        public static final String ID = "id";
        public static final String FILE_PATH = "file_path";
        public static final String PART_TYPE = "partType";
        public static final String PICTURE_PARCEL = "picture_parcel";
        public static final String TAG = "tag";
        public static final String ORDER_ID = "order_id";
        public static final String TRACE_TYPE = "traceType";
        public static final String TUTORIAL_NAME = "tutorial_name";
        public static final String FILTER_AMOUNT = "filter_amount";
        public static final String COLOR = "color";
        public static final String AMOUNT = "amount";
        public static final String RECOMMEND_TAG = "recommend_tag";
        public static final String TAB_INDEX = "tab_index";
        public static final String NICK_NAME = "nick_name";
        public static final String PHONE_NUMBER = "phone_number";

    }



    public static final String PATH_ACTIVITY_CHAPTER_DETAIL = "/post/detail";
    public static final String PATH_ACTIVITY_VIDEO_PLAYER = "/video/detail";

    public static final String PATH_ACTIVITY_SKIN_ANALYSIS = "/activity/skin.analysis.activity";
    public static final String PATH_ACTIVITY_SKIN_TUTORIAL = "/activity/skin.tutorial.activity";
    /**
     * Named as a tutorial screen but routed under /feed/list, outside both the /activity/ and
     * /skin/ groups.
     */
    public static final String PATH_ACTIVITY_MORE_TUTORIAL = "/feed/list";
    public static final String PATH_ACTIVITY_SKIN_INACCURATE = "/activity/skin.inaccurate.activity";

    public static final String PATH_ACTIVITY_TRACK_MOVIE = "/activity/track.movie.activity";
    public static final String PATH_ACTIVITY_TRACK_REPORT = "/activity/track.report.activity";
    public static final String PATH_ACTIVITY_START_NEW_TRACK = "/activity/start.new.track.activity";
    public static final String PATH_ACTIVITY_TRACK_TASK_DETAIL = "/activity/track.task.detail.activity";
    public static final String PATH_ACTIVITY_TRACK_RECORD_LIST = "/activity/track.record.list.activity";
    public static final String PATH_ACTIVITY_TRACK_IMAGE_COMPARE = "/activity/track.image.compare.activity";


    public static final String PATH_ACTIVITY_CAMERA_OUTLINE = "/activity/camera.outline.activity";
    /**
     * The skin camera, detection, history, report, solution and sample-report screens share the
     * /skin/ prefix; the camera outline screen just above does not.
     */
    public static final String PATH_ACTIVITY_CAMERA_SKIN = "/skin/analyze";
    public static final String PATH_ACTIVITY_SKIN_JIANCETU = "/skin/detect";
    public static final String PATH_ACTIVITY_SKIN_HISTORY = "/skin/states";
    public static final String PATH_ACTIVITY_SKIN_REPORT = "/skin/report";
    public static final String PATH_ACTIVITY_SKIN_SOLUTION = "/skin/solution";
    public static final String PATH_ACTIVITY_SKIN_SAMPLE_REPORT = "/skin/samplereport";

    public static final String PATH_ACTIVITY_CAMERA_EYEBROW = "/eyebrow/fix";

    /**
     * Holds a single int flag, LOGIN = 1, used as a value for path extras.
     */
    public static class PathExtras{
        public static final int LOGIN = 1;
    }

}
