package cn.miteren.bean;

import java.io.Serializable;

/**
 * Payload of a live push action (LivingInfo PushAction.Data); no field is read.
 */
public class PushData implements Serializable {

    /**
     * A button of the pushed card (LivingGetQuestionBean's Button list).
     */
    public static class Button implements Serializable {
    }
}
