package app.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/** Scope of the application-wide component. */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface AppScope {
}
