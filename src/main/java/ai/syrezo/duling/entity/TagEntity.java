package ai.syrezo.duling.entity;

/**
 * A tag of a content item.
 */
public class TagEntity {
}
