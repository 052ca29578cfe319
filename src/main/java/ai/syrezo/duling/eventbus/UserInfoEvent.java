/*
 * Empty class carrying no data, with unused-code warnings suppressed on it.
 */
package ai.syrezo.duling.eventbus;

@SuppressWarnings("unused")
public class UserInfoEvent {
}
