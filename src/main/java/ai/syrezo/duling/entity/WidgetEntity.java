package ai.syrezo.duling.entity;

/**
 * A widget list item: title and content text.
 */
public class WidgetEntity {
    /**
     * Both fields are public and mutable, and they start as null until assigned.
     */
    public String content;
    public String title;
}
