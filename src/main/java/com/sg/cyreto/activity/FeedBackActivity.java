/*
 * When the submit button is pressed, sends the typed feedback to the server. Once the request
 * succeeds, it thanks the user and closes the page.
 */
package com.sg.cyreto.activity;

import com.sg.cyreto.R;
import com.sg.cyreto.base.BaseActivity;
import com.sg.cyreto.databinding.ActivityFeedbackBinding;
import com.sg.cyreto.net.ApiResponse;
import com.sg.cyreto.net.RetrofitUtils;
import com.sg.cyreto.net.common.dto.FeedbackDto;
import com.sg.cyreto.net.interfaces.RequestListener;
import com.sg.cyreto.util.T;

/**
 * 意见反馈：内容交给服务端保存
 */
public class FeedBackActivity extends BaseActivity<ActivityFeedbackBinding> {

    @Override
    protected int layoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        setTitleCenter("意见反馈");
        // The text is read and trimmed at click time, so each press sends the box's current
        // contents as a new request.
        viewBinding.btnSubmit.setOnClickListener(v -> RetrofitUtils.request(context, true,
                RetrofitUtils.getRetrofit().feedback(new FeedbackDto(viewBinding.etContent.getText().toString().trim())),
                new RequestListener<ApiResponse>() {
                    @Override
                    public void onSuccess(ApiResponse data) {
                        T.s("感谢您的反馈！");
                        // This listener closes the page only from onSuccess, so the page stays
                        // open unless the request succeeds.
                        finish();
                    }
                }));
    }
}
