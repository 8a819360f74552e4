package cn.miteren.bean;

/**
 * Reply of STExams/GetSTExamsSysClass: the exam classes (STExamsContract names the type only; no
 * field is read).
 */
public class STExamsBean {
}
