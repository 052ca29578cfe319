package apistub;

/**
 * Part of the API server stand-in: the profile, feedback and messages.
 */
class MineApi {

    MineApi(ApiServer server) {
    }
}
