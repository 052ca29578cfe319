package ai.syrezo.duling.util;

import ai.syrezo.duling.entity.UserEntity;

/**
 * Holds the signed-in user's profile as last fetched from the server, for the screens that show it.
 */
public class UserInfoManager {

    private static final UserInfoManager INSTANCE = new UserInfoManager();

    /**
     * This stays null until setUserEntity is called.
     */
    private UserEntity userEntity;

    public static UserInfoManager getInstance() {
        return INSTANCE;
    }

    public UserEntity getUserEntity() {
        return userEntity;
    }

    public void setUserEntity(UserEntity userEntity) {
        this.userEntity = userEntity;
    }
}
