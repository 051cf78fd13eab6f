package ktm.lordui.data;

/**
 * The editor window as the steps' panels see it.
 */
public interface MainPanelLorduiInterface {
}
