package app.sdk.common.ui.widget;

/** An action shown in a title bar. */
public interface TitleAction {
}
