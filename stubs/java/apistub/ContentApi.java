package apistub;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * Part of the API server stand-in: articles, videos, comments, care solutions and their topics.
 * Posts (with their likes) are those of api-data.json; comments, solutions and topic replies come
 * from api-data-content.json and are kept in memory. A post's comment count is the number of its
 * comments here. Lists are newest first; pages count from 1 (0 is taken as 1).
 */
public class ContentApi {

    /** Code of a request the user may not make (deleting someone else's comment). */
    private static final int FORBIDDEN = 40300;

    static class Data {
        List<Comment> comments = new ArrayList<>();
        List<Solution> solutions = new ArrayList<>();
        List<Reply> topicReplies = new ArrayList<>();
    }

    static class Comment {
        String id;
        String postId;
        String userId;
        String content;
        long createTime;
        /** The comment this one answers, or null for a comment on the post itself. */
        String replyTo;
    }

    static class Solution {
        String partType;
        Topic topic;
        List<Group> recommendProducts = new ArrayList<>();
        List<Group> yimeiProjects = new ArrayList<>();
    }

    static class Topic {
        String id;
        String title;
        String desc;
        String tip;
        String contact;
    }

    static class Group {
        String icon;
        String id;
        String name;
        List<Product> products = new ArrayList<>();
    }

    static class Product {
        String id;
        String name;
        String detail;
        String desc;
        String imageUrl;
        Set<String> likedBy = new HashSet<>();
    }

    static class Reply {
        String id;
        String topicId;
        /** The top-level reply this one is listed under, or null for a reply to the topic. */
        String parentId;
        /** The reply this one answers (its author is shown as replied to), if any. */
        String replyTo;
        String userId;
        int type;
        String content;
        long createTime;
        Set<String> likedBy = new HashSet<>();
    }

    private final ApiServer server;
    private final Data data;
    private int nextId;

    ContentApi(ApiServer server) {
        this.server = server;
        try {
            data = server.readData("api-data-content.json", Data.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (ApiServer.Post post : server.data.posts) {
            post.commentCount = comments(post.id).size();
        }
        server.route("GET api/post/item/{id}", this::chapterDetail);
        server.route("GET api/post/like/{id}", call -> like(call, true));
        server.route("GET api/post/unlike/{id}", call -> like(call, false));
        server.route("GET api/post/comment/list/{id}", this::commentList);
        server.route("POST api/post/comment/new/{id}", this::addComment);
        server.route("POST api/post/comment/del/{id}", this::removeComment);
        server.route("GET api/solution/find", this::solutionFind);
        server.route("POST api/solution/product/like", call -> likeProduct(call, true));
        server.route("POST api/solution/product/unlike", call -> likeProduct(call, false));
        server.route("POST api/solution/project/like", this::likeProject);
        server.route("GET api/solution/topic/reply/list", this::replyList);
        server.route("POST api/solution/topic/reply/new", this::addReply);
        server.route("POST api/solution/topic/reply/like", call -> likeReply(call, true));
        server.route("POST api/solution/topic/reply/unlike", call -> likeReply(call, false));
    }

    // ---- what tests may look at (under the server's lock, as its handlers run) ----

    /** How many users like the post. */
    public int likeCount(String postId) {
        synchronized (server) {
            return findPost(postId).likeCount;
        }
    }

    /** The texts of the post's comments (replies included), oldest first. */
    public List<String> commentTexts(String postId) {
        synchronized (server) {
            List<String> texts = new ArrayList<>();
            for (Comment comment : data.comments) {
                if (comment.postId.equals(postId)) texts.add(comment.content);
            }
            return texts;
        }
    }

    /** The texts of the replies to the topic (at every level), oldest first. */
    public List<String> replyTexts(String topicId) {
        synchronized (server) {
            List<String> texts = new ArrayList<>();
            for (Reply reply : data.topicReplies) {
                if (reply.topicId.equals(topicId)) texts.add(reply.content);
            }
            return texts;
        }
    }

    // ---- posts ----

    private ApiServer.Post findPost(String id) {
        for (ApiServer.Post post : server.data.posts) {
            if (post.id.equals(id)) return post;
        }
        return null;
    }

    private ApiServer.Post requirePost(String id) throws ApiServer.ApiError {
        ApiServer.Post post = findPost(id);
        if (post == null) throw new ApiServer.ApiError(ApiServer.BAD_PARAMS, "no post " + id);
        return post;
    }

    /**
     * ChapterDetailEntity: the post as in the lists, with its cover as the picture to show and the
     * publish date in seconds, as the detail page reads it.
     */
    private Object chapterDetail(ApiServer.Call call) throws ApiServer.ApiError {
        ApiServer.Post post = requirePost(call.param("id"));
        Map<String, Object> detail = server.postItem(post, call.user);
        List<Object> images = new ArrayList<>();
        if (post.cover != null && post.cover.has("url")) {
            Map<String, Object> image = new LinkedHashMap<>();
            image.put("url", post.cover.get("url").getAsString());
            images.add(image);
        }
        detail.put("images", images);
        detail.put("publishDate", post.publishDate / 1000);
        return detail;
    }

    /** Likes or unlikes the post for the signed-in user; liking twice counts once. */
    private Object like(ApiServer.Call call, boolean like) throws ApiServer.ApiError {
        ApiServer.User user = call.requireUser();
        ApiServer.Post post = requirePost(call.param("id"));
        boolean changed = like ? post.likedBy.add(user.id) : post.likedBy.remove(user.id);
        if (changed) post.likeCount = Math.max(0, post.likeCount + (like ? 1 : -1));
        return server.postItem(post, user);
    }

    // ---- comments ----

    private List<Comment> comments(String postId) {
        List<Comment> list = new ArrayList<>();
        for (Comment comment : data.comments) {
            if (comment.postId.equals(postId)) list.add(comment);
        }
        return list;
    }

    private Comment findComment(String id) {
        for (Comment comment : data.comments) {
            if (comment.id.equals(id)) return comment;
        }
        return null;
    }

    /** The comment a reply hangs under: the top-level comment of its thread. */
    private Comment threadOf(Comment comment) {
        while (comment.replyTo != null && findComment(comment.replyTo) != null) {
            comment = findComment(comment.replyTo);
        }
        return comment;
    }

    /**
     * CommentEntity: one page of the post's top-level comments, newest first, each with the
     * replies of its thread (oldest first); total counts the top-level comments.
     */
    private Object commentList(ApiServer.Call call) throws ApiServer.ApiError {
        ApiServer.Post post = requirePost(call.param("id"));
        List<Comment> top = new ArrayList<>();
        for (Comment comment : comments(post.id)) {
            if (comment.replyTo == null) top.add(0, comment);
        }
        List<Object> list = new ArrayList<>();
        for (Comment comment : page(call, top)) {
            Map<String, Object> item = commentItem(comment, post, call.user);
            List<Object> replies = new ArrayList<>();
            for (Comment reply : comments(post.id)) {
                if (reply.replyTo != null && threadOf(reply) == comment) {
                    replies.add(commentItem(reply, post, call.user));
                }
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("list", replies);
            reply.put("total", replies.size());
            item.put("reply", reply);
            list.add(item);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("list", list);
        result.put("total", top.size());
        return result;
    }

    /** CommentItemEntity of the new comment; "commentId" makes it a reply to that comment. */
    private Object addComment(ApiServer.Call call) throws ApiServer.ApiError {
        ApiServer.User user = call.requireUser();
        ApiServer.Post post = requirePost(call.param("id"));
        String content = call.param("content").trim();
        if (content.isEmpty()) throw new ApiServer.ApiError(ApiServer.BAD_PARAMS, "empty comment");
        Comment comment = new Comment();
        String replyTo = call.param("commentId");
        if (!replyTo.isEmpty()) {
            Comment answered = findComment(replyTo);
            if (answered == null || !answered.postId.equals(post.id)) {
                throw new ApiServer.ApiError(ApiServer.BAD_PARAMS, "no comment " + replyTo);
            }
            comment.replyTo = replyTo;
        }
        comment.id = "c-" + (++nextId);
        comment.postId = post.id;
        comment.userId = user.id;
        comment.content = content;
        comment.createTime = System.currentTimeMillis();
        data.comments.add(comment);
        post.commentCount++;
        return commentItem(comment, post, user);
    }

    /** Deletes one's own comment and the replies to it; returns the deleted CommentItemEntity. */
    private Object removeComment(ApiServer.Call call) throws ApiServer.ApiError {
        ApiServer.User user = call.requireUser();
        Comment comment = findComment(call.param("id"));
        if (comment == null) throw new ApiServer.ApiError(ApiServer.BAD_PARAMS, "no comment " + call.param("id"));
        if (!comment.userId.equals(user.id)) throw new ApiServer.ApiError(FORBIDDEN, "not your comment");
        ApiServer.Post post = findPost(comment.postId);
        Map<String, Object> removed = commentItem(comment, post, user);
        Set<Comment> gone = new HashSet<>();
        gone.add(comment);
        for (boolean more = true; more; ) {
            more = false;
            for (Comment other : data.comments) {
                if (!gone.contains(other) && other.replyTo != null && gone.contains(findComment(other.replyTo))) {
                    more = gone.add(other);
                }
            }
        }
        data.comments.removeAll(gone);
        if (post != null) post.commentCount = comments(post.id).size();
        return removed;
    }

    /** CommentItemEntity: isOwner when the viewer wrote it, isAuthor when the post's poster did. */
    private Map<String, Object> commentItem(Comment comment, ApiServer.Post post, ApiServer.User viewer) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", comment.id);
        item.put("content", comment.content);
        item.put("poster", person(comment.userId));
        if (comment.replyTo != null) {
            Comment answered = findComment(comment.replyTo);
            item.put("replyCommendId", comment.replyTo);
            if (answered != null) item.put("replyToUser", person(answered.userId));
        }
        item.put("publishDate", comment.createTime);
        item.put("publishDateStr", formatTime(comment.createTime));
        item.put("isOwner", viewer != null && viewer.id.equals(comment.userId));
        item.put("isAuthor", post != null && comment.userId.equals(post.poster));
        return item;
    }

    // ---- care solutions ----

    /**
     * SkinSolutionEntity of the part type (the first solution when none is given): its topic,
     * recommended product groups and medical projects, liked flags for the signed-in user.
     */
    private Object solutionFind(ApiServer.Call call) throws ApiServer.ApiError {
        String partType = call.param("partType");
        Solution found = null;
        for (Solution solution : data.solutions) {
            if (partType.isEmpty() || solution.partType.equals(partType)) {
                found = solution;
                break;
            }
        }
        if (found == null) throw new ApiServer.ApiError(ApiServer.BAD_PARAMS, "no solution for " + partType);
        Map<String, Object> topic = new LinkedHashMap<>();
        topic.put("id", found.topic.id);
        topic.put("title", found.topic.title);
        topic.put("desc", found.topic.desc);
        topic.put("tip", found.topic.tip);
        topic.put("contact", found.topic.contact);
        topic.put("repliesCount", replyTexts(found.topic.id).size());
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("topic", topic);
        result.put("recommendProducts", groups(found.recommendProducts, call.user));
        result.put("yimeiProjects", groups(found.yimeiProjects, call.user));
        return result;
    }

    private List<Object> groups(List<Group> groups, ApiServer.User viewer) {
        List<Object> list = new ArrayList<>();
        for (Group group : groups) {
            List<Object> products = new ArrayList<>();
            for (Product product : group.products) {
                products.add(productItem(product, viewer));
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("icon", group.icon);
            item.put("id", group.id);
            item.put("name", group.name);
            item.put("products", products);
            list.add(item);
        }
        return list;
    }

    /** SoluProductEntity. */
    private Map<String, Object> productItem(Product product, ApiServer.User viewer) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", product.id);
        item.put("name", product.name);
        item.put("detail", product.detail);
        item.put("desc", product.desc);
        item.put("imageUrl", product.imageUrl);
        item.put("liked", viewer != null && product.likedBy.contains(viewer.id));
        item.put("likedCount", product.likedBy.size());
        return item;
    }

    /** A product or project of any solution; recommended products or medical projects. */
    private Product findProduct(String id, boolean project) throws ApiServer.ApiError {
        for (Solution solution : data.solutions) {
            for (Group group : project ? solution.yimeiProjects : solution.recommendProducts) {
                for (Product product : group.products) {
                    if (product.id.equals(id)) return product;
                }
            }
        }
        throw new ApiServer.ApiError(ApiServer.BAD_PARAMS, "no " + (project ? "project " : "product ") + id);
    }

    /** "Plants" a recommended product for the signed-in user, or takes it back. */
    private Object likeProduct(ApiServer.Call call, boolean like) throws ApiServer.ApiError {
        ApiServer.User user = call.requireUser();
        Product product = findProduct(call.param("productId"), false);
        if (like) product.likedBy.add(user.id);
        else product.likedBy.remove(user.id);
        return productItem(product, user);
    }

    /** Marks a medical project as wanted by the signed-in user (there is no taking it back). */
    private Object likeProject(ApiServer.Call call) throws ApiServer.ApiError {
        ApiServer.User user = call.requireUser();
        Product project = findProduct(call.param("projectId"), true);
        project.likedBy.add(user.id);
        return productItem(project, user);
    }

    // ---- topic replies ----

    private Reply findReply(String id) {
        for (Reply reply : data.topicReplies) {
            if (reply.id.equals(id)) return reply;
        }
        return null;
    }

    private Reply requireReply(String id) throws ApiServer.ApiError {
        Reply reply = findReply(id);
        if (reply == null) throw new ApiServer.ApiError(ApiServer.BAD_PARAMS, "no reply " + id);
        return reply;
    }

    private boolean topicExists(String topicId) {
        for (Solution solution : data.solutions) {
            if (solution.topic.id.equals(topicId)) return true;
        }
        return false;
    }

    /**
     * SolutionTopicReplyEntity: with "topicId" a page of the topic's replies, newest first, each
     * with all its sub-replies; with "replyId" a page of the sub-replies of that reply, newest first.
     */
    private Object replyList(ApiServer.Call call) throws ApiServer.ApiError {
        String replyId = call.param("replyId");
        String topicId = call.param("topicId");
        List<Reply> replies = new ArrayList<>();
        if (!replyId.isEmpty()) {
            Reply parent = requireReply(replyId);
            for (Reply reply : subReplies(parent.parentId != null ? parent.parentId : parent.id)) {
                replies.add(0, reply);
            }
        } else if (topicExists(topicId)) {
            for (Reply reply : data.topicReplies) {
                if (reply.topicId.equals(topicId) && reply.parentId == null) replies.add(0, reply);
            }
        } else {
            throw new ApiServer.ApiError(ApiServer.BAD_PARAMS, "no topic " + topicId);
        }
        List<Reply> shown = page(call, replies);
        List<Object> list = new ArrayList<>();
        for (Reply reply : shown) {
            list.add(replyItem(reply, call.user, replyId.isEmpty()));
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("hasNext", pageEnd(call, replies.size()) < replies.size());
        result.put("list", list);
        return result;
    }

    private List<Reply> subReplies(String parentId) {
        List<Reply> list = new ArrayList<>();
        for (Reply reply : data.topicReplies) {
            if (parentId.equals(reply.parentId)) list.add(reply);
        }
        return list;
    }

    /**
     * TopicReplyItemEntity of a new reply: to the topic ("topicId") or to a reply ("replyId"),
     * listed under that reply's top-level reply.
     */
    private Object addReply(ApiServer.Call call) throws ApiServer.ApiError {
        ApiServer.User user = call.requireUser();
        String content = call.param("content").trim();
        if (content.isEmpty()) throw new ApiServer.ApiError(ApiServer.BAD_PARAMS, "empty reply");
        Reply reply = new Reply();
        String replyId = call.param("replyId");
        if (!replyId.isEmpty()) {
            Reply answered = requireReply(replyId);
            reply.topicId = answered.topicId;
            reply.parentId = answered.parentId != null ? answered.parentId : answered.id;
            // A reply to a top-level reply is listed under it; only replies to sub-replies name
            // whom they answer.
            if (answered.parentId != null) reply.replyTo = answered.id;
        } else if (topicExists(call.param("topicId"))) {
            reply.topicId = call.param("topicId");
        } else {
            throw new ApiServer.ApiError(ApiServer.BAD_PARAMS, "no topic " + call.param("topicId"));
        }
        reply.id = "r-" + (++nextId);
        reply.userId = user.id;
        reply.content = content;
        reply.createTime = System.currentTimeMillis();
        data.topicReplies.add(reply);
        return replyItem(reply, user, true);
    }

    private Object likeReply(ApiServer.Call call, boolean like) throws ApiServer.ApiError {
        ApiServer.User user = call.requireUser();
        Reply reply = requireReply(call.param("replyId"));
        if (like) reply.likedBy.add(user.id);
        else reply.likedBy.remove(user.id);
        return replyItem(reply, user, false);
    }

    /** TopicReplyItemEntity; withSubReplies adds subReply {list (oldest first), total}. */
    private Map<String, Object> replyItem(Reply reply, ApiServer.User viewer, boolean withSubReplies) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", reply.id);
        item.put("topicId", reply.topicId);
        item.put("content", reply.content);
        item.put("createTime", reply.createTime);
        item.put("createTimeStr", formatTime(reply.createTime));
        item.put("type", reply.type);
        item.put("user", person(reply.userId));
        Reply answered = reply.replyTo == null ? null : findReply(reply.replyTo);
        if (answered != null) item.put("replyToUser", person(answered.userId));
        item.put("liked", viewer != null && reply.likedBy.contains(viewer.id));
        item.put("likedCount", reply.likedBy.size());
        item.put("isOwner", viewer != null && viewer.id.equals(reply.userId));
        if (withSubReplies && reply.parentId == null) {
            List<Object> subs = new ArrayList<>();
            for (Reply sub : subReplies(reply.id)) {
                subs.add(replyItem(sub, viewer, false));
            }
            Map<String, Object> subReply = new LinkedHashMap<>();
            subReply.put("list", subs);
            subReply.put("total", subs.size());
            item.put("subReply", subReply);
        }
        return item;
    }

    // ---- shared ----

    /** {avatar, nickname} of a user (PosterEntity, TopicReplyUserEntity). */
    private Map<String, Object> person(String userId) {
        ApiServer.User user = server.findUser(userId);
        Map<String, Object> person = new LinkedHashMap<>();
        person.put("avatar", user == null ? null : user.avatar);
        person.put("nickname", user == null ? null : user.nickname);
        return person;
    }

    /** Where the requested page (page from 1, pageSize) ends in a list of size items. */
    private static int pageEnd(ApiServer.Call call, int size) {
        return Math.min(pageStart(call, size) + pageSize(call), size);
    }

    private static int pageStart(ApiServer.Call call, int size) {
        return Math.min((Math.max(1, call.intParam("page", 1)) - 1) * pageSize(call), size);
    }

    private static int pageSize(ApiServer.Call call) {
        int pageSize = call.intParam("pageSize", 10);
        return pageSize <= 0 ? 10 : pageSize;
    }

    private static <T> List<T> page(ApiServer.Call call, List<T> items) {
        return new ArrayList<>(items.subList(pageStart(call, items.size()), pageEnd(call, items.size())));
    }

    /** Time as the app shows it, in China time (yyyy-MM-dd HH:mm). */
    private static String formatTime(long ms) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return format.format(new Date(ms));
    }
}
