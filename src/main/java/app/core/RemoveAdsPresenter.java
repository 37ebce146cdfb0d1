package app.core;

/**
 * The shop screens' presenter. The screens talk to the store themselves, so it only keeps the
 * attached view.
 */
public final class RemoveAdsPresenter extends Component<Object> {
}
