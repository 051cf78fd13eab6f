package ktm.lordui.lang.dataElementsHelp;

/**
 * The help of a step.
 */
public class HelpItem {
}
