/*
 * The API base URL is read once, when the class loads. Later changes to the property are not seen,
 * though the public field can be reassigned.
 */
package co.prividor.app.config;

/**
 * Where the app's server is. The system property "prividor.api" overrides the default, which is
 * the server stand-in on this machine.
 */
public final class ServerConfig {
    public static String apiHost = System.getProperty("prividor.api", "http://127.0.0.1:8765/");
}
