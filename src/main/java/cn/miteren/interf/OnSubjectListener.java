/*
 * One callback that receives a NewSubjectGetBean.
 */
package cn.miteren.interf;

import cn.miteren.bean.NewSubjectGetBean;

public interface OnSubjectListener {
    void subjectData(NewSubjectGetBean bean);
}
