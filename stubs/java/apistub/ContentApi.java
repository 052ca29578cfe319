package apistub;

/**
 * Part of the API server stand-in: articles, videos, comments, care solutions and their topics.
 */
public class ContentApi {

    ContentApi(ApiServer server) {
    }
}
