package apistub;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the API server stand-in: the profile, feedback and messages. Profile edits change the user of
 * api-data.json; uploaded pictures are kept by the URL they are given under the server's base URL; feedback is
 * kept as it was sent; the messages (private messages and replies to the user's comments) come from
 * api-data-mine.json and are marked read as they are viewed.
 */
public class MineApi {

    /** Nickname length allowed, as the nickname page asks (at least 2). */
    static final int NICKNAME_MIN = 2;
    static final int NICKNAME_MAX = 16;
    static final int FORBIDDEN = 40300;

    /** Feedback as the server got it. */
    public static class Feedback {
        public final String id;
        /** The signed-in user who sent it, or null. */
        public final String userId;
        public final String content;
        public final String contact;
        /** The picture URLs, comma-separated ("" without pictures). */
        public final String pics;

        Feedback(String id, String userId, String content, String contact, String pics) {
            this.id = id;
            this.userId = userId;
            this.content = content;
            this.contact = contact;
            this.pics = pics;
        }
    }

    // ---- data file model (field names as in api-data-mine.json) ----

    static class Data {
        List<Message> messages = new ArrayList<>();
        List<Message> comments = new ArrayList<>();
    }

    /** A private message, or (in comments) a reply of "from" to a comment of "to" on a post. */
    static class Message {
        String id;
        String from;
        String to;
        String type;
        String content;
        /** Comments only: the comment replied to, and the post it is on. */
        String replyContent;
        String postId;
        long minutesAgo;
        int viewed;
        transient long createTime;
    }

    private final ApiServer server;
    private final Data data;
    /** URL -> bytes of the pictures uploaded as avatars or feedback pictures. */
    private final Map<String, byte[]> uploads = new HashMap<>();
    /** URL -> id of the user who uploaded it as an avatar. */
    private final Map<String, String> avatarOwners = new HashMap<>();
    private final List<Feedback> feedbacks = new ArrayList<>();

    MineApi(ApiServer server) throws IOException {
        this.server = server;
        data = server.readData("api-data-mine.json", Data.class);
        long now = System.currentTimeMillis();
        for (Message message : all()) {
            message.createTime = now - message.minutesAgo * 60_000L;
        }
        server.route("POST api/user/userinfo/update", this::updateUserInfo);
        server.route("POST api/resouce/file/upload", this::uploadAvatar);
        server.route("POST api/feedback/image/upload", this::uploadFeedbackImage);
        server.route("POST api/feedback/new", this::feedback);
        server.route("GET api/message/comments/summary", this::commentsSummary);
        server.route("GET api/message/comments/list", this::commentsList);
        server.route("GET api/message/list", this::messageList);
        server.route("GET api/message/view", this::messageView);
        server.route("GET api/message/user/list", this::userMessageList);
    }

    // ---- what tests may see (under the server's lock, which its handlers hold) ----

    /** The UserEntity the server holds for a user now. */
    public Map<String, Object> user(String userId) {
        synchronized (server) {
            ApiServer.User user = server.findUser(userId);
            if (user == null) throw new IllegalArgumentException("no user " + userId);
            return server.userEntity(user);
        }
    }

    /** The bytes uploaded under a URL, or null. */
    public byte[] uploaded(String url) {
        synchronized (server) {
            return uploads.get(url);
        }
    }

    /** The feedback received so far, oldest first. */
    public List<Feedback> feedbacks() {
        synchronized (server) {
            return new ArrayList<>(feedbacks);
        }
    }

    /** Whether the receiver has viewed a message or comment reply. */
    public boolean isViewed(String messageId) {
        synchronized (server) {
            Message message = find(messageId);
            if (message == null) throw new IllegalArgumentException("no message " + messageId);
            return message.viewed == 1;
        }
    }

    // ---- profile ----

    /**
     * UserEntity after the change. Fields the app leaves out (null in the request) stay as they are. The nickname
     * is trimmed and must be 2 to 16 characters; the avatar must be the user's current one or one they uploaded;
     * sex is 0 (not set), 1 (man) or 2 (woman); the birthday is yyyy-MM-dd, from 1900 on and not in the future.
     * Nothing changes when any field is wrong.
     */
    private Object updateUserInfo(ApiServer.Call call) throws ApiServer.ApiError {
        ApiServer.User user = call.requireUser();
        String nickname = call.params.get("nickname");
        if (nickname != null) {
            nickname = nickname.trim();
            int length = nickname.codePointCount(0, nickname.length());
            if (length < NICKNAME_MIN || length > NICKNAME_MAX) {
                throw new ApiServer.ApiError(ApiServer.BAD_PARAMS, "nickname must be 2 to 16 characters");
            }
        }
        String avatar = call.params.get("avatar");
        if (avatar != null && !avatar.equals(user.avatar) && !user.id.equals(avatarOwners.get(avatar))) {
            throw new ApiServer.ApiError(ApiServer.BAD_PARAMS, "unknown avatar");
        }
        int sex = call.intParam("sex", user.sex);
        if (sex < 0 || sex > 2) {
            throw new ApiServer.ApiError(ApiServer.BAD_PARAMS, "bad sex");
        }
        String birthday = call.params.get("birthday");
        if (birthday != null) {
            try {
                LocalDate date = LocalDate.parse(birthday);
                if (date.getYear() < 1900 || date.isAfter(LocalDate.now())) {
                    throw new ApiServer.ApiError(ApiServer.BAD_PARAMS, "birthday out of range");
                }
            } catch (DateTimeParseException e) {
                throw new ApiServer.ApiError(ApiServer.BAD_PARAMS, "birthday must be yyyy-MM-dd");
            }
        }
        if (nickname != null) user.nickname = nickname;
        if (avatar != null) user.avatar = avatar;
        user.sex = sex;
        if (birthday != null) user.birthday = birthday;
        return server.userEntity(user);
    }

    /** The URL (a String) of the avatar picture uploaded as part "imageFile". */
    private Object uploadAvatar(ApiServer.Call call) throws ApiServer.ApiError {
        ApiServer.User user = call.requireUser();
        String url = store(call, "avatar/" + user.id + "-");
        avatarOwners.put(url, user.id);
        return url;
    }

    /** ImagesEntity {url} of a feedback (or track product) picture uploaded as part "imageFile". */
    private Object uploadFeedbackImage(ApiServer.Call call) throws ApiServer.ApiError {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("url", store(call, "feedback/"));
        return result;
    }

    /** Keeps the picture of part "imageFile" (a JPEG or PNG) and returns its new URL under the server's. */
    private String store(ApiServer.Call call, String prefix) throws ApiServer.ApiError {
        ApiServer.Part part = call.files.get("imageFile");
        if (part == null || part.bytes.length == 0) {
            throw new ApiServer.ApiError(ApiServer.BAD_PARAMS, "no imageFile");
        }
        String extension = pictureType(part.bytes);
        if (extension == null) {
            throw new ApiServer.ApiError(ApiServer.BAD_PARAMS, "imageFile is not a JPEG or PNG picture");
        }
        String url = server.getBaseUrl() + "files/" + prefix + (uploads.size() + 1) + "." + extension;
        uploads.put(url, part.bytes);
        return url;
    }

    /** "jpg" or "png" by the file's signature, else null. */
    static String pictureType(byte[] bytes) {
        if (bytes.length > 3 && (bytes[0] & 0xff) == 0xFF && (bytes[1] & 0xff) == 0xD8 && (bytes[2] & 0xff) == 0xFF) {
            return "jpg";
        }
        if (bytes.length > 8 && (bytes[0] & 0xff) == 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G') {
            return "png";
        }
        return null;
    }

    // ---- feedback ----

    /**
     * FeedBackEntity {id}. The content must not be blank; the contact is optional; pics are URLs the server gave
     * for feedback pictures (comma-separated, or empty). Signed in or not.
     */
    private Object feedback(ApiServer.Call call) throws ApiServer.ApiError {
        String content = call.param("content").trim();
        if (content.isEmpty()) {
            throw new ApiServer.ApiError(ApiServer.BAD_PARAMS, "content is empty");
        }
        String pics = call.param("pics").trim();
        if (!pics.isEmpty()) {
            for (String url : pics.split(",")) {
                if (!uploads.containsKey(url.trim()) || avatarOwners.containsKey(url.trim())) {
                    throw new ApiServer.ApiError(ApiServer.BAD_PARAMS, "unknown picture " + url);
                }
            }
        }
        String id = "f" + (feedbacks.size() + 1);
        feedbacks.add(new Feedback(id, call.user == null ? null : call.user.id, content, call.param("contact").trim(),
                pics));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("id", id);
        return result;
    }

    // ---- messages ----

    private List<Message> all() {
        List<Message> all = new ArrayList<>(data.messages);
        all.addAll(data.comments);
        return all;
    }

    private Message find(String id) {
        for (Message message : all()) {
            if (message.id.equals(id)) return message;
        }
        return null;
    }

    private static List<Message> newestFirst(List<Message> messages) {
        List<Message> sorted = new ArrayList<>(messages);
        sorted.sort(Comparator.comparingLong((Message m) -> m.createTime).reversed());
        return sorted;
    }

    /** MessageCommentsSummaryEntity: how many replies to the user's comments they have not viewed. */
    private Object commentsSummary(ApiServer.Call call) throws ApiServer.ApiError {
        ApiServer.User user = call.requireUser();
        int unread = 0;
        for (Message comment : data.comments) {
            if (comment.to.equals(user.id) && comment.viewed == 0) unread++;
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("newCommentReplies", unread);
        return result;
    }

    /** MessageCommentListEntity: the replies to the user's comments, newest first, page by page. */
    private Object commentsList(ApiServer.Call call) throws ApiServer.ApiError {
        ApiServer.User user = call.requireUser();
        List<Message> mine = new ArrayList<>();
        for (Message comment : data.comments) {
            if (comment.to.equals(user.id)) mine.add(comment);
        }
        List<Object> items = new ArrayList<>();
        for (Message comment : newestFirst(mine)) {
            Map<String, Object> item = messageItem(comment, comment.from);
            item.put("replyContent", comment.replyContent);
            ApiServer.Post post = post(comment.postId);
            if (post != null) {
                item.put("action", server.postItem(post, user).get("action"));
                if (post.cover != null && post.cover.has("url")) item.put("imageUrl", post.cover.get("url").getAsString());
            }
            items.add(item);
        }
        return page(call, items);
    }

    /**
     * MessageListEntity of the user's conversations, the latest first: one entry per other user, showing the
     * latest message between them (either way); badge counts the other user's messages the user has not viewed.
     */
    private Object messageList(ApiServer.Call call) throws ApiServer.ApiError {
        ApiServer.User user = call.requireUser();
        Map<String, Message> latest = new LinkedHashMap<>();
        Map<String, Integer> unread = new HashMap<>();
        for (Message message : newestFirst(data.messages)) {
            String other = other(message, user.id);
            if (other == null) continue;
            latest.putIfAbsent(other, message);
            if (message.to.equals(user.id) && message.viewed == 0) unread.merge(other, 1, Integer::sum);
        }
        List<Object> items = new ArrayList<>();
        for (Map.Entry<String, Message> entry : latest.entrySet()) {
            int badge = unread.getOrDefault(entry.getKey(), 0);
            Map<String, Object> item = messageItem(entry.getValue(), entry.getKey());
            item.put("badge", badge);
            item.put("viewed", badge == 0 ? 1 : 0);
            items.add(item);
        }
        return page(call, items);
    }

    /** MessageListEntity of the messages between the user and "userId", newest first; each shows its sender. */
    private Object userMessageList(ApiServer.Call call) throws ApiServer.ApiError {
        ApiServer.User user = call.requireUser();
        String otherId = call.param("userId");
        if (server.findUser(otherId) == null) {
            throw new ApiServer.ApiError(ApiServer.BAD_PARAMS, "no user " + otherId);
        }
        List<Object> items = new ArrayList<>();
        for (Message message : newestFirst(data.messages)) {
            if (!otherId.equals(other(message, user.id))) continue;
            Map<String, Object> item = messageItem(message, message.from);
            boolean unreadByMe = message.to.equals(user.id) && message.viewed == 0;
            item.put("badge", unreadByMe ? 1 : 0);
            item.put("viewed", unreadByMe ? 0 : 1);
            items.add(item);
        }
        return page(call, items);
    }

    /**
     * MessageViewEntity: marks a message or comment reply to the user as viewed. A private message opens its
     * conversation, so the other user's earlier messages to the user are marked viewed with it. Only the
     * receiver (or, with nothing marked, the sender) may view it.
     */
    private Object messageView(ApiServer.Call call) throws ApiServer.ApiError {
        ApiServer.User user = call.requireUser();
        Message message = find(call.param("id"));
        if (message == null) {
            throw new ApiServer.ApiError(ApiServer.BAD_PARAMS, "no message " + call.param("id"));
        }
        String other = other(message, user.id);
        if (other == null) {
            throw new ApiServer.ApiError(FORBIDDEN, "not your message");
        }
        if (data.comments.contains(message)) {
            if (message.to.equals(user.id)) message.viewed = 1;
        } else {
            for (Message m : data.messages) {
                if (m.to.equals(user.id) && m.from.equals(other) && m.createTime <= message.createTime) m.viewed = 1;
            }
        }
        Map<String, Object> result = messageItem(message, message.from);
        result.put("viewed", message.viewed);
        return result;
    }

    /** The other party of a message of the user's, or null when the user is neither sender nor receiver. */
    private static String other(Message message, String userId) {
        if (message.to.equals(userId)) return message.from;
        if (message.from.equals(userId)) return message.to;
        return null;
    }

    private ApiServer.Post post(String postId) {
        for (ApiServer.Post post : server.data.posts) {
            if (post.id.equals(postId)) return post;
        }
        return null;
    }

    /** The fields MessageEntity and MessageCommentEntity share, with "userId" as the user shown. */
    private Map<String, Object> messageItem(Message message, String userId) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", message.id);
        item.put("type", message.type == null ? "comment" : message.type);
        item.put("content", message.content);
        item.put("createTime", message.createTime);
        item.put("relativeTime", relativeTime(message.createTime, System.currentTimeMillis()));
        item.put("viewed", message.viewed);
        ApiServer.User shown = server.findUser(userId);
        if (shown != null) {
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("id", shown.id);
            user.put("nickname", shown.nickname);
            user.put("avatar", shown.avatar);
            item.put("user", user);
        }
        return item;
    }

    /** "刚刚" under a minute, then minutes, hours and days ago up to 30 days, then the date. */
    static String relativeTime(long time, long now) {
        long minutes = Math.max(0, now - time) / 60_000L;
        if (minutes < 1) return "刚刚";
        if (minutes < 60) return minutes + "分钟前";
        if (minutes < 24 * 60) return minutes / 60 + "小时前";
        if (minutes < 30 * 24 * 60) return minutes / (24 * 60) + "天前";
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }

    /** One page (page from 1, pageSize) of a list: {hasNext, list}. */
    private static Map<String, Object> page(ApiServer.Call call, List<Object> items) {
        int page = Math.max(1, call.intParam("page", 1));
        int pageSize = call.intParam("pageSize", 10);
        if (pageSize <= 0) pageSize = 10;
        int from = Math.min((page - 1) * pageSize, items.size());
        int to = Math.min(from + pageSize, items.size());
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("hasNext", to < items.size());
        result.put("list", new ArrayList<>(items.subList(from, to)));
        return result;
    }
}
