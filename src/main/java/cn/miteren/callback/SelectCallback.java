package cn.miteren.callback;

/**
 * Hands back the item a loader selected.
 */
public interface SelectCallback {
    void onSelected(Object result);
}
