/*
 * Declares a generic adapter contract exposing its two parameter classes and a teardown hook.
 */
package app.core;

@Deprecated
public interface MediationAdapter<ADDITIONAL_PARAMETERS, SERVER_PARAMETERS extends ParameterBase> {
  Class<SERVER_PARAMETERS> getServerParametersType();

  void destroy();
  Class<ADDITIONAL_PARAMETERS> getAdditionalParametersType();
}
