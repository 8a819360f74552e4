/*
 * Declares a single no-argument delete callback for implementers.
 */
package cn.miteren.interf;

public interface OnDeleteAnalysisListener {
    void delete();
}
