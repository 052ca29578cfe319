package ai.syrezo.duling.eventbus;

/**
 * App 登录通知
 */

public class SignInEvent {
}
