/*
 * One callback carrying ids, names and two status values for a selected item.
 */
package cn.miteren.interf;

public interface SubjectSelectInterface {
    void onItemSelectClick(String id, String Name, int status, String second, String secondName, int statuss);
}
