/*
 * Hosts one content area and four tab labels. Each tap colours the labels and swaps a fresh
 * fragment for that tab into flContent. The compass tab is shown as soon as the view is set up.
 */
package com.sg.cyreto.activity;

import android.graphics.Color;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sg.cyreto.R;
import com.sg.cyreto.base.BaseActivity;
import com.sg.cyreto.databinding.ActivityMainBinding;
import com.sg.cyreto.fragments.CompassFragment;
import com.sg.cyreto.fragments.MagneticFragment;
import com.sg.cyreto.fragments.PlanimeteringFragment;
import com.sg.cyreto.fragments.SettingFragment;

/**
 * 主页：指南针、磁场、测面积、我的四个标签。切换时替换 Fragment，只有显示中的页面在计时和监听传感器。
 */
public class MainActivity extends BaseActivity<ActivityMainBinding> {

    @Override
    protected int layoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        // Every tap, even on the tab already shown, builds a new fragment instance, so a page
        // keeps no state across switches.
        viewBinding.tvCompass.setOnClickListener(v -> showTab(viewBinding.tvCompass, new CompassFragment()));
        viewBinding.tvMagnetic.setOnClickListener(v -> showTab(viewBinding.tvMagnetic, new MagneticFragment()));
        viewBinding.tvArea.setOnClickListener(v -> showTab(viewBinding.tvArea, new PlanimeteringFragment()));
        viewBinding.tvMine.setOnClickListener(v -> showTab(viewBinding.tvMine, new SettingFragment()));
        showTab(viewBinding.tvCompass, new CompassFragment());
    }

    private void showTab(TextView tab, Fragment fragment) {
        for (TextView item : new TextView[]{viewBinding.tvCompass, viewBinding.tvMagnetic, viewBinding.tvArea, viewBinding.tvMine}) {
            // Only the tapped label gets the highlight colour. The other three go back to the
            // muted one.
            item.setTextColor(item == tab ? Color.parseColor("#1E88E5") : Color.parseColor("#999999"));
        }
        // commitNow runs the replace before returning, so the old fragment is paused and removed
        // before the next tap is handled.
        getSupportFragmentManager().beginTransaction().replace(R.id.flContent, fragment).commitNow();
    }
}
