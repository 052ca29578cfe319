package ai.syrezo.duling.entity;

/**
 * Result of marking a message as viewed.
 */
public class MessageViewEntity {
}
