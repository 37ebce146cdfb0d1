/*
 * ApiCall bound to KeyedServiceClient.CLIENT_KEY whose setResult casts each ResultValue to R and
 * posts it.
 */
package app.core;

abstract class ResultForwarder<R extends Result> extends ApiCall
{
  public ResultForwarder(ApiHandle apiHandle)
  {
    super(KeyedServiceClient.CLIENT_KEY, apiHandle);
  }

  @Override
  public final void setResult(ResultValue value)
  {
    super.postResult((R)(Result)value);
  }
}
