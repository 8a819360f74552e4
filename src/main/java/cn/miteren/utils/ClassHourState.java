/*
 * Process-wide static fields; nothing persists them, so they reset when the process restarts.
 */
package cn.miteren.utils;

/**
 * Remembers when and which class hour was last shared, for share-to-unlock.
 */
public class ClassHourState {

    public static long shareTime;
    public static String sharedClassHourId;
}
