package ai.syrezo.duling.entity;

/**
 * User shown on a track report.
 */
public class NormalUserEntity {
    /**
     * Holds only an avatar URL and a nickname; either may be null when unset.
     */
    private String avatar;
    private String nickname;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }
}
