package app.core;

/** The settings screen's presenter. */
public interface PromoRepository extends Presenter<Object> {
}
