/*
 * Shows the app's icon, name and version under the title 关于我们. All three are read from the package
 * information while the view is set up.
 */
package com.sg.cyreto.activity;

import com.sg.cyreto.R;
import com.sg.cyreto.base.BaseActivity;
import com.sg.cyreto.databinding.ActivityAboutBinding;
import com.sg.cyreto.util.PublicUtil;

/**
 * 关于我们：图标、应用名和版本
 */
public class AboutActivity extends BaseActivity<ActivityAboutBinding> {

    @Override
    protected int layoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        setTitleCenter("关于我们");
        // applicationInfo.icon is a resource id, so setImageResource loads it.
        viewBinding.ivIcon.setImageResource(PublicUtil.getAppInfo().applicationInfo.icon);
        viewBinding.tvAppname.setText(PublicUtil.getAppName());
        viewBinding.tvVersion.setText("版本 " + PublicUtil.getAppInfo().versionName);
    }
}
