package app.core;

/** The help tab shows static text: its presenter only keeps the view. */
public final class HelpPresenter extends Component<Object> {
}
