package ai.syrezo.duling.entity;

/**
 * Result of an update request.
 */
public class UpdateEntity {
}
