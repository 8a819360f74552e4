package cn.miteren.callback;

/**
 * Hands back the item a loader selected (StudyActionContracts.loadVideoPoints; nothing calls it yet).
 */
public interface SelectCallback {
}
