package cn.miteren.activity;

/**
 * Trial / buy page in its plainest form: like the handout page, shows the title and id its intent
 * carries (extras "id", "title").
 */
public class EstimateBuyActivity extends HandOutActivity {
}
