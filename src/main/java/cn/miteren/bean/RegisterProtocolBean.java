/*
 * Reply holder for the registration protocol: a ResultCode of 0 means Data.HTML holds the protocol
 * text.
 */
package cn.miteren.bean;

/**
 * Reply of the registration protocol request: ResultCode 0 = success, Data.HTML = protocol text.
 */
public class RegisterProtocolBean {
    public int ResultCode;
    public RegisterProtocolData Data;

    public class RegisterProtocolData {
        public String HTML;
    }
}
