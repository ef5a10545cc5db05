/*
 * Part of the stand-in for the app's backend server: the news endpoints.
 */
package backend;

public class NewsApi {

    static void register(BackendServer server) {
    }
}
