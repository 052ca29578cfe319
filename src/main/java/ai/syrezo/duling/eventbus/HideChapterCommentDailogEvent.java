package ai.syrezo.duling.eventbus;

/**
 * Asks to hide the chapter comment dialog; has no fields.
 */
public class HideChapterCommentDailogEvent {
}
