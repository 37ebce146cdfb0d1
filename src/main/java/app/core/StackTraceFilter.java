/*
 * Contract for turning a stack trace into a filtered array of frames.
 */
package app.core;

public interface StackTraceFilter
{
	StackTraceElement[] filter(StackTraceElement[] stackTrace);
}
