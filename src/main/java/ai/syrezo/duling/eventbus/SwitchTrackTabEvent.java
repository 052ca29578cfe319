/*
 * Empty class with no fields, so only its type carries meaning.
 */
package ai.syrezo.duling.eventbus;

public class SwitchTrackTabEvent {
}
