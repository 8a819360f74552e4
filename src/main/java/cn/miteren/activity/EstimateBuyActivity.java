package cn.miteren.activity;

/**
 * Trial / buy page in its plainest form: like the handout page, shows the title its intent carries
 * and the lesson's handout (extras "id", "title").
 */
public class EstimateBuyActivity extends HandOutActivity {
}
