/*
 * Holds a message, an int state and one record with a code image URL, a nullable IsUse flag and a
 * key string.
 */
package cn.miteren.bean;

public class PictureValidateBean {

    public PictureValidateData Data;
    public String Message;
    public int State;

    public class PictureValidateData {

        public String CodeUrl;
        public Boolean IsUse;
        public String validatekey;
    }
}
