package ai.syrezo.duling.entity;

/**
 * Result of a WeChat login: token, or openId when the account is not bound yet.
 */
public class WeChatLoginEntity {
    /**
     * No token together with an openId means the account is not bound yet.
     */
    private String openId;
    private String token;

    public String getOpenId() {
        return openId;
    }

    public String getToken() {
        return token;
    }
}
