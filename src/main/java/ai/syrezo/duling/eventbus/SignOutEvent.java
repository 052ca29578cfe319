package ai.syrezo.duling.eventbus;

/**
 * App 登出通知
 */

public class SignOutEvent {
}
