/*
 * Describes an upgrade offer: a result code and message, then a title, base product entries, and
 * package types with grade, level, module ids and a price difference.
 */
package cn.miteren.bean;

import java.util.List;

public class UpGradeBean {
    public int ResultCode;
    public String Message;
    public Data Data;

    public class Data {

        public String Title;
        public List<BaseProductList> BaseProductList;
        public List<Data.PackageType> PackageType;

        public class BaseProductList {
            public String Title;
            public String ProductsId;
        }

        public class PackageType {
            public String Title;
            public int GradeType;
            public int PackageTypeId;
            public int Level;
            public String ProductsId;
            /**
             * Primitive boolean, so an unset value reads false, while ModuleIds stays null until
             * assigned.
             */
            public boolean IsDefaultSelected;
            public String[] ModuleIds;
            public double PriceDifferences;
        }
    }
}
