/*
 * Reuses the course page's WebView and bridge, changing only the path, which is built from the
 * section extras.
 */
package cn.miteren.activity;

import cn.miteren.cjtjszhuntiku.R;

/**
 * Self-study section page (extras "ProductsId", "SectionId"), with the same bridge as the course page.
 */
public class SelfExamSectionDetailActivity extends SelfExamCourseDetailActivity {

    @Override
    protected String pagePath() {
        return getString(R.string.self_exam_section_path, getIntent().getStringExtra("ProductsId"),
                getIntent().getStringExtra("SectionId"));
    }
}
