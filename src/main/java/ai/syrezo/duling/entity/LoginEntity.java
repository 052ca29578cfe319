package ai.syrezo.duling.entity;

/**
 * Holds a single token string, with a plain getter and setter.
 */
public class LoginEntity {
    String token;

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
