package ai.syrezo.duling.eventbus;

/**
 * Asks to show the chapter comment dialog; has no fields.
 */
public class ShowChapterCommentDailogEvent {
}
