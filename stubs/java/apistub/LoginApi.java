package apistub;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Part of the API server stand-in: signing in: SMS codes and login, WeChat login and phone binding (the operator's
 * one-key login is not served: nothing in the app calls it without the operator SDK). SMS codes are random and kept in memory per phone (the "SMS" a test reads with sentCode); WeChat's sign-in
 * service is played by authorizeWeChat, which issues the one-time codes that the app exchanges for an openId.
 */
public class LoginApi {

    /** Code the server answers for a wrong or expired SMS code (HttpBusinessCode.CODE_40012). */
    private static final int WRONG_CODE = 40012;
    /** The WeChat account has no phone bound yet (CODE_40018): the result carries its openId. */
    private static final int NEEDS_PHONE = 40018;
    /** The phone's account is bound to another WeChat account already (CODE_40019). */
    private static final int PHONE_TAKEN = 40019;
    /** WeChat refused the code (CODE_50020). */
    private static final int WECHAT_ERROR = 50020;

    private final ApiServer server;
    private final SecureRandom random = new SecureRandom();
    /** phone -> the last SMS code sent to it, until a login or bind uses it. */
    private final Map<String, String> smsCodes = new HashMap<>();
    /** WeChat authorization code -> openId, each code good for one exchange. */
    private final Map<String, String> weChatCodes = new HashMap<>();
    /** openIds that have come through a WeChat login. */
    private final Set<String> knownOpenIds = new HashSet<>();
    /** openId -> id of the user it is bound to. */
    private final Map<String, String> weChatBindings = new HashMap<>();

    /** The 40018 answer; its result (the openId) goes to the app, which passes it to the bind-phone page. */
    private static class NeedsPhone extends ApiServer.ApiError {
        private final Object result;

        NeedsPhone(Object result) {
            super(NEEDS_PHONE, "user has no phone bound");
            this.result = result;
        }

        /** The result ApiServer sends with this error (overrides ApiError.result). */
        Object result() {
            return result;
        }
    }

    LoginApi(ApiServer server) {
        this.server = server;
        server.route("GET api/user/sms/sendVerify", this::sendVerify);
        server.route("POST api/user/login/sms", this::smsLogin);
        server.route("POST api/user/wechat/login", this::weChatLogin);
        server.route("POST api/user/wechat/bindmobile", this::bindMobile);
    }

    /** The SMS code last sent to the phone and not used yet, or null: what the user reads on the phone. */
    public String sentCode(String phone) {
        synchronized (server) {
            return smsCodes.get(phone);
        }
    }

    /**
     * What WeChat's sign-in does when the user allows the app: a new one-time code for the WeChat account
     * openId, which the app hands to api/user/wechat/login.
     */
    public String authorizeWeChat(String openId) {
        synchronized (server) {
            String code = "wx" + Long.toHexString(random.nextLong());
            weChatCodes.put(code, openId);
            return code;
        }
    }

    /** SmsVerifyEntity (no fields): a new 6-digit code for an 11-digit mobile number, replacing any earlier one. */
    private Object sendVerify(ApiServer.Call call) throws ApiServer.ApiError {
        String mobile = call.param("mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new ApiServer.ApiError(ApiServer.BAD_PARAMS, "bad mobile number");
        }
        smsCodes.put(mobile, String.format("%06d", random.nextInt(1000000)));
        return new LinkedHashMap<String, Object>();
    }

    /** LoginEntity for the phone's user when the code is the one sent to it; an unknown phone gets a new user. */
    private Object smsLogin(ApiServer.Call call) throws ApiServer.ApiError {
        String mobile = call.param("mobile");
        checkCode(mobile, call.param("verifyCode"));
        smsCodes.remove(mobile);
        return login(userOfPhone(mobile).id);
    }

    /**
     * WeChatLoginEntity: the code's openId and, when a user is bound to it, a token; an openId without a
     * user answers 40018 with the openId so that the app asks for a phone to bind.
     */
    private Object weChatLogin(ApiServer.Call call) throws ApiServer.ApiError {
        String openId = weChatCodes.remove(call.param("code"));
        if (openId == null) {
            throw new ApiServer.ApiError(WECHAT_ERROR, "invalid WeChat code");
        }
        knownOpenIds.add(openId);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("openId", openId);
        String userId = weChatBindings.get(openId);
        if (userId == null) {
            throw new NeedsPhone(result);
        }
        result.put("token", server.newToken(userId));
        return result;
    }

    /**
     * LoginEntity after binding the phone's user (a new one for an unknown phone) to a WeChat account that
     * has signed in through WeChat; the code must be the one sent to the phone.
     */
    private Object bindMobile(ApiServer.Call call) throws ApiServer.ApiError {
        String mobile = call.param("mobile");
        String openId = call.param("openId");
        if (!knownOpenIds.contains(openId)) {
            throw new ApiServer.ApiError(ApiServer.BAD_PARAMS, "unknown openId");
        }
        checkCode(mobile, call.param("verifyCode"));
        for (Map.Entry<String, String> binding : weChatBindings.entrySet()) {
            ApiServer.User bound = server.findUser(binding.getValue());
            if (!binding.getKey().equals(openId) && bound != null && mobile.equals(bound.phone)) {
                throw new ApiServer.ApiError(PHONE_TAKEN, "phone bound to another WeChat account");
            }
        }
        smsCodes.remove(mobile);
        ApiServer.User user = userOfPhone(mobile);
        weChatBindings.put(openId, user.id);
        return login(user.id);
    }

    /** Checks that the code is the one sent to the phone (the caller uses it up once the call succeeds). */
    private void checkCode(String mobile, String code) throws ApiServer.ApiError {
        String sent = smsCodes.get(mobile);
        if (sent == null || !sent.equals(code)) {
            throw new ApiServer.ApiError(WRONG_CODE, "wrong verify code");
        }
    }

    /** The user with this phone; a new one (nickname from the last digits) when there is none. */
    private ApiServer.User userOfPhone(String mobile) {
        for (ApiServer.User user : server.data.users) {
            if (mobile.equals(user.phone)) return user;
        }
        ApiServer.User user = new ApiServer.User();
        int number = 2000 + server.data.users.size();
        while (server.findUser("u" + number) != null) number++;
        user.id = "u" + number;
        user.phone = mobile;
        user.nickname = "用户" + mobile.substring(mobile.length() - 4);
        server.data.users.add(user);
        return user;
    }

    /** LoginEntity with a new token of the user. */
    private Map<String, Object> login(String userId) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("token", server.newToken(userId));
        return result;
    }
}
