/*
 * Empty listener type carried by NetRequest and passed to NetManager.setNetConfig.
 */
package app.http.logging.internal;

public interface NetListener {
}
