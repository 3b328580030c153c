// Stand-in for the app's server (see StubServer): one endpoint of it.
package server;

/**
 * Answers requests for one path (and action) registered with StubServer.handle.
 */
public interface Endpoint {
	/**
	 * Returns the body of the reply: JSON (starting with '{' or '[') or plain text, sent as UTF-8.
	 */
	String handle(Request request) throws Exception;
}
