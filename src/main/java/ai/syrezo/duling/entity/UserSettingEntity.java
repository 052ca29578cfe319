/*
 * Empty class with no fields or methods, so it carries no data.
 */
package ai.syrezo.duling.entity;

public class UserSettingEntity {
}
