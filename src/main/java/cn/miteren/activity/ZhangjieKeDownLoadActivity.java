package cn.miteren.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.miteren.bean.ClassHoursList;

import java.util.ArrayList;
import java.util.List;

/**
 * Chapter-course download page in its plainest form: lists the titles of the class hours it was
 * given (extra "classHour") and scrolls to the position under "previousYear".
 */
public class ZhangjieKeDownLoadActivity extends AppCompatActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<ClassHoursList> hours = (List<ClassHoursList>) getIntent().getSerializableExtra("classHour");
        List<String> titles = new ArrayList<>();
        if (hours != null) {
            for (ClassHoursList hour : hours) {
                titles.add(hour.Title);
            }
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        list.setSelection(getIntent().getIntExtra("previousYear", 0));
        setContentView(list);
    }
}
