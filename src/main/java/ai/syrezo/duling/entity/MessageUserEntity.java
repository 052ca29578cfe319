/*
 * Read-only holder of avatar, id and nickname; nothing here assigns them, so each may be null.
 */
package ai.syrezo.duling.entity;

/**
 * User shown on a message.
 */
public class MessageUserEntity {
    private String avatar;
    private String id;
    private String nickname;

    public String getAvatar() {
        return avatar;
    }

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }
}
