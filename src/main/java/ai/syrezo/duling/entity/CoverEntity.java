package ai.syrezo.duling.entity;

/**
 * Cover of a content item.
 */
public class CoverEntity {
}
