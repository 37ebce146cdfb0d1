/*
 * Base for tasks whose subclasses define what onComplete does.
 */
package app.core;

public abstract class ApiTask
{

    public abstract void onComplete();
}
