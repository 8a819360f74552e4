package cn.miteren.bean;

import java.io.Serializable;

/**
 * 试题选项 of Questions and GetExeciseAllTest; no field is read.
 */
public class Options implements Serializable {
}
