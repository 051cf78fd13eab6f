package ktm.lordui.data;

/**
 * A value of a custom type that can be saved and loaded.
 */
public interface IOOBject {
}
