/*
 * Empty generic base for types bound to a Result subtype.
 */
package app.core;

public abstract class BaseResult<R extends Result> {
}
