package apistub;

/**
 * Part of the API server stand-in: signing in: SMS codes and login, WeChat login and phone binding, one-key login.
 */
public class LoginApi {

    LoginApi(ApiServer server) {
    }
}
