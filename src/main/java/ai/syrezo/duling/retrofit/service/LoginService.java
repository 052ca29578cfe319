/*
 * Declares the Retrofit endpoints for WeChat, SMS and one-key login, verification codes, token
 * refresh, user profile reads and updates, avatar upload and payment status queries. Every method
 * carries the static header BASE_URL_NAME with the value api_base_login. To Retrofit this is an
 * ordinary request header and does not by itself change the host the request goes to. Results come
 * back as Observables of BaseEntity wrapping login, user, SMS, payment or plain String and Integer
 * payloads.
 */
package ai.syrezo.duling.retrofit.service;

import ai.syrezo.duling.entity.LoginEntity;
import ai.syrezo.duling.entity.PayStatusEntity;
import ai.syrezo.duling.entity.SmsVerifyEntity;
import ai.syrezo.duling.entity.UserEntity;
import ai.syrezo.duling.entity.WeChatLoginEntity;

import com.aries.library.fast.entity.BaseEntity;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Paths are relative with no leading slash, so Retrofit resolves them against the base URL of the
 * Retrofit instance that creates this interface.
 */
public interface LoginService {

    @Headers("BASE_URL_NAME: api_base_login")
    @FormUrlEncoded
    @POST("api/user/wechat/login")
    Observable<BaseEntity<WeChatLoginEntity>> weChatLogin(@Field("code") String code);

    @Headers("BASE_URL_NAME: api_base_login")
    @GET("api/user/sms/sendVerify")
    Observable<BaseEntity<SmsVerifyEntity>> sendVerify(@Query("mobile") String mobile);


    /**
     * Form-encoded POST that sends mobile, verifyCode and openId together. Any of them that is
     * null is left out of the form by Retrofit rather than sent empty.
     */
    @Headers("BASE_URL_NAME: api_base_login")
    @FormUrlEncoded
    @POST("api/user/wechat/bindmobile")
    Observable<BaseEntity<LoginEntity>> bindMobile(@Field("mobile") String mobile,
                                                   @Field("verifyCode") String verifyCode,
                                                   @Field("openId") String openId);

    /**
     * GET with no parameters that answers with the same LoginEntity shape as bindMobile, smsLogin
     * and oneKey.
     */
    @Headers("BASE_URL_NAME: api_base_login")
    @GET("api/user/token/refresh")
    Observable<BaseEntity<LoginEntity>> refreshToken();

    @Headers("BASE_URL_NAME: api_base_login")
    @GET("api/user/userinfo")
    Observable<BaseEntity<UserEntity>> getUserInfo();

    /*更新用户信息*/
    @Headers("BASE_URL_NAME: api_base_login")
    @FormUrlEncoded
    @POST("api/user/userinfo/update")
    Observable<BaseEntity<UserEntity>> updateUserInfo(@Field("nickname") String nickname,
                                                      @Field("avatar") String avatar,
                                                      @Field("sex") int sex,
                                                      @Field("birthday") String birthday);

    /**
     * The part must carry its own form name, because Retrofit forbids a name in the annotation for
     * MultipartBody.Part. The reply payload is decoded as a plain String inside BaseEntity.
     */
    @Headers("BASE_URL_NAME: api_base_login")
    @Multipart
    @POST("api/resouce/file/upload")
    Observable<BaseEntity<String>> uploadAvatar(
            @Part MultipartBody.Part files
    );

    @Headers("BASE_URL_NAME: api_base_login")
    @FormUrlEncoded
    @POST("api/user/login/sms")
    Observable<BaseEntity<LoginEntity>> smsLogin(@Field("mobile") String mobile
            , @Field("verifyCode") String verifyCode);

    /**
     * type is an int sent as decimal query text, so type 4 gives ...payStatus?boxNumber=…&type=4.
     * A null boxNumber drops that parameter.
     */
    @GET("api/plastic/user/detection/payStatus") // 查询支付状态
    @Headers("BASE_URL_NAME: api_base_login")
    Observable<BaseEntity<PayStatusEntity>> getPayStatus(@Query("boxNumber") String boxNumber,
                                                         @Query("type") int type/*sdk 3:支付宝 微信 4:微信 5:支付宝*/);

    /**
     * Form POST carrying only accessToken. A null token is omitted, which leaves the form body
     * empty.
     */
    @FormUrlEncoded
    @Headers("BASE_URL_NAME: api_base_login")
    @POST("api/user/login/onekey")
    Observable<BaseEntity<LoginEntity>> oneKey(@Field("accessToken") String accessToken);

    /*查询订单*/
    @GET("api/plastic/user/detection/query/payStatus")
    @Headers("BASE_URL_NAME: api_base_login")
    Observable<BaseEntity<Integer>> queryPayStatus(@Query("orderId") String orderId);
}
