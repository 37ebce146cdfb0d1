/*
 * A callback that receives a single result item from a result source.
 */
package app.core;

@Deprecated
public interface ResultCallback3
{
	public void onResult(ResultSource.ResultItem result);
}
