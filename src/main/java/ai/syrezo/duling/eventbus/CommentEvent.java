package ai.syrezo.duling.eventbus;

/**
 * 评论
 */

public class CommentEvent {
}
