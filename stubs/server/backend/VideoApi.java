/*
 * Part of the stand-in for the app's backend server: the video endpoints.
 */
package backend;

public class VideoApi {

    static void register(BackendServer server) {
    }
}
