package com.lorvono.result;

import VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE007.OptimizeCard;

import android.widget.TextView;

import com.lannerix.web.BaseActivity;
import com.lorvono.R;

/**
 * The result page that the function screens open: it shows the title, the figure and the text
 * they pass, and the card that offers the next function.
 */
public class WifiResultActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_wifi_result;
    }

    @Override
    public void initViews() {
        super.initViews();
        TextView titleView = findViewById(R.id.tv_result_title);
        TextView figureView = findViewById(R.id.tv_result_figure);
        TextView textView = findViewById(R.id.tv_result_text);
        titleView.setText(getIntent().getStringExtra("commontransition_title_text"));
        figureView.setText(getIntent().getStringExtra("cpuTemp"));
        textView.setText(getIntent().getStringExtra("commontransition_context"));
        // function_int names the function just run, so the card offers another one; -1 hides it.
        OptimizeCard.INSTANCE.bindCard(findViewById(android.R.id.content), this,
                getIntent().getIntExtra("function_int", -1));
    }

    @Override
    public void onDestroy() {
        // A page that is left before the card's countdown ends opens nothing.
        OptimizeCard.INSTANCE.cancelAutoLaunch();
        super.onDestroy();
    }
}
