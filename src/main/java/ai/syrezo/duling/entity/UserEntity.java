package ai.syrezo.duling.entity;

/**
 * User profile; the int fields newMessage and sex default to 0 until set, and extend stays null
 * unless a UserExtendEntity is assigned.
 */
public class UserEntity {
    private String avatar;
    private String birthday;
    private UserExtendEntity extend;
    private String id;
    private int newMessage;
    private String nickname;
    private int sex;

    /**
     * @return the avatar
     */
    public String getAvatar() {
        return avatar;
    }

    /**
     * @return the birthday
     */
    public String getBirthday() {
        return birthday;
    }

    /**
     * @return the extend
     */
    public UserExtendEntity getExtend() {
        return extend;
    }

    /**
     * @return the id
     */
    public String getId() {
        return id;
    }

    /**
     * @return the newMessage
     */
    public int getNewMessage() {
        return newMessage;
    }

    /**
     * @return the nickname
     */
    public String getNickname() {
        return nickname;
    }

    /**
     * @return the sex
     */
    public int getSex() {
        return sex;
    }

    /**
     * @param avatar the avatar to set
     */
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * @param birthday the birthday to set
     */
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * @param extend the extend to set
     */
    public void setExtend(UserExtendEntity extend) {
        this.extend = extend;
    }

    /**
     * @param id the id to set
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @param newMessage the newMessage to set
     */
    public void setNewMessage(int newMessage) {
        this.newMessage = newMessage;
    }

    /**
     * @param nickname the nickname to set
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * @param sex the sex to set
     */
    public void setSex(int sex) {
        this.sex = sex;
    }
}
