package ai.syrezo.duling.entity;

/**
 * One top navigation entry of the home screen.
 */
public class TopNavsItemEntity {
}
