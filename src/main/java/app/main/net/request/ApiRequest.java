package app.main.net.request;

import app.core.http.logging.internal.LoggerBase;

/** A request of the API clients: it logs its own responses and carries the parameters that are checked and signed before it goes out. */
public abstract class ApiRequest<T> extends LoggerBase<T> {
}
