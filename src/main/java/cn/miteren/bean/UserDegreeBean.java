/*
 * Holds a list of degree options with title, image and id, plus a Boolean show flag.
 */
package cn.miteren.bean;

import java.util.List;

public class UserDegreeBean {
    public int ResultCode;
    public String Message;
    public Data Data;

    public class Data {

        public List<Degrees> Degrees;
        public Boolean IsShow;

        public class Degrees {
            public String Title;
            public String Img;
            public int Id;

            /**
             * Starts false on every new Degrees, regardless of the other fields.
             */
            public boolean isSelect = false;
        }
    }
}
