/*
 * Part of the stand-in for the app's backend server: the game endpoints.
 */
package backend;

public class GameApi {

    static void register(BackendServer server) {
    }
}
