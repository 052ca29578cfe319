package apistub;

/**
 * Part of the API server stand-in: skin reports, history, change trend, detection images and skin status.
 */
public class SkinApi {

    SkinApi(ApiServer server) {
    }
}
