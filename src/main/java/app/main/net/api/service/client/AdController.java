/*
 * Abstract ApiCall subtype adding no members; concrete subclasses implement build.
 */
package app.main.net.api.service.client;

public abstract class AdController<T> extends ApiCall<T> {}
