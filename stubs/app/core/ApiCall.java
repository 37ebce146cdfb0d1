// Stand-in for Play services' API call: a request to a connected client that gives a result of type R.
package app.core;

public abstract class ApiCall<R extends Result, A extends Api.Client> {
}
