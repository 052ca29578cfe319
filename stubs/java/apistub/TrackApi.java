package apistub;

/**
 * Part of the API server stand-in: skin tracks: starting one, the running ones, their records and reports.
 */
public class TrackApi {

    TrackApi(ApiServer server) {
    }
}
