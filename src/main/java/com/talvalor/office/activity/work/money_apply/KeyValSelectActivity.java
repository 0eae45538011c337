/*
 * Provides a reusable picker screen. A subclass passes a title and parallel key and value arrays
 * to the constructor. onCreate pairs them into items and lists them through show(). Tapping an
 * item returns RESULT_OK with extras "key" and "val" and closes the screen, while the back area
 * closes it without a result.
 */
package com.talvalor.office.activity.work.money_apply;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.adapter.DialogSelectAdapter;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

// 选择列表：点一项把它的 key、val 交回调用方
public abstract class KeyValSelectActivity extends BaseActivity {
    private final String title;
    /**
     * Parallel to vals: keys[i] pairs with vals[i], and vals must be at least as long as keys or
     * building the items throws.
     */
    private final String[] keys;
    private final String[] vals;
    private ListView lv;

    /**
     * Subclasses call this from a public no-argument constructor, since the system creates
     * activities through that constructor.
     */
    protected KeyValSelectActivity(String title, String[] keys, String[] vals) {
        this.title = title;
        this.keys = keys;
        this.vals = vals;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protype_list);
        ((TextView) findViewById(R.id.titlebar_title)).setText(title);
        View back = findViewById(R.id.titlebar_left_ll);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lv = (ListView) findViewById(R.id.lv);
        List<JsonUtil.Item> items = new ArrayList<>();
        // The number of items follows keys, so extra values are ignored.
        for (int i = 0; i < keys.length; i++) {
            items.add(new JsonUtil.Item(keys[i], vals[i]));
        }
        show(items);
    }

    /**
     * Protected, so a subclass can call it with a list of its own; the click handler reads from
     * the list passed here.
     */
    protected void show(final List<JsonUtil.Item> items) {
        lv.setAdapter(new DialogSelectAdapter(items, this));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra("key", items.get(position).key);
                data.putExtra("val", items.get(position).val);
                // The caller receives the tapped item's key and value as strings in the result
                // intent.
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
