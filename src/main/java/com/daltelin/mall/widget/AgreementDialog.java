/*
 * Shows a modal consent prompt inside a separate inner Dialog styled with DialogStyle. The outer
 * Dialog gets no content, and show() forwards to the inner one. The tips text gets two clickable
 * ranges: one opens a web page activity with a title and URL, the other opens the privacy policy
 * activity. Agree stores "isAgree" as true and dismisses the prompt. Disagree only notifies the
 * listener. Back and outside taps cannot cancel the prompt, so within this class only the agree
 * button closes it.
 */
package com.daltelin.mall.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.daltelin.mall.R;
import com.daltelin.mall.activity.common.SPCommonWebActivity;
import com.daltelin.mall.activity.common.SPPrivacyPolicyActivity;
import com.daltelin.mall.utils.SharedPreferencesUtil;

public class AgreementDialog extends Dialog {

    private Dialog dialog;
    private AgreeDialogLister mLister;
    private Context context;


    /**
     * Reads the context field at click time, which the constructor assigns before init runs.
     */
    ClickableSpan protocolClickSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(context, SPCommonWebActivity.class);
            intent.putExtra("web_title", "用户协议");
            intent.putExtra("web_url", "http://www.mall.example/Api/Article/service_agreement/doc_code/agreement.html");
            context.startActivity(intent);
        }
    };
    ClickableSpan privacyClickSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            context.startActivity(new Intent(context, SPPrivacyPolicyActivity.class));
        }
    };

    public AgreementDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        // The inner dialog is the window the user sees, and every view and click handler is wired
        // to it rather than to this outer Dialog.
        dialog = new Dialog(context, R.style.DialogStyle);
        init(context);
    }

    @SuppressLint("SetTextI18n")
    private void init(Context context) {

        View view = LayoutInflater.from(context).inflate(R.layout.agreement_dialog, null);

        TextView content_tv = (TextView) view.findViewById(R.id.content_tv);
        TextView top_content_tv = (TextView) view.findViewById(R.id.top_content_tv);
        TextView agree_tv = (TextView) view.findViewById(R.id.agree_tv);
        TextView un_agree_tv = (TextView) view.findViewById(R.id.un_agree_tv);
        top_content_tv.setText(context.getResources().getString(R.string.home_agreement_tips_top));
        String str = context.getResources().getString(R.string.home_agreement_tips);
        SpannableString spannableString = new SpannableString(str);

        // Link offsets depend on the app name, which appears several times in the tips text
        String app_name = context.getResources().getString(R.string.app_name);

        // Offsets grow with the app name length because the name repeats in the tips text. For a
        // 4-character name, p_start = 28+4+6 = 38 and p_end = 38+4+4 = 46. setSpan rejects ranges
        // past the text length.
        int p_start = 28+app_name.length()*1+6;
        int p_end = p_start+app_name.length()+4;
        spannableString.setSpan(protocolClickSpan, p_start, p_end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        // For a 4-character name, i_start = 31+8+10 = 49 and i_end = 49+4+4 = 57.
        int i_start = 31+app_name.length()*2+10;
        int i_end = i_start+app_name.length()+4;
        spannableString.setSpan(privacyClickSpan, i_start, i_end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The spans only receive taps once LinkMovementMethod is set.
        content_tv.setMovementMethod(LinkMovementMethod.getInstance());
        content_tv.setText(spannableString);

        agree_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferencesUtil.setBoolean(context,"isAgree",true);
                dialog.dismiss();
            }
        });

        un_agree_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional, and without it disagree does nothing. This handler
                // never dismisses the prompt.
                if (mLister != null) {
                    mLister.unAgree();
                }
            }
        });

        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The context must be an Activity, because this cast fails for any other Context.
        Display d = ((Activity)context).getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        lp.gravity = Gravity.CENTER;
        // For a display 1080 px wide, the width becomes 756 px.
        lp.width = (int)(d.getWidth() * 0.7); //lp设置弹框在屏幕中间且宽为整个屏幕的0.7倍
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; //高为自适应
        dialog.getWindow().setAttributes(lp); //将属性设置给window
        dialog.setCanceledOnTouchOutside(false);//点击空白区域弹框不消失
        dialog.setCancelable(false);
    }

    @Override
    public void show() {
        dialog.show();
    }


    public void setAgreeDialogLister(AgreeDialogLister mLister) {
        this.mLister = mLister;
    }

    public interface AgreeDialogLister{
        void unAgree();
    }
}
