package cn.miteren.bean;

/**
 * 检查考试、应用接口的参数
 */

public class CheckExamOrApp {
    public String ProductsId;
    public String ExamId;
    public String SysClassId;
    /**
     * Primitive int, so an unset field holds 0, the unknown-device code.
     */
    public int DeviceType; //1: 安卓Pad 2: Ios Pad 3:安卓手机 4:Ios手机 0：未知设备
}
