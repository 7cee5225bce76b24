/*
 * Builds and shows a bottom sheet from recharge_dialog inside its constructor, with the title and
 * the amount after a yen sign, so price 9.90 shows as ￥9.90. The sheet is the separate Dialog held
 * in dialog, and that one is what is shown and dismissed. One click listener serves all four
 * buttons: it closes the sheet and then calls the matching RechargeDialogLister method, if a
 * lister has been set.
 */
package com.daltelin.mall.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.daltelin.mall.R;

/**
 * Bottom sheet offering Alipay, WeChat Pay and UnionPay for an amount. The constructor opens it.
 */
public class RechargeDialog extends Dialog {

    private Dialog dialog;
    private RechargeDialogLister mLister;

    public RechargeDialog(Context context, String price, String title) {
        super(context);
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.recharge_dialog, null);
        ((TextView) view.findViewById(R.id.dialog_title)).setText(title);
        ((TextView) view.findViewById(R.id.price_tv)).setText("￥" + price);
        View.OnClickListener choose = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // With no lister set, a choice only closes the sheet.
                if (mLister == null) {
                    return;
                }
                if (v.getId() == R.id.alipay_tv) {
                    mLister.aliPay();
                } else if (v.getId() == R.id.wxpay_tv) {
                    mLister.wxPay();
                } else if (v.getId() == R.id.unionpay_tv) {
                    mLister.unionPay();
                }
            }
        };
        // dialog_cancle shares the listener, so it also closes the sheet, but it matches none of
        // the branches and calls nothing.
        for (int id : new int[]{R.id.alipay_tv, R.id.wxpay_tv, R.id.unionpay_tv, R.id.dialog_cancle}) {
            view.findViewById(id).setOnClickListener(choose);
        }
        dialog.setContentView(view);
        // The window attributes are set after setContentView; they pin the sheet to the bottom of
        // the screen at full width.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM | Gravity.FILL_HORIZONTAL;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);
        dialog.show();
    }

    /**
     * Can be called after the constructor has shown the sheet, because the click listener reads
     * mLister only at the moment of a tap.
     */
    public void setChargeDialogLister(RechargeDialogLister mLister) {
        this.mLister = mLister;
    }

    public interface RechargeDialogLister {
        void aliPay();

        void wxPay();

        void unionPay();
    }
}
