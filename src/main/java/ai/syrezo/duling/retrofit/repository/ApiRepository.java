/*
 * Gives the app one shared entry point for its HTTP calls: each public method takes request
 * arguments, calls the matching method on a Retrofit service interface created through
 * FastRetrofit, and returns an RxJava Observable. Content, comment, message, skin and tracking
 * requests go to ApiService, while login, token refresh, payment status, SMS verification, user
 * info and avatar requests go to LoginService. All methods except updateApp pass the service call
 * through the same three steps: FastTransformer.switchSchedulers, a retry with FastRetryWhen, and
 * RetrofitConfig.responseTransformer. Nothing is sent until a caller subscribes to the returned
 * Observable.
 */
package ai.syrezo.duling.retrofit.repository;

import ai.syrezo.duling.App;
import ai.syrezo.duling.entity.AppUpdateEntity;
import ai.syrezo.duling.entity.ChapterDetailEntity;
import ai.syrezo.duling.entity.CommentEntity;
import ai.syrezo.duling.entity.CommentItemEntity;
import ai.syrezo.duling.entity.FeaturesEntity;
import ai.syrezo.duling.entity.FeedBackEntity;
import ai.syrezo.duling.entity.HomeEntity;
import ai.syrezo.duling.entity.ImagesEntity;
import ai.syrezo.duling.entity.LoginEntity;
import ai.syrezo.duling.entity.MKCardItemEntity;
import ai.syrezo.duling.entity.MessageCommentListEntity;
import ai.syrezo.duling.entity.MessageCommentsSummaryEntity;
import ai.syrezo.duling.entity.MessageListEntity;
import ai.syrezo.duling.entity.MessageViewEntity;
import ai.syrezo.duling.entity.NewTraceResultEntity;
import ai.syrezo.duling.entity.PayStatusEntity;
import ai.syrezo.duling.entity.RecommendEntity;
import ai.syrezo.duling.entity.RecommendExEntity;
import ai.syrezo.duling.entity.SaveEyebrowBackEntity;
import ai.syrezo.duling.entity.SkinAnalyzeBackEntity;
import ai.syrezo.duling.entity.SkinChangeEntity;
import ai.syrezo.duling.entity.SkinHistoryEntity;
import ai.syrezo.duling.entity.SkinJiancetuEntity;
import ai.syrezo.duling.entity.SkinReportEntity;
import ai.syrezo.duling.entity.SkinReportSelfGetBackEntity;
import ai.syrezo.duling.entity.SkinReportSelfSetBackEntity;
import ai.syrezo.duling.entity.SkinSolutionEntity;
import ai.syrezo.duling.entity.SkinStatusSetBackEntity;
import ai.syrezo.duling.entity.SkinStatusTagsListEntity;
import ai.syrezo.duling.entity.SkinTipEntity;
import ai.syrezo.duling.entity.SmsVerifyEntity;
import ai.syrezo.duling.entity.SoluProductEntity;
import ai.syrezo.duling.entity.SolutionTopicReplyEntity;
import ai.syrezo.duling.entity.TopicReplyItemEntity;
import ai.syrezo.duling.entity.TrackHomeInfoEntity;
import ai.syrezo.duling.entity.TrackRecordListEntity;
import ai.syrezo.duling.entity.TrackReportEntity;
import ai.syrezo.duling.entity.TrackTaskListEntity;
import ai.syrezo.duling.entity.UpdateEntity;
import ai.syrezo.duling.entity.UserEntity;
import ai.syrezo.duling.entity.WeChatLoginEntity;
import ai.syrezo.duling.retrofit.config.RetrofitConfig;
import ai.syrezo.duling.retrofit.service.ApiService;
import ai.syrezo.duling.retrofit.service.LoginService;

import com.aries.library.fast.entity.BaseEntity;
import com.aries.library.fast.retrofit.FastRetrofit;
import com.aries.library.fast.retrofit.FastRetryWhen;
import com.aries.library.fast.retrofit.FastTransformer;
import com.aries.library.fast.util.FastUtil;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.Part;

/**
 * Description：手写api接口
 */
public class ApiRepository extends BaseRepository {

    /**
     * Default page size for callers to pass as the pageSize argument of paged requests such as
     * commentList, getLikedList or getMessageList; the methods below forward whatever number they
     * receive and do not read this constant.
     */
    public static final int kPageSize = 16;
    /**
     * Volatile so that a thread which sees a non-null reference in the unsynchronized first check
     * of getInstance also sees the fully constructed repository, not a partly initialized one.
     */
    private static volatile ApiRepository instance = null;
    /**
     * Set in the constructor and reassigned by every getApiService() call, which each
     * ApiService-backed request method makes.
     */
    private ApiService mApiService;

    /**
     * Double-checked lazy initialization: the outer null check skips locking once the instance
     * exists, and the inner check under the class lock stops two threads that both saw null from
     * each creating a repository.
     */
    public static ApiRepository getInstance() {
        if (instance == null) {
            synchronized (ApiRepository.class) {
                if (instance == null) {
                    instance = new ApiRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Private so instances come only from getInstance; it fetches the ApiService once up front
     * through the same helper the request methods use.
     */
    private ApiRepository() {
        //初始化数据仓库的api服务
        mApiService = getApiService();
    }

    /**
     * Creates the ApiService through the FastRetrofit singleton, stores it in mApiService as a
     * side effect of the assignment expression, and returns that same reference.
     */
    private ApiService getApiService() {
        return mApiService = FastRetrofit.getInstance().createService(ApiService.class);
    }

    /**
     * Unlike getApiService, the LoginService created here is returned without being kept in a
     * field, so each login-related request asks FastRetrofit for it anew.
     */
    private LoginService getLoginService() {
        return FastRetrofit.getInstance().createService(LoginService.class);
    }

    /**
     * 添加评论
     */
    @FormUrlEncoded
    public Observable<BaseEntity<CommentItemEntity>> addComment(String parent, String content, String quote) {
        // The three-step chain most methods share: switchSchedulers wraps the raw service
        // Observable, retryWhen resubscribes to that wrapped call on errors as FastRetryWhen
        // decides, and compose applies the response transformer last, so errors raised by the
        // transformer itself happen downstream of retryWhen and are not retried.
        return FastTransformer
                .switchSchedulers(getApiService().addComment(parent, content, quote))
                .retryWhen(new FastRetryWhen())
                .compose(RetrofitConfig.responseTransformer());
    }

    /**
     * 新增回复
     */
    @FormUrlEncoded
    public Observable<BaseEntity<TopicReplyItemEntity>> addSolutionTopicReply(Map<String, Object> params) {
        // The params map is handed to the service unchanged, so the caller chooses the keys and
        // values the reply request carries; an empty map is forwarded as is.
        return FastTransformer
                .switchSchedulers(getApiService().addSolutionTopicReply(params))
                .retryWhen(new FastRetryWhen())
                .compose(RetrofitConfig.responseTransformer());
    }

    /**
     * 应用更新
     */
    public Observable<BaseEntity<AppUpdateEntity>> appVersionCheck() {
        // Takes no arguments and returns the version result wrapped in BaseEntity after the
        // response transformer, unlike updateApp below, which builds version parameters itself and
        // skips that transformer.
        return FastTransformer
                .switchSchedulers(getApiService().appVersionCheck())
                .retryWhen(new FastRetryWhen())
                .compose(RetrofitConfig.responseTransformer());
    }

    /**
     * 绑定手机号登录
     */
    public Observable<BaseEntity<LoginEntity>> bindMobile(String mobile, String verify, String token) {
        // The mobile number, verify value and token go to LoginService in that order, and the
        // result type is LoginEntity.
        return FastTransformer
                .switchSchedulers(getLoginService().bindMobile(mobile, verify, token))
                .retryWhen(new FastRetryWhen())
                .compose(RetrofitConfig.responseTransformer());
    }

    /**
     * 获取章节内容
     */
    public Observable<BaseEntity<ChapterDetailEntity>> chapterDetail(String guid) {
        // The chapter guid is the only key; likeChapter, unlikeChapter and readChapter take the
        // same guid and return the same ChapterDetailEntity type.
        return FastTransformer
                .switchSchedulers(getApiService().chapterDetail(guid))
                .retryWhen(new FastRetryWhen())
                .compose(RetrofitConfig.responseTransformer());
    }

    /**
     * 获取评论列表
     */
    public Observable<BaseEntity<CommentEntity>> commentList(String parentId, int page, int pageSize) {
        // Paging is entirely the caller's: page and pageSize go straight to the service with no
        // default or bounds check here, so kPageSize has to be passed explicitly if wanted.
        return FastTransformer
                .switchSchedulers(getApiService().commentList(parentId, page, pageSize))
                .retryWhen(new FastRetryWhen())
                .compose(RetrofitConfig.responseTransformer());
    }

    /**
     * 人脸特征识别
     */
    public Observable<BaseEntity<FeaturesEntity>> facialFeatures(MultipartBody.Part image, String orderId) {
        // The image part must already be built by the caller; this method only forwards it
        // together with the order id.
        return FastTransformer
                .switchSchedulers(getApiService().facialFeatures(image, orderId))
                .retryWhen(new FastRetryWhen())
                .compose(RetrofitConfig.responseTransformer());
    }

    /**
     * 意见反馈
     */
    public Observable<BaseEntity<FeedBackEntity>> feedback(String content, String contact, String pics) {
        // pics is one string; any pictures uploaded with feedbackUpImage have to be expressed in
        // it by the caller, since this method does not perform the upload itself.
        return FastTransformer
                .switchSchedulers(getApiService().feedback(content, contact, pics))
                .retryWhen(new FastRetryWhen())
                .compose(RetrofitConfig.responseTransformer());
    }

    /**
     * 上传意见反馈图片
     */
    public Observable<BaseEntity<ImagesEntity>> feedbackUpImage(@Part MultipartBody.Part file) {
        // Forwards one prebuilt multipart part and returns the uploaded image data as
        // ImagesEntity.
        return FastTransformer
                .switchSchedulers(getApiService().feedbackUpImage(file))
                .retryWhen(new FastRetryWhen())
                .compose(RetrofitConfig.responseTransformer());
    }

    /**
     * 获取点赞列表
     */
    public Observable<BaseEntity<RecommendEntity>> getLikedList(int page, int pageSize) {
        // Shares RecommendEntity as its payload type with recommend, paged by the caller's page
        // and pageSize.
        return FastTransformer
                .switchSchedulers(getApiService().getLikedList(page, pageSize))
                .retryWhen(new FastRetryWhen())
                .compose(RetrofitConfig.responseTransformer());
    }

    /**
     * 获取消息列表
     */
    public Observable<BaseEntity<MessageCommentListEntity>> getMessageCommentsList(int page, int pageSize) {
        // Pages through MessageCommentListEntity results; whatever page numbering the service
        // expects must come from the caller, as nothing here adjusts the index.
        return FastTransformer
                .switchSchedulers(getApiService().getMessageCommentsList(page, pageSize))
                .retryWhen(new FastRetryWhen())
                .compose(RetrofitConfig.responseTransformer());
    }

    /**
     * 获取通知数量
     */
    public Observable<BaseEntity<MessageCommentsSummaryEntity>> getMessageCommentsSummary() {
        // Argument-free request for the notification summary; it does not depend on the paged list
        // above and can be called on its own.
        return FastTransformer
                .switchSchedulers(getApiService().getMessageCommentsSummary())
                .retryWhen(new FastRetryWhen())
                .compose(RetrofitConfig.responseTransformer());
    }

    /**
     * 获取私信列表
     */
    public Observable<BaseEntity<MessageListEntity>> getMessageList(int page, int pageSize) {
        // Same page arguments as getMessageUserList but without a user id, and both return
        // MessageListEntity.
        return FastTransformer
                .switchSchedulers(getApiService().getMessageList(page, pageSize))
                .retryWhen(new FastRetryWhen())
                .compose(RetrofitConfig.responseTransformer());
    }

    /**
     * 获取私信用户列表
     */
    public Observable<BaseEntity<MessageListEntity>> getMessageUserList(String userId, int page, int pageSize) {
        // userId comes first, then page and pageSize, matching the order the service method
        // receives them.
        return FastTransformer
                .switchSchedulers(getApiService().getMessageUserList(userId, page, pageSize))
                .retryWhen(new FastRetryWhen())
                .compose(RetrofitConfig.responseTransformer());
    }

    /**
     * 获得消息
     */
    public Observable<BaseEntity<MessageViewEntity>> getMessageView(String search) {
        // The search string is passed through as the only lookup value; no check is made here for
        // null or empty values.
        return FastTransformer
                .switchSchedulers(getApiService().getMessageView(search))
                .retryWhen(new FastRetryWhen())
                .compose(RetrofitConfig.responseTransformer());
    }

    /**
     * 获取支付状态
     */
    public Observable<BaseEntity<PayStatusEntity>> getPayStatus(String payId, int channel) {
        // Payment status goes through LoginService with the payment id and an integer channel;
        // queryPayStatus is a second status call that takes only an id and yields a bare Integer.
        return FastTransformer
                .switchSchedulers(getLoginService().getPayStatus(payId, channel))
                .retryWhen(new FastRetryWhen())
                .compose(RetrofitConfig.responseTransformer());
    }


    /**
     * 检测报告
     */
    public Observable<BaseEntity<SkinReportEntity>> getSkinReport(String report) {
        // Looks up a report by the report string and returns SkinReportEntity, the same type
        // skinDelete returns.
        return FastTransformer
                .switchSchedulers(getApiService().getSkinReport(report))
                .retryWhen(new FastRetryWhen())
                .compose(RetrofitConfig.responseTransformer());
    }

    /**
     * 获取简测图结果
     */
    public Observable<BaseEntity<SkinJiancetuEntity>> getSkinReportDetect(String reportId) {
        // Uses the report id to fetch the SkinJiancetuEntity result for that report.
        return FastTransformer
                .switchSchedulers(getApiService().getSkinReportDetect(reportId))
                .retryWhen(new FastRetryWhen())
                .compose(RetrofitConfig.responseTransformer());
    }

    /**
     * 获取sku列表
     */
    public Observable<BaseEntity<SkinSolutionEntity>> getSkinSolutionFind(String partType) {
        // The part type string selects which solution list the service returns; it is not
        // validated here.
        return FastTransformer
                .switchSchedulers(getApiService().getSkinSolutionFind(partType))
                .retryWhen(new FastRetryWhen())
                .compose(RetrofitConfig.responseTransformer());
    }

    /**
     * 肌肤状态选项列表
     */
    public Observable<BaseEntity<SkinStatusTagsListEntity>> getSkinStatusTagsList() {
        // Argument-free list of skin status options; skinStatusUpdate sends the chosen tag ids
        // back as one string.
        return FastTransformer
                .switchSchedulers(getApiService().getSkinStatusTagsList())
                .retryWhen(new FastRetryWhen())
                .compose(RetrofitConfig.responseTransformer());
    }

    /**
     * 获取解决方案回复列表
     */
    public Observable<BaseEntity<SolutionTopicReplyEntity>> getSolutionTopicReplyList(Map<String, Object> params) {
        // The service method called is getSolutionTopicReplyListByMap, which receives the params
        // map unchanged.
        return FastTransformer
                .switchSchedulers(getApiService().getSolutionTopicReplyListByMap(params))
                .retryWhen(new FastRetryWhen())
                .compose(RetrofitConfig.responseTransformer());
    }

    /**
     * 追踪首页
     */
    public Observable<BaseEntity<TrackHomeInfoEntity>> getTrackHomeInfo() {
        // Argument-free tracking home request, while the record list below needs a params map.
        return FastTransformer
                .switchSchedulers(getApiService().getTrackHomeInfo())
                .retryWhen(new FastRetryWhen())
                .compose(RetrofitConfig.responseTransformer());
    }

    /**
     * 追踪首页记录执行情况
     */
    public Observable<BaseEntity<TrackRecordListEntity>> getTrackRecordListByMap(Map<String, Object> params) {
        // All query values come from the params map; this method adds nothing to it.
        return FastTransformer
                .switchSchedulers(getApiService().getTrackRecordListByMap(params))
                .retryWhen(new FastRetryWhen())
                .compose(RetrofitConfig.responseTransformer());
    }

    /**
     * 刷新报告
     */
    public Observable<BaseEntity<TrackReportEntity>> getTrackReportDetail(String reportId) {
        // Each subscription sends a new request for the given report id, so a caller gets a
        // refreshed report by subscribing again.
        return FastTransformer
                .switchSchedulers(getApiService().getTrackReportDetail(reportId))
                .retryWhen(new FastRetryWhen())
                .compose(RetrofitConfig.responseTransformer());
    }

    /**
     * 追踪任务列表
     */
    public Observable<BaseEntity<TrackTaskListEntity>> getTrackTaskList() {
        // Argument-free task list request, handled the same way as getTrackHomeInfo.
        return FastTransformer
                .switchSchedulers(getApiService().getTrackTaskList())
                .retryWhen(new FastRetryWhen())
                .compose(RetrofitConfig.responseTransformer());
    }

    /**
     * 获取用户信息
     */
    public Observable<BaseEntity<UserEntity>> getUserInfo() {
        // User info comes from LoginService here, whereas userInfoCenter fetches the same
        // UserEntity type through ApiService.
        return FastTransformer
                .switchSchedulers(getLoginService().getUserInfo())
                .retryWhen(new FastRetryWhen())
                .compose(RetrofitConfig.responseTransformer());
    }

    /**
     * 查询Home首页已发布内容
     */
    public Observable<BaseEntity<HomeEntity>> homeShow() {
        // Argument-free request for published home content as HomeEntity.
        return FastTransformer
                .switchSchedulers(getApiService().homeShow())
                .retryWhen(new FastRetryWhen())
                .compose(RetrofitConfig.responseTransformer());
    }

    /**
     * 点赞
     */
    public Observable<BaseEntity<ChapterDetailEntity>> likeChapter(String guid) {
        // Like and unlike are separate requests rather than one toggle, so the caller has to know
        // the current state to choose which one to send.
        return FastTransformer
                .switchSchedulers(getApiService().likeChapter(guid))
                .retryWhen(new FastRetryWhen())
                .compose(RetrofitConfig.responseTransformer());
    }

    /**
     * 疼痛卡片
     */
    public Observable<BaseEntity<MKCardItemEntity>> mainkeySummary() {
        // Argument-free summary request returning a single MKCardItemEntity.
        return FastTransformer
                .switchSchedulers(getApiService().mainkeySummary())
                .retryWhen(new FastRetryWhen())
                .compose(RetrofitConfig.responseTransformer());
    }

    /**
     * 一键登录
     */
    public Observable<BaseEntity<LoginEntity>> oneKey(String identity) {
        // Sends a single identity string to LoginService and yields LoginEntity, the same result
        // type as smsLogin, bindMobile and refreshToken.
        return FastTransformer
                .switchSchedulers(getLoginService().oneKey(identity))
                .retryWhen(new FastRetryWhen())
                .compose(RetrofitConfig.responseTransformer());
    }

    /**
     * 保存测肤
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    public Observable<BaseEntity<NewTraceResultEntity>> postOneNewTrace(RequestBody requestBody) {
        // The content type string is passed as an explicit argument next to the JSON RequestBody,
        // so the service receives it on each call; the body must already be serialized by the
        // caller.
        return FastTransformer
                .switchSchedulers(getApiService().postOneNewTrace("application/json;charset=UTF-8", requestBody))
                .retryWhen(new FastRetryWhen())
                .compose(RetrofitConfig.responseTransformer());
    }

    /**
     * 查询下单状态
     */
    public Observable<BaseEntity<Integer>> queryPayStatus(String id) {
        // Unlike getPayStatus, the payload is a plain Integer rather than an entity, and only the
        // id is sent.
        return FastTransformer
                .switchSchedulers(getLoginService().queryPayStatus(id))
                .retryWhen(new FastRetryWhen())
                .compose(RetrofitConfig.responseTransformer());
    }

    /**
     * 阅读上报
     */
    public Observable<BaseEntity<ChapterDetailEntity>> readChapter(String guid) {
        // Reports a read for the chapter guid; each subscription sends another report, since
        // nothing here deduplicates them.
        return FastTransformer
                .switchSchedulers(getApiService().readChapter(guid))
                .retryWhen(new FastRetryWhen())
                .compose(RetrofitConfig.responseTransformer());
    }

    /**
     * 推荐流
     */
    public Observable<BaseEntity<RecommendEntity>> recommend(int page, int pageSize, String tag, String postId) {
        // Tag and post id are forwarded as strings without any check here; both recommend and
        // recommendEx take the same paging arguments.
        return FastTransformer
                .switchSchedulers(getApiService().recommend(page, pageSize, tag, postId))
                .retryWhen(new FastRetryWhen())
                .compose(RetrofitConfig.responseTransformer());
    }

    /**
     * 笃灵
     */
    public Observable<BaseEntity<RecommendExEntity>> recommendEx(int page, int pageSize, String tag, String postId) {
        // Same four arguments in the same order as recommend, but the response is
        // RecommendExEntity.
        return FastTransformer
                .switchSchedulers(getApiService().recommendEx(page, pageSize, tag, postId))
                .retryWhen(new FastRetryWhen())
                .compose(RetrofitConfig.responseTransformer());
    }

    /**
     * 刷新Token
     */
    public Observable<BaseEntity<LoginEntity>> refreshToken() {
        // Argument-free call through LoginService that returns a new LoginEntity.
        return FastTransformer
                .switchSchedulers(getLoginService().refreshToken())
                .retryWhen(new FastRetryWhen())
                .compose(RetrofitConfig.responseTransformer());
    }

    /**
     * 删除评论
     */
    public Observable<BaseEntity<CommentItemEntity>> removeComment(String guid) {
        // Deletes by guid and returns CommentItemEntity, the same type addComment yields.
        return FastTransformer
                .switchSchedulers(getApiService().removeComment(guid))
                .retryWhen(new FastRetryWhen())
                .compose(RetrofitConfig.responseTransformer());
    }

    /**
     * 上传眉形底图
     */
    public Observable<BaseEntity<SaveEyebrowBackEntity>> saveEyebrowImage(@Part MultipartBody.Part image, String faceId, String eyebrowType) {
        // The image is sent together with the face id and the eyebrow type as parts of a
        // single multipart request.
        return FastTransformer
                .switchSchedulers(getApiService().saveEyebrowImage(image, faceId, eyebrowType))
                .retryWhen(new FastRetryWhen())
                .compose(RetrofitConfig.responseTransformer());
    }

    /**
     * 获取验证码
     */
    public Observable<BaseEntity<SmsVerifyEntity>> sendVerify(String mobile) {
        // Requests a verification code for the mobile number through LoginService.
        return FastTransformer
                .switchSchedulers(getLoginService().sendVerify(mobile))
                .retryWhen(new FastRetryWhen())
                .compose(RetrofitConfig.responseTransformer());
    }

    /**
     * 重新分析
     */
    public Observable<BaseEntity<SkinAnalyzeBackEntity>> skinAnalyze(MultipartBody.Part attachInfo, Map<String, Object> params) {
        // Combines one multipart part with a params map; both are forwarded unchanged, so the
        // map's values must already be in the form the service expects.
        return FastTransformer
                .switchSchedulers(getApiService().skinAnalyze(attachInfo, params))
                .retryWhen(new FastRetryWhen())
                .compose(RetrofitConfig.responseTransformer());
    }

    /**
     * 重新检测
     */
    public Observable<BaseEntity<SkinChangeEntity>> skinChange(String userId) {
        // Takes a user id rather than a report id, unlike the other skin report calls.
        return FastTransformer
                .switchSchedulers(getApiService().skinChange(userId))
                .retryWhen(new FastRetryWhen())
                .compose(RetrofitConfig.responseTransformer());
    }

    /**
     * 删除检测结果
     */
    public Observable<BaseEntity<SkinReportEntity>> skinDelete(String guid) {
        // Deletes by guid and returns the result as SkinReportEntity.
        return FastTransformer
                .switchSchedulers(getApiService().skinDelete(guid))
                .retryWhen(new FastRetryWhen())
                .compose(RetrofitConfig.responseTransformer());
    }

    /**
     * 皮肤列表
     */
    public Observable<BaseEntity<SkinHistoryEntity>> skinHistory(int page, int itemsPerPage) {
        // The page size parameter is named itemsPerPage here but is forwarded in the same position
        // as pageSize in the other paged calls.
        return FastTransformer
                .switchSchedulers(getApiService().skinHistory(page, itemsPerPage))
                .retryWhen(new FastRetryWhen())
                .compose(RetrofitConfig.responseTransformer());
    }

    /**
     * 首页提醒返回
     */
    public Observable<BaseEntity<SkinTipEntity>> skinListTip() {
        // Argument-free tip request returning SkinTipEntity.
        return FastTransformer
                .switchSchedulers(getApiService().skinListTip())
                .retryWhen(new FastRetryWhen())
                .compose(RetrofitConfig.responseTransformer());
    }

    /**
     * 获取个人笃灵报告
     */
    public Observable<BaseEntity<SkinReportSelfGetBackEntity>> skinReportSelfGet() {
        // Reads the user's own report; skinReportSelfSet changes whether a given report is shown.
        return FastTransformer
                .switchSchedulers(getApiService().skinReportSelfGet())
                .retryWhen(new FastRetryWhen())
                .compose(RetrofitConfig.responseTransformer());
    }

    /**
     * 个人笃灵报告展示或隐藏
     */
    public Observable<BaseEntity<SkinReportSelfSetBackEntity>> skinReportSelfSet(String reportId, int show) {
        // show is an int flag passed as is; which values mean show or hide is decided by the
        // service, not here.
        return FastTransformer
                .switchSchedulers(getApiService().skinReportSelfSet(reportId, show))
                .retryWhen(new FastRetryWhen())
                .compose(RetrofitConfig.responseTransformer());
    }

    /**
     * 肌肤状态更新/多选
     */
    public Observable<BaseEntity<SkinStatusSetBackEntity>> skinStatusUpdate(String reportId, int skinStatus, int syncTraceSchedule, String tagIds) {
        // The skin status, schedule flag and tag ids are forwarded unchanged, so any multi-select
        // encoding in tagIds must be prepared by the caller.
        return FastTransformer
                .switchSchedulers(getApiService().skinStatusUpdate(reportId, skinStatus, syncTraceSchedule, tagIds))
                .retryWhen(new FastRetryWhen())
                .compose(RetrofitConfig.responseTransformer());
    }

    /**
     * 短信登录
     */
    public Observable<BaseEntity<LoginEntity>> smsLogin(String mobilePhone, String value) {
        // Sends the phone number and value to LoginService in that order.
        return FastTransformer
                .switchSchedulers(getLoginService().smsLogin(mobilePhone, value))
                .retryWhen(new FastRetryWhen())
                .compose(RetrofitConfig.responseTransformer());
    }

    /**
     * 解决方案产品点赞
     */
    @FormUrlEncoded
    public Observable<BaseEntity<SoluProductEntity>> solutionProductLike(String id) {
        // Like and unlike for a solution product are separate calls on the same id, both returning
        // SoluProductEntity.
        return FastTransformer
                .switchSchedulers(getApiService().solutionProductLike(id))
                .retryWhen(new FastRetryWhen())
                .compose(RetrofitConfig.responseTransformer());
    }

    /**
     * 解决方案产品取消点赞
     */
    @FormUrlEncoded
    public Observable<BaseEntity<SoluProductEntity>> solutionProductUnlike(String id) {
        // Mirror of solutionProductLike for the same id; no local state records whether the
        // product is currently liked.
        return FastTransformer
                .switchSchedulers(getApiService().solutionProductUnlike(id))
                .retryWhen(new FastRetryWhen())
                .compose(RetrofitConfig.responseTransformer());
    }

    /**
     * 点赞共建方案
     */
    @FormUrlEncoded
    public Observable<BaseEntity<SoluProductEntity>> solutionProjectLike(String id) {
        // Project likes also yield SoluProductEntity, so product and project like results share
        // one type.
        return FastTransformer
                .switchSchedulers(getApiService().solutionProjectLike(id))
                .retryWhen(new FastRetryWhen())
                .compose(RetrofitConfig.responseTransformer());
    }

    /**
     * 点赞回复
     */
    @FormUrlEncoded
    public Observable<BaseEntity<TopicReplyItemEntity>> solutionTopicReplyLike(String id) {
        // Reply likes return TopicReplyItemEntity, the type addSolutionTopicReply returns for a
        // new reply.
        return FastTransformer
                .switchSchedulers(getApiService().solutionTopicReplyLike(id))
                .retryWhen(new FastRetryWhen())
                .compose(RetrofitConfig.responseTransformer());
    }

    /**
     * 取消点赞回复
     */
    @FormUrlEncoded
    public Observable<BaseEntity<TopicReplyItemEntity>> solutionTopicReplyUnlike(String id) {
        // Undoes solutionTopicReplyLike for the same reply id.
        return FastTransformer
                .switchSchedulers(getApiService().solutionTopicReplyUnlike(id))
                .retryWhen(new FastRetryWhen())
                .compose(RetrofitConfig.responseTransformer());
    }

    /**
     * 取消点赞
     */
    public Observable<BaseEntity<ChapterDetailEntity>> unlikeChapter(String guid) {
        // Counterpart of likeChapter for the same guid.
        return FastTransformer
                .switchSchedulers(getApiService().unlikeChapter(guid))
                .retryWhen(new FastRetryWhen())
                .compose(RetrofitConfig.responseTransformer());
    }

    /**
     * 应用更新
     */
    public Observable<UpdateEntity> updateApp() {
        // Builds the two version parameters from the running app through App.getContext(), so the
        // request reports the installed version.
        Map<String, Object> params = new HashMap<>(2);
        params.put("versionCode", FastUtil.getVersionCode(App.getContext()));
        params.put("versionName", FastUtil.getVersionName(App.getContext()));
        // The order differs from the other methods: retryWhen is attached to the service call
        // before switchSchedulers wraps it, and no response transformer is applied, so callers
        // receive the raw UpdateEntity without RetrofitConfig's checks.
        return FastTransformer
                .switchSchedulers(getApiService().updateApp(params)
                        .retryWhen(new FastRetryWhen()));
    }

    /**
     * 修改用户信息
     */
    public Observable<BaseEntity<UserEntity>> updateUserInfo(String nickname, String avatar, int sex, String birthday) {
        // The avatar is passed as a string, so a new picture would normally be uploaded first
        // through uploadAvatar and its returned string used here.
        return FastTransformer
                .switchSchedulers(getLoginService().updateUserInfo(nickname, avatar, sex, birthday))
                .retryWhen(new FastRetryWhen())
                .compose(RetrofitConfig.responseTransformer());
    }

    /**
     * 上传头像
     */
    public Observable<BaseEntity<String>> uploadAvatar(MultipartBody.Part file) {
        // The upload's payload is a bare String inside BaseEntity rather than an entity type.
        return FastTransformer
                .switchSchedulers(getLoginService().uploadAvatar(file))
                .retryWhen(new FastRetryWhen())
                .compose(RetrofitConfig.responseTransformer());
    }

    /**
     * 个人中心用户信息获取
     */
    public Observable<BaseEntity<UserEntity>> userInfoCenter() {
        // Goes through ApiService with no arguments and returns UserEntity.
        return FastTransformer
                .switchSchedulers(getApiService().userInfoCenter())
                .retryWhen(new FastRetryWhen())
                .compose(RetrofitConfig.responseTransformer());
    }

    /**
     * 微信登录
     */
    public Observable<BaseEntity<WeChatLoginEntity>> weChatLogin(String code) {
        // The code string is the only argument, and the payload is WeChatLoginEntity instead of
        // the LoginEntity the other login calls return.
        return FastTransformer
                .switchSchedulers(getLoginService().weChatLogin(code))
                .retryWhen(new FastRetryWhen())
                .compose(RetrofitConfig.responseTransformer());
    }

}
