/*
 * Declares the Retrofit endpoints for articles, comments, feedback, messages, the home page, skin
 * reports and analysis, trace schedules and solution likes. Each method's annotations set the HTTP
 * verb, the relative path and how each argument is encoded: as a path segment, a query string, a
 * form field, a multipart part or a raw JSON body. Most methods return an Observable of BaseEntity
 * wrapping a typed payload, while updateApp returns UpdateEntity without that wrapper. The
 * interface holds no state, and each call builds one independent request.
 */
package ai.syrezo.duling.retrofit.service;

import ai.syrezo.duling.entity.AppUpdateEntity;
import ai.syrezo.duling.entity.ChapterDetailEntity;
import ai.syrezo.duling.entity.CommentEntity;
import ai.syrezo.duling.entity.CommentItemEntity;
import ai.syrezo.duling.entity.FeaturesEntity;
import ai.syrezo.duling.entity.FeedBackEntity;
import ai.syrezo.duling.entity.HomeEntity;
import ai.syrezo.duling.entity.ImagesEntity;
import ai.syrezo.duling.entity.MKCardItemEntity;
import ai.syrezo.duling.entity.MessageCommentListEntity;
import ai.syrezo.duling.entity.MessageCommentsSummaryEntity;
import ai.syrezo.duling.entity.MessageListEntity;
import ai.syrezo.duling.entity.MessageViewEntity;
import ai.syrezo.duling.entity.NewTraceResultEntity;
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
import ai.syrezo.duling.entity.SoluProductEntity;
import ai.syrezo.duling.entity.SolutionTopicReplyEntity;
import ai.syrezo.duling.entity.TopicReplyItemEntity;
import ai.syrezo.duling.entity.TrackHomeInfoEntity;
import ai.syrezo.duling.entity.TrackRecordListEntity;
import ai.syrezo.duling.entity.TrackReportEntity;
import ai.syrezo.duling.entity.TrackTaskListEntity;
import ai.syrezo.duling.entity.UpdateEntity;
import ai.syrezo.duling.entity.UserEntity;

import com.aries.library.fast.entity.BaseEntity;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * No path starts with a slash, so Retrofit resolves each one against the base URL of the Retrofit
 * instance that creates this interface and keeps any path prefix that URL already has.
 */
public interface ApiService {

    // 文章收藏
    @GET("api/post/like/{id}")
    Observable<BaseEntity<ChapterDetailEntity>> likeChapter(@Path("id") String id);

    // 文章取消收藏
    @GET("api/post/unlike/{id}")
    Observable<BaseEntity<ChapterDetailEntity>> unlikeChapter(@Path("id") String id);

    // 获取"文章阅读"我收藏的文章列表
    @GET("api/post/liked/list")
    Observable<BaseEntity<RecommendEntity>> getLikedList(
            @Query("page") int page,
            @Query("pageSize") int pageSize);

    // 推荐"文章阅读"
    @GET("api/post/recommend")
    Observable<BaseEntity<RecommendEntity>> recommend(
            @Query("page") int page,
            @Query("pageSize") int pageSize,
            @Query("tag") String tag,
            @Query("postId") String postId);

    /**
     * Uses the same path and the same query names as recommend but maps the response onto
     * RecommendExEntity, so the two differ only in the model the JSON is decoded into. Changing
     * the endpoint or its parameters in one and not the other makes them fetch different data.
     */
    @GET("api/post/recommend")
    Observable<BaseEntity<RecommendExEntity>> recommendEx(
            @Query("page") int page,
            @Query("pageSize") int pageSize,
            @Query("tag") String tag,
            @Query("postId") String postId);

    /**
     * Takes the article id as a path segment. readChapter below uses the view path with the same
     * kind of id and the same result type, so callers choose between the two by endpoint, not by
     * response model.
     */
    @GET("api/post/item/{id}")
    Observable<BaseEntity<ChapterDetailEntity>> chapterDetail(
            @Path("id") String id);

    @GET("api/post/view/{id}")
    Observable<BaseEntity<ChapterDetailEntity>> readChapter(
            @Path("id") String id);

    /**
     * Form-encoded POST in which the article id goes in the path and content and commentId go in
     * the body. Retrofit leaves out a form field whose value is null, so passing null for
     * commentId sends only content.
     */
    @FormUrlEncoded
    @POST("api/post/comment/new/{id}")
    Observable<BaseEntity<CommentItemEntity>> addComment(@Path("id") String id, @Field("content") String content, @Field("commentId") String commentId);

    /**
     * POST with no body parameter, so Retrofit sends an empty request body and the id travels only
     * in the path segment.
     */
    @POST("api/post/comment/del/{id}")
    Observable<BaseEntity<CommentItemEntity>> removeComment(@Path("id") String id);

    //文章评论列表
    @GET("api/post/comment/list/{id}")
    Observable<BaseEntity<CommentEntity>> commentList(@Path("id") String id, @Query("page") int page, @Query("pageSize") int pageSize);

    //APP更新
    @GET("api/app/version/check")
    Observable<BaseEntity<AppUpdateEntity>> appVersionCheck();

    //上传图片意见反馈
    // expart :  @FormUrlEncoded 表单请求  @Multipart 多类型数据请求
    @Multipart
    @POST("api/feedback/image/upload")
    Observable<BaseEntity<ImagesEntity>> feedbackUpImage(
            @Part MultipartBody.Part files
    );

    //意见反馈
    @FormUrlEncoded
    @POST("api/feedback/new")
    Observable<BaseEntity<FeedBackEntity>> feedback(@Field("content") String content
            , @Field("contact") String contact
            , @Field("pics") String pics
    );

    /**
     * Each map entry becomes one form field, written in its string form. Retrofit throws
     * IllegalArgumentException when the request is built if the map holds a null key or a null
     * value, so callers must leave absent fields out instead of mapping them to null. The QueryMap
     * used by the reply list below follows the same rule.
     */
    @FormUrlEncoded
    @POST("api/solution/topic/reply/new")
    Observable<BaseEntity<TopicReplyItemEntity>> addSolutionTopicReply(@FieldMap Map<String, Object> map);

    //调理帖子评论列表
    @GET("api/solution/topic/reply/list")
    Observable<BaseEntity<SolutionTopicReplyEntity>> getSolutionTopicReplyListByMap(@QueryMap Map<String, Object> map);


    // 获取用户消息聚合信息
    @GET("api/message/comments/summary")
    Observable<BaseEntity<MessageCommentsSummaryEntity>> getMessageCommentsSummary();

    // 获取"文章评论"消息列表
    @GET("api/message/comments/list")
    Observable<BaseEntity<MessageCommentListEntity>> getMessageCommentsList(
            @Query("page") int page,
            @Query("pageSize") int pageSize);

    // 获取我的消息列表
    @GET("api/message/list")
    Observable<BaseEntity<MessageListEntity>> getMessageList(
            @Query("page") int page,
            @Query("pageSize") int pageSize);

    // 获取消息详情
    @GET("api/message/view")
    Observable<BaseEntity<MessageViewEntity>> getMessageView(@Query("id") String id);

    // 获取某人消息列表
    @GET("api/message/user/list")
    Observable<BaseEntity<MessageListEntity>> getMessageUserList(
            @Query("userId") String userId,
            @Query("page") int page,
            @Query("pageSize") int pageSize);

    //*****************Main***************************
    // 首页
    @GET("api/home/show")
    Observable<BaseEntity<HomeEntity>> homeShow();

    /**
     * Reads user info from api/zhim/user/userinfo and adds no extra header, unlike
     * LoginService.getUserInfo, which calls api/user/userinfo and adds the BASE_URL_NAME header.
     */
    @GET("api/zhim/user/userinfo")
    Observable<BaseEntity<UserEntity>> userInfoCenter();

    //主钥摘要信息
    @GET("api/skin/summary")
    Observable<BaseEntity<MKCardItemEntity>> mainkeySummary();

    /**
     * The report id is a path segment here, while getSkinReportDetect sends it as a reportId query
     * parameter. Retrofit URL-encodes path values by default, so an id containing a slash is
     * escaped rather than splitting the path.
     */
    @GET("api/skin/report/{reportId}")
    Observable<BaseEntity<SkinReportEntity>> getSkinReport(
            @Path("reportId") String reportId); //主钥报告详情

    @GET("api/skin/report/detect")
    Observable<BaseEntity<SkinJiancetuEntity>> getSkinReportDetect(
            @Query("reportId") String reportId); //AI检测图数据

    @GET("api/skin/tags/list")
    Observable<BaseEntity<SkinStatusTagsListEntity>> getSkinStatusTagsList(); // 	台下标签列表(例如便秘,容易口臭)

    /**
     * If partType is null, Retrofit drops the query parameter entirely and the request goes to
     * api/solution/find with no query string.
     */
    @GET("api/solution/find")
    Observable<BaseEntity<SkinSolutionEntity>> getSkinSolutionFind(@Query("partType") String partType); // 台下调理查询(严重 or 全部)有无严重问题


    /**
     * page and pageSize become query strings, so page 2 with pageSize 20 requests
     * api/skin/list?page=2&pageSize=20.
     */
    @GET("api/skin/list")
    Observable<BaseEntity<SkinHistoryEntity>> skinHistory(@Query("page") int page, @Query("pageSize") int pageSize);//检测列表

    @GET("api/skin/list/tip")
    Observable<BaseEntity<SkinTipEntity>> skinListTip();//主钥列表提示

//是否有权重置变化次数获取

    @GET("api/skin/state/change")
    Observable<BaseEntity<SkinChangeEntity>> skinChange(@Query("userId") String userId);

    /**
     * The report id is only a path segment, and because this POST has no body parameter Retrofit
     * sends an empty body.
     */
    @POST("api/skin/del/{reportId}")
    Observable<BaseEntity<SkinReportEntity>> skinDelete(@Path("reportId") String reportId);//删除报告

    /**
     * Sends four form fields, with each int written as decimal text: skinStatus 3 and
     * syncTraceSchedule 1 encode as skinStatus=3&syncTraceSchedule=1. tagIds is a single string,
     * so several tags must be packed into it by the caller, and a null reportId or tagIds is left
     * out of the form.
     */
    @FormUrlEncoded
    @POST("api/skin/report/skinStatus/set")
    Observable<BaseEntity<SkinStatusSetBackEntity>> skinStatusUpdate(
            @Field("reportId") String reportId,  //报告ID
            @Field("skinStatus") int skinStatus, // 关于跟踪变化的描述标识
            @Field("syncTraceSchedule") int syncTraceSchedule, //0--序列跟踪同步，1--普通非序列跟进
            @Field("tagIds") String tagIds);//标签列表

    //保存眉形位置图片
    @Multipart
    @POST("api/skin/facial/eyebrow/save")
    Observable<BaseEntity<SaveEyebrowBackEntity>> saveEyebrowImage(
            @Part MultipartBody.Part image, @Part("faceId") String faceId, @Part("eyebrowType") String eyebrowType
    );

    //眉形分析接口
    @Multipart
    @POST("api/skin/facial/features/")
    Observable<BaseEntity<FeaturesEntity>> facialFeatures(@Part MultipartBody.Part image, @Query("orderId") String orderId
    );


    /**
     * The image is the only body part and must carry its own form name and content type. Every
     * entry in options goes onto the URL query string rather than into a part, and a null key or
     * value there makes Retrofit throw when the request is built.
     */
    @Multipart
    @POST("api/skin/analyze")
    Observable<BaseEntity<SkinAnalyzeBackEntity>> skinAnalyze(
            @Part MultipartBody.Part image,
            @QueryMap Map<String, Object> options
    );

    //自测报告数据，登录用户使用
    @GET("api/skin/report/self/get")
    Observable<BaseEntity<SkinReportSelfGetBackEntity>> skinReportSelfGet();

    /**
     * selfAnalyze travels as a decimal form value next to reportId, so 1 is sent as selfAnalyze=1.
     */
    @FormUrlEncoded
    @POST("api/skin/report/self/set")
    Observable<BaseEntity<SkinReportSelfSetBackEntity>> skinReportSelfSet(
            @Field("reportId") String reportId,
            @Field("selfAnalyze") int selfAnalyze
    );

    //增加跟踪轨迹表
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("api/skin/trace/schedule/add")
    Observable<BaseEntity<NewTraceResultEntity>> postOneNewTrace(
            @Header("Content-type") String contentType,
            @Body RequestBody body
    );


    // 我的跟踪变化任务列表
    @GET("api/skin/trace/schedule/tracing")
    Observable<BaseEntity<TrackTaskListEntity>> getTrackTaskList();

    // 我的跟踪变化结果列表
    @GET("api/skin/trace/schedule/report/list")
    Observable<BaseEntity<TrackRecordListEntity>> getTrackRecordListByMap(@QueryMap Map<String, Object> map);

    // 跟踪结果详情
    @GET("api/skin/trace/schedule/report/detail")
    Observable<BaseEntity<TrackReportEntity>> getTrackReportDetail(@Query("id") String id);

    // 我的跟踪变化综合信息
    @GET("api/skin/trace/schedule/list")
    Observable<BaseEntity<TrackHomeInfoEntity>> getTrackHomeInfo();

    // 专题评论点赞
    @POST("api/solution/topic/reply/like")
    @FormUrlEncoded
    Observable<BaseEntity<TopicReplyItemEntity>> solutionTopicReplyLike(@Field("replyId") String replyId);

    // 专题评论取消点赞
    @POST("api/solution/topic/reply/unlike")
    @FormUrlEncoded
    Observable<BaseEntity<TopicReplyItemEntity>> solutionTopicReplyUnlike(@Field("replyId") String replyId);

    // 调理项目点赞
    @POST("api/solution/project/like")
    @FormUrlEncoded
    Observable<BaseEntity<SoluProductEntity>> solutionProjectLike(@Field("projectId") String projectId);


    // 调理项目产品点赞
    @POST("api/solution/product/like")
    @FormUrlEncoded
    Observable<BaseEntity<SoluProductEntity>> solutionProductLike(@Field("productId") String productId);

    // 调理项目产品取消点赞
    @POST("api/solution/product/unlike")
    @FormUrlEncoded
    Observable<BaseEntity<SoluProductEntity>> solutionProductUnlike(@Field("productId") String productId);



    /**
     * 版本更新
     */
    @GET("update")
    Observable<UpdateEntity> updateApp(@QueryMap Map<String, Object> options);
}
