/*
 * View contract that receives SubjectLuboBean data for display.
 */
package cn.miteren.retrofit.view;

import cn.miteren.bean.SubjectLuboBean;
import cn.miteren.retrofit.base.MvpView;

public class SubjectLuboContract {
    public interface SubjectLuboView extends MvpView {
        void showSubjectLubo(SubjectLuboBean subjectLuboBean);
    }
}
