package apistub;

/**
 * Part of the API server stand-in: the profile, feedback and messages.
 */
public class MineApi {

    MineApi(ApiServer server) {
    }
}
