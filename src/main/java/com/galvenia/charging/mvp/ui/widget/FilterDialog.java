/*
 * Lists the filter choices from DataServer in a three-column grid. Tapping a choice marks it as
 * the only selected one. A preset choice is reported to the listener and the dialog closes. The
 * custom choice instead reveals a size input and waits for the confirm button, which reports the
 * typed number.
 */
package com.galvenia.charging.mvp.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.galvenia.charging.DataServer;
import com.galvenia.charging.R;
import com.galvenia.charging.iinterface.IFilterListener;
import com.galvenia.charging.mvp.model.entity.FilterBean;
import com.galvenia.charging.mvp.ui.adapter.WechatFilterAdapter;

import java.util.List;

/**
 * 按文件大小筛选：选中一项即回调 onFilter（-2 不限，-1 小图，否则至少 N KB）；
 * "自定义"先输入大小（KB），点确定后回调
 */
public class FilterDialog extends Dialog {

    public FilterDialog(Context context, IFilterListener listener) {
        super(context, R.style.style_common_dialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_filter, null);
        setContentView(contentView);
        // Set after setContentView, so the window spans the screen width and is only as tall as
        // its content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);

        View llCustom = contentView.findViewById(R.id.ll_custom);
        EditText etSize = contentView.findViewById(R.id.et_size);
        // The click handler writes the selected flags into these same beans, which the adapter
        // reads when it redraws.
        List<FilterBean> beans = DataServer.getFilterBeans();
        WechatFilterAdapter adapter = new WechatFilterAdapter(R.layout.item_filter, beans);
        RecyclerView rv = contentView.findViewById(R.id.rv);
        rv.setLayoutManager(new GridLayoutManager(context, 3));
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            // Clears every other flag so exactly one item shows as selected. notifyDataSetChanged
            // then redraws the whole grid.
            for (int i = 0; i < beans.size(); i++) {
                beans.get(i).setSelected(i == position);
            }
            adapter.notifyDataSetChanged();
            FilterBean bean = beans.get(position);
            // 0 为自定义，等用户输入
            if (bean.getValue() == 0) {
                // Returns without calling the listener or dismissing. The confirm button completes
                // the choice.
                llCustom.setVisibility(View.VISIBLE);
                return;
            }
            // Hides the custom input again if the user chose custom earlier and then switched to a
            // preset.
            llCustom.setVisibility(View.GONE);
            listener.onFilter(bean.getValue());
            dismiss();
        });
        contentView.findViewById(R.id.tv_sure).setOnClickListener(v -> {
            String size = etSize.getText().toString().trim();
            // Blank or whitespace-only input only shows a toast and leaves the dialog open.
            if (TextUtils.isEmpty(size)) {
                ToastUtils.showShort("请输入文件大小");
                return;
            }
            // The typed number is passed on unchanged, so "500" reports 500.
            listener.onFilter(Long.parseLong(size));
            dismiss();
        });
    }
}
