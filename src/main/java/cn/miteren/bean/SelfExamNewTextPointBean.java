/*
 * Response whose data holds a catalog tree of nodes and one products record with prices, an expiry
 * type and a nullable IsBuy.
 */
package cn.miteren.bean;

import java.util.List;

public class SelfExamNewTextPointBean {

    public SelfExamNewTextPointData Data;
    public String Message;
    public int ResultCode;

    public class SelfExamNewTextPointData {

        public List<SelfExamNewTextPointCatalog> Catalog;
        public Products Products;

        public class SelfExamNewTextPointCatalog {

            public String Title;
            public String ProductsId;
            public String ParentId;
            public String SysClassId;
            public String Id;
            public String Message;
            /**
             * This boxed flag is null when unset; the node type is also the element type of
             * SelfExamNewTextPointChildrenBean.Data, so a list from that response has the type
             * Children expects.
             */
            public Boolean IsAsynchronousQueryChildren;
            public int Status;
            public List<SelfExamNewTextPointCatalog> Children;//儿子
        }

        public class Products {

            public double CurrentPrice;
            public String ProductsId;
            public int ExpiresType;
            public Boolean IsBuy;
            public double Price;
        }
    }
}
